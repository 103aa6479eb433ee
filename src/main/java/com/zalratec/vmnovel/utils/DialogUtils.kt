/*
 * Shows the privacy agreement as a modal dialog and reports the choice through a callback.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.app.AlertDialog
import com.zalratec.vmnovel.R

object DialogUtils {
    /**
     * The privacy agreement: agreeing calls callback(1), refusing callback(0).
     */
    fun showPrivacyDialog(activity: Activity, callback: (Int) -> Int) {
        // Not cancelable, so Back or an outside tap cannot close it without a choice; the callback
        // always gets 1 or 0, and its return value is ignored.
        AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_title)
            .setMessage(R.string.privacy_message)
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_agree) { _, _ -> callback(1) }
            .setNegativeButton(R.string.privacy_refuse) { _, _ -> callback(0) }
            .show()
    }
}
