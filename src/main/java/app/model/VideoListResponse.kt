/*
 * Wraps a paginated video list whose entries reuse VideoResponse2.VideoData, the same element type
 * as the feed reply.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class VideoListResponse : PaginatedResponse() {
  @JsonFieldName("data")
  val data = VideoListData()

  class VideoListData {
    @JsonFieldName("video_list")
    val videoList: MutableList<VideoResponse2.VideoData> = ArrayList()
  }
}
