/*
 * Maps stored integer codes to languages, falling back to JAPANESE for any unknown code, and
 * detects English by comparing codes.
 */
package app.favorite

enum class Language(val number: Int) {
    JAPANESE(1),
    ENGLISH(2);

    companion object {
        fun fromNumber(number: Int): Language {
            for (language in Language.values()) {
                if (language.number == number) {
                    return language
                }
            }
            return JAPANESE
        }
    }
    fun isEnglish(): Boolean {
        return number == ENGLISH.number
    }
}
