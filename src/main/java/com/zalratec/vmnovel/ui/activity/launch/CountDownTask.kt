/*
 * Drives the launch countdown. CountDownTask polls LaunchAt from its Timer until start-up is over,
 * then hands off to the main thread. There ScheduleJumpRunnable advances skipEvent step by step
 * and finally calls countDownJump. A skip tap also calls countDownJump, and claimJump lets only
 * the first of them open a screen.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.TimerTask

/**
 * Runs on the timer's thread once a second until the start-up is over, then starts the countdown
 * on the main thread: 3 s, or with a splash ad a longer fallback in case the ad never reports.
 */
class CountDownTask(private val at: LaunchAt) : TimerTask() {
    companion object {
        const val COUNT_DOWN_TIME = 3000
        const val AD_FALLBACK_TIME = 8000
    }

    override fun run() {
        if (!at.initOver) return
        // Cancelled before posting so the once-a-second task cannot schedule a second countdown.
        at.timer.cancel()
        val countDownTime = if (at.viewModel.splashAdMerchant == "") COUNT_DOWN_TIME else AD_FALLBACK_TIME
        Handler(Looper.getMainLooper()).post { at.scheduleJump(0, countDownTime) }
    }
}

/**
 * Every step ms raises skipEvent towards countDownTime, then jumps.
 */
class ScheduleJumpRunnable(private val at: LaunchAt, private val countDownTime: Int, private val adResultType: Int, private val step: Int) : Runnable {
    init {
        at.binding.tvSkipView.countDownTime = countDownTime
    }

    override fun run() {
        val skipEvent = at.viewModel.skipEvent
        if (skipEvent.get() >= countDownTime) {
            at.countDownJump(adResultType)
            return
        }
        // Clamped at countDownTime so the skip view never shows a negative time. With 3000 and a
        // 700 ms step the values run 700, 1400, 2100, 2800, 3000, and the next run jumps.
        skipEvent.set(minOf(skipEvent.get() + step, countDownTime))
        at.binding.tvSkipView.postDelayed(this, step.toLong())
    }
}

class SkipClickListener(private val at: LaunchAt) : View.OnClickListener {
    override fun onClick(v: View?) {
        at.countDownJump(0)
    }
}

class JumpRunnable(private val at: LaunchAt) : Runnable {
    override fun run() {
        at.jump2Main()
    }
}
