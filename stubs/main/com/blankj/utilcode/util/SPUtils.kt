// Stand-in for the AndroidUtilCode library's SPUtils (served only as an AAR): one SharedPreferences
// file of the running application.
package com.blankj.utilcode.util

import android.app.ActivityThread
import android.content.SharedPreferences

class SPUtils private constructor(private val sp: SharedPreferences) {
    companion object {
        /**
         * Builds a new wrapper on each call, where the library keeps one per file name; both read
         * the same file.
         */
        fun getInstance() = SPUtils(ActivityThread.currentApplication().getSharedPreferences("spUtils", 0))
    }

    fun getString(key: String, defaultValue: String = ""): String = sp.getString(key, defaultValue)!!
    fun getBoolean(key: String, defaultValue: Boolean = false) = sp.getBoolean(key, defaultValue)
    fun getInt(key: String, defaultValue: Int = -1) = sp.getInt(key, defaultValue)
    fun getLong(key: String, defaultValue: Long = -1L) = sp.getLong(key, defaultValue)
    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()
}
