@file:JvmName("ClientAttributes")

package client.core

import util.TypedKey

/**
 * Maps each capability key to the value an engine declares for it.
 */
internal val engineCapabilitiesKey = TypedKey<Map<AttributeKey<*>, Any?>>("EngineCapabilities")

private val defaultPlugins: Set<io.ktor.client.plugins.h_2.b_2> = setOf(
    io.ktor.client.plugins.h_2.d
)
