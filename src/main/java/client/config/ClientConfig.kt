/*
 * Gathers client settings, plugin registrations and hooks before a client is built. install stores
 * a chained config block and a one-time installer per plugin key. applyTo then runs all
 * installers, then all hooks, against the client. Each installer reads its config from the
 * client's own config at install time.
 */
package client.config

import app.net.ConnectionState
import app.net.MonthFragment
import client.core.EngineConfig
import util.AttributeKey
import util.ConfigReader
import util.Request

class ClientConfig<TEngine : EngineConfig> {

    var configureEngine: TEngine.() -> Unit = {}
        private set

    var validateResponse: Boolean = true
        private set

    var useDefaultTransformers: Boolean = true
        private set

    var developmentMode: Boolean = Request.platform.isDevelopment()
        private set

    var frozen: Boolean = false
        private set

    /**
     * Backed by mutableMapOf, which keeps insertion order, so installers run in the order their
     * plugins were first installed.
     */
    private val pluginInstallers = mutableMapOf<AttributeKey<*>, (HttpClient) -> Unit>()
    private val pluginConfigs = mutableMapOf<AttributeKey<*>, (Any) -> Unit>()
    private val hooks = mutableMapOf<String, (HttpClient) -> Unit>()

    fun addHook(key: String, block: (HttpClient) -> Unit) {
        hooks[key] = block
    }

    fun applyTo(client: HttpClient) {
        pluginInstallers.values.forEach { it(client) }
        hooks.values.forEach { it(client) }
    }

    /**
     * Registers [plugin]; repeated calls chain their [configure] blocks, the installer is added only once.
     */
    fun <TBuilder : Any, TPlugin : Any> install(
        plugin: MonthFragment<TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit = {}
    ) {
        // Wraps the earlier block: install(P){a} followed by install(P){b} runs a, then b, on the
        // same builder.
        val previousConfig = pluginConfigs[plugin.key]
        pluginConfigs[plugin.key] = {
            previousConfig?.invoke(it)
            (it as TBuilder).configure()
        }
        // Later installs only extend the config, so the plugin is installed once.
        if (pluginInstallers.containsKey(plugin.key)) return
        // Creates the plugin attribute store on first use, builds the config, installs the plugin
        // and stores the instance under its key.
        pluginInstallers[plugin.key] = { scope ->
            val pluginStore = scope.attributes.computeIfAbsent(ConnectionState.key()) { ConfigReader.createAttributes(true) }
            val pluginConfig = scope.config.pluginConfigs[plugin.key]!!
            val pluginCtx = plugin.createConfig(pluginConfig)
            plugin.install(pluginCtx, scope)
            pluginStore[plugin.key] = pluginCtx
        }
    }

    /**
     * developmentMode and configureEngine are not copied. For keys present in both, the other
     * config's entries overwrite these.
     */
    fun mergeFrom(other: ClientConfig<out TEngine>) {
        this.validateResponse = other.validateResponse
        this.useDefaultTransformers = other.useDefaultTransformers
        this.frozen = other.frozen

        this.pluginInstallers.putAll(other.pluginInstallers)
        this.pluginConfigs.putAll(other.pluginConfigs)
        this.hooks.putAll(other.hooks)
    }

}
