package testmedia

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import stubs.api.ApiStandIn
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Test data written by code: a playable DASH item for the API stand-in. A static MPD with one audio
 * representation, a fragmented-MP4 init segment and one media segment a second, each second a 440 Hz
 * tone as 16-bit little-endian mono PCM at 8 kHz ('sowt' sample entry), which media3's
 * FragmentedMp4Extractor reads and its audio renderer plays without a decoder (raw PCM).
 * DASH has no codecs string for 'sowt', so "sowt" is registered as audio/raw for the MPD's codecs.
 */
object DashMedia {
    private const val RATE = 8000

    /** Puts NAME.mpd, NAME-init.mp4 and NAME-1..N.m4s on [api]; returns the manifest_url path "/media/NAME.mpd". */
    fun put(api: ApiStandIn, name: String, seconds: Int = 2): String {
        MimeTypes.registerCustomMimeType(MimeTypes.AUDIO_RAW, "sowt", C.TRACK_TYPE_AUDIO)
        api.putMedia("$name.mpd", mpd(name, seconds).toByteArray(), "application/dash+xml")
        api.putMedia("$name-init.mp4", init(), "audio/mp4")
        for (n in 1..seconds) api.putMedia("$name-$n.m4s", segment(n), "audio/mp4")
        return "/media/$name.mpd"
    }

    private fun mpd(name: String, seconds: Int) = """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT${seconds}S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-live:2011">
 <Period id="0" start="PT0S">
  <AdaptationSet id="0" contentType="audio" mimeType="audio/mp4" codecs="sowt" audioSamplingRate="$RATE" segmentAlignment="true">
   <Representation id="a" bandwidth="128000">
    <SegmentTemplate timescale="$RATE" duration="$RATE" startNumber="1" initialization="$name-init.mp4" media="$name-${'$'}Number${'$'}.m4s"/>
   </Representation>
  </AdaptationSet>
 </Period>
</MPD>"""

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = ByteArrayOutputStream().apply { parts.forEach { write(it) } }.toByteArray()
        return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    }

    /** Big-endian ints of the given byte widths: pairs of (value, width). */
    private fun b(vararg fields: Pair<Long, Int>): ByteArray {
        val out = ByteArrayOutputStream()
        for ((v, w) in fields) for (i in w - 1 downTo 0) out.write((v shr (8 * i)).toInt() and 0xff)
        return out.toByteArray()
    }

    private fun i32(vararg v: Long) = b(*v.map { it to 4 }.toTypedArray())
    private val matrix = i32(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)

    private fun init(): ByteArray = box("ftyp", "iso6".toByteArray(), i32(0), "iso6dash".toByteArray()) +
        box("moov",
            box("mvhd", i32(0, 0, 0, RATE.toLong(), 0, 0x10000), b(0x100L to 2, 0L to 10), matrix, ByteArray(24), i32(2)),
            box("trak",
                box("tkhd", i32(7, 0, 0, 1, 0, 0, 0, 0), b(0L to 4, 0x100L to 2, 0L to 2), matrix, i32(0, 0)),
                box("mdia",
                    box("mdhd", i32(0, 0, 0, RATE.toLong(), 0), b(0x55c4L to 2, 0L to 2)),
                    box("hdlr", i32(0, 0), "soun".toByteArray(), i32(0, 0, 0), ByteArray(1)),
                    box("minf",
                        box("smhd", i32(0, 0)),
                        box("dinf", box("dref", i32(0, 1), box("url ", i32(1)))),
                        box("stbl",
                            box("stsd", i32(0, 1),
                                box("sowt", ByteArray(6), b(1L to 2, 0L to 2, 0L to 2), i32(0), b(1L to 2, 16L to 2, 0L to 2, 0L to 2), i32(RATE.toLong() shl 16))),
                            box("stts", i32(0, 0)), box("stsc", i32(0, 0)), box("stsz", i32(0, 0, 0)), box("stco", i32(0, 0)))))),
            box("mvex", box("trex", i32(0, 1, 1, 0, 0, 0))))

    /** Media segment [n] (1-based): one second as ten samples of 800 frames. */
    private fun segment(n: Int): ByteArray {
        val pcm = ByteBuffer.allocate(RATE * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until RATE) pcm.putShort((Math.sin(2 * Math.PI * 440 * i / RATE) * 8000).toInt().toShort())
        fun moof(dataOffset: Long) = box("moof", box("mfhd", i32(0, n.toLong())),
            box("traf", box("tfhd", i32(0x020000, 1)), box("tfdt", i32(0x01000000), b((n - 1L) * RATE to 8)),
                box("trun", i32(0x000301, 10, dataOffset), *Array(10) { i32(800, 1600) })))
        val size = moof(0).size
        return moof(size + 8L) + box("mdat", pcm.array())
    }
}
