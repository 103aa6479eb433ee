package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**是否刷新首页书架广告*/
class AdBeanRefreshEvent {

}
