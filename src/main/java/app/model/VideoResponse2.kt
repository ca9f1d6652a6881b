package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

import app.api.DrmApi
import app.nba.model.PlayableRole
import app.nba.model.PurchaseStatus
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel

class VideoResponse2 : BaseResponse() {
  @JsonFieldName("data")
  val data = VideoData()

  class VideoData {
    // Compares the raw access_level value with the AllPass status value; when the key is absent,
    // accessLevel keeps the Unknown status value.
    fun isAllPass(): Boolean {
      return accessLevel == PurchaseStatus.AllPass.statusValue
    }

    /**
     * Whether the video can be downloaded: both the view right flag and
     * the download flag must be set.
     */
    fun isDownloadable(): Boolean {
      return viewRightFlag == 1 && downloadFlag == 1
    }

    fun isFavorite(): Boolean {
      return favoriteFlag == 1
    }

    // Builds the download record with type Video and the video id as both content id and source
    // id, copying the title, thumbnail and duration.
    fun toDownloadModel(): DownloadContentInfoModel {
      return DownloadContentInfoModel(
        DrmApi.ContentType.Video,
        title,
        contentId = videoId,
        sourceId = videoId,
        thumbnailUrl = thumbnail,
        duration = duration
      )
    }

    // Formats the comment resource string with commentNum through the global application context,
    // so that context must exist before this is called.
    fun getCommentText(): String {
      return NbaApplication.appContext.getString(R.string.comment, commentNum)
    }

    // Converts resumePosition from seconds to milliseconds; for example, 90 seconds gives 90000.
    val resumeMillis: Int
      get() = TimeUnit.SECONDS.toMillis(resumePosition.toLong()).toInt()

    @JsonFieldName("video_id")
    var videoId = 0

    @JsonFieldName("japanese_flg")
    var japaneseFlag = 0

    @JsonFieldName("duration")
    var duration = 0

    @JsonFieldName("view_right_flg")
    var viewRightFlag = 0

    @JsonFieldName("resume_position")
    var resumePosition = 0

    @JsonFieldName("comment_num")
    var commentNum = 0

    @JsonFieldName("thread_id")
    var threadId = 0

    @JsonFieldName("favorite_flg")
    var favoriteFlag = 0

    @JsonFieldName("seek_image_interval")
    var seekImageInterval = 0

    @JsonFieldName("download_flg")
    var downloadFlag = 0

    @JsonFieldName("title")
    val title = ""

    @JsonFieldName("description")
    val description = ""

    @JsonFieldName("notice")
    val notice = ""

    @JsonFieldName("attention")
    val attention = ""

    @JsonFieldName("warning")
    val warning = ""

    @JsonFieldName("access_level")
    val accessLevel = PurchaseStatus.Unknown.statusValue

    @JsonFieldName("thumbnail")
    val thumbnail = ""

    @JsonFieldName("share_url")
    val shareUrl = ""

    @JsonFieldName("tag_list")
    val tagList: MutableList<TagItem> = ArrayList()

    @JsonFieldName("publish_at")
    val publishAt = ""

    @JsonFieldName("seek_image_url")
    val seekImageUrl = ""

    @JsonFieldName("formats")
    val formats: MutableList<Any> = ArrayList()

    @JsonFieldName("playable_roles")
    val playableRoles = PlayableRole()

    @JsonFieldName("youbora")
    val youbora = YouboraConfig()

    @JsonFieldName("ad")
    val ad = Ad()

    @JsonFieldName("highlight")
    val highlight = VodItem()

    @JsonFieldName("long_highlight")
    val longHighlight = VodItem()

    @JsonFieldName("game")
    val game = VodItem()

    // True when the view right flag is set, otherwise only when a VMAP URL is present
    fun hasAdvertisement(): Boolean {
      // A null ad.info gives a null URL, which counts as empty here.
      return viewRightFlag == 1 || !ad.info?.vmapUrl.isNullOrEmpty()
    }
  }
}
