/*
 * Carries the data for one game video: the VideoSource list, the Youbora and SendBird settings,
 * two highlight VodItems and a resume position. The resume position is exposed only through its
 * millisecond conversion.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import java.util.concurrent.TimeUnit

class VideoResponse : BaseResponse() {

    @JsonFieldName("data")
    val data: VideoData = VideoData()

    class VideoData {

        @JsonFieldName("game_id")
        private var gameId: Int = 0

        @JsonFieldName("resume_position")
        private var resumePosition: Int = 0

        @JsonFieldName("download_flg")
        var downloadFlg: Int = 0
            private set

        @JsonFieldName("title")
        private val title: String = ""

        @JsonFieldName("vod_list")
        val vodList: MutableList<VideoSource> = mutableListOf()

        @JsonFieldName("youbora")
        val youbora: YouboraConfig = YouboraConfig()

        @JsonFieldName("sendbird")
        val sendbird: SendBird = SendBird()

        @JsonFieldName("highlight")
        val highlight: VodItem = VodItem()

        @JsonFieldName("long_highlight")
        val longHighlight: VodItem = VodItem()

        // The server sends the resume position in seconds.
        val resumePositionMillis: Int get() = (TimeUnit.SECONDS.toMillis(resumePosition.toLong())).toInt()
    }
}
