/*
 * Requests stream manifests for DASH playback with a DRM scheme, built from a ContentType key, an
 * asset id and a device form factor. fetchLicense picks one of two endpoints based on the stored
 * premium flag. fetchLicenseSecure always uses the download endpoint. fetchLicenseByProtocol sends
 * no type or asset id and takes its DRM and device type from the caller.
 */
package app.api

import api.ApiClient
import app.favorite.AppPreferences
import app.model.StreamResponse
import app.nba.model.DeviceFormFactor
import jp.co.valvilio.nba.NbaApplication
import media.StreamType

class DrmApi {

    /**
     * apiKey is the string sent to the service as the type, for example Event sends "event".
     */
    enum class ContentType(val apiKey: String) {
        Game("game"),
        Event("event"),
        Video("video");

        companion object {
            fun fromApiKey(apiKey: String) = values().firstOrNull { it.apiKey == apiKey }
            /**
             * Only "game" and "vod" pass this check. "vod" has no matching constant, so
             * fromApiKey("vod") returns null even though this check returns true.
             */
            fun isValidApiKey(apiKey: String) = apiKey == ContentType.Game.apiKey || apiKey == "vod"
        }
    }

    suspend fun fetchLicense(type: ContentType, resourceId: Int): StreamResponse {
        // When the flag is true the private manifest is requested, otherwise the broadcast one.
        // Both requests send identical arguments, including a device type detected at call time.
        val premium = AppPreferences(NbaApplication.appContext).isBreakthroughUser

        return if (premium) {
            ApiClient.service.getPrivateManifest(
                type = type.apiKey,
                assetId = resourceId,
                format = StreamType.Dash.apiKey,
                drm = "widevine",
                devType = DeviceFormFactor.detect().apiKey
            )
        } else {
            ApiClient.service.getBroadcastManifest(
                type = type.apiKey,
                assetId = resourceId,
                format = StreamType.Dash.apiKey,
                drm = "widevine",
                devType = DeviceFormFactor.detect().apiKey
            )
        }
    }

    /**
     * There is no premium check here, so every user gets the download manifest endpoint.
     */
    suspend fun fetchLicenseSecure(type: ContentType, resourceId: Int): StreamResponse {
        return ApiClient.service.getManifestDownload(
            type = type.apiKey,
            assetId = resourceId,
            format = StreamType.Dash.apiKey,
            drm = "widevine",
            devType = DeviceFormFactor.detect().apiKey
        )
    }

    /**
     * The device type comes from the caller, not DeviceFormFactor.current(). A null protocol is
     * forwarded as null.
     */
    suspend fun fetchLicenseByProtocol(
        protocol: String? = null,
        deviceType: DeviceFormFactor,
        drm: String = "widevine"
    ): StreamResponse {
        // The drm parameter defaults to "widevine" but can be overridden, unlike in the other two
        // methods.
        return ApiClient.service.getNbatvManifest(
            protocol = protocol,
            format = StreamType.Dash.apiKey,
            drm = drm,
            devType = deviceType.apiKey
        )
    }

    companion object
}
