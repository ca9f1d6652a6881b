/*
 * Process-wide change flag; subscribers receive the latest value once setChanged has been called.
 */
package app.favorite

import io.reactivex.rxjava3.subjects.BehaviorSubject

object ChangedFlagStore {

    /**
     * 是否有变更
     */
    val changedFlag: BehaviorSubject<Boolean> = BehaviorSubject.create()
    fun setChanged(hasChanged: Boolean) {
        changedFlag.onNext(hasChanged)
    }

}
