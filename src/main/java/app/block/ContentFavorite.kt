/*
 * Adds or removes a content item as a favorite on the server and reports the outcome through UI
 * events and an optional callback. postFavorite checks login first: a logged-out user gets a login
 * prompt dialog. For a logged-in user it launches a coroutine that, on the IO dispatcher,
 * refreshes the session and calls the add or remove endpoint; for teams and players it then
 * updates the local favorites cache. Back on the launching context, the result becomes an error
 * dialog, an error message or a confirmation toast.
 */
package app.block

import android.view.View
import app.api.FavoriteApi
import app.base.BaseActivity.UiEvent
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.favorite.AppUtil
import app.favorite.FavoritesCache
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

interface ContentFavorite {

    /**
     * apiValue is the string sent to the favorite endpoints, and it is also the key compared when
     * choosing which cache entry to update.
     */
    enum class ContentType(val apiValue: String) {
        Game("game"),
        Player("player"),
        Team("team"),
        Thread("thread"),
        Video("video");

        companion object
    }

    /**
     * basicAction is held weakly so a pending request does not keep the screen's event handler
     * alive; once it is cleared, UI events are dropped but callback still receives the result.
     * teamId is used only when adding a Player favorite.
     */
    fun postFavorite(
        coroutineScope: CoroutineScope,
        isFavorite: Boolean,
        contentId: Int,
        contentType: ContentType,
        basicAction: WeakReference<out ((UiEvent) -> Unit)?>,
        toastTargetView: View? = null,
        isShowToast: Boolean = true,
        teamId: Int = 0,
        callback: ((Boolean) -> Unit)? = null
    ) {
        if (AppUtil.isLoggedIn()) {
            if (isFavorite) {
                coroutineScope.launchSafely {
                    // The steps inside runCatching run in order, so a failure in the session
                    // refresh or the API call skips the cache update; the cache changes only after
                    // the server accepts the change. Game, Thread and Video have no cache branch
                    // and only reach the server.
                    val throwable = withContext(Dispatchers.IO) {
                        return@withContext runCatching {
                            LoginHelper.refreshSessionIfNeeded()
                            FavoriteApi().addFavorite(contentType.apiValue, contentId)
                            when (contentType.apiValue) {
                                ContentType.Team.apiValue -> {
                                    FavoritesCache.addTeam(contentId)
                                }
                                ContentType.Player.apiValue -> {
                                    FavoritesCache.addPlayer(contentId, teamId)
                                }
                            }
                        }
                    }.exceptionOrNull()

                    // callback is invoked before any UI event: false on failure here, true on
                    // success below.
                    if (throwable != null) {
                        callback?.invoke(false)
                        when (val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, throwable)) {
                            else -> {
                                // the content is already registered as a favorite
                                if (errorResponse.code == 10601902) {
                                   basicAction.get()?.invoke(
                                        UiEvent.ErrorDialogNetworkError(
                                            R.string.error_network_title.getStringFromResource(),
                                            when (contentType) {
                                                // Team and Player share one message template, while
                                                // Thread, Game and the fallback (Video) share
                                                // another; each is filled with that section's title
                                                // string.
                                                ContentType.Team -> R.string.registered_favorite.getFormattedString(R.string.footer_nav_teams.getStringFromResource()
                                                )
                                                ContentType.Player -> R.string.registered_favorite.getFormattedString(R.string.footer_nav_players.getStringFromResource()
                                                )
                                                ContentType.Thread -> R.string.error_registered_favorite.getFormattedString(R.string.title_follow_threads.getStringFromResource()
                                                )
                                                ContentType.Game -> R.string.error_registered_favorite.getFormattedString(R.string.title_favorites_games.getStringFromResource()
                                                )
                                                else -> R.string.error_registered_favorite.getFormattedString(R.string.title_favorites_videos.getStringFromResource()
                                                )
                                            }
                                        )
                                    )
                                } else {
                                    basicAction.get()?.invoke(UiEvent.ErrorMessage(errorResponse))
                                }
                            }
                        }
                    } else {
                        callback?.invoke(true)
                        if (isShowToast) {
                            basicAction.get()?.invoke(UiEvent.Toast(R.string.favorite_regist_label.getStringFromResource(), toastTargetView))
                        }
                    }
                }
            } else {
                // Mirrors the add path, but removing a player from the cache needs only its id, so
                // teamId is not used here.
                coroutineScope.launchSafely {
                    val throwable = withContext(Dispatchers.IO) {
                        return@withContext runCatching {
                            LoginHelper.refreshSessionIfNeeded()
                            FavoriteApi().removeFavorite(contentType.apiValue, contentId)
                            when (contentType.apiValue) {
                                ContentType.Team.apiValue -> {
                                    FavoritesCache.removeTeam(contentId)
                                }
                                ContentType.Player.apiValue -> {
                                    FavoritesCache.removePlayer(contentId)
                                }
                            }
                        }
                    }.exceptionOrNull()

                    if (throwable != null) {
                        callback?.invoke(false)
                        // Unlike adding, removal treats no error code specially; every failure
                        // becomes a generic error message.
                        val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, throwable)
                        basicAction.get()?.invoke(UiEvent.ErrorMessage(errorResponse))
                    } else {
                        callback?.invoke(true)
                        if (isShowToast) {
                            basicAction.get()?.invoke(UiEvent.Toast(R.string.favorite_unregist_label.getStringFromResource(), toastTargetView))
                        }
                    }
                }
            }
        } else {
            // The positive button reads basicAction again when pressed, so a login check is
            // requested only if the handler still exists at that moment.
            basicAction.get()?.invoke(
                UiEvent.AlertDialog(
                    message = R.string.img_share_login_member_only_text.getStringFromResource(),
                    positiveBtnMsgId = R.string.bundle_login,
                    positiveAction = {
                        basicAction.get()?.invoke(UiEvent.LoginCheck)
                    },
                    negativeBtnMsgId = R.string.common_label_cancel
                )
            )

            // Runs synchronously right after the dialog event, with no coroutine launched.
            callback?.invoke(false)
        }
    }
}
