package client.core

// Marker for an engine capability; used as a key in the engine capabilities map.
interface EngineCapability<T : Any>
