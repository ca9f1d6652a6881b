/*
 * Holds one VodItem's id and duration, and keeps its access and readiness values private behind
 * isVodReady.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class VodItem {

    @JsonFieldName("id")
    var id: Int = 0
        private set

    @JsonFieldName("duration")
    var duration: Int = 0
        private set

    @JsonFieldName("view_right_flg")
    private var viewRightFlg: Int = 0

    @JsonFieldName("access_level")
    private var accessLevel: Int = 0

    @JsonFieldName("vod_ready")
    private var vodReady: Int = 0

    @JsonFieldName("title")
    private val title: String = ""

    @JsonFieldName("thumbnail")
    private val thumbnail: String = ""


    /**
     * True only when vod_ready is exactly 1. An absent key leaves 0, and any other number also
     * reads as false.
     */
    fun isVodReady(): Boolean = vodReady == 1
}
