package app.model

class StreamResponse : BaseResponse() {
    @S1.c_2(value = "data") val data: StreamData = StreamData()

    class StreamData {
        // The only nullable field here: it defaults to null, while the other strings default to
        // "".
        @S1.c_2(value = "vendor_type") var vendorType: String? = null
            private set
        // An Int flag, 0 by default; only StreamData can change it.
        @S1.c_2(value = "view_right_flg") var viewRightFlg: Int = 0
            private set
        @S1.c_2(value = "manifest_url") var manifestUrl: String = ""
            private set
        @S1.c_2(value = "token") val token: String = ""
        @S1.c_2(value = "license_url") val licenseUrl: String = ""
        @S1.c_2(value = "bitrates") val bitrates: MutableList<StreamInfo> = mutableListOf()
        @S1.c_2(value = "bitrate_range") private val bitrateRange: MinMaxRange = MinMaxRange()
        @S1.c_2(value = "thumbnails_image_url") val thumbnailsImageUrl: String = ""
        @S1.c_2(value = "formats") private val formats: MutableList<String> = mutableListOf()
        @S1.c_2(value = "youbora") val youbora: YouboraConfig = YouboraConfig()
    }
}
