/*
 * Singleton that holds the appId and key read by AdInfoRequest, and the Handler that delivers each
 * result on the thread that called init. requestAd starts one thread per call. Each thread posts
 * message 9999 back to that handler, which unpacks the bean and callback pair and invokes the
 * callback. readStream collapses a response body into a single string for Gson.
 */
package com.zalratec.vmnovel.jumeng

import android.app.Application
import android.os.Handler

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

/**
 * Holds configuration, and the handler that hands each request's result to its callback.
 */
object AdSdk {
    var bean: JMSDKBean? = null;
    var key:String = "";
    var appId:String = "";
    var handler: Handler? = null;
    var callback: ((obj: JMSDKBean) -> Int)? = null
    fun getInstance(): AdSdk {
        return AdSdk
    }
    fun init(application: Application, appid: String, key:String) {
        this.appId = appid
        this.key = key
        // Calling init again only updates appId and key. The first handler is kept.
        if (handler == null){
            // Handler(Callback) binds to the calling thread's Looper, so init must run on a Looper
            // thread such as the main thread, and callbacks run there.
            handler  = Handler(Handler.Callback {
                when (it.what) {
                    9999 -> {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            val (bean, callback) = it.obj as Pair<JMSDKBean?, ((obj: JMSDKBean) -> Int)?>
                            // A null callback silently drops the result.
                            if (callback == null) {
                                return@Callback  false;
                            }
                            // bean!! throws when Gson yields null, for example on an empty body.
                            // The catch below only prints it.
                            callback(bean!!)
                            return@Callback  false;
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            return@Callback  false;
                        }
                    }
                    else -> false
                }

            })
        }
    }
    fun requestAd(pos:String, method:(obj: JMSDKBean) -> Int) {
        // Each call gets its own unmanaged thread, with no limit or cancellation.
        Thread(AdInfoRequest(pos, method)).start()
    }
   fun readStream(inputStream: InputStream?): String {
       var inputStreamReader: BufferedReader? = null
        try {
            inputStreamReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        var line: String? = ""
        val resultStringBuilder = StringBuilder()
        while (true) {
            try {
                line = inputStreamReader!!.readLine()
                if (line == null) {
                    break
                }
            } catch (e: IOException) {
                // A failed read ends the request: AdInfoRequest's catch takes it
                throw e
            }
            resultStringBuilder.append(line)
        }

        // Lines are joined without separators, and then characters up to space are trimmed from
        // both ends. For example, "{\"a\":1}\n" read as one line becomes {"a":1}.
        return resultStringBuilder.toString().trim { it <= ' ' }
    }
}
