package app.download

abstract class DownloadRequest2 {
    abstract val contentId: String
    abstract val title: String
    abstract val manifestUrl: String?
    abstract val mimeType: String
    abstract val userId: String
    /**
     * These are neither abstract nor open, so every subclass sees null.
     */
    val keySetId: ByteArray? = null
    val licenseUrl: String? = null
    val licenseAuthToken: String? = null
    val vendorType: String? = null
}
