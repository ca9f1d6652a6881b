package util.bundle

class MapSerializer {

    /**
     * A null map gives null; an empty map gives an empty string.
     */
    companion object {

        /**
         * Serializes a Map object.
         */
        fun <K, V> serialize(map: Map<K, V>?): String? = map?.joinEntries()
    }
}
