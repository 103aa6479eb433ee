package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * desc   :我的页面通知类
 */
class MineBindingEvent {

}
