/*
 * Fragment extensions that forward to the hosting activity or the application: dialogs, loading,
 * snackbars, sharing, back-stack replacement, orientation choice and a broadcast. Most of them
 * reach the activity, context or view through safe casts or null checks, so they do nothing when
 * the fragment is detached instead of throwing.
 */
package app.binding

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import api.ErrorResponse
import app.base.BaseActivity
import app.dialog.AlertMessageDialog
import app.navigation.ScreenNames
import jp.co.valvilio.nba.AppState
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R

fun Fragment.dismissDialogs() {
    (activity as? AppCompatActivity)?.dismissDialog()
}

fun Fragment.getAppComponent(): AppState = (NbaApplication.application as NbaApplication).appState
val Fragment.nbaApplication: NbaApplication
    get() = (NbaApplication.application as NbaApplication)
/**
 * The app's Application.
 */
fun getApp(): NbaApplication = NbaApplication.nbaApplication
/**
 * For example, fullscreen gives user landscape on any device; otherwise a phone gets portrait and
 * a tablet leaves orientation unspecified.
 */
fun Fragment.getWindowMode(isFullscreen: Boolean): Int = if(isFullscreen) ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE else if(isPhone()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
fun Fragment.getFragmentName(): String = ScreenNames.getScreenName(this::class.java)
/**
 * With no context, the tablet flag reads as false, so the fragment counts as a phone.
 */
fun Fragment.isPhone(): Boolean = !(context?.resources?.getBoolean(R.bool.isTabletItem) ?: false)
fun Fragment.sendControlBroadcast() {
    context?.sendBroadcast(Intent("INTENT_ACTION").putExtra("EXTRA_CONTROL_TYPE", 200))
}

/*= 共通ダイアログ/ローディング =*/

fun Fragment.showInfoDialog() {
    (activity as? AppCompatActivity)?.navigateBack()
}

/**
 * This fragment's own container is the parent ViewGroup's id. The current fragment goes onto the
 * back stack. Before the view exists, nothing happens.
 */
fun Fragment.replaceContainerFragment(nextFragment: Fragment) {
    ((view?.parent) as? ViewGroup)?.run {
        parentFragmentManager.beginTransaction()
            .replace(id, nextFragment)
            .addToBackStack(null)
            .commit()
    }
}

fun Fragment.showErrorDialog(
    error: ErrorResponse,
    positiveAction: (() -> Unit)? = null,
    negativeAction: (() -> Unit)? = null
) {
    (activity as? AppCompatActivity)?.showError(error, positiveAction, negativeAction)
}

fun Fragment.showConfirmDialog() {
    (activity as? AppCompatActivity)?.showLoading()
}

fun Fragment.showDialogWithAction() {
    // Confirming asks a BaseActivity host to check login; cancelling only closes the dialog.
    AlertMessageDialog.show(
        childFragmentManager,
        message = R.string.message_reward_unlock.getStringFromResource(),
        positiveAction = { (activity as? BaseActivity)?.checkLogin() },
        positiveResId = R.string.text_confirm_log_in_approval,
        negativeAction = {},
        negativeResId = R.string.cancellation
    )
}

fun Fragment.share(shareText: String?, shareUrl: String?) {
    activity?.shareText(shareText, shareUrl)
}

/**
 * Without a target view, the activity's snackbar is shown without an anchor.
 */
fun Fragment.showSnackbar(msg: String, target: View? = null) {
    activity?.also{ hostActivity ->
        target?.also { target ->
            hostActivity.showSnackbar(msg, target)
        } ?: kotlin.run { hostActivity.showSnackbar(msg) }
    }
}
