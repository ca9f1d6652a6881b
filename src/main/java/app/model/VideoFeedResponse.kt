/*
 * Wraps a paginated video feed whose entries reuse VideoResponse2.VideoData.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class VideoFeedResponse : PaginatedResponse() {
  @JsonFieldName("data")
  val data = VideoFeedData()

  class VideoFeedData {
    @JsonFieldName("video_list")
    val videoList: MutableList<VideoResponse2.VideoData> = ArrayList()
  }
}
