/*
 * Reads app settings: the backend config stored under CONFIG_KEY, the ad entries within it, string
 * resources, and a few system checks.
 */
package com.zalratec.vmnovel.utils

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.ConfigBean

object FunUtils {
    const val CONFIG_KEY = "APP_CONFIG"

    val appID: String
        get() = getResourceString(R.string.app_id)

    val tmp_home_tab: String
        get() = SPUtils.getInstance().getString("tmp_home_tab")

    /**
     * Parses the stored text on every call, so each caller sees the latest config; callers treat
     * null as no config.
     */
    fun getConfig(): ConfigBean? = GsonUtils.fromJson(SPUtils.getInstance().getString(CONFIG_KEY), ConfigBean::class.java)

    /**
     * The first entry matching both position and merchant; any matching entries after it are
     * ignored.
     */
    fun getAdBean(position: String, merchant: String): AdBean? =
        getConfig()?.ads?.firstOrNull { it.position == position && it.merchant == merchant }

    /**
     * An empty string when no entry matches, as for a merchant the config lacks.
     */
    fun getAdMerchantCodeId(position: String, merchant: String) = getAdBean(position, merchant)?.code_id ?: ""

    fun isAdMerchantExist(position: String, merchant: String) = getAdBean(position, merchant) != null

    fun getResourceString(id: Int): String = XsApp.getInstance().getString(id)

    fun isNotificationEnabled(context: Context) =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

    fun selfPermissionGranted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
