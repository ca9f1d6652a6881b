package app.model

import json.JsonFieldName

/**
 * Subclasses add their own data field beside this pagination block.
 */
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
