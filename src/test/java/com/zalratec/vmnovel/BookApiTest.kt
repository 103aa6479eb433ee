/*
 * Launch tests against stub servers. They check what start-up requests and stores in SPUtils, and
 * that resource downloads are not repeated across launches.
 */
package com.zalratec.vmnovel

import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.StubServers
import java.io.File

class BookApiTest : LaunchTestSupport() {
    /**
     * The space after path makes this match the path exactly, not any longer path that begins with
     * it.
     */
    private fun requested(path: String) = StubServers.requests.count { it.startsWith("$path ") }

    @Test
    fun startUpDataIsStoredPerSexWithPushAndChannel() {
        agreed()
        PrefsManager.setCateSex(2)
        launch()
        // HOT_SEARCH is requested only after the book city answer is stored, so waiting for it
        // waits for the whole chain.
        waitFor { sp.getString("HOT_SEARCH").isNotEmpty() }
        assertEquals("""[{"id":"1","sex":2,"title":"女生精选","books":["花间一壶酒","山河故人"]}]""", sp.getString("BOOK_CITY_2"))
        assertEquals("""[{"type":4,"sex":2,"name":"古言"},{"type":4,"sex":2,"name":"现言"}]""", sp.getString("CLASSIFY_2"))
        assertTrue(sp.getString("HOT_SEARCH").contains("剑来长风"))
        val apiCalls = StubServers.requests.filter { it.startsWith("/api/") }
        // Config, book city, classify and hot search, each carrying the interceptor's headers.
        assertEquals(4, apiCalls.size)
        assertTrue(apiCalls.all { it.endsWith(" is_push=" + BookApi.is_push + " channel=guan") })
    }

    @Test
    fun backendDownIsLoggedAndTheLaunchGoesOn() {
        StubServers.stop()
        agreed()
        launch()
        // With the backend stopped, the config error still calls back; with no sex picked, the
        // launch reaches UserPrefsAt.
        assertEquals(UserPrefsAt::class.java.name, waitForNextScreen())
        assertEquals("", sp.getString(FunUtils.CONFIG_KEY))
        assertEquals("", sp.getString("BOOK_CITY_0"))
    }

    @Test
    fun configIsStoredForTheNextLaunch() {
        agreed()
        val first = launch()
        waitFor { first.initOver }
        assertEquals("jm_splash", FunUtils.getAdMerchantCodeId("1", AdConstants.JM))
        assertFalse(app.isAdClosed())
        assertEquals("v1", sp.getString("ADS_DOWNLOAD_VERSION"))
        assertEquals(StubServers.base + "/files/ads.zip", sp.getString("ADS_DOWNLOAD_URL"))
        assertEquals(StubServers.base + "/files/speech.tar.gz", sp.getString("url_baiduai"))
        // The second launch reads the merchant from the config the first launch stored.
        assertEquals(AdConstants.JM, launch().viewModel.splashAdMerchant)
    }

    @Test
    fun speechResourcesDownloadOnce() {
        agreed()
        launch()
        waitFor { BDSpeakUtil.checkOfflineResources() && !BDSpeakUtil.isDownloadingDat() }
        val next = launch()
        waitFor { next.initOver }
        // Across both launches the speech archive is fetched only once.
        assertEquals(1, requested("/files/speech.tar.gz"))
    }

    @Test
    fun adsPicturesDownloadOncePerVersion() {
        agreed()
        launch()
        waitFor { sp.getString("ADS_GIFT_TIME_DIY_VERSION") == "v1" }
        assertTrue(BDSpeakUtil.isHaveAdsZip())
        assertTrue(File(app.filesDir, "ads/gift_time_1.png").isFile)
        val next = launch()
        waitFor { next.initOver }
        // The ads zip is fetched only once across two launches with the same version.
        assertEquals(1, requested("/files/ads.zip"))
    }
}
