package app.favorite

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Process-wide holder; each update publishes a new status built from both flags.
 */
internal object LoginStatusHolder {

    data class LoginStatus(
        val isLoggedIn: Boolean = false,
        private val hasChangedFromPreviousLoginUser: Boolean = false
    )

    private val loginStatusSubject: BehaviorSubject<LoginStatus> = BehaviorSubject.create()

    /**
     * ログイン状態を知らせる Subjects
     */
    val loginStatus: BehaviorSubject<LoginStatus>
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
