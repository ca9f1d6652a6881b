/*
 * Adds an optional data object to BaseResponse's fields, and data stays null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class HeroResponse(

    @field:JsonFieldName("data")
    val data: HeroData? = null
) : BaseResponse()
