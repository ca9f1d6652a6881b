/*
 * Gson model of a video detail response whose VideoDetail takes every field through its
 * constructor. Because every constructor parameter has a default, Kotlin also generates a
 * no-argument constructor, and keys missing from the payload keep those defaults.
 */
package app.model

import com.google.gson.annotations.SerializedName

class VideoDetailResponse : BaseResponse() {
    @SerializedName(value = "data") val data: VideoDetail = VideoDetail()

    class VideoDetail(@SerializedName(value = "id") private val id: Int = 0,
                      @SerializedName(value = "start") val start: String = "",
                      @SerializedName(value = "end") val end: String = "",
                      @SerializedName(value = "duration") private val duration: String = "",
                      @SerializedName(value = "type") private val type: String = "",
                      @SerializedName(value = "series") private val series: Int = 0,
                      @SerializedName(value = "episode") private val episode: Long = 0,
                      @SerializedName(value = "title") val title: String = "",
                      @SerializedName(value = "title_ext") private val titleExt: String = "",
                      @SerializedName(value = "seriestitle") private val seriesTitle: String = "",
                      @SerializedName(value = "description") val description: String = "",
                      @SerializedName(value = "image") val image: String = "",
                      @SerializedName(value = "image_large") val imageLarge: String = "",
                      @SerializedName(value = "image_connected") private val imageConnected: String = "",
                      @SerializedName(value = "image_web") private val imageWeb: String = "",
                      @SerializedName(value = "image_mobile") private val imageMobile: String = "") {
        companion object {

        }

        // True only when the payload carried a non-zero id; a missing id stays 0 and yields false.
        fun hasId(): Boolean {
            return id != 0
        }
    }
}
