/*
 * Wraps one ad position string, assigned by the sole constructor.
 */
package com.zalratec.vmnovel.data.entity

/**
 * describe：穿山甲通过事件刷新广告
 */
class CSJFeedEvent {

    var adPosition = ""

    constructor(adPosition: String) {
        this.adPosition = adPosition
    }
}
