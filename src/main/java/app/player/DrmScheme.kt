/*
 * Lists the supported DRM schemes, each with its lowercase type string.
 */
package app.player

enum class DrmScheme(private val type: String) {
    PLAYREADY("playready"), WIDEVINE("widevine"), CLEARTEXT("clearkey");

    fun getType() = type
}
