/*
 * View model for the launch screen: it fetches and stores the backend config, signals when ads may
 * load, and exposes what the layout and countdown bind to. Every reading method goes through
 * FunUtils.getConfig. So each one sees whatever config is stored at the moment of the call, which
 * on a first launch may be none.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableInt
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AdConstants
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.entity.AdsSettingBean
import com.zalratec.vmnovel.data.entity.ApiAdBean
import com.zalratec.vmnovel.data.entity.ConfigBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.base.BaseViewModel

class LaunchVM(application: Application) : BaseViewModel(application) {
    /**
     * The merchant of the splash position in the stored config, "" for none.
     */
    var splashAdMerchant = ""
    var adsSettingBean: AdsSettingBean? = null
    var apiAdBean: ApiAdBean? = null
    val adVisibility = ObservableInt(View.VISIBLE)

    /**
     * The countdown's elapsed ms, shown by the skip view.
     */
    val skipEvent = ObservableInt()

    /**
     * Posted once the backend's config is stored: the ads can load.
     */
    val loadAdEvent = MutableLiveData<Int>()

    /**
     * One launch opens one screen: set by the first path that jumps.
     */
    var jumped = false

    /**
     * The video_type of the CSJ splash entry, or layType when the config has no such entry.
     */
    fun getAdCsjType1(layType: Int) = FunUtils.getAdBean(AdPostion.SPLASH, AdConstants.CSJ)?.video_type ?: layType

    /**
     * Asks the backend for the config and stores it; answer or error, then calls callback, so the
     * splash never waits on the network.
     */
    fun init(launchSource: String?, callback: () -> Int) {
        BookApi.getInstanceStatic().getConfig().subscribe({ json ->
            val config = GsonUtils.fromJson(json, ConfigBean::class.java)!!
            val sp = SPUtils.getInstance()
            // The raw text is stored rather than the parsed object, so FunUtils.getConfig can
            // rebuild it on later launches.
            sp.put(FunUtils.CONFIG_KEY, json)
            sp.put("ADS_DOWNLOAD_VERSION", config.ads_download_version)
            sp.put("ADS_DOWNLOAD_URL", config.ads_download_url)
            sp.put("url_baiduai", config.url_baiduai)
            // Posted before callback so that observers of loadAdEvent learn of the new config; an
            // error posts nothing and keeps the earlier stored config.
            loadAdEvent.postValue(1)
            callback()
        }, { e ->
            MLog.e("init", e)
            callback()
        })
    }

    /**
     * Reads the stored config: the splash merchant, the new-user rule and the API ad.
     */
    fun getOtherAdMerchantId() {
        val config = FunUtils.getConfig()
        // Picks the first entry at the splash position; with no config or no such entry the value
        // is empty, which CountDownTask reads as no splash ad.
        splashAdMerchant = config?.ads?.firstOrNull { it.position == AdPostion.SPLASH }?.merchant ?: ""
        adsSettingBean = config?.ads_setting
        apiAdBean = config?.api_ad
    }
}
