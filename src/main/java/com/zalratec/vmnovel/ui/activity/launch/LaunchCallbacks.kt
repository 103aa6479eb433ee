/*
 * Function objects through which the privacy dialog, start-up, splash ads, preloads and the config
 * event call back into LaunchAt. Every path that opens a screen goes through claimJump on the
 * shared LaunchVM. So whichever of countdown end, skip tap or splash ad result comes first wins,
 * and the others return without effect. The per-merchant subclasses add nothing to their bases.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.arch.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils

/**
 * One launch opens one screen: the first path that gets here claims the jump.
 */
internal fun LaunchAt.claimJump(): Boolean {
    if (viewModel.jumped) return false
    // Set before returning true so a later caller on the same view model sees it; nothing here
    // ever clears it.
    viewModel.jumped = true
    return true
}

/**
 * The end of the countdown, or a tap on skip: the reading screen in base read mode, else the next
 * screen after the ad result.
 */
internal fun LaunchAt.countDownJump(adResultType: Int) {
    if (!claimJump()) return
    if (baseReadMode) jumpTxtReadAt() else jumpAfterAdResult(adResultType)
}

class InitCallback(private val at: LaunchAt) : () -> Int {
    override fun invoke() = at.openSplash()
}

class PrivacyDialogCallback(private val at: LaunchAt) : (Int) -> Int {
    override fun invoke(result: Int): Int {
        // Agreement is stored first so that the next launch's XsApp.onCreate initialises at start;
        // refusal leaves firstlaunch as it was.
        if (result == 1) {
            SPUtils.getInstance().put("firstlaunch", false)
            return at.openSplash()
        }
        return at.closeAt(0)
    }
}

/**
 * A splash ad's result opens the next screen.
 */
open class SplashAdCallback(private val at: LaunchAt) : (Int) -> Int {
    /**
     * Unlike countDownJump this ignores baseReadMode; when another path has already jumped it
     * returns 0 and does nothing.
     */
    override fun invoke(result: Int) = if (at.claimJump()) at.jumpAfterAdResult(result) else 0
}

class CsjSplashCallback(at: LaunchAt) : SplashAdCallback(at)
class GdtSplashCallback(at: LaunchAt) : SplashAdCallback(at)
class TdSplashCallback(at: LaunchAt) : SplashAdCallback(at)
class JhcsjSplashCallback(at: LaunchAt) : SplashAdCallback(at)
class KaijiaSplashCallback(at: LaunchAt) : SplashAdCallback(at)
class JumengSplashCallback(at: LaunchAt) : SplashAdCallback(at)
class ApiAdCallback(at: LaunchAt) : SplashAdCallback(at)

/**
 * A preloaded reading ad's result.
 */
open class PreloadCallback(private val at: LaunchAt) : (Int) -> Int {
    override fun invoke(result: Int) = at.loadBC(result)
}

class CsjPreload13Callback(at: LaunchAt) : PreloadCallback(at)
class CsjPreload14Callback(at: LaunchAt) : PreloadCallback(at)
class GdtPreload13Callback(at: LaunchAt) : PreloadCallback(at)
class GdtPreload14Callback(at: LaunchAt) : PreloadCallback(at)
class TdPreload13Callback(at: LaunchAt) : PreloadCallback(at)
class TdPreload14Callback(at: LaunchAt) : PreloadCallback(at)

/**
 * Once the config is stored, the reading ads preload and the API ad loads.
 */
class AdItem(private val at: LaunchAt) : Observer<Int> {
    override fun onChanged(t: Int?) {
        at.preloadAd()
        at.loadAdApi()
    }
}
