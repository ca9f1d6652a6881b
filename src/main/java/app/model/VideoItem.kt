/*
 * Holds one video entry of the viewing history. Flags such as the japanese, view right and
 * favorite flags arrive as JSON integers, not booleans. viewDate is the only field here that
 * VideoResponse2.VideoData does not also carry.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class VideoItem {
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

  @JsonFieldName("favorite_flg")
  var favoriteFlag = 0

  @JsonFieldName("seek_image_interval")
  var seekImageInterval = 0

  @JsonFieldName("title")
  val title = ""

  @JsonFieldName("description")
  val description = ""

  @JsonFieldName("thumbnail")
  val thumbnail = ""

  @JsonFieldName("share_url")
  val shareUrl = ""

  @JsonFieldName("publish_at")
  val publishAt = ""

  @JsonFieldName("seek_image_url")
  val seekImageUrl = ""

  @JsonFieldName("view_date")
  val viewDate = ""
}
