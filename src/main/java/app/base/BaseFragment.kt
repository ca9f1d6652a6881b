/*
 * Ties coroutines and Rx subscriptions to the fragment lifecycle. Coroutines run on the main
 * dispatcher under one job that is cancelled in onDestroy. Subscriptions are cleared with the view
 * and disposed with the fragment. Subclasses put resume work in onResumeChecked, which runs only
 * under the condition checked in onResume.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.getAppComponent
import jp.co.valvilio.nba.AppState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment : Fragment(), CoroutineScope {
    private val coroutineJob: CompletableJob by lazy {
        Job()
    }

    /**
     * Cleared in onDestroyView so it stays reusable for the next view; disposed in onDestroy,
     * after which RxJava disposes anything added at once.
     */
    protected val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private var viewCreated: Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        coroutineJob.cancel()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewCreated = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The hook runs only when the value from getAppComponent() is AppState.Foreground or
        // reports isResumed as true.
        if (getAppComponent().let { it is AppState.Foreground || it.isResumed }) {
            onResumeChecked()
        }
    }

    open fun onResumeChecked() {

    }

    /**
     * Coroutines launched from this scope outlive onDestroyView and are cancelled only in
     * onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob
}
