/*
 * Paged favorite-list payload: Gson fills the nested data object, whose mutable list collects the
 * FavoriteItem entries.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class FavoriteListResponse : PaginatedResponse() {
    @JsonFieldName("data")
    val data = FavoriteListData()

    class FavoriteListData {
        @JsonFieldName("favorite_list")
        val favoriteList = mutableListOf<FavoriteItem>()
    }
}
