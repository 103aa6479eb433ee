/*
 * Text view that shows the seconds left in the countdown, rounded up.
 */
package com.zalratec.vmnovel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * The splash's skip button: shows the seconds left of the countdown.
 */
class SkipView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    /**
     * The countdown's length in ms.
     */
    var countDownTime = 0

    fun setbgtColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setProgress(elapsed: Int) {
        // countDownTime must be set first. For 3000 ms with 2300 elapsed this gives (700+999)/1000
        // = 1, and with none elapsed it gives 3.
        text = context.getString(R.string.skip) + " " + (countDownTime - elapsed + 999) / 1000
    }
}
