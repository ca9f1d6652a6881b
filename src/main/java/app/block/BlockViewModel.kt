/*
 * Holds one shared disposable bag per view model and disposes it when the view model is cleared.
 */
package app.block

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag

open class BlockViewModel : ViewModel() {
    val disposables = DisposableBag()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
