/*
 * Names the ad merchant tags that config entries carry in AdBean.merchant, and picks JM as the
 * merchant AdManagerJM serves.
 */
package com.zalratec.vmnovel

/**
 * Ad merchant tags as the config names them.
 */
object AdConstants {
    const val GDT = "GDT"
    const val CSJ = "CSJ"
    const val TTSSP = "TTSSP"
    const val TD = "TD"
    const val JHCSJ = "JHCSJ"
    const val JM = "JM"
    const val KJ = "KJ"

    /**
     * The merchant AdManagerJM serves.
     */
    const val AD_MERCHANT = JM
}
