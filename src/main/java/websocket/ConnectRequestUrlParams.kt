/*
 * Gathers the values used as connection request URL parameters, with the secondary constructor
 * deriving them from an AppContext. Free-text values go through urlEncode before they are stored:
 * the app version, the extension user agent, the joined feature list and the pair inside a Left
 * token; a Right value is kept as is. Flags become numbers: active is always 1 or 0, while
 * expiringSession and useLocalCache are 1 or null.
 */
package websocket

import app.AppContext
import app.ScopeType
import app.sendbird.util.Either
import app.sendbird.util.urlEncode

/**
 * Data class that holds parameters for a connection request URL.
 */
data class ConnectRequestUrlParams(
    val osVersion: String,
    val sdkVersion: String,
    val appId: String,
    val appVersion: String?,
    val extensionUserAgent: String?,
    val additionalData: String?,
    val tokenOrKey: Either<Pair<String, String?>, String>,
    val active: Int,
    val expiringSession: Int?,
    val useLocalCache: Int?,
    val useUIKitConfig: Boolean
) {
    /**
     * Constructs an instance of [ConnectRequestUrlParams] from a context and token/key pair.
     *
     * @param context Provides necessary Application data for creating the parameters.
     * @param tokenOrKey A token/key pair to be used in URL parameters.
     */
    constructor(
        context: AppContext,
        tokenOrKey: Either<Pair<String, String?>, String>
    ) : this(
        osVersion = context.osVersion,
        sdkVersion = context.sdkVersion,
        appId = context.applicationId,
        appVersion = encodeOptional(context.applicationVersion),
        extensionUserAgent = urlEncode(context.extensionUserAgent),
        additionalData = supportedFeatures.let(::urlEncode),
        tokenOrKey = encodeTokenOrKey(tokenOrKey),
        active = if (context.active) 1 else 0,
        expiringSession = if (context.pausingDurationInMs != null) 1 else null,
        useLocalCache = if (context.isOfflineEnabled) 1 else null,
        useUIKitConfig = context.scopeEnabled.containsKey(ScopeType.UIKit)
    )

    companion object {
        // Because this is a getter, the comma-joined list, starting
        // "premium_feature_list,file_upload_size_limit,", is rebuilt on each access.
        private val supportedFeatures
            get() = listOf(
                "premium_feature_list",
                "file_upload_size_limit",
                "application_attributes",
                "emoji_hash",
                "notifications"
            ).joinToString(",")

        // A null input stays null, and a blank encoded result, such as the one from "", also
        // becomes null.
        private fun encodeOptional(url: String?): String? =
            url?.let(::urlEncode)?.ifBlank { null }

        // In a Left, the first string is always encoded and the second only when it is non-null. A
        // Right comes back as a new Right holding the same string.
        private fun encodeTokenOrKey(
            tokenOrKey: Either<Pair<String, String?>, String>
        ): Either<Pair<String, String?>, String> =
            when (tokenOrKey) {
                is Either.Left -> {
                    Either.Left(
                        Pair(
                            first = urlEncode(tokenOrKey.value.first),
                            second = tokenOrKey.value.second?.let { urlEncode(it) }
                        )
                    )
                }
                is Either.Right -> {
                    Either.Right(
                        value = tokenOrKey.value
                    )
                }
            }
    }
}
