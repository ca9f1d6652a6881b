package client.core

import io.ktor.client.engine.HttpClientEngine as ClientEngine

interface ClientPlugin<out T : EngineConfig> {
    /**
     * block configures a receiver of type T; the result is a ClientEngine.
     */
    fun install(block: T.() -> Unit): ClientEngine
}
