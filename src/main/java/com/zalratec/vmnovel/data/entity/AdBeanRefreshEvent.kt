package com.zalratec.vmnovel.data.entity

/**是否刷新首页书架广告*/
class AdBeanRefreshEvent {

}
