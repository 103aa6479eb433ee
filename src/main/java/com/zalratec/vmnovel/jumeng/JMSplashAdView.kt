/*
 * ImageView that asks AdSdk for the ad at codeId, loads the ad's image through ImgLoader, and
 * reports show, click, failure and close to the callback that was set.
 */
package com.zalratec.vmnovel.jumeng

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

/**
 * A JM splash ad: shows the ad's image, and closes itself after SHOW_TIME ms.
 */
class JMSplashAdView(activity: Activity, private val codeId: String, private val container: RelativeLayout) : ImageView(activity) {
    private var callBack: JMSplashAdCallBack? = null

    companion object {
        const val SHOW_TIME = 5000L
    }

    fun setSplashAdCallBack(callBack: JMSplashAdCallBack) {
        this.callBack = callBack
    }

    fun loadAd() {
        scaleType = ScaleType.CENTER_CROP
        // callBack is read only when each event fires, so events before setSplashAdCallBack are
        // dropped; an answer without an ad reports onAdFail with -1 and leaves the view blank.
        AdSdk.getInstance().requestAd(codeId) { bean ->
            val ad = bean.data?.item()
            if (ad == null) {
                callBack?.onAdFail(-1, "no ad for $codeId")
            } else {
                ImgLoader.loadImg(this, ad.imageUrl())
                setOnClickListener { callBack?.onAdClick() }
                callBack?.onAdShow()
                // SHOW_TIME after onAdShow, the view removes itself from container and reports
                // onAdClose; a click during those 5000 ms reports onAdClick.
                postDelayed({
                    container.removeView(this)
                    callBack?.onAdClose()
                }, SHOW_TIME)
            }
            0
        }
    }
}
