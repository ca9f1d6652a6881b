/*
 * Turns a launch URL into a small serializable route record and maps that record to the Intent of
 * the screen it names. fromIntent and fromUrl first rewrite custom-scheme links so that they have
 * the same path shape as web links. They then read the first path segment as the content type and
 * the second as a numeric id or the "nbatv" marker. isSupported checks whether the parsed pair is
 * a route worth opening. toIntent builds the target Intent, or null for unknown types.
 */
package jp.co.valvilio.nba.screen.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.error.ErrorReporter
import java.io.Serializable
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.event.EventDetailActivity
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity

/**
 * This class parses the URL contained in an Intent according to the following requirements:
 *
 * /data -> Data Tab
 * /gamelist -> Game Tab
 * /games/<gameId> -> Game Detail(with <gameId>)
 * /news/<newsId> -> News Detail(with <newsId>)
 * /newslist/<categoryId> -> News List Tab(<categoryId>)
 * /videos/nbatv -> Video Tab
 * /videos/<videoId> -> Video Detail(with <videoId>)
 * /videolist/<categoryId> -> Video Tab(<categoryId>)
 * /events/<eventId> -> Event(Detail with <eventId>)
 */
data class DeepLinkData(
    val contentType: String, // first path segment
    val contentId: Int, // second path segment, -1 if absent or not numeric
    val isNbaContent: Boolean
) : Serializable {

    companion object {
        fun fromIntent(context: Context, intent: Intent?): DeepLinkData {
            return fromUrl(context, intent?.dataString)
        }

        /**
         * Every failure path falls back to the defaults "", -1 and false, so the result is never
         * null even for a null or malformed URL.
         */
        fun fromUrl(context: Context, url: String?): DeepLinkData {
            var contentType = ""
            var contentId = -1
            var isNbaContent = false

            url?.let {
                val uri = Uri.parse(it)
                // For a link using the app's own scheme, the host is really the content type. For
                // example, the host "games" and path "/42" are rebuilt under the configured
                // authority as the segments [games, 42], which is the same layout a web link
                // "/games/42" has.
                val pathUri = if (uri.scheme == context.getString(R.string.uri_root_scheme)) {
                    Uri.Builder()
                        .scheme(uri.scheme)
                        .authority(context.getString(R.string.authority))
                        .appendPath(uri.authority)
                        .appendPath(uri.path?.trimStart('/'))
                        .build()
                } else {
                    uri
                }
                try {
                    val pathSegments = pathUri.pathSegments
                    if (pathSegments.size > 0) {
                        contentType = pathSegments[0]
                        if (pathSegments.size > 1) {
                            // "nbatv" is checked before the number parse, so "/videos/nbatv" sets
                            // the flag and leaves contentId at -1 instead of hitting the
                            // NumberFormatException branch.
                            isNbaContent = pathSegments[1] == "nbatv"
                            if (!isNbaContent) {
                                try {
                                    contentId = pathSegments[1].toInt()
                                } catch (e: NumberFormatException) {
                                    // Non-numeric id: keep the default.
                                } catch (e: IndexOutOfBoundsException) {
                                    ErrorReporter.report(e)
                                }
                            }
                        }
                    }
                } catch (e: StringIndexOutOfBoundsException) {
                    ErrorReporter.report(e)
                }
            }

            return DeepLinkData(contentType, contentId, isNbaContent)
        }
    }

    /**
     * Tab routes get NEW_TASK | CLEAR_TOP so the top screen is reused as the root. Detail routes
     * carry no flags. This method does not consult isSupported, so a missing id reaches the detail
     * screen as -1.
     */
    fun toIntent(context: Context): Intent? {
        return when (contentType) {
            "gamelist" -> TopActivity.createIntent(context, TopActivity.TabType.Game, 0)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }

            "news" -> NewsDetailActivity.createIntent(context, contentId)
            "data" -> TopActivity.createIntent(context, TopActivity.TabType.Data, 0)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }

            "videos" -> {
                if (isNbaContent) {
                    // The fixed value fills the same argument slot that "videolist" fills with its
                    // parsed contentId.
                    TopActivity.createIntent(context, TopActivity.TabType.Video, 9999)
                        .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }
                } else {
                    VideoDetailActivity.createIntent(context, contentId)
                }
            }

            "games" -> GameDetailActivity.createIntent(context, contentId)
            "events" -> EventDetailActivity.newIntent(context, contentId)
            "newslist" -> TopActivity.createIntent(context, TopActivity.TabType.News, contentId)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }

            "videolist" -> TopActivity.createIntent(context, TopActivity.TabType.Video, contentId)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }

            else -> null
        }
    }

    /**
     * A known type counts only with a real id, except "data", "gamelist" and "/videos/nbatv",
     * which need none. For example, "/news/abc" parses to ("news", -1) and is rejected, while
     * "/videos/nbatv" passes through isNbaVideoList.
     */
    fun isSupported(): Boolean {
        return isKnownContentType()
                && (hasContentId()
                || isNbaVideoList()
                || contentType == "data"
                || contentType == "gamelist")
    }

    private fun isNbaVideoList(): Boolean {
        return contentType == "videos"
                && contentId == -1
                && isNbaContent
    }

    private fun hasContentId(): Boolean {
        return contentId != -1
    }

    /**
     * The "" case covers a URL with no path segments or a null URL.
     */
    private fun isKnownContentType(): Boolean {
        return when (contentType) {
            "" -> false
            "gamelist" -> true
            "events" -> true
            "videos" -> true
            "data" -> true
            "news" -> true
            "games" -> true
            "videolist" -> true
            "newslist" -> true
            else -> false
        }
    }
}
