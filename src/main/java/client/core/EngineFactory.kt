/*
 * Builds a client engine from a block applied to the factory's config type.
 */
package client.core

import io.ktor.client.engine.HttpClientEngine as ClientEngine

interface EngineFactory<out T : EngineConfig> {
    fun create(block: T.() -> Unit): ClientEngine
}
