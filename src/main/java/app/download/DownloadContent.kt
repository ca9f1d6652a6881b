package app.download

abstract class DownloadContent {
    abstract val contentId: String
    abstract val title: String
    abstract val manifestUrl: String
    abstract val mimeType: String
    abstract val userId: String
    /**
     * Null unless a subclass overrides them (NbaDownloadContent passes the licence values).
     */
    open val keySetId: ByteArray? = null
    open val licenseUrl: String? = null
    open val licenseAuthToken: String? = null
    open val vendorType: String? = null
}
