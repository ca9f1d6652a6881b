package app.model

import com.google.gson.annotations.SerializedName as c_2

class ReportTargetResponse : BaseResponse() {
    @c_2("data") private val reportTarget = Data()

    /**
     * An empty targetType and a targetId of 0 are the starting values.
     */
    data class Data(
        @c_2("target_type") val targetType: String = "",
        @c_2("target_id") val targetId: Int = 0
    )
}
