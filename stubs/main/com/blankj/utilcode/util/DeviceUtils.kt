// Stand-in for the AndroidUtilCode library's device helper (served only as an AAR): this device's id.
package com.blankj.utilcode.util

import android.app.ActivityThread
import android.provider.Settings

object DeviceUtils {
    fun getAndroidID(): String? = Settings.Secure.getString(ActivityThread.currentApplication().contentResolver, Settings.Secure.ANDROID_ID)
}
