/*
 * Holds a maximum device count, which reads 0 when absent, and a list of ViewingDevice entries.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class ViewingDevicesResponse : BaseResponse() {

    @JsonFieldName("data")
    val data: ViewingDevicesData = ViewingDevicesData()

    class ViewingDevicesData {

        @JsonFieldName("max_device_number")
        var maxDeviceNumber: Int = 0
            private set

        @JsonFieldName("viewing_devices")
        val viewingDevices: MutableList<ViewingDevice> = mutableListOf()
    }

    data class ViewingDevice(

        @field:JsonFieldName("viewing_device")
        val viewingDevice: String = "",

        @field:JsonFieldName("viewing_platform")
        val viewingPlatform: String = "",

        @field:JsonFieldName("token")
        val token: String = "",

        @field:JsonFieldName("is_mobile")
        val isMobile: Int = 0
    )
}
