/*
 * Launches the app, lets three seconds of wall time pass with the looper running, then prints the
 * dialog still showing or the screen that was opened. It draws that view over the launch activity
 * into one bitmap and saves it as a PNG. Native graphics mode makes the views draw real pixels.
 */
package com.zalratec.vmnovel

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start: launches the app as the launcher does, with the stand-in servers, and shows what the
 * screen shows after a few seconds. Run with `mvn -B test -Dtest=LaunchRun`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchRun : LaunchTestSupport() {
    @Test
    fun start() {
        val at = launch()
        // Waits on the clock rather than on a condition, so whatever the launch reaches within 3 s
        // is captured.
        val end = System.currentTimeMillis() + 3000
        waitFor { System.currentTimeMillis() > end }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog?
        val screen: View = if (dialog != null && dialog.isShowing) {
            println("LaunchAt shows: " + dialog.findViewById<TextView>(android.R.id.message).text)
            println("Buttons: " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text + " / " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
            dialog.window!!.decorView
        } else {
            val next = Robolectric.buildActivity(Class.forName(waitForNextScreen()) as Class<android.app.Activity>).setup().get()
            println("LaunchAt opened: " + next.javaClass.simpleName)
            next.window.decorView
        }
        // The bitmap has the launch window's size; the other view is drawn centred on it, offset
        // by half the size difference: a 1080×1920 window and a 900×600 dialog give an offset of
        // 90, 660.
        val bitmap = Bitmap.createBitmap(at.window.decorView.width, at.window.decorView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        at.window.decorView.draw(canvas)
        canvas.translate((bitmap.width - screen.width) / 2f, (bitmap.height - screen.height) / 2f)
        screen.draw(canvas)
        // A path relative to the working directory.
        val png = File("target/launch.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + png.absolutePath)
    }
}
