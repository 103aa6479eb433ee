/*
 * Checks whether a number of hours has passed since a stored time.
 */
package com.zalratec.vmnovel.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {
    /**
     * True when no first login time is stored, or when registerTime hours have passed since it
     * ("yyyy-MM-dd HH:mm:ss").
     */
    fun isCanShow(firstLoginTime: String?, registerTime: Int): Boolean {
        if (TextUtils.isEmpty(firstLoginTime)) return true
        val first = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(firstLoginTime!!)!!.time
        // The Long factor keeps large values from overflowing Int: 600 hours is 2,160,000,000 ms.
        // Exactly registerTime hours later already counts as passed.
        return System.currentTimeMillis() - first >= registerTime * 3600_000L
    }
}
