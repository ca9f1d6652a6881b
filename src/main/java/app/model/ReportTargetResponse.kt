/*
 * Response naming what a report targets, a type string plus an id, parsed into a private Data
 * field with no getter.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ReportTargetResponse : BaseResponse() {
    @SerializedName("data") private val reportTarget = Data()

    data class Data(
        @SerializedName("target_type") val targetType: String = "",
        @SerializedName("target_id") val targetId: Int = 0
    )
}
