package app.model

import json.JsonFieldName

/**
 * Extends PaginatedResponse rather than BaseResponse, unlike most responses in this package.
 */
class FavoriteListResponse : PaginatedResponse() {
    @JsonFieldName("data")
    val data = FavoriteListData()

    class FavoriteListData {
        @JsonFieldName("favorite_list")
        val favoriteList = mutableListOf<FavoriteItem>()
    }
}
