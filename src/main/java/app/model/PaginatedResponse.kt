/*
 * Open base for responses that carry a "pagination" block of total, from and to counts; subclasses
 * add their own "data" field beside it.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

open class PaginatedResponse : BaseResponse() {
    @JsonFieldName("pagination")
    val pagination: Pagination = Pagination()

    class Pagination {
        @JsonFieldName("total")
        var total: Int = 0

        @JsonFieldName("from")
        var from: Int = 0

        @JsonFieldName("to")
        var to: Int = 0
    }
}
