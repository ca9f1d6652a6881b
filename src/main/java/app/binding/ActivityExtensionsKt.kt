/*
 * Extension helpers that let activities show and dismiss dialogs, snackbars and toasts, navigate
 * between fragments, open URLs, share text, report keyboard visibility and pass refresh reasons
 * back as a result. A single file-level loadingDialog is shared by showLoading, dismissDialog and
 * showError. showLoading creates the dialog once, and only dismissDialog clears it so a later call
 * can create it again. showError always clears the loading dialog before it shows any error, so
 * the spinner never stays on top of the error dialog. Fragment transactions that throw
 * IllegalStateException are logged through CrashReporter instead of crashing.
 */
package app.binding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.ErrorResponse
import api.LbError.LbErrorPage
import app.dialog.AlertDialogFragment
import app.dialog.CountdownDialog
import app.dialog.ProgressDialog
import app.favorite.AppUtil
import app.favorite.VisibilityListener2
import app.error.ErrorReporter.CrashReporter
import app.navigation.ScreenNames
import app.nba.model.ApiErrorCode
import app.nba.model.UserAction
import com.google.android.material.snackbar.Snackbar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.cast.views.NbaMiniControllerFragment
import jp.co.valvilio.nba.screen.banner.MobileBannerFragment
import kotlin.jvm.internal.Ref

fun Activity.isNbaAppDebug() = NbaApplication.nbaApplication.isReturningFromBackground

/**
 * Dismisses the shared loading dialog and clears the reference so the next showLoading builds a
 * fresh one. Does nothing when no dialog is showing.
 */
fun AppCompatActivity.dismissDialog() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

/**
 * Sends an implicit broadcast with action "INTENT_ACTION" and control type 300. Only receivers
 * registered for that action get it.
 */
fun AppCompatActivity.sendControlBroadcast() {
    val intent = Intent("INTENT_ACTION")
        .putExtra("EXTRA_CONTROL_TYPE", 300)
    sendBroadcast(intent)
}

fun Activity.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * Opens the URL in any app that handles ACTION_VIEW. When none exists, it shows an error dialog
 * whose positive button opens the play store URL from resources instead.
 */
fun AppCompatActivity.openUrlInBrowser(url: String) {
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        )
    } catch (e: ActivityNotFoundException) {
        AlertDialogFragment.showWithPositiveAction(
            supportFragmentManager,
            getString(R.string.alert_title_error),
            getString(R.string.alert_message_no_browser_error)
        ) {
            startActivity(
                Intent(Intent.ACTION_VIEW).setData(
                    Uri.parse(getString(R.string.msg_play_store_url))
                )
            )
        }
    }
}

/**
 * Installs a global layout listener on the content view, so every layout pass rechecks the
 * keyboard. preVisibility is captured by the lambda and keeps the last state between passes. It
 * starts false, so passes made while the keyboard stays hidden report nothing.
 */
fun AppCompatActivity.observeKeyboardVisibility(fragmentContainerId: Int) {
    val rootView = findViewById<ViewGroup>(android.R.id.content)
    val preVisibility = Ref.BooleanRef()
    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        notifyKeyboardVisibilityChanged(rootView, this, fragmentContainerId, preVisibility)
    }
}

private fun notifyKeyboardVisibilityChanged(
    rootView: ViewGroup, activity: AppCompatActivity,
    fragmentContainerId: Int, preVisibility: Ref.BooleanRef
) {
    // A soft keyboard that resizes the content makes it shorter than the window root. For example,
    // a root of 2000px and content of 1200px give a gap of 800px, which exceeds 100dp (300px at
    // density 3), so the keyboard counts as visible.
    val heightDiff = rootView.rootView.height - rootView.height
    // The fragment is looked up on every pass, so the current occupant of the container gets the
    // callback.
    val fragment = activity.supportFragmentManager.findFragmentById(fragmentContainerId)
    val visible = heightDiff > AppUtil.dpToPx(100f, activity)
    // Notifies only on a change. A fragment that is not a VisibilityListener2 still updates the
    // stored state but gets no call.
    if (preVisibility.element != visible) {
        preVisibility.element = visible
        (fragment as? VisibilityListener2)?.onVisibilityChanged(visible)
    }
}

/**
 * Shows the same no-browser dialog as openUrlInBrowser for any FragmentActivity, with the same
 * play store fallback action.
 */
fun FragmentActivity.showBrowserErrorDialog() {
    AlertDialogFragment.showWithPositiveAction(supportFragmentManager,
        getStringFromResource(R.string.alert_title_error),
        getStringFromResource(R.string.alert_message_no_browser_error)) {
        startActivity(
            Intent(Intent.ACTION_VIEW).setData(
                Uri.parse(getStringFromResource(R.string.msg_play_store_url))))
    }
}

/**
 * Pops one back stack entry when there is one. With an empty stack it finishes the activity.
 */
fun AppCompatActivity.navigateBack() {
    if (supportFragmentManager.backStackEntryCount > 0) {
        supportFragmentManager.popBackStack()
    } else {
        finish()
    }
}

/**
 * Replaces the container content, tags it with getFragmentName and adds the change to the back
 * stack, so navigateBack undoes it. If the commit throws IllegalStateException, the error is
 * logged and no replace happens.
 */
fun AppCompatActivity.replaceFragment(@IdRes resId: Int, fragment: Fragment) {
    try {
        supportFragmentManager.beginTransaction()
            .replace(resId, fragment, fragment.getFragmentName())
            .addToBackStack(null)
            .commit()
    }
    catch (ex: IllegalStateException) {
        CrashReporter.logException(ex)
    }
}

/**
 * Puts the last fragment in the manager that is neither the mini controller nor the banner into
 * the container. The given fragment is used only when no such fragment exists. The tag always
 * comes from the given fragment, and nothing is added to the back stack.
 */
fun FragmentActivity.replaceTopFragment(@IdRes id: Int, fragment: Fragment) {
    try {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
            .replace(
                id,
                fragmentManager.fragments.findLast {
                    it !is NbaMiniControllerFragment && it !is MobileBannerFragment
                } ?: fragment,
                fragment.getFragmentName()
            ).commit()
    } catch (ex: IllegalStateException) {
        CrashReporter.logException(ex)
    }
}

fun Activity.addRefreshReason(refreshReason: UserAction) {
    // Keeps the refresh reasons already set on the intent and adds the new one
    val intent = this.intent
    // Reads the list from the activity's own intent and puts it back there, so repeated calls
    // accumulate. distinct drops any reason that is equal to one already present.
    val refreshReasons = this.intent.getParcelableArrayListExtra<UserAction>(
        "RefreshReason") ?: arrayListOf()
    refreshReasons.add(refreshReason)
    this.setResult(Activity.RESULT_OK,
        intent.putParcelableArrayListExtra("RefreshReason",
            arrayListOf(*refreshReasons.distinct().toTypedArray())))
}

/**
 * Shows an error according to its kind. An lbError with a BusySorry page shows a countdown dialog
 * that runs positiveAction, and a Maintenance page shows the maintenance dialog. Other pages show
 * nothing. Status 202 gives an info dialog with an empty title. Any other error gives a
 * dismissible dialog carrying both actions.
 */
fun AppCompatActivity.showError(error: ErrorResponse,
                                positiveAction: (() -> Unit)? = null,
                                negativeAction: (() -> Unit)? = null) {
    dismissDialog()
    // Comparing to true also covers a null lbError, which falls to the plain dialogs.
    if (error.lbError?.hasPage() == true) {
        when (error.lbError?.page) {
            LbErrorPage.BusySorry -> {
                val dlg = CountdownDialog.newInstance(
                    error.lbError?.title.orEmpty(),
                    error.lbError?.message.orEmpty(), positiveAction)
                dlg.show(supportFragmentManager,
                    ScreenNames.getScreenName(CountdownDialog::class.java))
            }
            LbErrorPage.Maintenance -> {
                // Uses the top-level message and title of the response, not those of lbError.
                AppUtil.showMaintenanceDialog(this, error.message, error.title)
            }
            else -> {
            }
        }
    } else {
        if (error.status == ApiErrorCode._202.statusCode) {
          // _202 handling
            AlertDialogFragment.showInfo(supportFragmentManager, "", error.message)
        } else {
            // Prefixes the status unless the code is hidden or zero. For example, status 500, code
            // 12 and message "Fail" give "code:500\nFail", while code 0 gives just "Fail".
            val errMsg = when {
                error.isCodeHidden -> error.message
                error.code == 0 -> error.message
                else -> "code:${error.status}\n${error.message}"
            }
            try {
                AlertDialogFragment.showWithDismissAction(supportFragmentManager, error.title, errMsg,
                    positiveAction, negativeAction)
            } catch (e: Exception) {
                // Failures to show the dialog are logged, and no dialog appears.
                CrashReporter.logException(e)
            }
        }
    }
}

/**
 * File-level, so one loading dialog is shared across all activities. It keeps a reference to the
 * activity that created it until dismissDialog.
 */
private var loadingDialog: ProgressDialog? = null
fun AppCompatActivity.showLoading() {
    // The guard stops repeated calls from stacking several dialogs.
    if (loadingDialog == null) {
        loadingDialog = ProgressDialog(this)
        loadingDialog?.show()
    }
}

fun Activity.shareText(text: String?, url: String?) {
    // Both text and url are required; if either is null nothing is shared. The subject is the
    // text, and the body is the text and the url on separate lines.
    text ?: return
    url ?: return

    ShareCompat.IntentBuilder(this).setSubject(text)
        .setText("$text\n$url")
        .setType("text/plain")
        .startChooser()
}

/**
 * Shows a long snackbar, by default on the content view, with a black background, white text and
 * an action label that is not all caps.
 */
fun Activity.showSnackbar(msg: String, target: View = findViewById(android.R.id.content),
                          actionTitle: String? = null, action: (() -> Unit)? = null) {
    val snackBar = Snackbar.make(target, msg, Snackbar.LENGTH_LONG)
    snackBar.view.setBackgroundColor(
        ResourcesCompat.getColor(this.resources, android.R.color.black, null))
    snackBar.view.findViewById<TextView>(
        com.google.android.material.R.id.snackbar_text).setTextColor(
        ResourcesCompat.getColor(this.resources, android.R.color.white, null))
    snackBar.view.findViewById<TextView>(
        com.google.android.material.R.id.snackbar_action).isAllCaps = false
    // An action button is added only when a title is given. A null action still shows the button,
    // and tapping it runs nothing.
    actionTitle?.let {
        snackBar.setAction(actionTitle) {
            action?.invoke()
        }
    }
    snackBar.show()
}

/**
 * A short toast with the message. A toast cannot carry a button, so when an action title is given
 * the message goes to a snackbar on the content view with that action instead.
 */
fun Activity.showToast(msg: String, actionTitle: String? = null, action: (() -> Unit)? = null) {
    if (actionTitle == null) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    } else {
        showSnackbar(msg, actionTitle = actionTitle, action = action)
    }
}
