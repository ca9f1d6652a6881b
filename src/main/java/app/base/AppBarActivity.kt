/*
 * Provides a toolbar base for activities, driven entirely by the binding that each subclass
 * supplies. Title setters register that toolbar as the support action bar and write the title
 * text. The leading-area methods switch between a back button and a news button with a
 * subscription icon. The unread badge is refreshed on every resume, and the subscription icon on
 * every login-status emission from onCreate until onDestroy. The badge and icon both stay hidden
 * unless the news button is currently visible, so callers should set the news button's visibility
 * before refreshing them.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.databinding.AppBarBinding5
import app.favorite.AppPreferences
import app.favorite.LoginStatusHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

abstract class AppBarActivity : BaseActivity() {

    /**
     * Every toolbar method here reads this binding (the subclasses name it appBarBinding).
     */
    abstract val appBarBinding: AppBarBinding5
    /**
     * Short alias so every method reads the subclass binding through one name; it is evaluated on
     * each access, not cached.
     */
    private val binding get() = appBarBinding

    /**
     * Holds only the login-status subscription started in onCreate; it is disposed in onDestroy,
     * so updateAvatar stops running once the activity is destroyed.
     */
    private val disposables2 = CompositeDisposable()

    protected fun setToolbarTitle(@StringRes titleId: Int) {
        setSupportActionBar(binding.toolbar)
        binding.toolbarTitle.text = getString(titleId)
    }

    fun setToolbarTitle(title: String?) {
        setSupportActionBar(binding.toolbar)
        binding.toolbarTitle.text = title
    }

    /**
     * Unlike setToolbarTitle(String?), a null title leaves the current text unchanged instead of
     * clearing it.
     */
    fun setTitle(title: String?) {
        setSupportActionBar(binding.toolbar)
        title?.let { binding.toolbarTitle.text = it }
    }

    protected fun resetToolbarLeading() {
        binding.backButton.visibility = View.VISIBLE
        binding.newsButton.visibility = View.GONE
        binding.subscriptionIcon.visibility = View.GONE
    }

    /**
     * The default listener sends a back press through the dispatcher; a non-null listener replaces
     * it, because a view keeps only one click listener.
     */
    protected fun showBackButton(listener: View.OnClickListener?) {
        binding.backButton.visibility = View.VISIBLE
        binding.newsButton.visibility = View.GONE
        binding.subscriptionIcon.visibility = View.GONE
        binding.backButton.setImageResource(app.R.drawable.sms_navarrow)
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        listener?.let { binding.backButton.setOnClickListener(it) }
    }

    protected fun setBackButtonVisibility(visibility: Int) {
        binding.backButton.visibility = visibility
    }

    protected fun hideActions() {
        binding.toolbarAction.visibility = View.GONE
        binding.newsButton.visibility = View.GONE
        binding.subscriptionIcon.visibility = View.GONE
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's layout space. Example: news button visible and
     * unread news stored gives VISIBLE; a hidden news button gives INVISIBLE whatever the
     * preference says.
     */
    protected fun updateBadge() {
        binding.newsBadge.visibility = if (binding.newsButton.visibility == View.VISIBLE && AppPreferences(this).isExistsUnreadNews) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Shows the icon only when three checks pass in order: the news button is visible, a current
     * subscription can be read from preferences, and its product type has an icon resource; any
     * failed check sets the icon to GONE.
     */
    protected fun updateAvatar() {
        fun action(isVisible: Boolean) {
            binding.subscriptionIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        if (binding.newsButton.visibility != View.VISIBLE) {
            action(false)
            return
        }
        val subscription = AppPreferences(this).currentSubscriptionResponse?.toSubscription()
        if (subscription == null) {
            action(false)
            return
        }
        val avatar = subscription.productType.iconResId?.let {
            binding.subscriptionIcon.apply {
                visibility = View.VISIBLE
                action(true)
                setImageResource(it)
            }
        }
        if (avatar == null) {
            action(false)
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each login-status emission re-reads the stored subscription, so the icon follows login
        // changes.
        LoginStatusHolder.loginStatus
            .subscribe { updateAvatar() }
            .addTo(disposables2)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables2.dispose()
    }

    override fun onResume() {
        super.onResume()
        updateBadge()
    }
}
