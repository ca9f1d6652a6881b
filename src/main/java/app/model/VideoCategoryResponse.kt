/*
 * Parses the video category tree, where the data key holds an array of categories, each with an
 * id, a name and its sub-categories. Sub-categories carry a nullable id, a name, a description and
 * a thumbnail URL. Both levels are data classes, so they compare by field values.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class VideoCategoryResponse : BaseResponse() {
  @JsonFieldName("data")
  val categories: List<VideoCategory> = ArrayList()

  data class VideoSubCategory(
    @JsonFieldName("sub_category_id")
    val subCategoryId: Int? = null,
    @JsonFieldName("sub_category_name")
    val subCategoryName: String = "",
    @JsonFieldName("sub_category_description")
    val subCategoryDescription: String = "",
    @JsonFieldName("sub_category_thumbnail")
    val subCategoryThumbnailUrl: String = ""
  )

  data class VideoCategory(
    @JsonFieldName("category_id")
    val categoryId: Int = 0,
    @JsonFieldName("category_name")
    val categoryName: String = "",
    @JsonFieldName("sub_category_list")
    val subCategoryList: List<VideoSubCategory> = ArrayList()
  )
}
