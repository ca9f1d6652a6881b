/*
 * A singleton EngineCapability typed on Unit, whose toString returns its own name.
 */
package app.capability

import client.core.EngineCapability

object WebSocketCapability : EngineCapability<Unit> {
    override fun toString(): String = "WebSocketCapability"
}
