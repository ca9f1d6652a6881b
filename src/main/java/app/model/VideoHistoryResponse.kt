/*
 * Wraps a paginated viewing history list of VideoItem entries under the video_history key.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class VideoHistoryResponse : PaginatedResponse() {
  @JsonFieldName("data")
  val data = VideoHistoryData()

  class VideoHistoryData {
    @JsonFieldName("video_history")
    val videoHistory: MutableList<VideoItem> = ArrayList()
  }
}
