/*
 * Wraps the hero block list, which stays empty when the key is missing from the JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class HeroData(

    @field:JsonFieldName("hero_block_list")
    val heroBlockList: List<HeroBlock> = ArrayList()
)
