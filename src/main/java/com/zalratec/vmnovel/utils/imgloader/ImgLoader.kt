/*
 * Loads one image from a URL on a fresh thread and sets it on the view.
 */
package com.zalratec.vmnovel.utils.imgloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.zalratec.vmnovel.utils.MLog
import java.net.URL

object ImgLoader {
    /**
     * Fetches and decodes the image off the main thread, then shows it in imageView.
     */
    fun loadImg(imageView: ImageView, url: String?) {
        Thread {
            try {
                val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                // post moves the set back to the view's UI thread; a bad URL or failed fetch only
                // logs, and data that cannot be decoded sets a null bitmap.
                imageView.post { imageView.setImageBitmap(bitmap) }
            } catch (e: Exception) {
                MLog.e("ImgLoader", e)
            }
        }.start()
    }
}
