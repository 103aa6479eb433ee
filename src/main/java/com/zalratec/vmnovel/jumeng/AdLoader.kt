package com.zalratec.vmnovel.jumeng

import android.app.Activity

import com.zalratec.vmnovel.XsApp

class AdLoader constructor(private var activity: Activity, private val posId: String) {
    fun load(){
        // The request runs on its own thread. getInfoCb is later invoked from AdSdk's handler.
        AdSdk.getInstance().requestAd(posId, this::getInfoCb)
    }

    fun getInfoCb(obj: JMSDKBean): Int {
        // If no callback was set, the loaded ad is dropped and no screen opens. With no ad for the
        // position the callback is told of the failure.
        if (adCallback != null) {
            if (obj.data?.item() == null) adCallback!!.onAdFail(-1, "no ad for $posId")
            else JMRewardVideoActivity.start(XsApp.curContext,obj,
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
