package client.core

interface ClientPlugin<out T : EngineConfig> {
    /**
     * block configures a receiver of type T; the result is a ClientEngine.
     */
    fun install(block: T.() -> Unit): ClientEngine
}
