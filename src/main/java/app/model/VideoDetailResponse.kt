package app.model

/**
 * Every field has a default, so an instance built with no arguments holds empty strings and zero
 * numbers rather than nulls.
 */
class VideoDetailResponse : BaseResponse() {
    @S1.c_2(value = "data") val data: VideoDetail = VideoDetail()

    class VideoDetail(@S1.c_2(value = "id") private val id: Int = 0,
                      @S1.c_2(value = "start") val start: String = "",
                      @S1.c_2(value = "end") val end: String = "",
                      @S1.c_2(value = "duration") private val duration: String = "",
                      @S1.c_2(value = "type") private val type: String = "",
                      @S1.c_2(value = "series") private val series: Int = 0,
                      @S1.c_2(value = "episode") private val episode: Long = 0,
                      @S1.c_2(value = "title") val title: String = "",
                      @S1.c_2(value = "title_ext") private val titleExt: String = "",
                      @S1.c_2(value = "seriestitle") private val seriesTitle: String = "",
                      @S1.c_2(value = "description") val description: String = "",
                      @S1.c_2(value = "image") val image: String = "",
                      @S1.c_2(value = "image_large") val imageLarge: String = "",
                      @S1.c_2(value = "image_connected") private val imageConnected: String = "",
                      @S1.c_2(value = "image_web") private val imageWeb: String = "",
                      @S1.c_2(value = "image_mobile") private val imageMobile: String = "") {
        companion object {

        }

        // Zero is the constructor default for id, so false means either no id was set or it was
        // set to 0.
        fun hasId(): Boolean {
            return id != 0
        }
    }
}
