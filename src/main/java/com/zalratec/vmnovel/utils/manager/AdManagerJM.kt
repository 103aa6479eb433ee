/*
 * Wraps a third-party ad SDK in a singleton. init reads a merchant key and app id, then starts the
 * SDK. The splash, reward and video entry points each build an SDK view or loader and attach a
 * callback that passes 1 to the caller's lambda on failure and 0 on close. They then start
 * loading. Both video entry points first increment a per-position request counter stored through
 * SPUtils, then resolve a code id from the position and type.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AdConstants
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.jumeng.AdLoader
import com.zalratec.vmnovel.jumeng.AdSdk
import com.zalratec.vmnovel.jumeng.JMSplashAdCallBack
import com.zalratec.vmnovel.jumeng.JMSplashAdView

object AdManagerJM {
    fun init() {
        val key = FunUtils.getAdMerchantCodeId("key", AdConstants.AD_MERCHANT)
        var appId = FunUtils.getAdMerchantCodeId("app_id", AdConstants.AD_MERCHANT)
        MLog.e("key == ", key)
        MLog.e("appid == ", appId)
        // A key equal to "1" skips SDK initialisation entirely.
        if (!TextUtils.equals(key, "1")) {
            AdSdk.getInstance().init(XsApp.getInstance(), appId, key)
        }
    }

    /**
     * 加载并显示开屏广告
     */
    fun loadSplashAd(mCodeId: String, context: Context, layout: RelativeLayout,method:(results:Int)->Int) {
        // The context is cast to Activity, so passing any other Context throws a
        // ClassCastException.
        val v= JMSplashAdView(context as Activity,mCodeId,layout)
        v.setSplashAdCallBack(object :JMSplashAdCallBack{
            override fun onAdFail(code: Int, msg: String?) {
                method(1)
            }

            override fun onAdShow() {
            }

            override fun onAdClose() {
                // The caller's callback fires on close (0) and failure (1); show and click leave it
                // uncalled.
                method (0)
            }

            override fun onAdClick() {
            }


        })
        // Loading starts before the view is attached to layout.
        v.loadAd()
        layout.addView(v)
    }

    /**
     * Uses AdLoader rather than a view and follows the same result contract: 1 on failure, 0 on
     * close.
     */
    private fun loadAdReward(codeId: String, context: Activity, method: (results: Int) -> Int, isShow: Boolean = true) {
        val adLoader = AdLoader(context, codeId)
        adLoader.setAdCallback(object : JMSplashAdCallBack {
            override fun onAdFail(code: Int, msg: String?) {
                method(1)
            }

            override fun onAdClick() {
            }

            override fun onAdClose() {
                method(0)

            }

            override fun onAdShow() {
            }
        })
        adLoader.load()
    }

   

    fun loadFullAd(codeId: String, context: Activity, method: (results: Int) -> Int, isShow: Boolean = true) {

    }

    //展示视频广告
    fun showDaoMeiVideo(type: Int, adPostion: String, context: Activity, method: (results: Int) -> Int,method1:(results:AdData) -> Int)  {
        // The code id lookup key joins position and type with an underscore, so position "read"
        // with type 1 looks up "read_1".
        val codeId = FunUtils.getAdMerchantCodeId(adPostion + "_" + type, AdConstants.AD_MERCHANT)
        //记录广告加载调取总数。
        val count = SPUtils.getInstance().getInt(adPostion + "=" + AdConstants.AD_MERCHANT, 0)
        // The counter key joins position and merchant with "=", so each merchant counts
        // separately. It is bumped before any load, so it counts requests, not shown ads.
        SPUtils.getInstance().put(adPostion + "=" + AdConstants.AD_MERCHANT, count + 1)
        // For any type other than 1, only the counter changes and neither lambda is called.
        if (type == 1) {
            val adLoader = AdLoader(context, codeId)
            adLoader.setAdCallback(object : JMSplashAdCallBack {
                override fun onAdFail(code: Int, msg: String?) {
                    method(1)
                }

                override fun onAdClick() {
                }

                override fun onAdClose() {
                    method(0)

                }

                override fun onAdShow() {
                }
            })
            var adData = AdData()
            adData.setAdPosition(adPostion)
            // The load is deferred: the lambda given to setMMethod starts it and returns 0, and
            // the AdData is handed to the caller through method1.
            adData.setMMethod {
                adLoader.load()
                0
            }
            method1(adData)

        }
    }

    fun showVideo(type: Int, adPostion: String, context: Activity,method: (results: Int) -> Int) {
        //记录广告加载调取总数。
        val count = SPUtils.getInstance().getInt(adPostion + "=" + AdConstants.AD_MERCHANT, 0)
        SPUtils.getInstance().put(adPostion + "=" + AdConstants.AD_MERCHANT, count + 1)
        val codeId = FunUtils.getAdMerchantCodeId(adPostion + "_" + type, AdConstants.AD_MERCHANT)
        MLog.e("showVideo", "type==" + type + ",adPostion=" + adPostion + ",codeId=" + codeId)
        // Type 1 goes to loadAdReward; every other type goes to loadFullAd.
        if (type == 1) {
            //激励视频
            loadAdReward(codeId, context,method)
        } else {
            //全屏视频
            loadFullAd(codeId, context,method)
        }
    }
}
