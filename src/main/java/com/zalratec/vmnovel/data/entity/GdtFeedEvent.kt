/*
 * Holds an ad position string whose empty default the constructor replaces.
 */
package com.zalratec.vmnovel.data.entity

/**
 * 触发刷新
 */
class GdtFeedEvent {

    var adPosition: String = ""

    constructor(adPosition: String) {
        this.adPosition = adPosition

    }
}
