/*
 * Base engine settings: an optional proxy, none by default, and a parallelism of 4.
 */
package client.core

import java.net.Proxy

open class EngineConfig() {

    var proxy: Proxy? = null

    var parallelism: Int = 4
}
