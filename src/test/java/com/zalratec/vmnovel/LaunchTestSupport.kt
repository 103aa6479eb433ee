/*
 * Base of the launch tests: before each test it starts the stub servers and stores their address
 * as the base URL, and after it cancels the timer of every LaunchAt it launched and stops the
 * servers. Helpers build LaunchAt from the launcher intent, drive the main looper until a
 * condition holds, and read which screen was started. Tests pass state to the app only through the
 * SPUtils preferences, so keys must be written before launch.
 */
package com.zalratec.vmnovel

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt
import com.zalratec.vmnovel.utils.FunUtils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServers
import java.util.concurrent.TimeUnit

/**
 * Runs the app as Android does, with the backend and JM ad server stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
abstract class LaunchTestSupport {
    /**
     * Every LaunchAt made by launch, so stopServers can cancel their timers.
     */
    private val launched = ArrayList<LaunchAt>()
    val app get() = RuntimeEnvironment.getApplication() as XsApp
    val sp get() = SPUtils.getInstance()

    @Before
    fun startServers() {
        // The address is stored under BookApi.BASE_URL_KEY before any launch, ending in "/".
        sp.put(BookApi.BASE_URL_KEY, StubServers.start())
    }

    @After
    fun stopServers() {
        // runCatching keeps a failing cancel from stopping the servers being shut down.
        launched.forEach { runCatching { it.timer.cancel() } }
        StubServers.stop()
    }

    /**
     * The privacy agreement was given on an earlier launch, and the app starts again.
     */
    fun agreed() {
        sp.put("firstlaunch", false)
        // Runs the application's onCreate again, now with firstlaunch false.
        app.onCreate()
    }

    fun storeConfig(json: String) = sp.put(FunUtils.CONFIG_KEY, json)

    /**
     * Starts LaunchAt with the launcher's intent.
     */
    fun launch(pushExtras: String? = null, taskRoot: Boolean = true): LaunchAt {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchAt::class.java)
        pushExtras?.let { intent.putExtra(LaunchAt.pushExtrasKey, it) }
        val controller = Robolectric.buildActivity(LaunchAt::class.java, intent)
        // setup runs onCreate, so the task-root flag has to be set on the activity before it.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot)
        return controller.setup().get().also { launched.add(it) }
    }

    /**
     * Runs the main looper and its clock, 20 ms a step (at most twice as fast as real time, so the
     * network keeps up), until done holds.
     */
    fun waitFor(done: () -> Boolean) {
        // done is checked before each step, so a condition already true returns at once; after 20
        // s of wall time check fails with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * The class name of the next screen started (permission requests left out), or null.
     */
    fun nextScreen(): String? {
        // Each call consumes intents from the application's started-activity queue, skipping those
        // without a component, and stops at the first with one or when the queue is empty.
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            intent.component?.let { return it.className }
        }
    }

    fun waitForNextScreen(): String {
        var screen: String? = null
        // nextScreen consumes the intent it returns, so the name is kept in screen rather than
        // asked for twice.
        waitFor { nextScreen().also { screen = it } != null }
        return screen!!
    }

    fun click(view: View) {
        view.performClick()
        // Runs the tasks the click posted, so their effects can be asserted at once.
        ShadowLooper.idleMainLooper()
    }
}
