/*
 * Collects the options of one QoS session in two places: the setters write fixed keys into an
 * insertion-ordered map, and the twenty custom dimensions are plain properties. toParams merges
 * both into one new map, which PlaybackSession.RequestBuilder then extends with the session code
 * and path. Setting a null value removes its key, so the map holds only values that are set.
 */
package app.playback

import android.os.Bundle
import app.player.VendorType

/**
 * The options of a playback-quality (QoS) session: the account, the user and the content being
 * played, sent with every event of the session. Unset values are left out. The custom dimensions
 * are fields of their own (contentCustomDimension1..20), which the product-analytics state
 * machine writes by name.
 */
class PlaybackOptions {

    /**
     * Insertion order is kept, so parameters come out in the order their keys were first set.
     * Setting a key again replaces its value without moving it.
     */
    private val values = LinkedHashMap<String, String>()
    /**
     * Kept outside the map, so it is never sent as a parameter.
     */
    private var seekDisabled = false

    var contentCustomDimension1: String? = null
    var contentCustomDimension2: String? = null
    var contentCustomDimension3: String? = null
    var contentCustomDimension4: String? = null
    var contentCustomDimension5: String? = null
    var contentCustomDimension6: String? = null
    var contentCustomDimension7: String? = null
    var contentCustomDimension8: String? = null
    var contentCustomDimension9: String? = null
    var contentCustomDimension10: String? = null
    var contentCustomDimension11: String? = null
    var contentCustomDimension12: String? = null
    var contentCustomDimension13: String? = null
    var contentCustomDimension14: String? = null
    var contentCustomDimension15: String? = null
    var contentCustomDimension16: String? = null
    var contentCustomDimension17: String? = null
    var contentCustomDimension18: String? = null
    var contentCustomDimension19: String? = null
    var contentCustomDimension20: String? = null

    fun setAccountCode(value: String) = put("system", value)
    fun setUsername(value: String) = put("username", value)
    fun setContentTitle(value: String) = put("title", value)
    /**
     * Written with Kotlin's toString, so 90.0 is sent as "90.0", not "90".
     */
    fun setContentDuration(value: Double) = put("duration", value.toString())
    fun setContentStreamingProtocol(value: String) = put("streamingProtocol", value)
    fun setContentIsLive(value: Boolean) = put("live", value.toString())
    fun setContentResource(value: String) = put("mediaResource", value)
    /**
     * A null vendor removes any cdn value set earlier.
     */
    fun setVendorType(value: VendorType?) = put("cdn", value?.toString())
    fun setContentId(value: String) = put("contentId", value)
    fun setContentType(value: String) = put("contentType", value)
    fun setSourceType(value: String) = put("sourceType", value)
    fun setAwayTeam(value: String) = put("awayTeam", value)
    fun setHomeTeam(value: String) = put("homeTeam", value)
    fun setAdType(value: String) = put("adType", value)

    fun setContentMetadata(metadata: Bundle) {
        // Each bundle key gets a prefix, so key period becomes metadata.period. A null value drops
        // that key.
        for (key in metadata.keySet()) put("metadata.$key", metadata.get(key)?.toString())
    }

    fun setSeekDisabled(disabled: Boolean) {
        seekDisabled = disabled
    }

    /** While set, seeks are not reported. */
    fun isSeekDisabled(): Boolean = seekDisabled

    fun getAccountCode(): String? = values["system"]

    private fun put(key: String, value: String?) {
        // Null removes instead of storing, which is how the nullable setters clear a key.
        if (value == null) values.remove(key) else values[key] = value
    }

    /** The options as request parameters, custom dimensions included. */
    fun toParams(): Map<String, String> {
        // A copy, so callers can add parameters without changing these options.
        val params = LinkedHashMap(values)
        // The list position gives the number: index 0 becomes contentCustomDimension1 and index 19
        // becomes contentCustomDimension20. Null dimensions are left out.
        listOf(
            contentCustomDimension1,
            contentCustomDimension2,
            contentCustomDimension3,
            contentCustomDimension4,
            contentCustomDimension5,
            contentCustomDimension6,
            contentCustomDimension7,
            contentCustomDimension8,
            contentCustomDimension9,
            contentCustomDimension10,
            contentCustomDimension11,
            contentCustomDimension12,
            contentCustomDimension13,
            contentCustomDimension14,
            contentCustomDimension15,
            contentCustomDimension16,
            contentCustomDimension17,
            contentCustomDimension18,
            contentCustomDimension19,
            contentCustomDimension20
        ).forEachIndexed { index, value ->
            if (value != null) params["contentCustomDimension${index + 1}"] = value
        }
        return params
    }
}
