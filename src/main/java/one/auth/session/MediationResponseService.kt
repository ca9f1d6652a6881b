/*
 * Completes a process-wide pending mediation from start intents that carry either an error or a
 * session, wrapping them as MediationError or MediationSuccess. The companion keeps shared state
 * in atomic references: the pending CompletableDeferred, a lifecycle observer and a weak reference
 * to the activity. The observer watches the activity. When the activity returns from a stop while
 * the authorization activity is running, it cancels any unfinished pending result and detaches
 * itself on the main thread.
 */
package one.auth.session

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r10.one.auth.internal.openid.authorization.AuthorizationManagementActivity
import one.auth.responseError
import one.auth.responseSession

internal class MediationResponseService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("ReturnCount")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_REDELIVER_INTENT asks the system to deliver the last intent again if the process
        // is killed.
        if (intent == null) return START_REDELIVER_INTENT
        val error = intent.responseError
        // An error is checked first, so an intent carrying both an error and a session completes
        // as an error.
        if (error != null) {
            // With no pending deferred, the result is dropped; completing an already completed
            // deferred has no effect.
            pendingResult.get()?.complete(MediationError(error))
            return START_REDELIVER_INTENT
        }
        val session = intent.responseSession
        if (session != null) {
            pendingResult.get()?.complete(MediationSuccess(session))
        }
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
    }

    companion object {
        private val pendingResult =
            AtomicReference<CompletableDeferred<MediationResult>?>()
        private val observer = AtomicReference<ActivityLifecycleObserver?>()
        private val activityRef = AtomicReference<WeakReference<FragmentActivity?>?>()

        private fun replaceMediation(activity: FragmentActivity?) {
            // Non-null start result is a current job that waits for a response, so cancel it
            pendingResult.get()?.let { pastResult ->
                if (!pastResult.isCompleted && !pastResult.isCancelled) {
                    val error =
                        CancellationException("Another mediation has been started")
                    pastResult.cancel(error)
                }
            }
            // With a null activity, the observer and activity references are left as they are.
            activity?.let { fragmentActivity ->
                removeObserverLater(fragmentActivity, observer.get())
            }
        }

        private fun removeObserverLater(
            fragmentActivity: FragmentActivity?,
            lifecycleObserver: ActivityLifecycleObserver?
        ) {
            // Removal is posted to the main looper because lifecycle observers must be removed on
            // the main thread; the references are cleared at once.
            if (fragmentActivity != null && lifecycleObserver != null) {
                Handler(Looper.getMainLooper())
                    .post { fragmentActivity.lifecycle.removeObserver(lifecycleObserver) }
            }
            observer.set(null)
            activityRef.set(null)
        }

        /**
         * Holds the activity weakly so the observer does not keep it alive.
         */
        private class ActivityLifecycleObserver(
            private val activityRef: WeakReference<FragmentActivity?>
        ) : DefaultLifecycleObserver {
            private val atomicWasStopped = AtomicReference(false)

            override fun onStart(owner: LifecycleOwner) {
                // The flag is cleared only when authorization is running, so a later start checks
                // again.
                if (atomicWasStopped.get()) {
                    val isOMNIAuthRunning = AuthorizationManagementActivity.isOMNIAuthRunning()
                    if (isOMNIAuthRunning) {
                        CoroutineScope(
                            Dispatchers.Main
                        ).launch { replaceMediation(activityRef.get()) }
                        atomicWasStopped.set(false)
                    }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                atomicWasStopped.set(true)
            }
        }
    }
}
