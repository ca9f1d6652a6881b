package app.player

/**
 * DRM licence vendor of a stream, as the API's vendor_type names it. The AWS vendor takes its
 * licence token in its own header (see RExoPlayer and DownloadTracker); every other vendor uses
 * Authorization.
 */
enum class VendorType(private val value: String) {
    AMS("ams"),
    AWS("aws");

    fun getValue() = value

    companion object {
        /**
         * An unknown or null name gives AMS, the default of PlaybackInfo.Builder.
         */
        fun fromValue(value: String?): VendorType = values().firstOrNull { it.value == value } ?: AMS
    }
}
