/*
 * Turns incoming commands into channel-model updates and handler callbacks. onEvent2 first
 * resolves the channel a command names: it uses a clean copy from localCache, or else fetches the
 * channel through requestQueue and upserts it under cacheLock. It then routes the command to one
 * handle* method, which mutates the channel, writes it back to localCache and fans out callbacks
 * through five Broadcaster instances. startLocalCachingJobs loads the database once per
 * cacheLoaded cycle and starts sync and auto-resend after a successful connect, and
 * stopLocalCachingJobs undoes this according to the CacheMode. Login commands start a
 * typing-status Timer and disconnect commands cancel it.
 */
package app.channel.handler

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.AppContext
import channel.cache.CacheMode
import channel.cache.ChannelCacheManager
import channel.cache.ChannelDatabase
import prefs.SharedPrefs
import app.channel.events.ChannelHandler
import app.channel.events.FeedChannelEventHandler
import app.channel.events.GroupChannelEventHandler
import app.channel.events.OpenChannelEventHandler
import chat.ChatManager
import app.collection.EventCollection
import app.command.BaseCommand
import app.command.ChannelEventCommand
import app.command.Command
import app.command.DeletedMessageCommand
import app.command.DeliveryCommand
import app.command.MemberCountCommand
import app.command.MessageResponse
import app.command.PollUpdateCommand
import app.command.PollVoteCommand
import app.command.ReactionCommand
import app.command.ReadCommand
import app.command.ReceivedThreadInfoCommand
import app.command.ReceivedUpdateMessageCommand
import app.command.SystemCommand
import app.command.UserEventCommand
import app.command.connection.LogiEvent
import app.command.connection.ConnectionCommand
import app.command.connection.DisconnectEvent as DisconnectCommand
import app.command.connection.HeartbeatCommand
import app.command.connection.IdleCommand
import app.command.connection.PauseCommand
import app.command.connection.LogiEventRetry
import app.command.connection.RefreshChannelsCommand
import app.command.connection.ResumeCommand
import app.database.DatabaseInitHandler
import app.event.Broadcaster
import app.event.EventHandler
import app.sendbird.util.notifyHandlers
import app.groupchannel.BaseChannel
import app.groupchannel.ChannelFilters
import app.groupchannel.ChannelType
import app.groupchannel.FeedChannel
import app.groupchannel.GroupChannel
import app.groupchannel.HiddenState
import app.groupchannel.MemberRole
import app.groupchannel.OpenChannel
import log.Logger
import app.user.Member
import app.user.MemberState
import app.user.RestrictedUser
import app.user.RestrictionType
import app.user.User
import app.message.BaseMessage
import app.message.send.AutoResender
import app.message.send.MessageSender
import app.message.send.ResendMessageHandler
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import request.FeedChannelRequest
import app.groupchannel2.GroupChannelRequest
import request.OpenChannelRequest
import app.sendbird.util.Response
import app.sendbird.util.Timer
import app.sendbird.util.typeMismatchMessage
import app.userevent.UserEventCategory
import session.RequestQueue
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.exception.SendbirdMalformedDataException
import com.sendbird.android.internal.stats.m_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Takes the app context and the request queue that each channel fetch in this class goes through;
 * db is only handed to ChannelCacheManager.create. The cache manager, the message sender and the
 * auto-resender all receive this instance, so their callbacks reach the dispatch methods below.
 */
class ChannelEventHandler(
    internal val context: AppContext,
    internal val requestQueue: RequestQueue,
    db: ChannelDatabase,
    private val statCollector: m_2,
) : EventHandler {


    /**
     * Cache-manager events are routed to the two broadcasters in dispatchToInternalHandlers.
     */
    internal val localCache: ChannelCacheManager = ChannelCacheManager.create(context, requestQueue, this, db) {
        dispatchToInternalHandlers(it)
    }

    /**
     * Loaded from storage by startLocalCachingJobs, which starts its auto-resender only after a
     * connect without error. stopLocalCachingJobs stops the auto-resender in every mode and clears
     * the sender in the DB modes. The same messageManager is passed into each channel object that
     * createOrUpdateChannel builds.
     */
    private val messageManager: ResendMessageHandler = MessageSender(context, this, AutoResender(this))

    /**
     * The three public broadcasters are filled by addHandler and built with true; pauseHandlers
     * clears them with false and destroy with true. The two internal broadcasters below are built
     * with false and are cleared only by destroy.
     */
    private val openChannelHandlers: Broadcaster<OpenChannelEventHandler> =
        Broadcaster(true)
    private val groupChannelHandlers: Broadcaster<GroupChannelEventHandler> =
        Broadcaster(true)
    private val feedChannelHandlers: Broadcaster<FeedChannelEventHandler> =
        Broadcaster(true)
    /**
     * Reached by dispatchToGroupChannelHandlers, dispatchToInternalHandlers and broadcast, but not
     * by the open-channel or feed dispatchers; getHandler prefers it over channelHandlers when
     * both hold the same key.
     */
    private val internalHandlers: Broadcaster<InternalGroupChannelHandler> =
        Broadcaster(false)
    /**
     * Reached by dispatchToFeedHandlers, dispatchToInternalHandlers and broadcast, but not by
     * dispatchToGroupChannelHandlers, so callbacks sent only to group handlers, such as typing or
     * joins, do not arrive here.
     */
    private val channelHandlers = Broadcaster<DelegatingChannelHandler>(false)


    /**
     * Set while the database contents are loaded into memory; startLocalCachingJobs skips the load
     * when it is set, and stopLocalCachingJobs resets it when memory is cleared so that the next
     * start loads again. Example: start, start, stop(MEMORY_ONLY), start loads twice in total.
     */
    private val cacheLoaded = AtomicBoolean(false)

    /**
     * Held around each createOrUpdateChannel plus upsertChannel pair in this class, so reading the
     * cached channel and writing its update are not interleaved with another such pair on another
     * thread.
     */
    internal val cacheLock = ReentrantLock()


    /**
     * Every access in this class synchronizes on the list itself; handleConnectedCommand prunes
     * the entries of other users and destroy disposes all of them.
     */
    private val collections = mutableListOf<EventCollection>()

    /**
     * Replaced on each login command and cancelled on disconnect; null until the first login.
     */
    private var scheduler: Timer? = null

    /**
     * Resolves the channel, runs the matching handler and then calls completionHandler once that
     * handler returns, including for command types the when ignores. The lookup can block on a
     * network request through requestQueue.run(...).get().
     */
    override fun onEvent2(
        command: Command,
        completionHandler: () -> Unit
    ) {
        // Yields the pair (channel, cacheExisted); a command that is not a BaseCommand or reports
        // no channel info skips the lookup and gets (null, false).
        val (channel: BaseChannel?, cacheExisted: Boolean) = (command as? BaseCommand)
            ?.takeIf { it.hasChannelInfo() }
            ?.let { receivedCommand ->
                val channelUrl = receivedCommand.getJson()?.getAsOrNull<String>("channel_url") ?: ""
                // Read before any fetch or upsert, so it tells handlers whether the channel was
                // cached before this command arrived; delivery, read, message and channel-event
                // handlers branch on it.
                val cacheExisted = localCache.hasChannel(channelUrl)

                val channelType: ChannelType =
                    ChannelType.from(receivedCommand.getJson()?.getAsOrNull<String>("channel_type") ?: "")

                try {
                    if (channelUrl.isEmpty()) {
                        val exception = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                        Logger.e(exception.message)
                        throw exception
                    }

                    var channel: BaseChannel? = localCache.getChannel(channelUrl)
                    val cached = channel
                    // A cached channel that is not dirty is used as it is, without a request; a
                    // dirty or absent one is fetched from the server.
                    if (cached != null && !cached.isDirty()) {
                        Logger.d("fetching channel from cache: " + cached.getUrl())
                    } else {
                        val req = when (channelType) {
                            ChannelType.OPEN -> OpenChannelRequest(channelUrl, true)
                            ChannelType.GROUP -> GroupChannelRequest(channelUrl, true)
                            ChannelType.FEED -> FeedChannelRequest(channelUrl, true)
                        }
                        Logger.d("fetching channel from api: $channelUrl")
                        // get() blocks the calling thread until the request queue produces the
                        // response.
                        when (val response = requestQueue.run(req).get()) {
                            is Response.Failure -> {
                                // With no cached copy the server error is rethrown and caught
                                // below; with a dirty cached copy the stale object is used
                                // instead. Example: a dirty cache entry plus a failed request
                                // still gives (cached, true).
                                if (cached == null) {
                                    throw response.error
                                } else {
                                    Logger.d("remote failed. return dirty cache ${cached.getUrl()}")
                                }
                            }

                            is Response.Success -> {
                                Logger.d("return from remote")
                                val json = response.value as JsonObject
                                // The upsert returns the instance the cache now holds, cast to
                                // BaseChannel. Any exception from building or upserting is
                                // wrapped, so the outer catch handles it like a server error.
                                channel = cacheLock.withLock {
                                    try {
                                        localCache.upsertChannel(
                                            createOrUpdateChannel(channelType, json, false),
                                            true
                                        ) as BaseChannel
                                    } catch (e: Exception) {
                                        throw SendbirdException(e)
                                    }
                                }
                            }
                        }
                    }
                    channel to cacheExisted
                } catch (e: SendbirdException) {
                    Logger.logException(e)
                    // A failed lookup leaves channel null, so most handlers return early and
                    // channel events fall to handleChannelEventIfNotExist.
                    null to false
                }
            }
            ?: (null to false)


        Logger.d("onEvent(command: $command, channel: ${channel?.getDisplayName()}, cacheExisted: $cacheExisted)")
        // A SystemCommand goes to handleCommand, which does not use the resolved channel.
        if (command is SystemCommand) {
            handleCommand(command)
        } else {
            when (command) {
                is ReactionCommand -> handleReactionCommand(command, channel)
                is ReadCommand -> handleReceivedReadCommand(command, channel, cacheExisted)
                is DeliveryCommand -> handleDeliveryEvent(command, channel, cacheExisted)
                is ReceivedThreadInfoCommand -> handleReceivedThreadInfoCommand(command, channel)
                is ChannelEventCommand -> {
                    // Without a channel, only the deletion category is handled.
                    if (channel == null) {
                        handleChannelEventIfNotExist(command.getEvent())
                    } else {
                        handleChannelEvent(command, channel, cacheExisted)
                    }
                }
                is MessageResponse -> handleNewMessage(command, channel, cacheExisted)
                is ReceivedUpdateMessageCommand -> handleUpdatedMessage(command, channel, cacheExisted)
                is DeletedMessageCommand -> handleDeletedMessage(command, channel)
                is MemberCountCommand -> handleMemberCountUpdated(command)
                is PollUpdateCommand -> handlePollUpdateEvent(command, channel)
                is PollVoteCommand -> handlePollVoteEvent(command, channel)
                is UserEventCommand -> handleUserEvent(command)
                else -> Unit
            }
        }

        completionHandler()
    }

    /**
     * Called after each connect attempt with its result. The first call of a cycle loads the
     * database whether or not connecting failed, while sync, reconnect handling and auto-resend
     * start only when connectException is null. Example: a failed connect loads the cache without
     * syncing, and a later successful connect skips the load and starts sync.
     */
    @WorkerThread
    fun startLocalCachingJobs(
        connectException: SendbirdException?,
        connectId: String
    ) {
        Logger.i("[$connectId] startLocalCachingJobs(), exception: $connectException")
        Logger.logError(connectException)
        if (cacheLoaded.get().not()) {
            Logger.d("[$connectId] loading from db")
            // Both caches are emptied before the auto-resend messages are loaded and the flag is
            // set, so the load starts from an empty state.
            localCache.clearCache()
            localCache.clearMemoryCache()

            messageManager.loadAutoResendMessages()
            cacheLoaded.set(true)

            // Runs once per load, after the flag is set.
            localCache.reduceDbSizeIfExceedsMaxSize()
        }

        if (connectException == null) {
            localCache.onSyncStarted()
            localCache.onReconnected()
            messageManager.startAutoResender()
        }
    }

    /**
     * Chooses the broadcaster by runtime type, checking open, then group, then feed. A handler
     * that implements more than one of these interfaces is registered only under the first match,
     * and a handler of none of them is dropped without error. Each broadcaster has its own keys,
     * so the same key can be used in all three.
     */
    fun addHandler(key: String, handler: ChannelHandler) {
        when (handler) {
            is OpenChannelEventHandler -> {
                openChannelHandlers.subscribe(key, handler)
            }
            is GroupChannelEventHandler -> {
                groupChannelHandlers.subscribe(key, handler)
            }
            is FeedChannelEventHandler -> {
                feedChannelHandlers.subscribe(key, handler)
            }
        }
    }



    /**
     * isInternal selects the two internal broadcasters and prefers internalHandlers; otherwise the
     * lookup prefers group, then open, then feed. When a key is registered in several broadcasters
     * only the first match is returned, and no match gives null.
     */
    fun getHandler(isInternal: Boolean, key: String): ChannelHandler? {
        return if (isInternal) {
            val internalHandler = internalHandlers.get(key)
            val delegatingHandler = channelHandlers.get(key)
            internalHandler ?: delegatingHandler
        } else {
            val groupHandler = groupChannelHandlers.get(key)
            val openHandler = openChannelHandlers.get(key)
            val feedHandler = feedChannelHandlers.get(key)
            groupHandler ?: openHandler ?: feedHandler
        }
    }



    /**
     * Passes the Android context and the callback straight to the cache manager.
     */
    fun initDatabase(context: Context, handler: DatabaseInitHandler) {
        localCache.initDatabase(context, handler)
    }

    /**
     * Empties only the three public broadcasters, so internal and delegating handlers keep
     * receiving events while paused.
     */
    fun pauseHandlers() {
        openChannelHandlers.clear(false)
        groupChannelHandlers.clear(false)
        feedChannelHandlers.clear(false)
    }

    /**
     * The counterpart of [pauseHandlers]: the handlers it cleared are registered again by their
     * owners (addHandler), so there is nothing to restore here.
     */
    fun resumeHandlers() = Unit

    /**
     * Removes [collection] from the collections tracked by this handler.
     */
    fun removeCollection(collection: EventCollection) {
        Logger.d("removeCollection. collections: ${collection.describe()}")
        // Uses the same lock as handleConnectedCommand and destroy, so a removal cannot interleave
        // with pruning or disposal.
        synchronized(collections) {
            collections.remove(collection)
        }
    }

    /**
     * Stop local caching jobs and optionally clear cache based on [clearCache]
     *
     * @param clearCache determine what to clear
     */
    @WorkerThread
    fun stopLocalCachingJobs(clearCache: CacheMode) {
        Logger.i("stopLocalCachingJobs() clearCache=$clearCache")
        messageManager.stopAutoResender()
        // MEMORY_ONLY and DB_AND_MEMORY clear the in-memory caches and reset cacheLoaded; DB_ONLY
        // and DB_AND_MEMORY stop sync and wipe stored data. DB_AND_MEMORY therefore does both,
        // memory first, and any other mode only stops the auto-resender.
        if (clearCache == CacheMode.MEMORY_ONLY || clearCache == CacheMode.DB_AND_MEMORY) {
            localCache.clearCaches()
            cacheLoaded.set(false)
        }
        if (clearCache == CacheMode.DB_ONLY || clearCache == CacheMode.DB_AND_MEMORY) {
            // Sync managers are stopped before any stored data is cleared.
            localCache.stopSyncManagers()
            Logger.d("clearing db caches.")
            messageManager.clearAll()

            localCache.clearDb()

            // Shared preferences are cleared together with the database, and then any pending task
            // from ChatManager runs on this thread.
            SharedPrefs.clear()

            val task = ChatManager.getPendingTask()
            if (task != null) {
                task.run()
            }
        }
    }

    /**
     * Timer callback: group handlers are notified for each cached group channel whose
     * invalidateTypingStatus() returns true, and channels returning false produce no callback.
     */
    private fun broadcastChannelUpdates() {
        for (channel in localCache.getAllGroupChannels()) {
            if (channel.invalidateTypingStatus()) {
                dispatchToGroupChannelHandlers { handler ->
                    handler.onTypingStatusUpdated(channel)
                }
            }
        }
    }

    /**
     * Handles both ban and unban, and ignores feed channels. Only a ban changes the model: a group
     * channel updates its membership and is written to or deleted from the cache, and an open
     * channel drops its entered state when the current user is the target. An unban only notifies.
     * Both notify through broadcast(false), so feed handlers are left out.
     */
    private fun handleBanEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger.d("handleBanEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is FeedChannel) return

        val isBan = event.getCategory() == ChannelEventCategory.USER_CHANNEL_BAN
        val json = event.getData() ?: return
        // A ban payload becomes a RestrictedUser carrying BANNED and an unban payload a plain
        // User; a missing payload ends the handler with no callback.
        val target: User = if (isBan) RestrictedUser(context, json, RestrictionType.BANNED) else User(context, json)
        if (isBan) {
            if (channel is GroupChannel) {
                // Super channels take their counts from the payload with the event time; other
                // group channels drop the target from the member list and recount the joined
                // members.
                if (channel.isSuper()) {
                    channel.applyCountsFromJson(json, event.getTs())
                } else {
                    channel.removeMember(target)
                    channel.updateJoinedCount()
                }

                // When the current user is banned, the channel's join state, limits and invite and
                // join times are reset, and the channel is deleted from the cache instead of
                // upserted.
                if (context.getCurrentUser()?.getUserId() == target.getUserId()) {
                    channel.setJoinState(MemberState.NONE)
                    channel.setMessageLimit(0)
                    channel.setQueueLimit(0)
                    channel.setInvitedAt(0L)
                    channel.setJoinedAt(0L)
                    localCache.deleteChannel(channel.getUrl(), channel.isPublic())
                } else {
                    localCache.upsertChannel(channel)
                }
            } else {
                // Forget the entered open channel if the current user is banned
                if (context.getCurrentUser()?.getUserId() == target.getUserId()) {
                    OpenChannel.removeEnteredChannel(channel.getUrl())
                }
            }
        }

        if (isBan) {
            broadcast(false) { it.onUserBanned(channel, target) }
        } else {
            broadcast(false) { it.onUserUnbanned(channel, target) }
        }
    }

    /**
     * When the channel was already cached and the category's useWithoutCache() is true, the
     * channel is first refreshed from the server. The event is then routed by category to a
     * handler that receives the possibly replaced channel. Categories without a branch are
     * ignored.
     */
    private fun handleChannelEvent(
        command: ChannelEventCommand,
        baseChannel: BaseChannel,
        cacheExisted: Boolean
    ) {
        val event = command.getEvent()
        var baseChannel = baseChannel
        Logger.d("handleChannelEvent(command: $command, category: ${event.getCategory()}, channel: ${baseChannel.getDisplayName()})")
        // Example: a cached channel receiving such an event is fetched again here even if onEvent2
        // served it from the cache, and the upserted result replaces baseChannel.
        if (cacheExisted && event.getCategory().useWithoutCache()) {
            try {
                val type = baseChannel.getChannelType()
                val url = baseChannel.getUrl()
                if (url.isEmpty()) {
                    val exception =
                        SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                    Logger.e(exception.message)
                    throw exception
                }

                localCache.getChannel(url)
                val req = when (type) {
                    ChannelType.OPEN -> OpenChannelRequest(url, true)
                    ChannelType.GROUP -> GroupChannelRequest(url, true)
                    ChannelType.FEED -> FeedChannelRequest(url, true)
                }
                Logger.d("fetching channel from api: $url")
                when (val response = requestQueue.run(req).get()) {
                    is Response.Failure -> throw response.error
                    is Response.Success -> {
                        Logger.d("return from remote")
                        val json = response.value as JsonObject
                        baseChannel = cacheLock.withLock {
                            try {
                                val serverChannel = createOrUpdateChannel(type, json, false)
                                localCache.upsertChannel(serverChannel, true) as BaseChannel
                            } catch (e: Exception) {
                                throw SendbirdException(e)
                            }
                        }
                    }
                }
            } catch (e: SendbirdException) {
                // A failed refresh, whether an empty URL or a server error, drops the event
                // entirely: no category handler runs and no callback is sent.
                return
            }
        }

        when (event.getCategory()) {
            ChannelEventCategory.CHANNEL_INVITE -> handleInviteEvent(event, baseChannel)
            ChannelEventCategory.CHANNEL_DECLINE_INVITE -> handleDeclineInviteEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.CHANNEL_JOIN -> handleJoinEvent(event, baseChannel)
            ChannelEventCategory.CHANNEL_LEAVE -> handleLeaveEvent(event, baseChannel)
            ChannelEventCategory.TYPING_START, ChannelEventCategory.TYPING_END -> handleTypingEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.CHANNEL_ENTER, ChannelEventCategory.CHANNEL_EXIT -> handleEnterExitEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.USER_CHANNEL_MUTE, ChannelEventCategory.USER_CHANNEL_UNMUTE -> handleMuteEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.USER_CHANNEL_BAN, ChannelEventCategory.USER_CHANNEL_UNBAN -> handleBanEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.CHANNEL_FREEZE, ChannelEventCategory.CHANNEL_UNFREEZE -> handleFreezeEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.CHANNEL_PROP_CHANGED -> handleChannelPropChanged(event, baseChannel)
            ChannelEventCategory.CHANNEL_META_DATA_CHANGED -> handleMetaDataEvent(event, baseChannel)
            ChannelEventCategory.CHANNEL_META_COUNTERS_CHANGED -> handleMetaCountersEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.CHANNEL_PINNED_MESSAGE_UPDATED -> handlePinMessageUpdatedEvent(
                event,
                baseChannel
            )
            ChannelEventCategory.CHANNEL_HIDDEN -> handleHiddenEvent(event, baseChannel)
            ChannelEventCategory.CHANNEL_UNHIDDEN -> handleUnhiddenEvent(event, baseChannel)
            ChannelEventCategory.CHANNEL_OPERATOR_CHANGED -> handleOperatorChanged(event, baseChannel)
            else -> Unit
        }
    }

    /**
     * Only CHANNEL_DELETED is handled when no channel could be resolved, and every other category
     * is dropped. The channel leaves the entered set if it is open and is removed from the cache.
     * Every broadcaster, feed included, is then told, with OPEN for open channels and GROUP for
     * all others.
     */
    private fun handleChannelEventIfNotExist(event: ChannelEvent) {
        Logger.d("handleChannelEventCommandIfChannelNotExist(event: $event)")
        if (event.getCategory() != ChannelEventCategory.CHANNEL_DELETED) return

        if (event.isOpenChannel()) {
            OpenChannel.removeEnteredChannel(event.getChannelUrl())
        }
        localCache.deleteChannel(event.getChannelUrl())
        broadcast { it.onChannelDeleted(event.getChannelUrl(), if (event.isOpenChannel()) ChannelType.OPEN else ChannelType.GROUP) }
    }

    /**
     * Group channels whose unread mention count is disabled get their queue limit reset to 0 and
     * are stored. The channel then gets onChannelChanged through broadcast, including feed
     * handlers.
     */
    private fun handleChannelPropChanged(
        event: ChannelEvent,
        b: BaseChannel
    ) {
        Logger.d("handleChannelPropChanged(event: $event, channel: ${b.getDisplayName()})")
        ChannelFilters.withGroupChannel(b) { groupChannel ->
            if (!groupChannel.isUnreadMentionCountEnabled()) {
                groupChannel.setQueueLimit(0)
                localCache.upsertChannel(b)
            }
        }
        broadcast { it.onChannelChanged(b) }
    }

    /**
     * Connection commands go to handleConnectionCommand, and a RefreshChannelsCommand is forwarded
     * to each cached channel that withGroupChannel accepts; other system commands do nothing here.
     */
    private fun handleCommand(command: SystemCommand) {
        if (command is ConnectionCommand) {
            handleConnectionCommand(command)
        } else if (command is RefreshChannelsCommand) {
            localCache.getAllChannels().forEach { channel ->
                ChannelFilters.withGroupChannel(channel) { groupChannel ->
                    groupChannel.handleCommand(command)
                }
            }
        }
    }

    /**
     * Any earlier timer is cancelled before a new one is created, so repeated logins keep a single
     * timer. The new Timer is built with 1000L, started, and its block calls
     * broadcastChannelUpdates.
     */
    private fun handleConnectedCommand() {
        Logger.d("handleConnectedCommand")
        scheduler?.cancel()
        scheduler = Timer("cm-tss", 1000L, true, {
            broadcastChannelUpdates()
        }, null).apply { start() }

        // remove collections of other users
        context.getCurrentUser()?.let { user ->
            synchronized(collections) {
                // The other users' collections are collected first, removed from the list and then
                // disposed, all under the lock. Example: collections for users a, b, a with
                // current user a keep the two a entries and dispose the b one. With no current
                // user, nothing is pruned.
                val channelEventCollections = collections
                    .filterNot { it.getUserId() == user.getUserId() }

                collections.removeAll { it.getUserId() != user.getUserId() }

                channelEventCollections.forEach {
                    Logger.w("Logged in with different userId. disposing ${it.describe()}")
                    it.dispose(true)
                }
            }
        }
    }

    /**
     * Login and login retry restart the typing timer and prune collections; disconnect cancels the
     * timer; pause, resume, idle and heartbeat need no work here.
     */
    private fun handleConnectionCommand(command: ConnectionCommand) {
        when {
            command is LogiEvent || command is LogiEventRetry -> {
                handleConnectedCommand()
            }
            command is DisconnectCommand -> {
                scheduler?.cancel()
            }
            command is PauseCommand || command is ResumeCommand || command is IdleCommand -> {

            }
            command is HeartbeatCommand -> {

            }
        }
    }

    /**
     * Throws SendbirdMalformedDataException when channel_url is absent, JSON null or not readable
     * as a string. An uncached URL yields a new, not yet cached object of the given type, which
     * the caller upserts. A cached URL returns that same instance, updated in place only when its
     * kind matches type and the dirty rule allows it. Example: dirty=true on a clean cached
     * channel leaves it untouched, while dirty=false updates it and clears the flag.
     */
    @AnyThread
    @VisibleForTesting
    @Throws(SendbirdException::class)
    fun createOrUpdateChannel(
        type: ChannelType,
        obj: JsonObject,
        dirty: Boolean,
    ): BaseChannel {
        val url = obj.getAsOrNull<String>("channel_url")
            ?: throw SendbirdMalformedDataException(typeMismatchMessage(String::class.java.simpleName, "channel_url", obj))

        Logger.d(">> LocalCacheManager::createOrUpdateChannel() channel type=$type, channel url=$url, dirty=$dirty")
        val baseChannel: BaseChannel? = localCache.getChannel(url)
        if (baseChannel == null) {
            return when (type) {
                ChannelType.OPEN -> OpenChannel(context, this, messageManager, obj)
                ChannelType.GROUP -> GroupChannel(context, this, messageManager, obj)
                ChannelType.FEED -> FeedChannel(context, this, messageManager, obj)
            }
        } else {
            // A dirty update only overwrites a channel that is already dirty.
            val whenDirtyGentlyUpdated = !dirty || baseChannel.isDirty()
            // Each branch checks both type and the cached object's kind, so a cached channel of
            // another kind is returned unchanged.
            when (type) {
                ChannelType.OPEN -> {
                    if (baseChannel.isOpen() && whenDirtyGentlyUpdated) {
                        baseChannel.updateFromJson(obj)
                        baseChannel.setDirty(dirty)
                    }
                }
                ChannelType.GROUP -> {
                    if (baseChannel.isGroup() && whenDirtyGentlyUpdated) {
                        val groupChannel = baseChannel as GroupChannel

                        // On a clean update of an ephemeral channel, the cached last message and
                        // unread counts are written into obj before updateFromJson, so these local
                        // values replace whatever the payload carries. This mutates the caller's
                        // JsonObject.
                        val isEphemeral = obj.getAsOrNull<Boolean>("is_ephemeral")
                            ?: false

                        if (isEphemeral && !dirty) {
                            groupChannel.getMessageCache()?.let { lastMessage ->
                                obj.add(
                                    "last_message", lastMessage.toJson()
                                )
                            }
                            obj.addProperty(
                                "unread_message_count", groupChannel.getUnreadMessageCount()
                            )
                            obj.addProperty(
                                "unread_mention_count", groupChannel.getUnreadMentionCount()
                            )
                        }

                        baseChannel.updateFromJson(obj)
                        baseChannel.setDirty(dirty)
                    }
                }
                ChannelType.FEED -> {
                    if (baseChannel.isFeed() && whenDirtyGentlyUpdated) {
                        baseChannel.updateFromJson(obj)
                        baseChannel.setDirty(dirty)
                    }
                }
            }
            // The same cached instance is returned whether or not it was updated.
            return baseChannel
        }
    }

    /**
     * Open channels return early, and the callback goes to group handlers only for a GroupChannel.
     * Only the invitee is checked for null; the invitee is removed and the joined count
     * recomputed.
     */
    private fun handleDeclineInviteEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleDeclineInviteEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is OpenChannel) return

        val inviter = event.getInviter()
        val invitee = event.getInvitee() ?: return
        ChannelFilters.withGroupChannel(channel) { groupChannel ->
            groupChannel.removeMember(invitee)
            groupChannel.updateJoinedCount()
        }
        // send decline invite event.
        if (channel is GroupChannel) {
            dispatchToGroupChannelHandlers { it.onUserDeclinedInvitation(channel, inviter, invitee) }
        }
    }

    /**
     * Needs both a channel and a message id. The message is removed from the cache as a
     * one-element list, and every broadcaster, feed included, gets onMessageDeleted.
     */
    private fun handleDeletedMessage(command: DeletedMessageCommand, channel: BaseChannel?) {
        Logger.d("handleDeletedMessage(command: $command, channel: ${channel?.getDisplayName()})")

        channel ?: return

        val messageId = command.getMessageId() ?: return
        localCache.deleteAllByIds(channel.getUrl(), listOf(messageId))
        broadcast { it.onMessageDeleted(channel, messageId) }
    }

    /**
     * Handles group channels only. Timestamps are applied to the channel only when it was cached
     * before the command, and the cache is written whenever the command carries any timestamp.
     * Handlers are told unless the current user's own entry is the only one. Example: {me} gives
     * no callback, while {me, bob}, {bob} or an empty map gives one; with no current user there is
     * no callback.
     */
    private fun handleDeliveryEvent(
        command: DeliveryCommand,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger.d("handleDeliveryEventCommand(command: $command, channel: ${channel?.getDisplayName()}, cacheExisted: $cacheExisted)")

        if (channel == null || channel !is GroupChannel) return

        if (cacheExisted) {
            command.getDeliveryTimestamps().forEach { (userId, ts) -> channel.updateUserTimestamp(userId, ts) }
        }

        if (command.getDeliveryTimestamps().isNotEmpty()) localCache.upsertChannel(channel)
        context.getCurrentUser()?.let { currentUser ->
            if (
                command.getDeliveryTimestamps().containsKey(currentUser.getUserId()).not()
                || command.getDeliveryTimestamps().size > 1
            ) {
                dispatchToGroupChannelHandlers { it.onDeliveryReceiptUpdated(channel) }
            }
        }
    }

    /**
     * Handles open channels only and needs a user payload. The participant count is applied with
     * toInt() when present. Then onUserEntered or onUserExited is sent, followed by a
     * count-changed callback with a one-element list.
     */
    private fun handleEnterExitEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleEnterExitEvent(event: $event, channel: ${channel.getDisplayName()}) participantCount: ${event.getParticipantCount()}")
        if (channel !is OpenChannel) return

        val json = event.getData() ?: return
        val user = User(context, json)

        event.getParticipantCount()?.let {
            channel.setParticipantCount(it.toInt())
        }
        if (event.getCategory() == ChannelEventCategory.CHANNEL_ENTER) {
            dispatchToOpenChannelHandlers { it.onUserEntered(channel, user) }
        } else {
            dispatchToOpenChannelHandlers { it.onUserExited(channel, user) }
        }
        dispatchToOpenChannelHandlers { it.onChannelParticipantCountChanged(listOf(channel)) }
    }

    /**
     * Ignores feed channels. The frozen flag changes and the cache is written only when the event
     * carries a freeze value, but the frozen or unfrozen callback is sent either way; it is chosen
     * by category and excludes feed handlers.
     */
    private fun handleFreezeEvent(
        event: ChannelEvent,
        channel: BaseChannel,
    ) {
        Logger.d("handleFreezeEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is FeedChannel) return

        event.getFreeze()?.let {
            channel.setFrozen(it)
            localCache.upsertChannel(channel)
        }
        if (event.getCategory() == ChannelEventCategory.CHANNEL_FREEZE) {
            broadcast(false) { it.onChannelFrozen(channel) }
        } else {
            broadcast(false) { it.onChannelUnfrozen(channel) }
        }
    }

    /**
     * Handles group channels only. When previous messages are hidden, the message and queue limits
     * are reset and the message offset is parsed, waiting for that to finish. A missing
     * auto-unhide flag counts as allowing auto-unhide.
     */
    private fun handleHiddenEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleHiddenEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel !is GroupChannel) return

        if (event.getHidePreviousMessages()) {
            channel.setMessageLimit(0)
            channel.setQueueLimit(0)
            try {
                channel.parseMessageOffset(event.getMessageOffsetTimestamp()).get()
            } catch (e: Exception) {
            }
        }
        channel.setHiddenState(
            when (event.getAllowAutoUnhide()) {
                true, null -> HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE
                false -> HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE
            }
        )
        localCache.upsertChannel(channel)
        dispatchToGroupChannelHandlers { it.onChannelHidden(channel) }
    }

    /**
     * Open channels return early. Super group channels take counts from the payload, and invitees
     * are added with the event time; only invitees for which the withGroupChannel block ran are
     * passed on. The channel is stored, and the callback reaches group handlers only for a
     * GroupChannel.
     */
    private fun handleInviteEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleInviteEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is OpenChannel) return

        if (channel is GroupChannel && channel.isSuper()) {
            event.getData()?.let {
                channel.applyCountsFromJson(it, event.getTs())
            }
        }

        val inviter = event.getInviter()
        val invitees = event.getInvitees()
            .mapNotNull { invitee ->
                ChannelFilters.withGroupChannel(channel) { groupChannel ->
                    groupChannel.addMember(invitee, event.getTs())
                    invitee
                }
            }
        localCache.upsertChannel(channel)

        if (channel is GroupChannel) {
            dispatchToGroupChannelHandlers { it.onUserReceivedInvitation(channel, inviter, invitees) }
        }
    }

    /**
     * Handles group channels only, and an empty joiner list ends it without a write. Super
     * channels take counts from the payload and skip the per-member adds; others add each joiner
     * and recount. A joiner matching the current user sets JOINED, and broadcast channels also get
     * onChannelChanged after onUsersJoined.
     */
    private fun handleJoinEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleJoinEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel !is GroupChannel) return

        val joiners = event.getJoinedMembers()
        if (joiners.isEmpty()) return

        if (channel.isSuper()) {
            event.getData()?.let {
                channel.applyCountsFromJson(it, event.getTs())
            }
        }
        joiners.forEach {
            if (!channel.isSuper()) {
                channel.addMember(it, event.getTs())
                channel.updateJoinedCount()
            }
            // Update channel state if current user is joiner.
            val currentUser = context.getCurrentUser()
            if (currentUser?.getUserId() == it.getUserId()) {
                channel.setJoinState(MemberState.JOINED)
            }
        }
        localCache.upsertChannel(channel)

        dispatchToGroupChannelHandlers { it.onUsersJoined(channel, joiners) }
        if (channel.isBroadcast()) {
            dispatchToGroupChannelHandlers { it.onChannelChanged(channel) }
        }
    }

    /**
     * Handles group channels only and needs a leaver payload. Channel JSON in the event, when
     * present, is used instead of the count or member updates. If the current user left, the
     * channel is reset and deleted; if anyone else left, it is stored. Callbacks go in this order:
     * onUserLeft, onChannelChanged for broadcast channels, then onTypingStatusUpdated only when
     * updateTypingStatus reported a change for the leaver.
     */
    private fun handleLeaveEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleLeaveEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel !is GroupChannel) return

        val json = event.getData() ?: return
        val leaver = Member(context, json)
        val channelJson = event.getChannelJson()
        if (channelJson != null) {
            channel.updateFromJson2(channelJson)
        } else {
            if (channel.isSuper()) {
                channel.applyCountsFromJson(json, event.getTs())
            } else {
                channel.removeMember(leaver)
                channel.updateJoinedCount()
            }
        }
        // Update channel state and delete it from cache if current user is leaver.
        if (context.getCurrentUser()?.getUserId() == leaver.getUserId()) {
            channel.setJoinState(MemberState.NONE)
            channel.setMessageLimit(0)
            channel.setQueueLimit(0)
            channel.setInvitedAt(0L)
            channel.setJoinedAt(0L)
            localCache.deleteChannel(channel.getUrl(), channel.isPublic())
        } else {
            localCache.upsertChannel(channel)
        }

        val hasStopTyping = channel.updateTypingStatus(leaver, false)
        dispatchToGroupChannelHandlers { it.onUserLeft(channel, leaver) }
        if (channel.isBroadcast()) {
            dispatchToGroupChannelHandlers { it.onChannelChanged(channel) }
        }
        if (hasStopTyping) {
            dispatchToGroupChannelHandlers {
                it.onTypingStatusUpdated(channel)
            }
        }
    }

    /**
     * Works from cached channels only, and URLs not in the cache are skipped without a fetch. A
     * group channel is reported only when applyCountsFromJson returns true and it is a broadcast
     * channel, while each cached open channel is reported after its count is set. Each non-empty
     * list goes out in one callback. Example: one changed broadcast entry and one unchanged entry
     * give a one-element list.
     */
    private fun handleMemberCountUpdated(command: MemberCountCommand) {
        Logger.d("handleMemberCountUpdated(command: $command)")

        val broadcastableGroupChannels = command.getGroupChannelCounts().mapNotNull { entry ->
            val channel = localCache.getChannel(entry.getChannelUrl()) as? GroupChannel
            if (channel != null &&
                channel.applyCountsFromJson(entry.getMemberCount(), entry.getJoinedMemberCount()) &&
                channel.isBroadcast()
            ) channel else null
        }

        val broadcastableOpenChannels = command.getOpenChannelCounts().mapNotNull nullMapping@{ entry ->
            val channel = localCache.getChannel(entry.getChannelUrl()) as? OpenChannel ?: return@nullMapping null
            channel.setParticipantCount(entry.getParticipantCount())
            return@nullMapping channel
        }
        if (broadcastableGroupChannels.isNotEmpty()) {
            dispatchToGroupChannelHandlers {
                it.onChannelMemberCountChanged(broadcastableGroupChannels)
            }
        }

        if (broadcastableOpenChannels.isNotEmpty()) {
            dispatchToOpenChannelHandlers {
                it.onChannelParticipantCountChanged(broadcastableOpenChannels)
            }
        }
    }

    /**
     * Ignores feed channels and writes nothing to the cache; each non-empty created, updated or
     * deleted set becomes its own callback, with feed handlers excluded.
     */
    private fun handleMetaCountersEvent(
        event: ChannelEvent,
        channel: BaseChannel,
    ) {
        Logger.d("handleMetaCountersEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is FeedChannel) return

        val created = event.getCreatedMetaCounters()
        val updated = event.getUpdatedMetaCounters()
        val deleted = event.getDeletedMetaCounterKeys()

        if (created.isNotEmpty()) {
            broadcast(false) { it.onMetaCountersCreated(channel, created) }
        }
        if (updated.isNotEmpty()) {
            broadcast(false) { it.onMetaCountersUpdated(channel, updated) }
        }
        if (deleted.isNotEmpty()) {
            broadcast(false) { it.onMetaCountersDeleted(channel, deleted) }
        }
    }

    /**
     * Ignores feed channels. Created and updated values are cached on the channel with the event
     * time, then the deleted keys are removed. The cache is written once if any set is non-empty,
     * followed by one callback per non-empty set, with feed handlers excluded.
     */
    private fun handleMetaDataEvent(
        event: ChannelEvent,
        channel: BaseChannel,
    ) {
        Logger.d("handleMetaDataEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is FeedChannel) return

        val created = event.getCreatedMetaData()
        val updated = event.getUpdatedMetaData()
        val deleted = event.getDeletedMetaDataKeys()

        channel.cacheMetaData(created, event.getTs())
        channel.cacheMetaData(updated, event.getTs())
        channel.deleteMetaData(deleted, event.getTs())

        if (created.isNotEmpty() || updated.isNotEmpty() || deleted.isNotEmpty()) {
            localCache.upsertChannel(channel)
        }
        if (created.isNotEmpty()) {
            broadcast(false) { it.onMetaDataCreated(channel, created) }
        }
        if (updated.isNotEmpty()) {
            broadcast(false) { it.onMetaDataUpdated(channel, updated) }
        }
        if (deleted.isNotEmpty()) {
            broadcast(false) { it.onMetaDataDeleted(channel, deleted) }
        }

    }

    /**
     * A mute builds a RestrictedUser with MUTED, which is why the cast in the mute callback holds;
     * an unmute builds a plain User. Only group channels record the state and are stored, while
     * open channels are only notified.
     */
    private fun handleMuteEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleMuteEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is FeedChannel) return

        val isMute = event.getCategory() == ChannelEventCategory.USER_CHANNEL_MUTE
        val user = event.getData()?.let { json ->
            if (isMute) RestrictedUser(context, json, RestrictionType.MUTED)
            else User(context, json)
        } ?: return

        (channel as? GroupChannel)?.let {
            it.setUserMuted(user, isMute)
            localCache.upsertChannel(channel)
        }
        if (isMute) {
            broadcast(false) { it.onUserMuted(channel, user as RestrictedUser) }
        } else {
            broadcast(false) { it.onUserUnmuted(channel, user) }
        }
    }

    /**
     * The command is dropped when there is no channel or no parsable message. A message sent by
     * the current user refreshes the current user from its sender. Group and feed channels report
     * the receipt, then onChannelChanged when applyNewMessage returns true, then a mention if any.
     * Open channels report the receipt only while entered, but report mentions regardless.
     */
    private fun handleNewMessage(
        command: MessageResponse,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger.d("handleNewMessage(command: $command, channel: ${channel?.getDisplayName()}, cacheExisted: $cacheExisted)")
        if (channel == null) return

        val newMessage: BaseMessage = BaseMessage.fromCommand(context, this, command)
            ?: return

        val currentUser = context.getCurrentUser()
        if (BaseMessage.isSentBy(newMessage, currentUser)) {
            newMessage.getSender()?.let {
                currentUser?.updateMember(it)
            }
        }

        when (channel) {
            is GroupChannel, is FeedChannel -> {
                // needUnreadUpdate is false when the withGroupChannel block does not run.
                val needUnreadUpdate = ChannelFilters.withGroupChannel(channel) { groupChannel ->
                    groupChannel.applyNewMessage(newMessage, cacheExisted)
                } ?: false

                broadcast { it.onMessageReceived(channel, newMessage) }
                if (needUnreadUpdate) {
                    broadcast { it.onChannelChanged(channel) }
                }

                if (newMessage.mentionsCurrentUser()) {
                    broadcast { it.onMentionReceived(channel, newMessage) }
                }
            }
            is OpenChannel -> {
                if (OpenChannel.isEntered(channel.getUrl())) {
                    broadcast { it.onMessageReceived(channel, newMessage) }
                }

                if (newMessage.mentionsCurrentUser()) {
                    broadcast { it.onMentionReceived(channel, newMessage) }
                }

            }
        }
    }


    /**
     * Ignores feed channels. For group channels, the current user's role becomes OPERATOR when
     * listed among the operators and NONE otherwise; for example, operators a and b with current
     * user b gives OPERATOR. Group and open channels record the operators with the event time, and
     * the channel is stored and announced to non-feed handlers.
     */
    private fun handleOperatorChanged(event: ChannelEvent, channel: BaseChannel) {
        Logger.d("handleOperatorChanged(event: $event, channel: ${channel.getDisplayName()})")
        if (channel is FeedChannel) return

        val operators = event.getOperators()
        when (channel) {
            is GroupChannel -> {
                context.getCurrentUser()?.let { currentUser ->
                    val modeOfCurrentUser = if (operators.any { it.getUserId() == currentUser.getUserId() }) {
                        MemberRole.OPERATOR
                    } else {
                        MemberRole.NONE
                    }
                    channel.setMode(modeOfCurrentUser)
                }
                channel.updateOperatorsUpdatedAt(operators, event.getTs())
            }
            is OpenChannel -> channel.updateOperatorsUpdatedAt(operators, event.getTs())
        }

        localCache.upsertChannel(channel)
        broadcast(false) { it.onOperatorUpdated(channel) }
    }

    /**
     * Handles group channels only; the cache write and the callback happen only when
     * updatePinnedMessage reports a change.
     */
    private fun handlePinMessageUpdatedEvent(
        event: ChannelEvent,
        channel: BaseChannel,
    ) {
        Logger.d("handlePinMessageUpdatedEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel !is GroupChannel) return

        val json = event.getData() ?: return
        if (channel.updatePinnedMessage(json, event.getTs())) {
            localCache.upsertChannel(channel)
            dispatchToGroupChannelHandlers { it.onPinnedMessageUpdated(channel) }
        }
    }

    /**
     * Null and feed channels are ignored, as is a payload with no status. The status removed sends
     * onPollDeleted with the poll id, skipped when the id is missing or not readable as a Long,
     * and leaves the cache alone. Any other status parses the whole payload, updates the cached
     * poll and sends onPollUpdated. Callbacks go to group or open handlers by channel kind.
     */
    private fun handlePollUpdateEvent(
        command: PollUpdateCommand,
        channel: BaseChannel?,
    ) {
        Logger.d("handlePollUpdateEvent(command: $command)")
        if (channel == null || channel is FeedChannel) return

        command.getPollData().getAsOrNull<String>("status")?.let { status ->
            if (status == "removed") {
                command.getPollData().getAsOrNull<Long>("id")?.let { pollId ->
                    when (channel) {
                        is GroupChannel -> dispatchToGroupChannelHandlers { it.onPollDeleted(channel, pollId) }
                        is OpenChannel -> dispatchToOpenChannelHandlers { it.onPollDeleted(channel, pollId) }
                    }
                }
            } else {
                val pollUpdateEvent = PollUpdateEvent.fromJson(command.getPollData())

                localCache.updatePollUpdateEvent(channel.getUrl(), pollUpdateEvent)

                when (channel) {
                    is GroupChannel -> dispatchToGroupChannelHandlers { it.onPollUpdated(channel, pollUpdateEvent) }
                    is OpenChannel -> dispatchToOpenChannelHandlers { it.onPollUpdated(channel, pollUpdateEvent) }
                }
            }
        }
    }

    /**
     * Null and feed channels are ignored. The vote is parsed from the full command JSON, applied
     * to the cache and sent to group or open handlers by channel kind.
     */
    private fun handlePollVoteEvent(
        command: PollVoteCommand,
        channel: BaseChannel?,
    ) {
        Logger.d("handlePollVoteEvent(command: $command)")
        if (channel == null || channel is FeedChannel) return

        val pollVoteEvent = PollVoteEvent.fromJson(command.getJson())

        localCache.updatePollVoteEvent(channel.getUrl(), pollVoteEvent)

        when (channel) {
            is GroupChannel -> dispatchToGroupChannelHandlers { it.onPollVoted(channel, pollVoteEvent) }
            is OpenChannel -> dispatchToOpenChannelHandlers { it.onPollVoted(channel, pollVoteEvent) }
        }
    }

    /**
     * Null and feed channels are ignored. The cache is updated only for listable channels, but the
     * callback goes to each non-feed broadcaster either way.
     */
    private fun handleReactionCommand(command: ReactionCommand, channel: BaseChannel?) {
        Logger.d("handleReactionCommand(command: $command, channel: ${channel?.getDisplayName()})")
        if (channel == null || channel is FeedChannel) return
        if (channel.isListable()) localCache.updateReaction(channel.getUrl(), command.getReactionEvent())
        broadcast(false) { it.onReactionUpdated(channel, command.getReactionEvent()) }
    }

    /**
     * Null and open channels are ignored, and a command without read status is dropped. The reader
     * counts as another user when the ids differ, which includes the case of no current user. The
     * channel is stored and onChannelChanged broadcast only when updateReadStatus reports a
     * change, while read-status callbacks are sent only for other readers.
     */
    private fun handleReceivedReadCommand(
        command: ReadCommand,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger.d("handleReceivedReadCommand(command: $command, channel: ${channel?.getDisplayName()}, cacheExisted: $cacheExisted)")
        if (channel == null || channel is OpenChannel) return

        val receipt = command.getReadStatus() ?: return

        // Update read state only if changed.
        val isOtherUser = receipt.getReader().getUserId() != context.getCurrentUser()?.getUserId()
        // updateReadStatus receives true when the reader is the current user, and false defaults
        // in when the block does not run.
        val isUpdated = ChannelFilters.withGroupChannel(channel) { groupChannel ->
            groupChannel.updateReadStatus(receipt, cacheExisted, !isOtherUser)
        } ?: false
        if (isUpdated) localCache.upsertChannel(channel)
        if (isOtherUser) {
            when (channel) {
                is GroupChannel -> dispatchToGroupChannelHandlers { it.onReadStatusUpdated(channel) }
                is FeedChannel -> dispatchToFeedHandlers { it.onReadStatusUpdated(channel) }
            }
        }
        if (isUpdated) broadcast { it.onChannelChanged(channel) }
    }

    /**
     * Null and feed channels are ignored. The cache is updated only for listable channels, while
     * the callback goes to each non-feed broadcaster either way.
     */
    private fun handleReceivedThreadInfoCommand(
        command: ReceivedThreadInfoCommand,
        channel: BaseChannel?
    ) {
        Logger.d("handleReceivedThreadInfoCommand(command: $command, channel: ${channel?.getDisplayName()})")
        if (channel == null || channel is FeedChannel) return

        if (channel.isListable()) {
            localCache.updateThreadInfo(channel.getUrl(), command.getThreadInfoUpdateEvent())
        }
        broadcast(false) { it.onThreadInfoUpdated(channel, command.getThreadInfoUpdateEvent()) }
    }

    /**
     * Handles group channels only and needs a user payload. TYPING_START marks the user as typing
     * and TYPING_END clears it, and group handlers are notified whether or not the state changed.
     */
    private fun handleTypingEvent(
        event: ChannelEvent,
        channel: BaseChannel,
    ) {
        Logger.d("handleTypingEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel !is GroupChannel) return

        val json = event.getData() ?: return
        val user = User(context, json)
        channel.updateTypingStatus(user, event.getCategory() == ChannelEventCategory.TYPING_START)
        dispatchToGroupChannelHandlers { it.onTypingStatusUpdated(channel) }
    }

    /**
     * Handles group channels only; after the store, every broadcaster, feed handlers included,
     * gets onChannelChanged.
     */
    private fun handleUnhiddenEvent(
        event: ChannelEvent,
        channel: BaseChannel,
    ) {
        Logger.d("handleUnhiddenEvent(event: $event, channel: ${channel.getDisplayName()})")
        if (channel !is GroupChannel) return
        channel.setHiddenState(HiddenState.UNHIDDEN)
        localCache.upsertChannel(channel)
        broadcast { it.onChannelChanged(channel) }
    }

    /**
     * Handlers get onMessageUpdated first, then onChannelChanged when counts or channel data
     * changed. For group channels with needChannelUpdated, the handlers reached by
     * dispatchToGroupChannelHandlers receive onChannelChanged a second time.
     */
    private fun handleUpdatedMessage(
        command: ReceivedUpdateMessageCommand,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger.d("handleUpdatedMessage(command: $command, channel: ${channel?.getDisplayName()}, cacheExisted: $cacheExisted)")
        if (channel == null) return

        val updatedMessage = BaseMessage.fromCommand(context, this, command)
            ?: return
        val currentUser = context.getCurrentUser()
        if (BaseMessage.isSentBy(updatedMessage, currentUser)) {
            updatedMessage.getSender()?.let {
                currentUser?.updateMember(it)
            }
        }

        val isGroupChannel = channel is GroupChannel
        if (isGroupChannel || channel is FeedChannel)
        {
            // The three flags default to false when the withGroupChannel block does not run, which
            // leaves only onMessageUpdated.
            val (
                needMessageCountUpdated,
                needMentionUpdated,
                needChannelUpdated
            ) = ChannelFilters.withGroupChannel(channel) { groupChannel ->
                groupChannel.applyUpdatedMessage(currentUser, updatedMessage, command, cacheExisted)
            } ?: Triple(false, false, false)

            broadcast { it.onMessageUpdated(channel, updatedMessage) }
            if (needMessageCountUpdated || needChannelUpdated) {
                broadcast { it.onChannelChanged(channel) }
            }
            if (needMentionUpdated) {
                broadcast { it.onMentionReceived(channel, updatedMessage) }
            }
            if (isGroupChannel && needChannelUpdated) {
                dispatchToGroupChannelHandlers {
                    it.onChannelChanged(channel)
                }
            }
        } else {
            // Other channel kinds get only onMessageUpdated, with no cache change.
            broadcast { it.onMessageUpdated(channel, updatedMessage) }
        }
    }

    /**
     * Only block and unblock are handled, and both blocker and blockee are required. If the
     * current user is the blocker, the blockee's state is set in each cached channel that
     * withGroupChannel accepts; if the current user is the blockee, the blocker's state is set.
     * The set avoids duplicates when both hold, and the changed channels are stored in one batch.
     * No handler callback is sent.
     */
    private fun handleUserEvent(command: UserEventCommand) {
        Logger.d("handleUserEvent(command: $command)")
        when (command.getUserEvent().getCategory()) {
            UserEventCategory.USER_UNBLOCK, UserEventCategory.USER_BLOCK -> {
                val blocker = command.getUserEvent().getBlocker() ?: return
                val target = command.getUserEvent().getBlockee() ?: return
                val registerAsBlocked = command.getUserEvent().getCategory() == UserEventCategory.USER_BLOCK

                val channels = localCache.getAllChannels()
                val updatedChannels = mutableSetOf<BaseChannel>()
                if (context.getCurrentUser()?.getUserId() == blocker.getUserId()) {
                    context.getCurrentUser()?.updateMember(blocker)
                    channels.forEach { channel ->
                        ChannelFilters.withGroupChannel(channel) { groupChannel ->
                            if (groupChannel.updateBlockedState(target, registerAsBlocked)) updatedChannels.add(channel)
                        }
                    }
                }

                if (context.getCurrentUser()?.getUserId() == target.getUserId()) {
                    context.getCurrentUser()?.updateMember(target)
                    channels.forEach { channel ->
                        ChannelFilters.withGroupChannel(channel) { groupChannel ->
                            if (groupChannel.updateBlockedState(blocker, registerAsBlocked)) updatedChannels.add(channel)
                        }
                    }
                }
                // Persist the updated channels.
                if (updatedChannels.isNotEmpty()) {
                    localCache.upsertChannels(updatedChannels.toList(), true)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Internal handlers are called first, then the public group handlers; the delegating, open and
     * feed broadcasters are not reached.
     */
    private fun dispatchToGroupChannelHandlers(f: (GroupChannelEventHandler) -> Unit) {
        internalHandlers.broadcast(f)
        groupChannelHandlers.all().notifyHandlers(f)
    }

    /**
     * Reaches only the public open-channel handlers.
     */
    private fun dispatchToOpenChannelHandlers(f: (OpenChannelEventHandler) -> Unit) {
        openChannelHandlers.all().notifyHandlers(f)
    }

    /**
     * Reaches the delegating and public feed broadcasters, but not internalHandlers.
     */
    fun dispatchToFeedHandlers(block: (FeedChannelEventHandler) -> Unit) {
        channelHandlers.broadcast(block)
        feedChannelHandlers.all().notifyHandlers(block)
    }

    /**
     * Reaches both internal broadcasters and none of the public ones; the cache manager's events
     * arrive here.
     */
    fun dispatchToInternalHandlers(block: (InternalChannelHandler) -> Unit) {
        internalHandlers.broadcast(block)
        channelHandlers.broadcast(block)
    }

    /**
     * The order is internal, delegating, group, open, and then feed only when
     * includeFeedChannelHandler is true. A handler subscribed to several broadcasters gets one
     * call per broadcaster.
     */
    fun broadcast(
        includeFeedChannelHandler: Boolean = true,
        block: (ChannelHandler) -> Unit
    ) {
        internalHandlers.broadcast(block)
        channelHandlers.broadcast(block)
        groupChannelHandlers.all().notifyHandlers(block)
        openChannelHandlers.all().notifyHandlers(block)
        if (includeFeedChannelHandler) feedChannelHandlers.all().notifyHandlers(block)
    }

    fun destroy() {
        Logger.d("destroy")
        synchronized(collections) {
            // The collections are copied and the list emptied before each one is disposed, all
            // under the lock; then sync stops and all five broadcasters are cleared with true.
            collections.toList().also { collections.clear() }.forEach { it.dispose(true) }
        }
        localCache.stopSyncManagers()
        openChannelHandlers.clear(true)
        groupChannelHandlers.clear(true)
        feedChannelHandlers.clear(true)
        internalHandlers.clear(true)
        channelHandlers.clear(true)
    }

    /** The local cache under the name the message sender uses. */
    internal val channelCacheManager: ChannelCacheManager get() = localCache

    /** [dispatchToInternalHandlers] under the name the message sender uses. */
    fun broadcastInternal(block: InternalChannelHandler.() -> Unit) = dispatchToInternalHandlers(block)

    /**
     * The channel [channelUrl] of [type]: the cached one when it is there and up to date, else
     * read from the server (and cached). Throws the server's error.
     */
    @Throws(SendbirdException::class)
    fun getChannel(type: ChannelType, channelUrl: String): BaseChannel {
        // A clean cached channel is returned without a request; a dirty or absent one is fetched,
        // blocking on get(), and the upserted result is returned.
        localCache.getChannel(channelUrl)?.takeIf { !it.isDirty() }?.let { return it }
        val req = when (type) {
            ChannelType.OPEN -> OpenChannelRequest(channelUrl, true)
            ChannelType.GROUP -> GroupChannelRequest(channelUrl, true)
            ChannelType.FEED -> FeedChannelRequest(channelUrl, true)
        }
        return when (val response = requestQueue.run(req).get()) {
            is Response.Failure -> throw response.error
            is Response.Success -> cacheLock.withLock {
                localCache.upsertChannel(createOrUpdateChannel(type, response.value, false), true)
            }
        }
    }

    companion object {
        /** The request queue commands of [manager]'s channels go through. */
        @JvmStatic
        fun commandQueueOf(manager: ChannelEventHandler): RequestQueue = manager.requestQueue
    }

    /**
     * Creates or updates the channels [objs] describe (a page of the channel sync or changelogs)
     * and caches them.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(SendbirdException::class)
    fun <T : BaseChannel> createOrUpdateChannels(type: ChannelType, objs: List<JsonObject>): List<T> {
        // The whole page is built and upserted in one batch under a single hold of cacheLock. The
        // cast to T is unchecked, so a wrong T fails only where the caller uses an element.
        val channels = cacheLock.withLock {
            objs.map { createOrUpdateChannel(type, it, false) }.also { localCache.upsertChannels(it, true) }
        }
        return channels.map { it as T }
    }

    /**
     * JvmName gives Java callers the name localCacheManager().
     */
    @JvmName("localCacheManager")
    internal fun getLocalCache(): ChannelCacheManager {
        return localCache
    }

    // Reads [key] as [T]; a value of another type is logged and read as null.
    private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String): T? {
        // An absent key gives null. Primitives are converted only to String, Long or Boolean, and
        // other requested types give null. Example: "id": "abc" read as Long fails, is logged and
        // gives null, while 123 read as String gives "123". Objects and arrays are cast to T, a
        // failing cast is logged and gives null, and JSON null gives null.
        if (!has(key)) return null
        return try {
            when (val element = get(key)) {
                is JsonPrimitive -> try {
                    when (T::class) {
                        String::class -> element.asString as T
                        Long::class -> element.asLong as T
                        Boolean::class -> element.asBoolean as T
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject, is JsonArray -> element as T
                else -> null
            }
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }
}
