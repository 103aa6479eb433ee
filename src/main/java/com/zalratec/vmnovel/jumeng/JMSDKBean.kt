/*
 * Holds the JM ad server's parsed answer; item picks the first ad, and the Ad accessors return the
 * video and image URLs as they were received.
 */
package com.zalratec.vmnovel.jumeng

/**
 * The JM ad server's answer to one position.
 */
class JMSDKBean {
    var data: Data? = null

    class Data {
        var ads: List<Ad>? = null

        /**
         * The ad to show, or null when the server has none for the position.
         */
        fun item(): Ad? = ads?.firstOrNull()
    }

    class Ad {
        var image: String? = null
        var video: String? = null

        fun path() = video

        fun imageUrl() = image
    }
}
