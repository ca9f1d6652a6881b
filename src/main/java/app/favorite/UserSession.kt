package app.favorite

import java.util.Locale

/**
 * The session facts the screens ask for: whether a user is signed in, and the language the app is
 * shown in (English on an English device, else Japanese), the same test AppUtil and the text
 * bindings make.
 */
object UserSession {
    fun isLoggedIn(): Boolean = AppUtil.isLoggedIn()

    val appLanguage: Language
        get() = if (Locale.getDefault().language == Locale.ENGLISH.language) Language.ENGLISH else Language.JAPANESE
}
