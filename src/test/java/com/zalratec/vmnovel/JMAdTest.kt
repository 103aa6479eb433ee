/*
 * Robolectric tests of the JM ad path. They cover the splash ad during launch, SDK set-up from the
 * config, the ad request and stream reading, and the reward video flows through AdManagerJM.
 * jmConfig stores a config whose JM entries give the app id, the key, the splash code id at
 * position 1, and a reward code id.
 */
package com.zalratec.vmnovel

import android.os.Looper
import android.widget.ImageView
import com.zalratec.vmnovel.jumeng.AdInfoRequest
import com.zalratec.vmnovel.jumeng.AdSdk
import com.zalratec.vmnovel.jumeng.JMRewardVideoActivity
import com.zalratec.vmnovel.ui.activity.launch.CountDownTask
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.utils.manager.AdData
import com.zalratec.vmnovel.utils.manager.AdManagerJM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import java.io.IOException
import java.io.InputStream
import kotlin.concurrent.thread

class JMAdTest : LaunchTestSupport() {
    /**
     * key defaults to jm-key; passing 1 checks how initialize treats that key.
     */
    private fun jmConfig(splashCodeId: String, key: String = "jm-key") = storeConfig("""{"ads":[
        {"position":"app_id","merchant":"JM","code_id":"vmnovel"},{"position":"key","merchant":"JM","code_id":"$key"},
        {"position":"1","merchant":"JM","code_id":"$splashCodeId"},{"position":"19_1","merchant":"JM","code_id":"jm_reward"}]}""")

    @Test
    fun jmSplashShowsItsImageThenOpensTheNextScreen() {
        jmConfig("jm_splash")
        agreed()
        val at = launch()
        // The splash view is already the container's first child right after launch, before its
        // image arrives.
        val adView = at.binding.adContainer.getChildAt(0) as ImageView
        waitFor { adView.drawable != null }
        assertEquals(UserPrefsAt::class.java.name, waitForNextScreen())
        // The next screen opened before the 8000 ms fallback, and the ad removed itself from the
        // container.
        assertTrue(at.viewModel.skipEvent.get() < CountDownTask.AD_FALLBACK_TIME)
        assertEquals(0, at.binding.adContainer.childCount)
    }

    @Test
    fun unknownJmCodeIdFailsAndTheLaunchGoesOnAtOnce() {
        jmConfig("jm_unknown")
        agreed()
        val at = launch()
        assertEquals(UserPrefsAt::class.java.name, waitForNextScreen())
        assertTrue(at.viewModel.skipEvent.get() < CountDownTask.AD_FALLBACK_TIME)
        // The unknown code id gets no ad, so no image was ever set.
        assertNull((at.binding.adContainer.getChildAt(0) as ImageView).drawable)
    }

    @Test
    fun otherMerchantsAnswerNoAdAndTheLaunchGoesOn() {
        agreed()
        for (merchant in listOf(AdConstants.CSJ, AdConstants.GDT, AdConstants.TD, AdConstants.JHCSJ, AdConstants.KJ)) {
            // Entries with only a position and a merchant; one agreement serves all five launches.
            storeConfig("""{"ads":[{"position":"1","merchant":"$merchant"}]}""")
            val at = launch()
            assertEquals(merchant, at.viewModel.splashAdMerchant)
            assertEquals(merchant, UserPrefsAt::class.java.name, waitForNextScreen())
            assertTrue(at.viewModel.skipEvent.get() < CountDownTask.AD_FALLBACK_TIME)
        }
    }

    @Test
    fun configuredApiAdLoadsOnceTheConfigIsStored() {
        storeConfig("""{"api_ad":{"sdk_id":"s1","tag_id":"t1"}}""")
        agreed()
        val at = launch()
        assertEquals(UserPrefsAt::class.java.name, waitForNextScreen())
        // Below the 3000 ms countdown, so the next screen came before the plain countdown ended.
        assertTrue(at.viewModel.skipEvent.get() < CountDownTask.COUNT_DOWN_TIME)
    }

    @Test
    fun initTakesAppIdAndKeyUnlessTheKeyIsOne() {
        jmConfig("jm_splash")
        app.initialize()
        assertEquals("vmnovel", AdSdk.appId)
        assertEquals("jm-key", AdSdk.key)
        jmConfig("jm_splash", key = "1")
        // Cleared so the second initialize shows whether it sets the id again; with key 1 it does
        // not.
        AdSdk.appId = ""
        app.initialize()
        assertEquals("", AdSdk.appId)
    }

    @Test
    fun adRequestsFinishingTogetherEachAnswerTheirOwnCaller() {
        jmConfig("jm_splash")
        app.initialize()
        val answers = HashMap<String, Boolean>()
        // run is called directly for each position in turn; idling the main looper then delivers
        // the answers, and each lambda writes under its own position.
        for (pos in listOf("jm_splash", "jm_unknown")) AdInfoRequest(pos) { answers[pos] = it.data?.item() != null; 0 }.run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("jm_splash" to true, "jm_unknown" to false), answers)
    }

    @Test
    fun aStreamFailingPartwayEndsTheRead() {
        val reset = object : InputStream() {
            val bytes = "{\"data\":\n{".toByteArray().iterator()
            // Yields an unfinished JSON object, then throws on the next read.
            override fun read() = if (bytes.hasNext()) bytes.next().toInt() else throw IOException("reset")
        }
        var failure: Throwable? = null
        // The join is bounded at 5000 ms, so a read that never returns fails the test instead of
        // hanging it; join also makes failure visible to this thread.
        thread(isDaemon = true) { failure = runCatching { AdSdk.readStream(reset) }.exceptionOrNull() }.join(5000)
        assertTrue(failure is IOException)
    }

    private fun rewardVideo(): JMRewardVideoActivity {
        assertEquals(JMRewardVideoActivity::class.java.name, shadowOf(app).peekNextStartedActivity()?.component?.className)
        // nextStartedActivity takes the intent off the queue, so a later peek sees only activities
        // started after it.
        return Robolectric.buildActivity(JMRewardVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun rewardVideoPlaysCountsDownAndCloseCallsBack() {
        jmConfig("jm_splash")
        app.initialize()
        val home = Robolectric.setupActivity(HomeAt::class.java)
        var result = -1
        AdManagerJM.showVideo(1, "19", home) { result = it; 0 }
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val video = rewardVideo()
        val player = shadowOf(video.videoView)
        assertEquals(StubServers.base + "/files/ad.mp4", player.videoURIString)
        player.setDuration(12500)
        player.onPreparedListener.onPrepared(null)
        // A 12500 ms video shows as 12s once prepared.
        assertEquals("12s", video.jm_splash_text!!.text.toString())
        waitFor { video.findViewById<ImageView>(R.id.jumpBg).drawable != null }
        click(video.findViewById(R.id.close_btn))
        // Closing reports 0 to the caller and finishes the video screen.
        assertEquals(0, result)
        assertTrue(video.isFinishing)
        AdManagerJM.showVideo(2, "19", home) { 0 }
        // A call with 2 as its first argument leaves 2 stored under the key 19=JM.
        assertEquals(2, sp.getInt("19=" + AdConstants.JM, 0))
        AdManagerJM.showVideo(1, "unknown", home) { result = it; 0 }
        waitFor { result == 1 }
        // An unknown position reports 1 and starts no activity.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun daoMeiVideoLoadsWhenItsAdDataRuns() {
        jmConfig("jm_splash")
        app.initialize()
        val home = Robolectric.setupActivity(HomeAt::class.java)
        var adData: AdData? = null
        AdManagerJM.showDaoMeiVideo(1, "19", home, { 0 }) { adData = it; 0 }
        assertEquals("19", adData!!.adPosition)
        // Handing out the AdData starts nothing; the video starts only when its method is invoked.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertEquals(0, adData!!.mMethod.invoke())
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        rewardVideo()
        // The first-argument value 1 is what ends up stored under 19=JM.
        assertEquals(1, sp.getInt("19=" + AdConstants.JM, 0))
    }
}
