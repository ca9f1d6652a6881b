package analytics.core

/**
 * One in-house analytics event: its name (etype), an optional display name and its parameters.
 */
class TrackedEvent(
    private val name: String,
    val analyticsName: String?,
    val parameters: Map<String, Any?> = emptyMap()
) {
    fun name(): String = name
}
