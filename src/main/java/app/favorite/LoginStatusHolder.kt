/*
 * Broadcasts login changes through one process-wide PublishSubject. updateLoginStatus wraps its
 * two flags in a LoginStatus and emits it. A PublishSubject replays nothing, so subscribers see
 * only the updates sent after they subscribe.
 */
package app.favorite

import io.reactivex.rxjava3.subjects.PublishSubject

internal object LoginStatusHolder {

    /**
     * The private flag still takes part in the data class's equals and hashCode.
     */
    data class LoginStatus(
        val isLoggedIn: Boolean = false,
        private val hasChangedFromPreviousLoginUser: Boolean = false
    )

    private val loginStatusSubject: PublishSubject<LoginStatus> = PublishSubject.create()

    /**
     * ログイン状態を知らせる Subjects
     */
    val loginStatus: PublishSubject<LoginStatus>
        get() = loginStatusSubject

    /**
     * ログイン状態更新
     */
    fun updateLoginStatus(isLoggedIn: Boolean = false, hasChangedFromPreviousLoginUser: Boolean = false) {
        loginStatusSubject.onNext(
            LoginStatus(
                isLoggedIn = isLoggedIn,
                hasChangedFromPreviousLoginUser = hasChangedFromPreviousLoginUser
            )
        )
    }
}
