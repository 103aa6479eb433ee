/*
 * Writes error-level logs; msg.toString() drops a Throwable's stack trace.
 */
package com.zalratec.vmnovel.utils

import android.util.Log

object MLog {
    private const val TAG = "vmnovel"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: Any?) {
        Log.e(tag, msg.toString())
    }
}
