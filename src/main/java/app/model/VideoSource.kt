/*
 * Describes one playable source of a video: its id, play time, duration, view right and VOD ready
 * flags as integers, its type and name, untyped formats, ad settings and cue points.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class VideoSource {
  @JsonFieldName("source_id")
  var sourceId = 0

  @JsonFieldName("play_time")
  var playTime = 0

  @JsonFieldName("view_right_flg")
  var viewRightFlag = 0

  @JsonFieldName("duration")
  var duration = 0

  @JsonFieldName("vod_ready")
  var vodReady = 0

  @JsonFieldName("source_type")
  val sourceType = ""

  @JsonFieldName("source_name")
  val sourceName = ""

  @JsonFieldName("formats")
  val formats: MutableList<Any> = ArrayList()

  @JsonFieldName("ad")
  val ad = Ad()

  @JsonFieldName("cue_points")
  val cuePoints = VideoCuePoints()
}
