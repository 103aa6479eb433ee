/*
 * Runs the app's launch screen: it decides whether a splash ad may be shown, starts a
 * once-per-second countdown and later forwards to the home, preference or plain-text reading
 * screen, finishing itself each time. initViewObservable does the per-creation setup: it restores
 * the permission flag, works out from the view model's ad settings whether ads are allowed, and
 * calls one loader per splash merchant tag, each given a callback object bound to this activity.
 * openSplash shows the privacy dialog on first launch; on later launches it starts app
 * initialization, data loads, permission requests and offline resource downloads. When
 * launchSource is "backToForeground", the navigation methods finish without starting another
 * screen and preloadAd does nothing.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils as BlankjSPUtils
import com.zalratec.vmnovel.AdConstants
import com.zalratec.vmnovel.AppInfo
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.baseReadMode.TxtMainActivity
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.DateUtils
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerJHCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerJM
import com.zalratec.vmnovel.utils.manager.AdManagerKJ
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.databinding.AtLaunchBinding
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.utils.SPUtils
import java.util.Timer

/**
 * Screen bound to AtLaunchBinding and LaunchVM through BaseAt, which supplies the binding and
 * viewModel used throughout.
 */
class LaunchAt : BaseAt<AtLaunchBinding, LaunchVM>() {
    /**
     * baseReadMode true 基础模式
     */
    var baseReadMode: Boolean = false
    /**
     * Becomes true only at the end of the non-first-launch path of openSplash, after loads and
     * permission requests have been started.
     */
    var initOver = false
    /**
     * Mirrors the "REQUESTRUNTIMEPERMISSIONS" preference; it turns true once a permission result
     * arrives or when the one-time version marker block in initViewObservable runs.
     */
    var requestRuntimePermissions = false
    internal var clickAd = false
    var limitGDTCount = 1

    /**
     * Assigned only in initViewObservable after the duplicate-instance check, so if the activity
     * finishes early it stays uninitialized and reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timer: Timer
    /**
     * Push payload read from the intent; it is null when the activity is started without that
     * extra.
     */
    private var launchSource: String? = null

    companion object {
        val pushExtrasKey = "push_extras"

        /**
         * Starts a fresh launch screen carrying the payload under pushExtrasKey, which initParam
         * reads back into launchSource.
         */
        fun start(activity:Context, pushExtras: String) {
            val intent = Intent(activity, LaunchAt::class.java)
            intent.putExtra(pushExtrasKey, pushExtras)
            activity.startActivity(intent)
        }
    }

    /**
     * requestWindowFeature only takes effect before the content view is set, so this window setup
     * has to stay ahead of layout inflation.
     */
    override fun initParam() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        launchSource = intent.getStringExtra(pushExtrasKey)
    }

    public override fun initViewObservable() {
        // Activity调用finish方法，直接会返回启动的源Activity，并finish自己
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.action!=null && intent.action.equals(Intent.ACTION_MAIN )) {
            finish()
            return
        }

        BookApi.initInterceptor(this)
        XsApp.launchActivity = this

        //这里预先赋值，如果有值就是打开了，值为0 表示未打开
        BookApi.is_push = if (FunUtils.isNotificationEnabled(this)) 1 else 0

        viewModel.init(launchSource,InitCallback(this))
        viewModel.getOtherAdMerchantId()
        //存储权限的有无
        requestRuntimePermissions = SPUtils.getInstance().getBoolean("REQUESTRUNTIMEPERMISSIONS", FunUtils.selfPermissionGranted(this,
                Manifest.permission.READ_EXTERNAL_STORAGE))
        // The flag defaults to whether storage read access is granted now. When "new_version_fl"
        // holds text and "NEW_VERSION_FL1" is empty, the flag is forced true and "NEW_VERSION_FL1"
        // is stored as "true", so this block runs at most once until preferences are cleared.
        if (!TextUtils.isEmpty(BlankjSPUtils.getInstance().getString("new_version_fl")) && TextUtils.isEmpty(BlankjSPUtils.getInstance().getString("NEW_VERSION_FL1"))) {
            requestRuntimePermissions = true
            SPUtils.getInstance().put("REQUESTRUNTIMEPERMISSIONS", true)
            SPUtils.getInstance().put("NEW_VERSION_FL1", "true")
        }

        MLog.e("viewModel.loadAdEvent.value == ", viewModel.splashAdMerchant)
        if (viewModel.splashAdMerchant == "") {
        }
        // Stays 1 when adsSettingBean is null. If DateUtils.isCanShow rejects the first login time
        // against register_time, ads need enough free reading time: with read_time 600, a
        // free_time_read of 700 gives 1 and 500 gives 0, and a read_time of 0 or less always gives
        // 0.
        var showAd = 1
        viewModel.adsSettingBean?.run {
            val free_time_read = BlankjSPUtils.getInstance().getLong("free_time_read", 0L)
            val firstLoginTime =BlankjSPUtils.getInstance().getString("FIRST_LOGIN_TIME")
            if (!DateUtils.isCanShow(firstLoginTime, viewModel.adsSettingBean!!.register_time)) {
                if (viewModel.adsSettingBean!!.read_time > 0) {
                    showAd = if (free_time_read >= viewModel.adsSettingBean!!.read_time) 1 else 0
                } else {
                    showAd = 0
                }
            }
        }
        // Clearing the tag prevents every splash loader below from running.
        if (XsApp.getInstance().isAdClosed() || showAd == 0) {
            viewModel.splashAdMerchant = ""
        }
        // On first launch ("firstlaunch" defaults to true) no splash ad is loaded. A non-empty tag
        // that matches no branch loads nothing and leaves adVisibility unchanged.
        if (BlankjSPUtils.getInstance().getBoolean("firstlaunch", true)) {
            viewModel.splashAdMerchant = ""
        } else {
            val tag = viewModel.splashAdMerchant
            if (tag == AdConstants.GDT) {
                loadGdt()
                MLog.e("========>>> 加载广点通 开屏")
            } else if (tag == AdConstants.CSJ) {
                loadCsj()
                MLog.e("========>>> 加载穿山甲 开屏")
            } else if (tag == AdConstants.TTSSP) {
                MLog.e("========>>> 加载TTSSP 开屏")
                loadTtssp()
            } else if (tag == AdConstants.TD) {
                MLog.e("========>>> 加载TD 开屏")
                loadTd()
            }  else if (tag == AdConstants.JHCSJ) {
                MLog.e("========>>> 加载TD 穿山甲聚合")
                loadJhcsj()
            } else if (tag == AdConstants.JM) {
                MLog.e("========>>> 加载JUMENG 开屏")
                loadJumeng()
            } else if (tag == AdConstants.KJ) {
                MLog.e("========>>> 加载KAIJIA 开屏")
                loadKaijia()
            } else if (tag == "") {
                // Reached only after the first launch; on first launch the tag is cleared but the
                // ad area's visibility is not changed here.
                viewModel.adVisibility.set(View.GONE)
            }
        }

        // Non-daemon timer whose thread keeps running until it is cancelled. CountDownTask runs at
        // once and then every 1000 ms on that timer thread, not the main thread.
        timer = Timer("",false)
        timer.scheduleAtFixedRate(CountDownTask(this), 0, 1000)
        findViewById<TextView>(R.id.tvSkipView).setOnClickListener(SkipClickListener(this))
        // When FunUtils.tmp_home_tab is "7", the skip button uses white text on skip_bg_color.
        if (FunUtils.tmp_home_tab == "7"){
            binding.tvSkipView.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSkipView.setbgtColor(ContextCompat.getColor(this, R.color.skip_bg_color))
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_launch
    }

    override fun initVariableId(): Int {
        return 2
    }


    override fun getPageName() = AppInfo.LAUNCH_PAGE_NAME

    /**
     * Subscribes HostSearchObserver to the hostSearch stream; no scheduler is set here, so
     * threading follows whatever that stream uses.
     */
    fun loadHostSearch() {
        BookApi.getInstanceStatic().hostSearch
                .subscribe(HostSearchObserver())
    }

    /**
     * The ID is parsed from the shuchengId string resource, and toInt throws if it isn't numeric.
     * For app ID "shengxuxs" on channel "guan" the ID becomes 35, and the request also sends the
     * stored category sex.
     */
    fun loadBookCityList() {
        var shuchengID = FunUtils.getResourceString(R.string.shuchengId).toInt()
        if (FunUtils.appID == "shengxuxs" && TextUtils.equals(XsApp.getInstance().getChannel(), "guan")){
            shuchengID = 35
        }
        BookApi.getInstanceStatic().getBookCityList(shuchengID.toString(), PrefsManager.getCateSex())
                .subscribe(BookCityObserver(this))
    }

    override fun initData() {
    }

    /**
     * The category sex is read once and the same value goes to both the request and
     * ClassifyObserver.
     */
    fun loadClassifyList() {
        val sex = PrefsManager.getCateSex()
        BookApi.getInstanceStatic().getClassifyNew(4,sex )
                .subscribe(ClassifyObserver(sex))
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Keeps the stored preference and the field in step; onRequestPermissionsResult calls it
     * whatever the user chose.
     */
    fun callRequestRuntimePermissions() {
        MLog.e("callRequestRuntimePermissions")
        SPUtils.getInstance().put("REQUESTRUNTIMEPERMISSIONS", true)
        requestRuntimePermissions = true
    }

    /**
     * On first launch it only shows the privacy dialog and returns. Otherwise the app is
     * initialized only if it hasn't been already, so a repeat call won't re-run initialization. It
     * always returns 0.
     */
    fun openSplash(): Int {
        MLog.e("openSplash","openSplash!!!@!@!@!")
        if (BlankjSPUtils.getInstance().getBoolean("firstlaunch", true)) {
            DialogUtils.showPrivacyDialog(this, PrivacyDialogCallback(this))
            return 0
        }
        if (!XsApp.getInstance().isInitialized) XsApp.getInstance().initialize()
        loadBookCityList()
        requestPermissionsIfNeeded()
        initOver = true

        var app_interface_type = SPUtils.getInstance().getString("app_interface_type")
        baseReadMode = TextUtils.equals(app_interface_type,"0")

        // observeForever ignores the lifecycle, so the AdItem observer stays registered until it
        // is removed, and each call to this method adds another one.
        viewModel.loadAdEvent.observeForever(AdItem(this))

        //离线文件下载
        var ads_v = SPUtils.getInstance().getString("ADS_DOWNLOAD_VERSION", "v0");
        var tushu =  BDSpeakUtil.isHaveAdsZip()
        MLog.e("ads_v == ",ads_v)
        // The ad image zip is downloaded again when "ADS_GIFT_TIME_DIY_VERSION" differs from
        // "ADS_DOWNLOAD_VERSION" (default "v0") or the zip is missing; "v3" against "v3" with the
        // zip present skips the download.
        if (!TextUtils.equals(SPUtils.getInstance().getString("ADS_GIFT_TIME_DIY_VERSION"),  ads_v) || !tushu){
            BDSpeakUtil.downPngListZip()
        }

        //判断离线资源是否下载
        val SPEECH_SYNTHETIC_FLAG :Boolean  = BDSpeakUtil.checkOfflineResources()
        // Offline speech data is fetched only when the resource check fails and no download is
        // already running, which keeps downloads from overlapping. The URL comes from a stored
        // preference when that is non-empty, otherwise from the built-in default.
        if (!SPEECH_SYNTHETIC_FLAG &&! BDSpeakUtil.isDownloadingDat()){
            val dat_url =  if (!TextUtils.isEmpty(SPUtils.getInstance().getString("url_baiduai"))) { SPUtils.getInstance().getString("url_baiduai") } else "https://downloads.example/apks/baidu/OfflineTTSDatFiles.tar.gz"
            BDSpeakUtil.downloadDat(dat_url)
        }

        return 0
    }

    /**
     * Ignores result, finishes the activity and returns 0.
     */
    fun closeAt(result: Int): Int {
        finish()
        return 0
    }

    override fun checkSelfPermission(permission: String): Int {
        return super.checkSelfPermission(permission)
    }


    /**
     * Below API 23 permissions are granted at install time, so nothing is requested. Otherwise
     * only the missing ones of the four permissions are asked for in a single request with code
     * 127, and nothing is asked when all are granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun requestPermissionsIfNeeded() { // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        var permissions = ArrayList<String>()
        permissions.run {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) add(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) add(Manifest.permission.READ_PHONE_STATE)
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        if (permissions.size > 0) {
            requestPermissions(permissions.toTypedArray(), 127)
        }
    }

    /**
     * Resets skipEvent to 0, then posts ScheduleJumpRunnable on the skip view's queue after 16 ms,
     * so it runs on the main thread with the countdown, result type and a 16 ms step.
     */
    internal fun scheduleJump(AdResultType: Int, countDownTime: Int) {
        viewModel.skipEvent.set(0)
        binding.tvSkipView.postDelayed(ScheduleJumpRunnable(this,countDownTime,AdResultType,16), 16L)
    }

    /**
     * Returns false and adds perm only when it is missing and no rationale should be shown. A
     * missing permission that does need a rationale returns true, the same as a granted one.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun requestPermissionIfMissing(permissions: ArrayList<String>, perm: String): Boolean {
        if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(perm)) {
                permissions.add(perm)
                // 进入到这里代表没有权限.
                return false
            }
        }
        return true
    }

    /**
     * Goes to HomeAt when a category sex has been chosen, otherwise to UserPrefsAt to choose one.
     * It finishes in every case, including "backToForeground".
     */
    internal fun jump2Main() {
        if (launchSource!="backToForeground") {
            if(PrefsManager.hasSetCateSex()) this.startActivity(HomeAt::class.java) else UserPrefsAt.start(this)
        }
        finish()
    }

    /**
     * Same finish rule as jump2Main, with TxtMainActivity as the only target.
     */
    internal fun jumpTxtReadAt() {
        if (launchSource!="backToForeground") {
            this.startActivity(TxtMainActivity::class.java)
        }
        finish()
    }

    /**
     * Does nothing when apiAdBean is null; otherwise requests an API ad for the splash position
     * using the bean's sdk_id and tag_id.
     */
    internal fun loadAdApi() {
        val adBean = viewModel.apiAdBean
        if (adBean != null) {
            AdManager.getApiAd(AdPostion.SPLASH.toInt(), adBean.sdk_id, adBean.tag_id, ApiAdCallback(this))
        }
    }

    /**
     * Fills binding.adContainer, as every loader here does, after asking the view model for the
     * layout type 2.
     */
    private fun loadCsj() {
        val layType = 2
        viewModel.getAdCsjType1(layType)
        var adMerchantCodeId = FunUtils.getAdMerchantCodeId(AdPostion.SPLASH, AdConstants.CSJ)
        AdManagerCSJ.loadSplashAd(adMerchantCodeId,this@LaunchAt,
                binding.adContainer,
                CsjSplashCallback(this))
    }

    private fun loadJhcsj() {
        var adMerchantCodeId = FunUtils.getAdMerchantCodeId(AdPostion.SPLASH, AdConstants.JHCSJ)
        AdManagerJHCSJ.loadSplashAd(adMerchantCodeId, this@LaunchAt,binding.adContainer, JhcsjSplashCallback(this))
    }

    /**
     * Unlike the CSJ, JHCSJ, TD and JM loaders, this one calls finish() as soon as the load has
     * started.
     */
    private fun loadGdt() {
        var adMerchantCodeId = FunUtils.getAdMerchantCodeId(AdPostion.SPLASH, AdConstants.GDT)
        AdManagerGDT.loadSplashAd(adMerchantCodeId,this@LaunchAt,binding.adContainer, GdtSplashCallback(this))
        finish()
    }

    /**
     * Also calls finish() right after starting the load.
     */
    private fun loadKaijia() {
        var adMerchantCodeId = FunUtils.getAdMerchantCodeId(AdPostion.SPLASH, AdConstants.KJ)
        AdManagerKJ.loadSplashAd(adMerchantCodeId,this@LaunchAt,binding.adContainer,KaijiaSplashCallback(this))
        finish()
    }

    private fun loadTtssp() {

    }

    private fun loadTd() {
        var adMerchantCodeId = FunUtils.getAdMerchantCodeId(AdPostion.SPLASH, AdConstants.TD)
        AdManagerTD.loadSplashAd(adMerchantCodeId,this@LaunchAt,binding.adContainer,TdSplashCallback(this))
    }

    private fun loadJumeng() {
        var adMerchantCodeId = FunUtils.getAdMerchantCodeId(AdPostion.SPLASH, AdConstants.JM)
        AdManagerJM.loadSplashAd(adMerchantCodeId, this@LaunchAt, binding.adContainer,JumengSplashCallback(this))
    }

    /**
     * For each of three merchants and positions "13" and "14", a preload runs only if that
     * merchant is configured for that position and its bean is non-null, so there are at most six.
     * Inside run, this is the bean, which is why the activity is written as this@LaunchAt.
     */
    internal fun preloadAd() {
        if (launchSource == "backToForeground") {
            return
        }

        if (FunUtils.isAdMerchantExist("13", AdConstants.CSJ)) { //预加载穿山甲
            var adBean = FunUtils.getAdBean("13", AdConstants.CSJ)
            adBean?.run {
                AdManager.preLoadReadAdView(AdConstants.CSJ,video_type, "13", this@LaunchAt,CsjPreload13Callback(this@LaunchAt))
            }
        }
        if (FunUtils.isAdMerchantExist("14", AdConstants.CSJ)) {
            var adBean = FunUtils.getAdBean("14", AdConstants.CSJ)
            adBean?.run {
                AdManager.preLoadReadAdView(AdConstants.CSJ,video_type, "14",this@LaunchAt,CsjPreload14Callback(this@LaunchAt))
            }
        }
        if (FunUtils.isAdMerchantExist("13", AdConstants.GDT)) {
            var adBean = FunUtils.getAdBean("13", AdConstants.GDT)
            adBean?.run {
                AdManager.preLoadReadAdView(AdConstants.GDT,video_type, "13", this@LaunchAt,GdtPreload13Callback(this@LaunchAt))
            }
        }
        if (FunUtils.isAdMerchantExist("14", AdConstants.GDT)) {
            var adBean = FunUtils.getAdBean("14", AdConstants.GDT)
            adBean?.run {
                AdManager.preLoadReadAdView(AdConstants.GDT,video_type, "14",this@LaunchAt,GdtPreload14Callback(this@LaunchAt))
            }
        }
        if (FunUtils.isAdMerchantExist("13", AdConstants.TD)) {
            var adBean = FunUtils.getAdBean("13", AdConstants.TD)
            adBean?.run {
                AdManager.preLoadReadAdView(AdConstants.TD,video_type, "13", this@LaunchAt,TdPreload13Callback(this@LaunchAt))
            }
        }
        if (FunUtils.isAdMerchantExist("14", AdConstants.TD)) {
            var adBean = FunUtils.getAdBean("14", AdConstants.TD)
            adBean?.run {
                AdManager.preLoadReadAdView(AdConstants.TD,video_type, "14",this@LaunchAt,TdPreload14Callback(this@LaunchAt))
            }
        }

    }


    /**
     * A result type of 2 waits 1000 ms through JumpRunnable posted on adContainer; any other value
     * calls jump2Main at once. It always returns 0.
     */
    internal fun jumpAfterAdResult(adResultType: Int):Int {
        if (adResultType == 2) {
            binding.adContainer.postDelayed(JumpRunnable(this), 1000)
        }else{
            jump2Main()
        }
        return 0
    }

    internal fun loadBC(code: Int): Int {
        return 0
    }

    /**
     * Back presses are ignored, so this screen closes only through its own finish calls.
     */
    override fun onBackPressed() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        callRequestRuntimePermissions()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
