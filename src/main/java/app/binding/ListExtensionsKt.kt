/*
 * Small mutable-list and collection helpers: replace contents, add or remove by equality, join
 * with a Japanese comma, and run a block only on lists that contain no nulls.
 */
package app.binding

inline fun <T> MutableList<T>.replaceAllElements(elements: List<T>) {
    clear()
    addAll(elements)
}

inline fun Collection<String>.joinWithJapaneseComma() = joinToString("、")

inline fun <T> MutableList<T>.addIfAbsent(element: T){
    if(!contains(element)) {
        add(element)
    }
}

inline fun <T> MutableList<T>.removeIfPresent(element: T){
    if(contains(element)) {
        remove(element)
    }
}

/**
 * A single null skips the block entirely. The return inside the inlined forEach leaves this
 * function, not only the loop.
 */
inline fun <T : Any, R> Collection<T?>.withNonNullElements(block: List<T>.() -> R) {
    // Don't call block if null exists
    forEach { if (it == null) { return } }

    @Suppress("UNCHECKED_CAST")
    block(filterNotNull() as List<T>)
}
