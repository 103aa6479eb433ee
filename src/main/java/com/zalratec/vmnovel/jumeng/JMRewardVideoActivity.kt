/*
 * Full-screen player for one reward video ad, fed through companion statics that start() sets
 * before launching the activity. onCreate reads the ad item's video path and image URL, starts
 * playback once prepared and then runs a per-second countdown capped by getMaxTime. When the video
 * completes, or when the countdown has ended and the timer button is tapped, the jumpView overlay
 * is shown. The close button stops playback, finishes the activity and reports onAdClose to the
 * stored RewardAdCallback.
 */
@file:Suppress("VIRTUAL_MEMBER_HIDDEN")

package com.zalratec.vmnovel.jumeng

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class JMRewardVideoActivity : AppCompatActivity() {

    var videoView: VideoView? = null
    var jm_splash_text: TextView? = null
    var timeCount: Int = 0
    var isPrepare :Boolean = false
    /**
     * The bean and callback are static, so only one ad is held at a time. A second start() before
     * the first onCreate replaces both.
     */
    companion object {
        private var adBean: JMSDKBean? = null
        fun getBean(): JMSDKBean? {
            return adBean
        }

        fun setBean(adBean: JMSDKBean?) {
            Companion.adBean = adBean
        }

        private var adCallback: RewardAdCallback? = null
        fun getAdCallback(): RewardAdCallback? {
            return adCallback
        }

        fun setAdCallback(adCallback: RewardAdCallback?) {
            this.adCallback = adCallback
        }

        /**
         * The statics are set before startActivity so that onCreate finds them.
         */
        fun start(context: Context, data: JMSDKBean, callback: RewardAdCallback) {
            val intent = Intent(context, JMRewardVideoActivity::class.java)
            setAdCallback(callback)
            setBean(data)
            context.startActivity(intent)
        }
    }
    // Shows the remaining seconds and ticks once per second until the limit is reached
    fun delayedCount(){
        // For a 45 s video, max is 30. The text shows "30s" at timeCount 0 and counts down each
        // second until it shows the close label after 30 ticks.
        jm_splash_text!!.text = ( getMaxTime() -timeCount).toString()+"s"
        if(timeCount >= getMaxTime()){
            jm_splash_text!!.text = "关闭"
        }else{
            jm_splash_text!!.postDelayed({
                timeCount++
               delayedCount()
            },1000)
        }
    }
    fun destroy(){
        videoView!!.stopPlayback()
        finish()
    }
    // Video length in seconds, capped at 30
    fun getMaxTime():Int{
        // Integer division truncates, so 12 500 ms gives 12. Before prepare, VideoView reports -1
        // ms, which also gives 0.
        return if ((videoView!!.duration / 1000) >= 30){
            30
        }else{
            videoView!!.duration / 1000
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_view)
        videoView = findViewById<VideoView>(R.id.videoView)
        jm_splash_text = findViewById<TextView>(R.id.jm_splash_text)
        findViewById<FrameLayout>(R.id.jm_splash_btn).setOnClickListener {
            // isPrepare is needed because before prepare getMaxTime is 0, so timeCount >= 0 alone
            // would pass.
            if (timeCount >= getMaxTime() && isPrepare) {
                timeCount = 0
                findViewById<FrameLayout>(R.id.jumpView).visibility = View.VISIBLE
            }
        }
        findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            destroy()
            // This reads the companion's static callback and throws if start() never set it.
            adCallback!!.onAdClose()
        }
        findViewById<TextView>(R.id.btn_install).setOnClickListener {
            Log.e("fuck you ?", "btn_install")
        }

        // These !! calls throw unless start() passed a bean with an item. AdLoader only starts the
        // activity when an item exists.
        val path = getBean()!!.data!!.item()!!.path()
        ImgLoader.loadImg(findViewById<ImageView>(R.id.jumpBg),getBean()!!.data!!.item()!!.imageUrl())
        MLog.e("path==",path)
        videoView!!.setVideoURI(Uri.parse(path))
        videoView!!.setMediaController(null)
        videoView!!.requestFocus()
        videoView!!.setOnClickListener {
            Log.e("fuck you ?", "onClick?")
        }
        // The overlay appears on completion even if the countdown has not finished.
        videoView!!.setOnCompletionListener {
            Log.e("fuck you ?", "onCompletion")
            findViewById<FrameLayout>(R.id.jumpView).visibility = View.VISIBLE
            videoView!!.stopPlayback()
        }
        // The countdown starts only after prepare, so getMaxTime reads the real duration.
        videoView!!.setOnPreparedListener {
            videoView!!.start()
            isPrepare = true
            delayedCount()
        }
    }

}
