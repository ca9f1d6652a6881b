/*
 * Gson model of a stream playback response. Its data carries the manifest URL, a token and license
 * URL, the available bitrates, a thumbnail image URL and the Youbora configuration.
 */
package app.model

import com.google.gson.annotations.SerializedName

class StreamResponse : BaseResponse() {
    @SerializedName(value = "data") val data: StreamData = StreamData()

    class StreamData {
        // The only nullable field here, so it is null rather than empty when the key is missing.
        @SerializedName(value = "vendor_type") var vendorType: String? = null
            private set
        // An integer flag that is 0 when missing.
        @SerializedName(value = "view_right_flg") var viewRightFlg: Int = 0
            private set
        @SerializedName(value = "manifest_url") var manifestUrl: String = ""
            private set
        @SerializedName(value = "token") val token: String = ""
        @SerializedName(value = "license_url") val licenseUrl: String = ""
        @SerializedName(value = "bitrates") val bitrates: MutableList<StreamInfo> = mutableListOf()
        @SerializedName(value = "bitrate_range") private val bitrateRange: MinMaxRange = MinMaxRange()
        @SerializedName(value = "thumbnails_image_url") val thumbnailsImageUrl: String = ""
        @SerializedName(value = "formats") private val formats: MutableList<String> = mutableListOf()
        @SerializedName(value = "youbora") val youbora: YouboraConfig = YouboraConfig()
    }
}
