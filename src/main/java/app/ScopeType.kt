package app

/**
 * Scope of a value. [getValue] prefixes a value with the scope's short cut.
 */
enum class ScopeType(private val key: String, private val shortCut: String) {

    None(key = "none", shortCut = ""),
    Core(key = "core", shortCut = "c"),
    UIKit(key = "sb_uikit", shortCut = "u");

    /**
     * Core turns "id" into "cid"; the key plays no part here.
     */
    fun getValue(value: String): String {
        return "$shortCut$value"
    }

    companion object
}
