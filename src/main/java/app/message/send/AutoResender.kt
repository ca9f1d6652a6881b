/*
 * Keeps messages that are waiting to be sent in a first-in, first-out queue and resends them in
 * the background while the connection is up. loadPendingMessages and enqueueMessage fill the
 * queue. onConnected and enqueueMessage submit passes of resendHead to the executor. Each pass
 * peeks at the head and resends it through its channel, which getChannelForMessage takes from the
 * local cache or from the server. Depending on the result, the pass removes the head and submits
 * the next pass. onDisconnected cancels the outstanding passes, and clearAll also hands every
 * queued message back to the local cache and notifies the handlers.
 */
package app.message.send

import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.channel.handler.ChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.ChannelType
import chat.ChatManager
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.google.gson.JsonObject
import app.sendbird.util.ExecutorProvider
import request.FeedChannelRequest as FeedChannelLoadParams
import app.groupchannel2.GroupChannelRequest as GroupChannelLoadParams
import log.LogCategory
import log.Logger
import app.message.BaseMessage
import app.message.MessageStatus
import request.OpenChannelRequest as OpenChannelLoadParams
import app.sendbird.util.Response
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.withLock

/**
 * channelManager supplies the local cache and the broadcast used when messages are registered,
 * deleted or handed back.
 */
internal class AutoResender(private val channelManager: ChannelEventHandler) {
    /**
     * The head is the message being resent, and it leaves the queue only through resendHead or
     * clearAll, so messages go out in the order they were queued.
     */
    private val pendingQueue: BlockingQueue<BaseMessage> = LinkedBlockingQueue()
    /**
     * Futures of the submitted passes, kept so that onDisconnected and clearAll can cancel them
     * with interruption; the synchronized methods are what change this list.
     */
    private val sendFutures: MutableList<Future<*>> = mutableListOf()
    private val executor: ExecutorService = ExecutorProvider.createExecutor("at-res")

    /**
     * resendHead reads this before every attempt, and a pass that starts while it is false does
     * nothing and submits no next pass.
     */
    private val online = AtomicReference(false)

    /**
     * The outcome of one resend attempt; resendHead uses its subtype to decide whether to drop the
     * head, drop every queued message of the channel, or keep the head.
     */
    sealed class AutoResendResult {
        class Succeeded(val message: BaseMessage) : AutoResendResult() {
            override fun toString() = "Succeeded(message=${message.toLogString()})"
        }

        class AutoResendableFailed(val message: BaseMessage, val e: SendbirdException) : AutoResendResult() {
            override fun toString() = "AutoResendableFailed(message=${message.toLogString()}, e=$e)"
        }

        class NonAutoResendableFailed(val message: BaseMessage?, val e: SendbirdException) : AutoResendResult() {
            override fun toString() = "NonAutoResendableFailed(message=${message?.toLogString()}, e=$e)"
        }

        // True when the channel could not be obtained, false when the server answered with one of
        // resendExcludedCodes.
        data class ChannelDeleted(val failOnGetChannel: Boolean) : AutoResendResult() {
            override fun toString() = "ChannelDeleted(failOnGetChannel=$failOnGetChannel)"
        }
    }

    /**
     * A null channel from getChannelForMessage is reported as a deleted channel.
     */
    private fun resendMessage(message: BaseMessage): AutoResendResult {
        // get baseChannel
        val channel: BaseChannel = getChannelForMessage(message) ?: return AutoResendResult.ChannelDeleted(true)

        // resend message
        val (tempMessage, e) = channel.sendMessageSync(message)
        Logger.log(LogCategory.AUTO_RESENDER, "resend result status:" + tempMessage?.status + ", e:" + e)

        // The order of the branches matters: a missing temp message comes first, then success;
        // excluded codes are tested before isAutoResendable, so a message failing with 900_020
        // becomes ChannelDeleted(false) even if it could be resent.
        return when {
            tempMessage == null -> AutoResendResult.NonAutoResendableFailed(null, e!!)
            e == null -> AutoResendResult.Succeeded(tempMessage)
            resendExcludedCodes.contains(tempMessage.errorCode) -> AutoResendResult.ChannelDeleted(false)
            tempMessage.isAutoResendable -> AutoResendResult.AutoResendableFailed(tempMessage, e)
            else -> AutoResendResult.NonAutoResendableFailed(tempMessage, e)
        }
    }

    /**
     * Returns the cached channel when it is present and not dirty; otherwise it fetches the
     * channel from the server and falls back to a dirty cached copy if the request fails.
     */
    private fun getChannelForMessage(message: BaseMessage): BaseChannel? {
        return try {
            // This local manager from ChatManager shadows the constructor's channelManager for the
            // rest of the method.
            val channelManager = ChatManager.getMain().channelManager
            val channelType = message.channelType
            val channelUrl = message.channelUrl
            val channel: BaseChannel?
            if (channelUrl.isEmpty()) {
                val sendbirdInvalidArgumentsException = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                Logger.error(sendbirdInvalidArgumentsException.message)
                throw sendbirdInvalidArgumentsException
            } else {
                channel = channelManager.localCache.getChannel(channelUrl)
                if (channel == null || channel.isDirty) {
                    val params = when (channelType) {
                        ChannelType.OPEN -> {
                            OpenChannelLoadParams(channelUrl, true)
                        }
                        ChannelType.GROUP -> {
                            GroupChannelLoadParams(channelUrl, true)
                        }
                        ChannelType.FEED -> {
                            FeedChannelLoadParams(channelUrl, true)
                        }
                    }

                    Logger.debug("fetching channel from api: $channelUrl")
                    // Blocks the calling worker thread until the server request completes.
                    val response = channelManager.requestQueue.send(params).get()
                    if (response is Response.Success<*>) {
                        Logger.debug("return from remote")
                        val groupChannelResponse = response.value as JsonObject
                        // The fetched JSON is built into a channel and upserted under cacheLock,
                        // and the return inside the lock leaves the whole method with that fresh
                        // channel.
                        channelManager.cacheLock.withLock {
                            val groupChannel = try {
                                channelManager.localCache.upsertChannel(
                                    channelManager.createOrUpdateChannel(channelType, groupChannelResponse, false),
                                    true
                                ) as BaseChannel
                            } catch (e: Exception) {
                                // Wrapped here, then caught by the outer catch, which turns it
                                // into null.
                                throw SendbirdException(e)
                            }
                            return groupChannel
                        }
                    } else if (channel == null) {
                        // With no cached copy to fall back on, the failure is thrown into the
                        // outer catch.
                        throw (response as Response.Failure).error
                    } else {
                        Logger.debug("remote failed. return dirty cache ${channel.url}")
                    }
                } else {
                    Logger.debug("fetching channel from cache: ${channel.url}")
                }
                // Reached with either a clean cached channel or a dirty one kept after a failed
                // fetch.
                channel
            }
        } catch (e: Exception) {
            // Every failure path ends here as null, which resendMessage reports as
            // ChannelDeleted(true), so resendHead deletes the channel from the cache and drops its
            // queued messages.
            null
        }
    }

    @Synchronized
    @WorkerThread
    fun clearAll() {
        Logger.log(LogCategory.AUTO_RESENDER, "clearAll")
        for (future in sendFutures) {
            future.cancel(true)
        }
        sendFutures.clear()
        // The snapshot taken by toList is handed to the cache, and the resulting updates are
        // broadcast to handlers before the queue is emptied.
        val updateParam = channelManager.localCache.resendMessagesAutomatically(pendingQueue.toList())
        channelManager.broadcastInternal {
            for (update in updateParam) {
                onUpserted(update)
            }
        }
        pendingQueue.clear()
    }

    @WorkerThread
    fun loadPendingMessages() {
        // No duplicate check and no pass is started here, so the loaded messages wait for the next
        // onConnected or enqueueMessage.
        pendingQueue.addAll(channelManager.localCache.loadAllPendingMessages())
    }

    @Synchronized
    @AnyThread
    fun onConnected() {
        Logger.log(LogCategory.AUTO_RESENDER, "onConnected")
        // Set before submitting, so the pass sees the connection as online.
        online.set(true)
        resendHeadAndRepeat()
    }

    @Synchronized
    @AnyThread
    fun onDisconnected() {
        Logger.log(LogCategory.AUTO_RESENDER, "onDisconnected")
        online.set(false)
        // cancel(true) interrupts a pass that is already running.
        for (future in sendFutures) {
            future.cancel(true)
        }
        sendFutures.clear()
    }

    @WorkerThread
    fun enqueueMessage(channel: BaseChannel, message: BaseMessage): Boolean {
        // Only pending messages are accepted; a message whose requestId is already queued returns
        // true without being stored or queued again.
        if (message.status != MessageStatus.PENDING) {
            return false
        } else if (!pendingQueue.isEmpty()) {
            for (queue in pendingQueue) {
                if (queue.requestId == message.requestId) {
                    return true
                }
            }
        }

        // The message is marked, stored and announced through the cache before it joins the queue.
        message.setRegistered(true)
        message.status = MessageStatus.PENDING
        channelManager.localCache.upsertMessagesAndNotify(channel, listOf(message))

        Logger.log(LogCategory.AUTO_RESENDER, "register new message")
        pendingQueue.add(message)
        // While offline, the message only waits in the queue until onConnected.
        if (online.get()) {
            resendHeadAndRepeat()
        }

        return true
    }

    @Synchronized
    @VisibleForTesting
    fun resendHeadAndRepeat() {
        Logger.log(LogCategory.AUTO_RESENDER, "resendHeadAndRepeat called [queue : ${pendingQueue.size}]")
        // Each call submits one pass; its future stays in sendFutures until clearAll or
        // onDisconnected clears the list.
        val future = executor.submit { resendHead() }
        sendFutures.add(future)
    }

    private fun resendHead() {
        // peek, not poll, so the message stays at the head while it is being sent.
        val message = pendingQueue.peek()
        if (message != null && online.get()) {
            // resend
            val result = resendMessage(message)
            Logger.log(LogCategory.AUTO_RESENDER, "auto resend result : $result")
            // On AutoResendableFailed the head stays and no next pass is submitted, so the retry
            // waits for the next onConnected, or for an enqueueMessage call while online.
            when (result) {
                is AutoResendResult.ChannelDeleted -> {
                    channelManager.localCache.deleteChannel(message.channelUrl)
                    // Removes every queued message with this channelUrl, including the head.
                    pendingQueue.removeAll { it.channelUrl == message.channelUrl }
                    resendHeadAndRepeat()
                }
                is AutoResendResult.Succeeded, is AutoResendResult.NonAutoResendableFailed -> {
                    // Removes the head peeked above, then moves on to the next message.
                    pendingQueue.poll()
                    resendHeadAndRepeat()
                }
                is AutoResendResult.AutoResendableFailed -> {
                    //no-op
                }
            }
        }
    }
}
