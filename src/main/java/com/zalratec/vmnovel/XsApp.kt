/*
 * Application class that keeps a static handle to itself and to the activity most recently
 * resumed, and starts the app-wide services only once the privacy agreement is known to have been
 * given. On a later launch onCreate calls initialize itself; on the first launch the firstlaunch
 * flag is still unset, so initialize waits for another caller. initialize runs AdManagerJM.init,
 * and isAdClosed reads the stored backend config.
 */
package com.zalratec.vmnovel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.AdManagerJM

class XsApp : Application() {
    /**
     * App-wide start-up, run once after the privacy agreement.
     */
    var isInitialized = false

    companion object {
        /**
         * Set in onCreate; calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: XsApp

        /**
         * The activity in front, or the application before any screen shows.
         */
        lateinit var curContext: Context
        var launchActivity: Activity? = null

        fun getInstance() = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        curContext = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                curContext = activity
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The privacy agreement was given on an earlier launch: start up with the app.
        if (!SPUtils.getInstance().getBoolean("firstlaunch", true)) initialize()
    }

    /**
     * Nothing stops a second call: each one runs AdManagerJM.init again, which the tests rely on
     * to re-read a changed config.
     */
    fun initialize() {
        isInitialized = true
        AdManagerJM.init()
    }

    /**
     * The stored config's ad switch: 1 closes every ad.
     */
    fun isAdClosed() = FunUtils.getConfig()?.ad_closed == 1

    fun getChannel(): String = getString(R.string.channel)
}
