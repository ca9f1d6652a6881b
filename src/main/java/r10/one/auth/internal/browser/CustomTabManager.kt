/*
 * Keeps a Custom Tabs connection open to the described browser while the activity is resumed, so
 * links can open faster. On resume it binds to the browser's service and stores the client once
 * connected, after warming it up. On pause it unbinds and clears the client. createIntentBuilder
 * uses whichever client is present at call time.
 */
package r10.one.auth.internal.browser

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import browser.BrowserDescriptor
import browser.UriBundles

public class CustomTabManager(
  private val activity: FragmentActivity,
  private val browserDescriptor: BrowserDescriptor?,
) : LifecycleObserver {
  /**
   * Set only by the connection callbacks and cleared on pause, so it is null until the service
   * connects.
   */
  private var client: CustomTabsClient? = null
  private var serviceConnection: CustomTabsServiceConnection? = null

  init {
    activity.lifecycle.addObserver(this)
  }

  /**
   * Returns null when no client is connected. With no URIs, a session is still created but no
   * launch hint is sent.
   */
  private fun createSession(vararg possibleUris: Uri): CustomTabsSession? =
    client?.newSession(null)?.apply {
      if (possibleUris.isNotEmpty()) {
        // The first URI is the most likely one; the rest are passed as further candidates
        mayLaunchUrl(possibleUris[0], null, UriBundles.toBundles(possibleUris, 1))
      }
    }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun bindCustomTabsService() {
    // Skips rebinding while a connected client is still held.
    if (client != null) return

    serviceConnection = object : CustomTabsServiceConnection() {
      override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {
        customTabsClient.warmup(0)
        updateClient(customTabsClient)
      }

      override fun onServiceDisconnected(componentName: ComponentName?) {
        updateClient(null)
      }

      private fun updateClient(newClient: CustomTabsClient?) {
        client = newClient
      }
    }

    if (browserDescriptor != null) {
      CustomTabsClient.bindCustomTabsService(
        activity,
        browserDescriptor.packageName,
        serviceConnection as CustomTabsServiceConnection
      )
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private fun unbindCustomTabsService() {
    // Clearing the fields before unbinding means a later resume will bind again.
    val connection = serviceConnection
    if (connection != null) {
      serviceConnection = null
      client = null
      // If the connection was never bound, for example because the descriptor was null, unbinding
      // throws IllegalArgumentException, which is caught here.
      try {
        activity.unbindService(connection)
      } catch (ignore: IllegalArgumentException) {
      }
    }
  }

  /**
   * For example, createIntentBuilder(a, b) hints a as the likely URL and passes b as a further
   * candidate, starting from index 1.
   */
  public fun createIntentBuilder(vararg possibleUris: Uri): CustomTabsIntent.Builder =
    CustomTabsIntent.Builder(createSession(*possibleUris))
}
