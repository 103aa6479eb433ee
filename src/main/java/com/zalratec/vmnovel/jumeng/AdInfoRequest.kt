/*
 * Runs one ad request for a single position on a background thread and hands the parsed reply back
 * through AdSdk's handler. It builds a JSON body from AdSdk.appId and AdSdk.key, the position id
 * and the device id, and logs a copy without the key. It POSTs the body and, on status 200, reads
 * the reply with AdSdk.readStream and parses it into a JMSDKBean with Gson. It then posts message
 * 9999 carrying the bean and the callback. AdSdk.init must have run first. A non-200 status or a
 * caught IO-type exception ends the request without calling the callback.
 */
package com.zalratec.vmnovel.jumeng

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.utils.MLog

import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

import org.json.JSONObject

internal class AdInfoRequest(private val posId: String, private val callback: (obj: JMSDKBean) -> Int) :Runnable{
    override fun run() {
        try {
            val url = URL("https://ads.example/ads/get/one")
            val conn =  url.openConnection() as HttpURLConnection
            conn.setDoOutput(true)
            conn.setDoInput(true)
            conn.requestMethod = "POST"
            conn.setUseCaches(false)
            conn.instanceFollowRedirects = true
            conn.setRequestProperty("Content-Type", "application/json")
            val outputStream = DataOutputStream(conn.outputStream)
            val jsonObject = JSONObject()
            jsonObject.put("app_id", AdSdk.appId)
            jsonObject.put("key", AdSdk.key)
            jsonObject.put("position_id", posId)
            jsonObject.put("system", "Android")
            // Concatenating with "" turns a null Android ID into the text "null", so the field is
            // always a string.
            jsonObject.put("device_id", "" + DeviceUtils.getAndroidID())
            val content = URLEncoder.encode(jsonObject.toString(), "utf-8")
            // The copy is re-parsed from the serialized text, so removing "key" for the log leaves
            // the sent object untouched.
            val logObject = JSONObject(jsonObject.toString())
            logObject.remove("key")
            MLog.e("getAdsInfoByPos", logObject.toString())
            // The body is sent as raw JSON text, matching the Content-Type header.
            outputStream.writeBytes(jsonObject.toString()) //传入参数
            outputStream.flush()
            outputStream.close()
            conn.connect()
            val responseCode = conn.responseCode
            // On any other status the callback is never invoked, so the caller gets no failure
            // notice.
            if (responseCode != 200) {
                MLog.e("getAdsInfoByPos", conn.responseCode)
                conn.disconnect()
                return
            }
            val result = AdSdk.readStream(conn.inputStream)
            // Message 9999 carries this request's result and callback to the handler, so requests
            // finishing together keep their own. handler!! throws if init() never ran.
            AdSdk.handler!!.obtainMessage(9999, Pair(GsonUtils.fromJson(result, JMSDKBean::class.java), callback)).sendToTarget()

            MLog.e("getAdsInfoByPos", result)
            MLog.e("getAdsInfoByPos", conn.responseCode)
            conn.disconnect()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
