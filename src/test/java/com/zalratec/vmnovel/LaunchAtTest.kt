/*
 * Drives LaunchAt through first-launch consent, the skip countdown, the choice of the next screen,
 * the splash ad rules, re-entry and the new-version step, each test launching it through
 * LaunchTestSupport with the stub servers running. Launches share state only through the
 * preferences (sp, PrefsManager and the stored config), so a test writes those keys before each
 * launch it makes. The started screens come from the application's started-activity queue through
 * nextScreen, which consumes each entry it reads, so one launch's screen is gone before the next
 * launch is checked.
 */
package com.zalratec.vmnovel

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.ui.activity.baseReadMode.TxtMainActivity
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class LaunchAtTest : LaunchTestSupport() {
    /**
     * Waits until some dialog has been shown and takes the latest one as the privacy dialog; the
     * cast fails if that dialog is not an AlertDialog.
     */
    private fun privacyDialog(): AlertDialog {
        waitFor { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun firstLaunchAsksPrivacyThenStartsUpWithoutSplashAd() {
        val at = launch()
        val dialog = privacyDialog()
        // Before consent the config key is already filled, yet the application is not initialised.
        assertTrue(sp.getString(FunUtils.CONFIG_KEY).isNotEmpty())
        assertFalse(app.isInitialized)
        // click idles the main looper, so the effects of consent can be asserted straight after
        // it.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertFalse(sp.getBoolean("firstlaunch", true))
        assertTrue(app.isInitialized)
        assertTrue(at.initOver)
        val request = shadowOf(at).lastRequestedPermission
        // Answers the activity's last permission request with every result 0, which is
        // PackageManager.PERMISSION_GRANTED, in an array as long as the requested permissions.
        at.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        assertTrue(sp.getBoolean("REQUESTRUNTIMEPERMISSIONS"))
        // With no merchant chosen, nothing is added to the ad container and the launch moves on
        // without a splash ad.
        assertEquals("", at.viewModel.splashAdMerchant)
        assertEquals(0, at.binding.adContainer.childCount)
        // The preferences screen comes next because no category sex has been stored; the countdown
        // test stores one and gets HomeAt instead.
        assertEquals(UserPrefsAt::class.java.name, waitForNextScreen())
    }

    @Test
    fun refusingPrivacyEndsLaunch() {
        val at = launch()
        click(privacyDialog().getButton(AlertDialog.BUTTON_NEGATIVE))
        // Declining finishes the activity, leaves firstlaunch unset (its default true reads back),
        // and init never completes.
        assertTrue(at.isFinishing)
        assertTrue(sp.getBoolean("firstlaunch", true))
        assertFalse(at.initOver)
    }

    @Test
    fun countdownJumpsToPrefsHomeOrReadingScreen() {
        agreed()
        val at = launch()
        // Once skipEvent is above 0 the countdown has begun, and the label shows 3.
        waitFor { at.viewModel.skipEvent.get() > 0 }
        assertEquals("跳过 3", at.binding.tvSkipView.text.toString())
        assertEquals(UserPrefsAt::class.java.name, waitForNextScreen())
        // After the jump skipEvent stands at 3000, the value the countdown ends on.
        assertEquals(3000, at.viewModel.skipEvent.get())
        assertTrue(at.isFinishing)

        // Each later launch starts from an empty config "{}", with only the one preference it
        // tests changed; a stored category sex sends it home.
        PrefsManager.setCateSex(1)
        storeConfig("{}")
        launch()
        assertEquals(HomeAt::class.java.name, waitForNextScreen())
        // app_interface_type "0", added to the stored sex, sends the launch to the reading screen
        // instead.
        sp.put("app_interface_type", "0")
        storeConfig("{}")
        launch()
        assertEquals(TxtMainActivity::class.java.name, waitForNextScreen())
    }

    @Test
    fun skipJumpsAtOnceAndTheCountdownOpensNothingMore() {
        agreed()
        val at = launch()
        waitFor { at.initOver }
        // Clicking skip starts the preferences screen at once, with no looper idling in between.
        at.binding.tvSkipView.performClick()
        assertEquals(UserPrefsAt::class.java.name, nextScreen())
        // The countdown still runs to its end; idling another 100 ms must then start no second
        // screen, so one launch opens one screen.
        waitFor { at.viewModel.skipEvent.get() == 3000 }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertNull(nextScreen())
    }

    @Test
    fun pickedCategorySexIsStoredAndNextLaunchGoesHome() {
        val prefs = Robolectric.setupActivity(UserPrefsAt::class.java)
        // The content view's first child holds the choice buttons; the second one (index 1) stores
        // category sex 2.
        val buttons = prefs.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        buttons.getChildAt(1).performClick()
        assertEquals(2, PrefsManager.getCateSex())
        assertEquals(HomeAt::class.java.name, nextScreen())
        assertTrue(prefs.isFinishing)
        // agreed runs app.onCreate again after the choice, and the next launch, finding the stored
        // sex, goes straight home.
        agreed()
        launch()
        assertEquals(HomeAt::class.java.name, waitForNextScreen())
    }

    @Test
    fun adSwitchAndNewUserRuleClearTheSplashMerchant() {
        agreed()
        // The same spUtils file the SPUtils stub reads; commit finishes each write before the
        // launch reads it.
        val prefs = app.getSharedPreferences("spUtils", 0)
        // Stores a config with one ad at position 1 from TTSSP, the switch ad_closed and the
        // limits register_time 24 and read_time 600, sets the first login time (putString with
        // null removes the key) and free_time_read, then launches and returns the chosen merchant.
        // The ad container must be visible exactly when a merchant is chosen.
        fun splashAfter(adClosed: Int, firstLogin: Date?, freeTimeRead: Long): String {
            storeConfig("""{"ad_closed":$adClosed,"ads":[{"position":"1","merchant":"TTSSP"}],"ads_setting":{"register_time":24,"read_time":600}}""")
            prefs.edit().putString("FIRST_LOGIN_TIME", firstLogin?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(it) })
                .putLong("free_time_read", freeTimeRead).commit()
            val at = launch()
            assertEquals(if (at.viewModel.splashAdMerchant == "") View.GONE else View.VISIBLE, at.binding.adContainer.visibility)
            return at.viewModel.splashAdMerchant
        }
        val now = Date()
        // No first login time keeps the merchant; a login 25 hours ago, beyond register_time 24,
        // keeps it too.
        assertEquals("TTSSP", splashAfter(0, null, 0))
        assertEquals("TTSSP", splashAfter(0, Date(now.time - 25 * 3600_000L), 0))
        // A login just now with 300 read, below read_time 600, clears the merchant; reaching 600
        // keeps it.
        assertEquals("", splashAfter(0, now, 300))
        assertEquals("TTSSP", splashAfter(0, now, 600))
        // ad_closed 1 clears the merchant with no login time at all.
        assertEquals("", splashAfter(1, null, 0))
    }

    @Test
    fun reEntryOpensNoNewScreen() {
        agreed()
        // A launch carrying the backToForeground push extra finishes itself without starting any
        // screen.
        val back = launch("backToForeground")
        waitFor { back.isFinishing }
        assertNull(nextScreen())
        // A launch that is not the task root finishes at once, before its init completes.
        val again = launch(taskRoot = false)
        assertTrue(again.isFinishing)
        assertFalse(again.initOver)
    }

    @Test
    fun newVersionStepRunsOnce() {
        agreed()
        // With new_version_fl "1" the launch requests runtime permissions and records
        // NEW_VERSION_FL1 as "true"; with that mark stored, the next launch requests none even
        // after REQUESTRUNTIMEPERMISSIONS is cleared.
        sp.put("new_version_fl", "1")
        assertTrue(launch().requestRuntimePermissions)
        assertEquals("true", sp.getString("NEW_VERSION_FL1"))
        sp.put("REQUESTRUNTIMEPERMISSIONS", false)
        assertFalse(launch().requestRuntimePermissions)
    }
}
