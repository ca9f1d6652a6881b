package app.favorite

/**
 * Process-wide holder; each update publishes a new status built from both flags.
 */
internal object LoginStatusHolder {

    data class LoginStatus(
        val isLoggedIn: Boolean = false,
        private val hasChangedFromPreviousLoginUser: Boolean = false
    )

    private val loginStatusSubject: b5.b_2<LoginStatus> = b5.b_2.h()

    /**
     * ログイン状態を知らせる Subjects
     */
    val loginStatus: b5.b_2<LoginStatus>
        get() = loginStatusSubject

    /**
     * ログイン状態更新
     */
    fun updateLoginStatus(isLoggedIn: Boolean = false, hasChangedFromPreviousLoginUser: Boolean = false) {
        loginStatusSubject.a(
            LoginStatus(
                isLoggedIn = isLoggedIn,
                hasChangedFromPreviousLoginUser = hasChangedFromPreviousLoginUser
            )
        )
    }
}
