package jp.co.valvilio.nba.screen.download

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadProvider
import app.download2.DownloadStatus
import app.favorite.AppPreferences
import app.persistence.DownloadEntity
import com.google.gson.JsonParser
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.download.DownloadInitializer
import jp.co.valvilio.nba.start.AppStart
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import android.media.MediaFormat
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import androidx.core.view.allViews
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import jp.co.valvilio.nba.menu.settleWithin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testmedia.DashMedia
import java.net.URL
import java.nio.ByteBuffer
import java.util.Base64
import jp.co.valvilio.nba.menu.clickEnabled

/** For the download jobs (43, 50, 60, 61, 62, 3): the item the app downloads, the phone's network, and the download service run. */
object Downloads {
    private const val WIDEVINE = "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"

    /** A pssh box for Widevine (the DRM init data DownloadTracker looks for in the manifest). */
    private fun pssh(): String {
        val system = WIDEVINE.replace("-", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val box = ByteBuffer.allocate(36).putInt(36).put("pssh".toByteArray()).putInt(0).put(system).putInt(4).put(byteArrayOf(1, 2, 3, 4))
        return Base64.getEncoder().encodeToString(box.array())
    }

    /**
     * Puts testmedia.DashMedia's item [name] on the API stand-in as the app's downloads are made: marked Widevine-protected
     * (DownloadTracker downloads only items whose manifest carries DRM init data) and with a video representation next to
     * its audio (DownloadTracker needs both; its segments are the audio's bytes, since a download copies bytes only).
     * The audio is declared AAC: a DASH manifest can't give raw PCM's sample format, without which media3 takes no
     * protected raw track (its init segment says PCM, which audioDecoders() passes on).
     * Makes it the one bitrate of the [type] ("video" / "game") download manifest, gives the user a plan, and returns its URL.
     * [seconds] long.
     */
    fun put(type: String, name: String, seconds: Int = 2): String {
        val api = AppStart.api!!
        val url = api.baseUrl() + DashMedia.put(api, name, seconds).removePrefix("/")
        val mpd = URL(url).readText()
        val protection = """<ContentProtection schemeIdUri="urn:uuid:$WIDEVINE"><cenc:pssh>${pssh()}</cenc:pssh></ContentProtection>"""
        val template = Regex("<SegmentTemplate[^>]*/>").find(mpd)!!.value
        val video = """<AdaptationSet id="1" contentType="video" mimeType="video/mp4" codecs="avc1.42c01e">$protection""" +
            """<Representation id="v" bandwidth="1500000" width="640" height="360">$template</Representation></AdaptationSet>"""
        val marked = mpd.replaceFirst("<MPD ", """<MPD xmlns:cenc="urn:mpeg:cenc:2013" """)
            .replace(Regex("(<AdaptationSet[^>]*>)")) { it.value + protection }
            .replace("</Period>", "$video</Period>").replace("codecs=\"sowt\"", "codecs=\"mp4a.40.2\"")
        api.putMedia("$name.mpd", marked.toByteArray(), "application/dash+xml")
        val store = api.store()
        store.getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        for (m in store.getAsJsonArray("manifests")) if (m.asJsonObject.get("type").asString == type)
            m.asJsonObject.add("bitrates", JsonParser.parseString("""[{"format":1,"bandwidth":1500000,"size":100000,"url":"$url"}]"""))
        return url
    }

    /**
     * The phone on a validated Wi-Fi network with room on its storage, and the app's downloads set up for it as the app
     * does when the user's settings load (LoginHelper -> DownloadInitializer): media3's download manager checks that the
     * network is validated, and it is built anew for this test's app.
     */
    fun wifi() {
        val app = RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            .forEach { shadowOf(caps).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        DownloadInitializer.initialize()
    }

    /**
     * Releases the app's downloads at the end of a test while its app still runs: Robolectric makes a new app for each
     * test, and media3's download manager (kept process-wide by DownloadProvider) unregisters from the app that built it.
     */
    fun release() = DownloadProvider.release()

    /** A download of the signed-in user stored in the app's downloads as the download service leaves it (no media). */
    fun store(id: String, title: String, type: String, status: DownloadStatus) {
        val entity = DownloadEntity(contentId = id.hashCode(), sourceId = 1, title = title, manifestUrl = "http://127.0.0.1/media/$id.mpd",
            drmAuthToken = "t", licenseUrl = "", videoBitrate = 3000000, audioBitrate = 128000, contentType = type,
            status = status.ordinal, downloadProgress = 40f, downloadId = id, downloadedDate = "2026.12.14",
            postDownloadSuccess = true, userId = AppPreferences(RuntimeEnvironment.getApplication()).loginUserSequentialId,
            homeTeamName = "Home", homeTeamScore = "101", homeTeamIconUrl = "http://127.0.0.1/h.png",
            awayTeamName = "Away", awayTeamScore = "99", awayTeamIconUrl = "http://127.0.0.1/a.png")
        Thread { NbaApplication.nbaApplication.downloadDatabase.getDownloadDao().insertDownload(entity) }.apply { start(); join() }
    }

    /** The app's row of download [id] (the manifest URL), read off the main thread as Room requires. */
    fun row(id: String): DownloadEntity? {
        var row: DownloadEntity? = null
        Thread { row = NbaApplication.nbaApplication.downloadDatabase.getDownloadDao().getDownloadById(id) }.apply { start(); join() }
        return row
    }

    /** media3's record of download [id]. */
    fun download(id: String): Download? = DownloadProvider.getDownloadManager().downloadIndex.getDownload(id)

    /** Runs the app (its looper and the services it starts, as the phone does) until [done] holds, at most [seconds]. */
    fun runUntil(start: AppStart, seconds: Int = 30, done: () -> Boolean): Boolean {
        repeat(seconds) { if (done()) return true; start.run(1) }
        return done()
    }

    /**
     * The phone's AAC and raw-audio decoders, which a device has and Robolectric's codec list lacks: media3 plays
     * DRM-protected audio (a download's) through a decoder, never its bypass; Robolectric's codecs pass the PCM through.
     */
    fun audioDecoders() {
        ShadowMediaCodecList.reset() // (drops the codec list the framework has read, so it reads it again)
        for ((name, mime) in listOf("c2.android.aac.decoder" to MimeTypes.AUDIO_AAC, "c2.android.raw.decoder" to MimeTypes.AUDIO_RAW)) {
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build())
        }
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /**
     * With the phone's audio decoders in place, [tap] plays a download: the app's download player opens and plays the
     * download of [url] (its audio track selected, its position moving on).
     */
    fun assertPlays(start: AppStart, url: String, tap: () -> Unit) {
        audioDecoders()
        tap()
        assertTrue("resumed: ${start.current}", runUntil(start, 20) { start.current is DownloadPlayerActivity })
        val player = { start.current!!.window.decorView.allViews.filterIsInstance<PlayerView>().firstNotNullOfOrNull { it.player } }
        settleWithin(20) { player()?.let { it.isPlaying && it.currentPosition > 300 } == true }
        val p = player()
        assertTrue("player=$p error=${p?.playerError} state=${p?.playbackState}", p != null && p.isPlaying && p.currentPosition > 300)
        assertTrue(p!!.currentTracks.isTypeSelected(C.TRACK_TYPE_AUDIO))
        assertEquals(url, p.currentMediaItem!!.mediaId)
    }

    /** Taps [this] view as a person does: it is shown on the screen with room to be tapped. */
    fun View.tap() {
        assertTrue("$this shown ${width}x$height", isShown && width > 0 && height > 0)
        clickEnabled()
    }

    /** Taps the first row of the screen's list as the list lays it out. */
    fun Activity.tapFirstRow() {
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = find(window.decorView)!!
        settleWithin(5) { list.childCount > 0 }
        list.getChildAt(0).tap()
    }
}
