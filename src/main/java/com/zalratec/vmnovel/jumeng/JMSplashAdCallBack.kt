/*
 * Defines the four events a JM ad reports, and reuses the same interface for reward ads under the
 * name RewardAdCallback.
 */
package com.zalratec.vmnovel.jumeng

/**
 * What a JM ad tells its caller: the splash view and the reward video report through it.
 */
interface JMSplashAdCallBack {
    fun onAdFail(code: Int, msg: String?)
    fun onAdShow()
    fun onAdClose()
    fun onAdClick()
}

typealias RewardAdCallback = JMSplashAdCallBack
