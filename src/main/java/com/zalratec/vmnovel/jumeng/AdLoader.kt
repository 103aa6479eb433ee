package com.zalratec.vmnovel.jumeng

import android.app.Activity

import com.zalratec.vmnovel.XsApp

class AdLoader constructor(private var activity: Activity, private val posId: String) {
    fun load(){
        // The request runs on its own thread. getInfoCb is later invoked from AdSdk's handler.
        AdSdk.getInstance().requestAd(posId, this::getInfoCb)
    }

    fun getInfoCb(obj: JMSDKBean): Int {
        // If no callback was set, the loaded ad is dropped and no screen opens.
        if (adCallback != null) {
            JMRewardVideoActivity.start(XsApp.curContext,obj,
                adCallback!!
            )
        }
        return 0
    }
    private var adCallback : RewardAdCallback ? = null;

    fun setAdCallback(cb: RewardAdCallback) {
        this.adCallback = cb
    }
}
