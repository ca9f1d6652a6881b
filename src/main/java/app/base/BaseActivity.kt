/*
 * Base activity that turns UiEvent values sent by screens and fragments into Android actions such
 * as navigation, dialogs, toasts, sharing and activity results. Callers get the dispatching lambda
 * through a weak reference and pass it events, and its when block maps each event to one framework
 * or helper call on this activity. onCreate sets up a lifecycle helper, a refresh-signal observer
 * and a login-status subscription, and onDestroy tears these down and cancels the coroutine job.
 * The activity is also its own CoroutineScope on the main thread, which checkLogin uses.
 */
package app.base

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import api.ErrorResponse
import app.binding.addRefreshReason
import app.binding.dismissDialog
import app.binding.isNbaAppDebug
import app.binding.launchSafely
import app.binding.openUrlInBrowser
import app.binding.replaceFragment
import app.binding.sendControlBroadcast
import app.binding.shareText
import app.binding.showError
import app.binding.showLoading
import app.binding.showSnackbar
import app.binding.showToast
import app.dialog.AlertDialogFragment
import app.dialog.AlertMessageDialog
import app.dialog.TimedMessageDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.splash.DeepLinkData
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.favorite.AppUtil
import app.favorite.LoginStatusHolder
import app.favorite.RefreshSignal
import app.favorite.ReviewManager
import app.nba.model.UserAction
import app.navigation.ScreenNames
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity : AppCompatActivity(), LifecycleHelper.Callback, CoroutineScope {

    /**
     * Parent job for every coroutine started through this activity's own scope; onDestroy cancels
     * it, which also cancels those children.
     */
    private val coroutineContextHolder: CompletableJob by lazy { Job() }

    private var isCreated = false

    private var isStarted = false

    /**
     * Commands that screens and fragments send to the activity instead of calling it directly;
     * each subtype is handled by one branch of uiEventHandler below.
     */
    sealed class UiEvent {
        object BackPressed : UiEvent()
        object Finish : UiEvent()
        data class Share(val shareText: String, val shareUrl: String) : UiEvent()
        data class InternalBrowser(val url: String, val title: String) : UiEvent()
        data class ExternalBrowser(val url: String) : UiEvent()
        data class StartActivity(val intent: Intent) : UiEvent()
        data class StartActivities(val intents: List<Intent>) : UiEvent()
        data class StartActivityForResult(val intent: Intent, val launcher: ActivityResultLauncher<Intent>) :
            UiEvent()

        data class SetActivityResult(val result: Int) : UiEvent()
        data class MoveToInitialContent(
            val deepLinkData: DeepLinkData?,
            val tabType: TopActivity.TabType,
            val hasNoInitialSettings: Boolean,
        ) : UiEvent()

        data class PushFragment(val fragmentContainerId: Int, val fragment: Fragment) : UiEvent()
        object LoginCheck : UiEvent()

        data class Toast(
            val message: String,
            val toastTarget: View? = null,
            val actionTitle: String? = null,
            val action: (() -> Unit)? = null
        ) : UiEvent()

        data class AlertDialog(
            val title: String? = null,
            val message: String? = null,
            val positiveBtnMsgId: Int? = null,
            val positiveAction: (() -> Unit)? = null,
            val negativeBtnMsgId: Int? = null,
            val negativeAction: (() -> Unit)? = null,
            val cancelable: Boolean = false,
            val dismissMillis: Long? = null
        ) : UiEvent()

        data class ErrorMessage(
            val errorResponse: ErrorResponse,
            val positiveAction: (() -> Unit)? = null,
            val negativeAction: (() -> Unit)? = null,
        ) : UiEvent()

        data class ErrorDialogNetworkError(
            val title: String,
            val message: String,
            val cancelable: Boolean = false
        ) : UiEvent()

        data class SetResultWithRefresh(val refreshReason: UserAction) : UiEvent()

        data class ToolbarTitle(val title: String) : UiEvent()

        data class AddLifecycleOwner(val binding: ViewDataBinding) : UiEvent()

        data class CompletionPopUp(val message: String) : UiEvent()
    }

    /**
     * Returns a weak reference to the handler that processes [UiEvent]s for this activity.
     */
    fun getEventHandlerRef() = WeakReference(uiEventHandler)
    /**
     * The JvmName is needed because the property's default JVM getter would be getEventHandlerRef,
     * which clashes with the function above.
     */
    @get:JvmName("eventHandlerRefProperty") val eventHandlerRef get() = WeakReference(uiEventHandler)

    /** The same weak reference, under the name the fragments use. */
    val eventHandler: WeakReference<(UiEvent) -> Unit>
        get() = WeakReference(uiEventHandler)

    /**
     * Held strongly by this field, so the weak references handed out stay valid for as long as
     * this activity instance is alive, and they do not keep a finished activity in memory.
     */
    private val uiEventHandler: (event: UiEvent) -> Unit = { event ->
        when (event) {
            is UiEvent.BackPressed -> onBackPressedDispatcher.onBackPressed()

            is UiEvent.CompletionPopUp -> {
                val dialog = TimedMessageDialog.newInstance(event.message)
                dialog.show(this.supportFragmentManager, ScreenNames.getScreenName(TimedMessageDialog::class.java))
            }

            is UiEvent.ErrorMessage -> showError(
                error = event.errorResponse,
                positiveAction = event.positiveAction,
                negativeAction = event.negativeAction
            )

            is UiEvent.ErrorDialogNetworkError -> AlertDialogFragment.showInfo(
                this.supportFragmentManager,
                event.title, event.message, event.cancelable
            )

            is UiEvent.LoginCheck -> this.checkLogin()

            is UiEvent.Toast -> if (event.toastTarget != null) {
                // A target view anchors a snackbar to it; without one a toast is shown. Both
                // receive the same optional action title and callback.
                showSnackbar(event.message, event.toastTarget, event.actionTitle, event.action)
            } else {
                showToast(event.message, actionTitle = event.actionTitle, action = event.action)
            }

            is UiEvent.ToolbarTitle -> {
                // Only AppBarActivity subclasses can take a toolbar title; other activities ignore
                // this event.
                if (this is AppBarActivity) {
                    this.setToolbarTitle(event.title)
                }
            }

            is UiEvent.Share -> this.shareText(event.shareText, event.shareUrl)
            is UiEvent.ExternalBrowser -> this.openUrlInBrowser(event.url)
            is UiEvent.InternalBrowser -> this.startActivity(
                WebViewActivity.buildIntent(
                    context = this,
                    url = event.url,
                    title = event.title
                )
            )

            is UiEvent.StartActivity -> this.startActivity(event.intent)
            is UiEvent.StartActivities -> this.startActivities(event.intents.toTypedArray())
            is UiEvent.StartActivityForResult -> event.launcher.launch(event.intent)

            is UiEvent.SetResultWithRefresh -> this.addRefreshReason(event.refreshReason)
            is UiEvent.AlertDialog -> AlertMessageDialog.show(
                this.supportFragmentManager,
                event.title,
                event.message,
                event.positiveBtnMsgId,
                event.positiveAction,
                event.negativeBtnMsgId,
                event.negativeAction,
                event.cancelable,
                event.dismissMillis
            )

            is UiEvent.AddLifecycleOwner -> event.binding.setLifecycleOwner(this)
            is UiEvent.PushFragment -> this.replaceFragment(
                resId = event.fragmentContainerId,
                fragment = event.fragment
            )

            is UiEvent.Finish -> finish()
            is UiEvent.SetActivityResult -> setResult(event.result)
            else -> {}
        }
    }

    /**
     * Lazy, so it is created on first use, which is the login-status subscription in onCreate.
     * After dispose in onDestroy, RxJava disposes any later additions at once.
     */
    protected val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    private var lifecycleHelper: LifecycleHelper? = null

    /**
     * Shows a dialog the user can only leave through its buttons. A negative button is added only
     * when both its text id and its listener are given; if either is null, only the positive
     * button appears.
     */
    private fun showNonCancelDialog(
        @StringRes messageId: Int,
        @StringRes positiveId: Int,
        posListener: DialogInterface.OnClickListener,
        @StringRes negativeId: Int? = null,
        negListener: DialogInterface.OnClickListener? = null,
    ) {
        val builder = AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(messageId)
            .setPositiveButton(positiveId, posListener)
        if (negativeId != null && negListener != null) {
            builder.setNegativeButton(negativeId, negListener)
        }
        builder.show()
    }

    override fun onLifecycleEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = false

        // The helper is given this activity as its Callback; onLifecycleEvent is empty here, and
        // subclasses can override it.
        lifecycleHelper = LifecycleHelper(this)
        lifecycleHelper?.start()

        // Bound to this activity's lifecycle, so the observer stops with the activity. Every
        // emission shows the dialog again, whatever value it carries.
        RefreshSignal.refreshSignal.observe(
            this, Observer { shouldRefresh ->
                showNonCancelDialog(
                    R.string.refresh_after_login,
                    android.R.string.ok,
                    { _, _ ->
                        // Opens the store page; falls back to the browser when no store app is available
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.example.sportsapp")
                                )
                            )
                            finishAffinity()
                        } catch (appNotFoundEx: ActivityNotFoundException) {
                            // Reached when no app can handle the market link. The error alert's
                            // positive action opens the store URL from resources instead, then
                            // finishes only this activity.
                            AlertDialogFragment.showWithPositiveAction(
                                supportFragmentManager,
                                getString(R.string.alert_title_error),
                                getString(R.string.alert_message_no_browser_error)
                            ) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(getString(R.string.url_google_play))
                                    )
                                )
                                finish()
                            }
                        }
                    }
                )
            }
        )

        // Each login-status emission dismisses any open dialog; a logged-in status also lets
        // AppUtil start initial settings if needed. The subscription lives until onDestroy
        // disposes it.
        LoginStatusHolder.loginStatus.subscribe { status ->
            dismissDialog()
            if (status.isLoggedIn) {
                AppUtil.startInitialSettingIfNeeded(this, false)
            }
        }.addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Teardown order: dismiss open dialogs, stop Rx subscriptions, stop the lifecycle helper,
        // then cancel the job so coroutines from checkLogin end with the activity.
        dismissDialog()

        disposables.dispose()
        lifecycleHelper?.stop()
        coroutineContextHolder.cancel()
    }

    override fun onResume() {
        super.onResume()
        // In debug builds onLoginChecked runs on every resume, so subclasses get this callback
        // each time the activity comes back to the foreground.
        if (isNbaAppDebug()) {
            onLoginChecked()
        }

        // Review handling is skipped for video and game detail screens. It runs in lifecycleScope,
        // which AndroidX cancels when the activity is destroyed.
        if (this !is VideoDetailActivity && this !is GameDetailActivity) {
            lifecycleScope.launchSafely {
                ReviewManager.onActivityResumed(this@BaseActivity)
            }
        }
    }

    /**
     * Hook for subclasses; the base does nothing. Shown code calls it only from onResume in debug
     * builds.
     */
    open fun onLoginChecked() {}

    fun checkLogin() {
        // Runs on the main thread as a child of coroutineContextHolder, so it is cancelled with
        // the activity. The loading indicator is shown before authentication begins.
        launch {
            showLoading()
            LoginHelper.authenticateWithActivity(this@BaseActivity)
        }
    }

    override fun onStart() {
        // Sent before super.onStart, so the broadcast goes out before the framework's own start
        // handling for this activity.
        sendControlBroadcast()
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    /**
     * Main dispatcher plus the activity job: coroutines started with launch run on the UI thread.
     * After onDestroy has cancelled the job, new launches are cancelled at once.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineContextHolder
}
