// Stand-ins for the app's backend and for the JM ad server, which cannot be had here. The tests and
// the start example start them; the app never ships them.
// - The backend (http on a free port of 127.0.0.1) answers BookApi's calls from data/<call>.json,
//   keeping the entries whose fields match the request's parameters, and serves files/ as downloads.
// - The JM ad server answers https://ads.example/ads/get/one on 127.0.0.1:443 (the test JVM maps
//   ads.example there with stubs/server/hosts) with the ad of the posted position_id from
//   data/ads.json, or an empty answer for an unknown one. Its certificate is ads.p12.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Collections
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

object StubServers {
    private val dir = File("stubs/server")
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    private var backend: HttpServer? = null
    private var adServer: HttpsServer? = null

    /**
     * The backend's address, for the app's base_url setting.
     */
    lateinit var base: String

    /**
     * Each backend request: its path and the headers is_push and channel.
     */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    fun start(): String {
        requests.clear()
        backend = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/") { answer(it, api(record(it))) }
            createContext("/files/") { answer(it, File(dir, record(it).requestURI.path).takeIf(File::isFile)?.readBytes()) }
            start()
        }
        base = "http://127.0.0.1:" + backend!!.address.port
        val tls = sslContext()
        adServer = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/ads/get/one") { answer(it, ad(it)) }
            start()
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        return "$base/"
    }

    fun stop() {
        backend?.stop(0)
        adServer?.stop(0)
        backend = null
        adServer = null
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
    }

    private fun data(name: String) = File(dir, "data/$name.json").takeIf(File::isFile)?.readText()?.replace("{base}", base)

    private fun api(exchange: HttpExchange): ByteArray? {
        val uri = exchange.requestURI
        val json = JsonParser.parseString(data(uri.path.removePrefix("/api/")) ?: return null)
        if (!json.isJsonArray) return json.toString().toByteArray()
        val params = (uri.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val matching = JsonArray()
        json.asJsonArray.map { it.asJsonObject }
            .filter { entry -> params.all { (key, value) -> !entry.has(key) || entry[key].asString == value } }
            .forEach { matching.add(it) }
        return matching.toString().toByteArray()
    }

    private fun ad(exchange: HttpExchange): ByteArray {
        val posId = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject["position_id"].asString
        val ad = JsonParser.parseString(data("ads")).asJsonObject[posId] ?: return "{}".toByteArray()
        val ads = JsonArray().apply { add(ad) }
        return JsonObject().apply { add("data", JsonObject().apply { add("ads", ads) }) }.toString().toByteArray()
    }

    private fun record(exchange: HttpExchange): HttpExchange {
        val headers = exchange.requestHeaders
        requests.add(exchange.requestURI.path + " is_push=" + headers.getFirst("is_push") + " channel=" + headers.getFirst("channel"))
        return exchange
    }

    private fun answer(exchange: HttpExchange, body: ByteArray?) {
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun sslContext(): SSLContext {
        val password = "changeit".toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        File(dir, "ads.p12").inputStream().use { keyStore.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, trust.trustManagers, null) }
    }
}
