/*
 * Declares the attribute key for the engine capabilities map and a default plugin set holding
 * HttpTimeout.
 */
@file:JvmName("ClientAttributes")

package client.core

import io.ktor.util.AttributeKey as TypedKey

internal val engineCapabilitiesKey = TypedKey<Map<EngineCapability<*>, Any?>>("EngineCapabilities")

private val defaultPlugins: Set<io.ktor.client.plugins.HttpTimeout.Plugin> = setOf(
    io.ktor.client.plugins.HttpTimeout
)
