/*
 * Describes everything needed to start one playback: manifest, MIME type, DRM scheme, token,
 * license URL, license validity, optional ads tag, vendor type and resume position. It is normally
 * built through the nested Builder.
 */
package app.player

/**
 * adsTagUrl is the only nullable field. The others are non-null and reached through getters.
 */
data class PlaybackInfo(
    private val manifestUrl: String,
    private val mimeType: String,
    private val drmSchemeType: DrmScheme,

    private val drmAuthToken: String,
    private val licenseUrl: String,

    private val licenseValidityTimeMs: Long,
    private val adsTagUrl: String?,
    private val vendorType: String,

    private val resumePosition: Long
) {

    fun getAdsTagUrl(): String? {
        return adsTagUrl
    }

    fun getDrmAuthToken(): String {
        return drmAuthToken
    }

    fun getDrmSchemeType(): DrmScheme {
        return drmSchemeType
    }

    fun getLicenseUrl(): String {
        return licenseUrl
    }

    fun getLicenseValidityTimeMs(): Long {
        return licenseValidityTimeMs
    }

    fun getManifestUrl(): String {
        return manifestUrl
    }

    fun getMimeType(): String {
        return mimeType
    }

    fun getResumePosition(): Long {
        return resumePosition
    }

    fun getVendorType(): String {
        return vendorType
    }

    /**
     * Uses these defaults unless a setter overrides them: AMS vendor type, a DASH MIME type,
     * Widevine DRM, empty URLs and token, no ads tag and a resume position of 0.
     */
    class Builder {
        private var vendorType = VendorType.AMS.getValue()
        private var manifestUrl = ""
        private var mimeType = "application/dash+xml"
        private var drmSchemeType = DrmScheme.WIDEVINE
        private var drmAuthToken = ""
        private var licenseUrl = ""
        private var adsTagUrl: String? = null
        private var resumePosition: Long = 0
        /**
         * With Long.MAX_VALUE, the license validity is effectively unbounded unless
         * setLicenseValidityTimeMs is called.
         */
        private var licenseValidityTimeMs = Long.MAX_VALUE

        /**
         * The arguments follow the constructor's order, with licenseValidityTimeMs before
         * adsTagUrl and vendorType before resumePosition. Swapping same-typed String or Long
         * arguments here would compile but mix up fields.
         */
        fun build() = PlaybackInfo(manifestUrl, mimeType, drmSchemeType, drmAuthToken, licenseUrl, licenseValidityTimeMs, adsTagUrl, vendorType, resumePosition)
        /**
         * Each setter stores its value and returns the same builder, so calls can be chained.
         * adsTagUrl can only be set to a non-null value, and it stays null if this setter is never
         * called.
         */
        fun setAdsTagUrl(url: String): Builder {
            adsTagUrl = url
            return this
        }

        fun setDrmAuthToken(token: String): Builder {
            drmAuthToken = token
            return this
        }

        fun setDrmSchemeType(scheme: DrmScheme): Builder {
            drmSchemeType = scheme
            return this
        }

        fun setLicenseUrl(url: String): Builder {
            licenseUrl = url
            return this
        }

        fun setLicenseValidityTimeMs(time: Long): Builder {
            licenseValidityTimeMs = time
            return this
        }

        fun setManifestUrl(url: String): Builder {
            manifestUrl = url
            return this
        }

        fun setMimeType(type: String): Builder {
            mimeType = type
            return this
        }

        fun setResumePosition(position: Long): Builder {
            resumePosition = position
            return this
        }

        /**
         * A null type resets the vendor to the AMS default instead of storing null.
         */
        fun setVendorType(type: String?): Builder {
            vendorType = type ?: VendorType.AMS.getValue()
            return this
        }
    }
}
