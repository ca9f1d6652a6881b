/*
 * Backs the menu screen by turning stored preferences into a ProfileData snapshot posted to
 * profileData, and turning menu clicks and settings switches into UiEvents passed to a weakly held
 * callback. Each switch handler goes through updateProfile. When logged in, it posts Loading and
 * sends the change to the server off the main thread. Only after success does it write the local
 * preference and republish the profile. A failure posts an Error whose retry repeats the same
 * call. The profile is republished at creation, from the favorites sync callback, and on each
 * login status emission.
 */
package jp.co.valvilio.nba.screen.menu

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.api.UserApi
import io.reactivex.rxjava3.kotlin.addTo
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.binding.toInt
import app.block.BlockViewModel
import app.base.BaseActivity.UiEvent
import app.base.BaseActivity.UiEvent.ExternalBrowser
import app.base.BaseActivity.UiEvent.InternalBrowser
import app.base.BaseActivity.UiEvent.LoginCheck
import app.base.BaseActivity.UiEvent.PushFragment
import app.base.BaseActivity.UiEvent.StartActivity
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.Language
import app.favorite.LoginStatusHolder
import app.favorites.TabsFragment
import app.nba.model.PurchasedItem
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.history.WatchHistoryActivity
import jp.co.valvilio.nba.screen.menu.about.MenuAboutNbaActivity
import jp.co.valvilio.nba.screen.menu.community.MenuCommunityActivity
import jp.co.valvilio.nba.screen.menu.download.DownloadedActivity
import jp.co.valvilio.nba.screen.menu.etc.MenuEtcActivity
import jp.co.valvilio.nba.screen.menu.player.PlayerActivity
import jp.co.valvilio.nba.screen.menu.team.TeamActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * The callback is held through a WeakReference, so every dispatch uses get()?.invoke and does
 * nothing once the referent has been collected.
 */
class MenuViewModel(private val basicAction: WeakReference<(UiEvent) -> Unit>) :
    BlockViewModel() {
    /**
     * A factory is needed because the view model takes a constructor argument; it builds a
     * MenuViewModel whatever modelClass is requested, hence the unchecked cast.
     */
    class ViewModelFactory(private val basicAction: WeakReference<(UiEvent) -> Unit>): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
            return MenuViewModel(basicAction) as T
        }
    }

    /**
     * This store is both the source that publishProfileData reads and the target each switch
     * handler writes after the server accepts a change.
     */
    private val repository: AppPreferences = AppPreferences(NbaApplication.appContext)

    /**
     * This is the state of a server profile update; Error carries the UiEvent the screen should
     * dispatch, and that event includes the retry.
     */
    sealed class MenuState {
        data class Error(val errorAction: UiEvent) : MenuState()
        object Success : MenuState()
        object Loading : MenuState()
    }

    /**
     * A new instance is built on every publish, so observers always receive a fresh object rather
     * than a mutated one.
     */
    data class ProfileData(
        var isLoggedIn: Boolean,
        var userName: String,
        var userIconUrl: String,
        var isSpoiler: Boolean,
        var isVisibleComment: Boolean,
        var launchScreenType: TopActivity.TabType,
        var isExistsUnreadNotice: Boolean,
        var languageType: Language,
        val currentSubscription: PurchasedItem?,
    )

    private val stateLiveData = MutableLiveData<MenuState>()
    private val profileLiveData = MutableLiveData<ProfileData>()

    init {
        publishProfileData()
        // The unread-notice flag behind the menu's badge is fetched again each time the menu opens.
        app.favorite.FavoriteSyncHelper.syncFavorites(NbaApplication.appContext, viewModelScope) { publishProfileData() }

        /**
         * Each login status emission rebuilds the snapshot so isLoggedIn and the nickname follow
         * the new state; the subscription is released with disposables.
         */
        LoginStatusHolder.loginStatus.subscribe {
            publishProfileData()
        }.addTo(disposables)
    }

    /**
     * This is exposed as MutableLiveData, so callers get the same object the view model posts to.
     */
    val uiState: MutableLiveData<MenuState>
        get() = stateLiveData

    val profileData: MutableLiveData<ProfileData>
        get() = profileLiveData

    // Sends the changed settings to the server when logged in, then runs [action];
    // when logged out, [action] runs at once.
    private fun updateProfile(
        isSpoiler: Boolean? = null,
        isNewComment: Boolean? = null,
        screenType: Int? = null,
        languageType: Language? = null,
        action: () -> Unit
    ) {
        // When logged out, nothing is sent and no state is posted; the action alone stores the
        // setting locally.
        if (!AppUtil.isLoggedIn()) {
            action()
            return
        }

        // Loading is posted before the coroutine starts, so the screen can show progress before
        // the request completes.
        stateLiveData.postValue(MenuState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                runCatching {
                    // The session refresh sits inside the same runCatching as the request, so a
                    // refresh failure produces the same Error and retry as an API failure.
                    LoginHelper.refreshSessionIfNeeded()
                    // Each switch handler sets only one of these arguments and leaves the rest
                    // null.
                    UserApi().updateProfile(
                        spoil = isSpoiler?.toInt(),
                        newComment = isNewComment?.toInt(),
                        screen = screenType,
                        language = languageType?.number
                    )
                }
            }.onSuccess {
                stateLiveData.postValue(MenuState.Success)
                // The action runs only after a successful server update, so the local preference
                // never gets ahead of the server while logged in.
                action()
            }.onFailure { e ->
                val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
                // Retrying calls updateProfile with the same arguments and action, so it starts
                // over from the login check and posts Loading again.
                stateLiveData.postValue(MenuState.Error(UiEvent.ErrorMessage(errorResponse, {
                    updateProfile(isSpoiler, isNewComment, screenType, languageType, action)
                })))
            }
        }
    }

    fun onSpoilerSwitch(switch: SwitchCompat) {
        // The switch is read again inside the action, after the request, so the stored value is
        // whatever the switch shows at that moment.
        updateProfile(isSpoiler = switch.isChecked) {
            repository.isSpoiler = switch.isChecked
            publishProfileData()
        }
    }

    fun onLaunchScreenSwitch(switch: SwitchCompat) {
        // For example, unchecked sends screen 1 and stores Game, while checked sends 0 and stores
        // Home; the type is stored as its ordinal, which publishProfileData reads back through
        // fromValue.
        updateProfile(screenType = if (!switch.isChecked) 1 else 0) {
            val type = if (!switch.isChecked) TopActivity.TabType.Game else TopActivity.TabType.Home
            repository.launchScreenType = type.ordinal
            publishProfileData()
        }
    }

    fun onLanguageSwitch(switch: SwitchCompat) {
        // Unchecked means English and checked means Japanese; the language is fixed here, before
        // the request, unlike the spoiler handler's later read.
        val language = if (!switch.isChecked) {
            Language.ENGLISH
        } else {
            Language.JAPANESE
        }
        updateProfile(languageType = language) {
            repository.languageType = language.number
            publishProfileData()
        }
    }

    /**
     * Every field is read at call time; because postValue is used, several quick calls may reach
     * observers only as the latest snapshot.
     */
    fun publishProfileData() {
        val isLoggedIn: Boolean = AppUtil.isLoggedIn()
        val userName: String =
            repository.loginUserNickname.ifEmpty { getStringFromResource(R.string.profile_default_nick_name) }
        val userIconUrl: String = repository.loginUserIconImageUrl
        val isSpoiler: Boolean = repository.isSpoiler
        val isVisibleComment: Boolean = repository.isShowNewComment
        val launchScreenType: TopActivity.TabType = TopActivity.TabType.fromValue(repository.launchScreenType)
        val isExistsUnreadNotice: Boolean = repository.isExistsUnreadNews
        val languageType: Language = Language.fromNumber(repository.languageType)
        // The subscription is null when no subscription response is stored.
        val currentSubscription: PurchasedItem? = repository.currentSubscriptionResponse?.toSubscription()

        profileLiveData.postValue(
            ProfileData(
                isLoggedIn,
                userName,
                userIconUrl,
                isSpoiler,
                isVisibleComment,
                launchScreenType,
                isExistsUnreadNotice,
                languageType,
                currentSubscription
            )
        )
    }

    /**
     * This is recomputed from AppUtil on every read, independently of the languageType held in
     * ProfileData.
     */
    val isEnglish: Boolean
        get() = AppUtil.getAppLanguage() == Language.ENGLISH


    /**
     * Dispatches a UiEvent for the clicked view id; ids not listed here do nothing.
     */
    fun onMenuClick(view: View) {
        when (view.id) {
            R.id.btn_login -> {
                // Only the login check is sent; any resulting login change reaches the profile
                // through the loginStatus subscription.
                basicAction.get()?.invoke(LoginCheck)
            }
            R.id.btn_watch_history -> {
                basicAction.get()?.invoke(StartActivity(WatchHistoryActivity.createIntent(view.context)))
            }
            R.id.btn_team -> {
                basicAction.get()?.invoke(StartActivity(TeamActivity.createIntent(view.context)))
            }
            R.id.btn_player -> {
                basicAction.get()?.invoke(StartActivity(PlayerActivity.createIntent(view.context)))
            }
            R.id.btn_favorite -> {
                // The fragment is pushed into the menu's container, R.id.toolbar_lyt, rather than
                // started as a new activity.
                basicAction.get()?.invoke(
                        PushFragment(R.id.toolbar_lyt, TabsFragment.newInstance()))
            }
            R.id.btn_download -> {
                // The downloads screen is opened with the literal "VOD" argument.
                basicAction.get()?.invoke(StartActivity(DownloadedActivity.createIntent(view.context, "VOD")))
            }
            // The FAQ and rule pages open in the internal browser with a title string, while the
            // event and public viewing pages go to the external browser without one.
            R.id.btn_faq -> basicAction.get()?.invoke(
                InternalBrowser(
                    "https://faq.sports-app.example/",
                    getStringFromResource(R.string.access_inquiry)
                )
            )
            R.id.btn_rakuten_event -> basicAction.get()?.invoke(ExternalBrowser("https://event.sports-app.example/nba/"))
            R.id.btn_public_viewing -> basicAction.get()?.invoke(ExternalBrowser("https://www.sports-app.example/public-viewing?mode=app"))
            R.id.btn_etc -> {
                basicAction.get()?.invoke(StartActivity(MenuEtcActivity.createIntent(view.context)))
            }
            R.id.btn_community -> {
                basicAction.get()?.invoke(StartActivity(MenuCommunityActivity.createIntent(view.context)))
            }
            R.id.about_nba -> {
                basicAction.get()?.invoke(StartActivity(MenuAboutNbaActivity.newIntent(view.context)))
            }
            R.id.btn_rule -> {
                basicAction.get()?.invoke(
                    InternalBrowser(
                    "https://faq.sports-app.example/detail/000001640",
                    getStringFromResource(R.string.menu_rule_point)))
            }
        }
    }
}
