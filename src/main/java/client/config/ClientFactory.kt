package client.config

import app.session.Job
import client.core.EngineFactory
import client.core.EngineConfig

fun <TEngine : EngineConfig> create(
    engineFactory: EngineFactory<TEngine>,
    block: ClientConfig<TEngine>.() -> Unit
): HttpClient {
    val clientConfig = ClientConfig<TEngine>()
    // The block runs before the engine is built, so configureEngine must be set inside it to take
    // effect.
    clientConfig.block()
    val engine = engineFactory.create(clientConfig.configureEngine)
    val client = HttpClient(engine, clientConfig, manageEngine = true)
    val clientJob = client.coroutineContext[Job]!!
    // The engine is owned by the client and closed together with it
    clientJob.invokeOnCompletion { engine.close() }
    return client
}
