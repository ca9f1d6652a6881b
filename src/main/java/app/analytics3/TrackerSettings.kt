package app.analytics3

class TrackerSettings {
    private val pollInterval: Long = 1000
    val isEnabled: Boolean = false

    // Determines after how long time of inactivity the active playback state will switch to passive.
    val activeStateTimeout: Long = 30000
    /**
     * Suffix of the options field name, giving contentCustomDimension9.
     */
    val activeStateDimension: Int = 9
}
