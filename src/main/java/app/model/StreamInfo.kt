/*
 * One stream entry from JSON, with an integer format and bandwidth, a Long size and a URL; the
 * numbers default to zero and the URL to empty.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class StreamInfo {
    @JsonFieldName("format")
    var format: Int = 0

    @JsonFieldName("bandwidth")
    var bandwidth: Int = 0

    @JsonFieldName("size")
    var size: Long = 0

    @JsonFieldName("url")
    val url: String = ""
}
