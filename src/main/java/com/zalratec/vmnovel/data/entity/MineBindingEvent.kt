package com.zalratec.vmnovel.data.entity

/**
 * desc   :我的页面通知类
 */
class MineBindingEvent {

}
