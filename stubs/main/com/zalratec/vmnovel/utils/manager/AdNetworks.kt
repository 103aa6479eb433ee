// Stand-ins for the ad networks' SDKs (CSJ, GDT, TD, JHCSJ, KJ and the API ads), which cannot be had
// here: there is no ad network, so each answers "no ad" (1) through the callback it was given, on
// the main thread, as an SDK answers after its request.
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout

private const val NO_AD = 1

private fun answerNoAd(callback: (Int) -> Int) {
    Handler(Looper.getMainLooper()).post { callback(NO_AD) }
}

open class SplashAdNetwork {
    fun loadSplashAd(codeId: String, activity: Activity, container: RelativeLayout, callback: (Int) -> Int) = answerNoAd(callback)
}

object AdManagerCSJ : SplashAdNetwork()
object AdManagerGDT : SplashAdNetwork()
object AdManagerTD : SplashAdNetwork()
object AdManagerJHCSJ : SplashAdNetwork()
object AdManagerKJ : SplashAdNetwork()

object AdManager {
    fun getApiAd(type: Int, sdkId: String, tagId: String, callback: (Int) -> Int) = answerNoAd(callback)

    fun preLoadReadAdView(merchant: String, videoType: Int, position: String, activity: Activity, callback: (Int) -> Int) = answerNoAd(callback)
}
