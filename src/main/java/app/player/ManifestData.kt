/*
 * Holds a source description with its manifest and license URLs, auth token, timing, source type,
 * optional VMAP URL and live flag.
 */
package app.player

/**
 * The data class derives equals, hashCode, copy and toString from all ten constructor values.
 * vmapUrl is the only field that can be null. Every field is a private val and is read through its
 * getter.
 */
data class ManifestData(
    private val vendorType: String,
    private val manifestUrl: String,
    private val licenseUrl: String,
    private val token: String,
    private val licenseValidityTime: Long,
    private val duration: Int,
    private val progress: Long,
    private val sourceType: String,
    private val vmapUrl: String?,
    private val isLive: Boolean
) {
    fun getDuration(): Int {
        return duration
    }

    fun getLicenseUrl(): String {
        return licenseUrl
    }

    fun getLicenseValidityTime(): Long {
        return licenseValidityTime
    }

    fun getManifestUrl(): String {
        return manifestUrl
    }

    fun getProgress(): Long {
        return progress
    }

    fun getSourceType(): String {
        return sourceType
    }

    fun getToken(): String {
        return token
    }

    fun getVendorType(): String {
        return vendorType
    }

    fun getVmapUrl(): String? {
        return vmapUrl
    }

    fun isLive(): Boolean {
        return isLive
    }
}
