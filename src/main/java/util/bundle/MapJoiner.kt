package util.bundle

/**
 * Joins map key-value pairs into a String in the following format: "key1: value1, key2: value2, key3: value3"
 */
fun <K, V> Map<K, V>.joinEntries() = map { "${it.key}: ${it.value}" }.joinToString(", " )
