package util.bundle

/**
 * Adds parameters to the source map.
 * If it encounters the "triggeredEvents" parameter it appends events
 * to already existing ones as a String representation, separated by ", "
 * to avoid losing parameters with the same names
 */
fun MutableMap<String, String>.mergeParams(newParams: Map<String, String>) {
    newParams.entries.forEach {
        val key = it.key
        val value = it.value
        if (key == "triggeredEvents") {
            // Existing "a" plus new "b" gives "a, b"; any other key is simply overwritten by the
            // new value.
            if ( this.containsKey(key) ) this.put(key, "${this[key]}, $value")
            else this.put(key, value)
        } else {
            this.put(key, value)
        }
    }
}
