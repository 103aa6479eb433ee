/*
 * Downloads two kinds of resources on background threads into the app's files folder. One is a
 * .tar.gz of speech .dat files, unpacked into baiduTTS; the other is a zip of ad pictures,
 * unpacked into ads. Both read the whole answer through java.net.URL and write each entry with
 * unpack. The status checks let callers skip repeat downloads.
 */
package com.zalratec.vmnovel.utils

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.MLog
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.io.File
import java.net.URL
import java.util.zip.ZipInputStream

/**
 * The offline speech resources and the ads pictures, downloaded into the app's files.
 */
object BDSpeakUtil {
    /**
     * The speech .dat files the offline synthesiser loads.
     */
    val DAT_FILES = listOf("bd_etts_text.dat", "bd_etts_speech_female.dat")

    /**
     * Volatile so threads other than the downloader see changes; it stays true from the call to
     * downloadDat until that thread ends, on success or failure.
     */
    @Volatile
    private var downloadingDat = false

    private fun datDir() = File(XsApp.getInstance().filesDir, "baiduTTS")

    private fun adsZip() = File(XsApp.getInstance().filesDir, "ads.zip")

    fun checkOfflineResources() = DAT_FILES.all { File(datDir(), it).exists() }

    fun isDownloadingDat() = downloadingDat

    fun isHaveAdsZip() = adsZip().exists()

    /**
     * Downloads the .tar.gz at url off the main thread and unpacks it into the speech folder.
     */
    fun downloadDat(url: String) {
        downloadingDat = true
        Thread {
            try {
                TarArchiveInputStream(GzipCompressorInputStream(URL(url).openStream())).use { tar ->
                    while (true) {
                        val entry = tar.nextEntry ?: break
                        val file = File(datDir(), entry.name)
                        // tar.readBytes reads only the current entry, so each file gets its own
                        // bytes; entry names keep their folders under datDir.
                        if (entry.isDirectory) file.mkdirs() else unpack(tar.readBytes(), file)
                    }
                }
            } catch (e: Exception) {
                MLog.e("downloadDat", e)
            } finally {
                downloadingDat = false
            }
        }.start()
    }

    /**
     * Downloads the zip at the stored ADS_DOWNLOAD_URL off the main thread, unpacks it beside it
     * and stores ADS_GIFT_TIME_DIY_VERSION = ADS_DOWNLOAD_VERSION.
     */
    fun downPngListZip() {
        val url = SPUtils.getInstance().getString("ADS_DOWNLOAD_URL")
        if (url.isEmpty()) return
        // Read before the thread starts, so the version recorded is the one stored at call time.
        val version = SPUtils.getInstance().getString("ADS_DOWNLOAD_VERSION", "v0")
        Thread {
            try {
                val tmp = File(adsZip().path + ".part")
                unpack(URL(url).openStream().use { it.readBytes() }, tmp)
                ZipInputStream(tmp.inputStream()).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        if (!entry.isDirectory) unpack(zip.readBytes(), File(XsApp.getInstance().filesDir, "ads/" + entry.name))
                    }
                }
                // Renamed, and the version stored, only after every entry is written, so
                // isHaveAdsZip and the version stay unset when any step throws.
                tmp.renameTo(adsZip())
                SPUtils.getInstance().put("ADS_GIFT_TIME_DIY_VERSION", version)
            } catch (e: Exception) {
                MLog.e("downPngListZip", e)
            }
        }.start()
    }

    private fun unpack(bytes: ByteArray, file: File) {
        file.parentFile!!.mkdirs()
        file.writeBytes(bytes)
    }
}
