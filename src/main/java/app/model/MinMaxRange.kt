/*
 * Mutable integer pair read from JSON "min" and "max", both defaulting to zero.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class MinMaxRange {
    @JsonFieldName("min")
    var min: Int = 0

    @JsonFieldName("max")
    var max: Int = 0
}
