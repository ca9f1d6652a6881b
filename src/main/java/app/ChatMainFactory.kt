/*
 * Assembles a ChatManager for one app id. It makes one broadcaster and one AppContext carrying the
 * caching choice and cache limits. It then constructs the dispatcher, session, socket, user,
 * command and provider objects around that context and hands them all to ChatManager. The class
 * and create are open, so both can be overridden.
 */
package app

import app.channel.events.ConnectionEventHandler
import app.command.CommandFactory
import app.event.Broadcaster
import app.event.EventDispatcher
import app.user.CurrentUserManager
import android.content.Context
import config.CacheLimit
import request.ApiClientProvider
import request.RequestQueueProvider
import session.SessionManager
import websocket.WebSocketClientImpl

/** Builds a chat main ([ChatManager]) and the parts it is made of, for one app id. */
open class ChatMainFactory {
    open fun create(
        appId: String,
        context: Context,
        lifecycleObserver: ActivityLifecycleObserver,
        networkReceiver: ChatReceiver,
        useCaching: Boolean,
        localCacheConfig: CacheLimit,
    ): ChatManager {
        // The same broadcaster instance goes into the AppContext and to ChatManager, so both see
        // one set of connection handlers.
        val broadcaster = Broadcaster<ConnectionEventHandler>(false)
        val appContext = AppContext(appId, context, broadcaster).apply {
            // Set inside apply, before SessionManager, the socket client and the user manager are
            // built, so each of them receives a context that already holds these values.
            this.useCaching = useCaching
            this.localCacheConfig = localCacheConfig
        }
        return ChatManager(
            appId,
            lifecycleObserver,
            networkReceiver,
            broadcaster,
            appContext,
            EventDispatcher(),
            SessionManager(appContext),
            WebSocketClientImpl(appContext),
            CurrentUserManager(appContext),
            CommandFactory(),
            RequestQueueProvider(),
            ApiClientProvider(),
        )
    }
}
