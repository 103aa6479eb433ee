// Stand-in for the AndroidUtilCode library's JSON helper (served only as an AAR): hands on to Gson.
package com.blankj.utilcode.util

import com.google.gson.Gson

object GsonUtils {
    fun <T> fromJson(json: String, clazz: Class<T>): T? = Gson().fromJson(json, clazz)
}
