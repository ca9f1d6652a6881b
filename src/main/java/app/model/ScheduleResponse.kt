/*
 * Wraps a paginated schedule reply whose entries reuse the VideoDetail type from
 * VideoDetailResponse.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class ScheduleResponse : PaginatedResponse() {
  @JsonFieldName("data")
  val data = ScheduleData()

  class ScheduleData {
    @JsonFieldName("schedule_list")
    val scheduleList: MutableList<VideoDetailResponse.VideoDetail> = ArrayList()
  }
}
