package app.nba.model

/**
 * Several platforms share one broadPlatformType; for example, all five TV entries map to
 * DeviceType.tv.
 */
enum class Platform(
    val apiKey: String,
    val broadPlatformType: DeviceType
) {
    Android("android", DeviceType.mobile),
    Ios("ios", DeviceType.mobile),
    SpWeb("web", DeviceType.mobile),
    PcWeb("web", DeviceType.pc),
    AndroidTv("androidtv", DeviceType.tv),
    FireTv("firetv", DeviceType.tv),
    AppleTv("appletv", DeviceType.tv),
    Viera("viera", DeviceType.tv),
    Chromecast("chromecast", DeviceType.tv),
    Ps4("ps4", DeviceType.game),
    Unknown("", DeviceType.unknown);

    companion object {
        @JvmStatic
        @JvmOverloads
        fun fromApiKey(apiKey: String, isMobile: Boolean? = null): Platform {
            // MEMO: OTT platforms etc. return the same platform key returned by API.
            val anyPlatform = values().find { it.apiKey == apiKey } ?: Unknown

            // Both web platforms share the "web" key, so the mobile flag decides between them.
            return when (anyPlatform) {
                SpWeb, PcWeb -> {
                    // A null flag counts as false, so "web" resolves to PcWeb unless mobile is
                    // confirmed true.
                    if (isMobile == true) SpWeb else PcWeb
                }
                else -> anyPlatform
            }
        }
    }
}
