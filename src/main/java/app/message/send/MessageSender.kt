/*
 * Sends user and file messages for a channel and turns each server reply into a success or failure
 * callback. A user message is built as a pending message, saved to the cache on the executor and
 * sent at once as a command whose reply UserMessageResultHandler handles. A file message also
 * starts as a pending message, but it waits in a queue per channel: a local file is uploaded
 * first, and sendNextQueuedFile sends only the head of the queue while the channel's flag in
 * sendingByChannel marks one send in flight. OrderedFileSendCallback clears that flag and calls
 * sendNextQueuedFile again after each result, so sends keep queue order. Failures pass through
 * handleFailed, which runs on the executor and either writes the failed copy to the cache or gives
 * the pending message to the auto-resender before the handler runs.
 */
package app.message.send

import app.groupchannel.BaseChannel
import app.groupchannel.FeedChannel
import app.groupchannel.GroupChannel
import channel.eitherGroupOrFeed

import app.command.BaseCommand
import app.command.MessageResponse
import app.command.SendCommand

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException

import app.channel.events.ChannelEventHandler
import handlers.FileMessageHandler as FileMessageResultHandler
import handlers.UserMessageHandler as MessageResultHandler

import log.Logger

import app.channel.handler.ChannelEventHandler as ChannelManager
import app.channel.handler.PendingFileTask
import app.channel.handler.UploadedFileData

import app.message.BaseMessage
import app.message.FileMessage
import app.message.SendingStatus
import app.message.UserMessage

import request.ResultListener

import app.sendbird.util.Response

import java.util.concurrent.ConcurrentLinkedQueue
import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import request.GetMessageListRequest
import request.SendFileMessageRequest
import request.SendUserMessageRequest
import request.UploadFileRequest
import app.groupchannel.ChannelType
import app.groupchannel.isOpenChannel
import app.groupchannel.myRole
import app.user.Role
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.exception.SendbirdNetworkException
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.command.FallbackApiHandler
import app.command.FileMessageAckCommand
import app.command.ReceivedCommand
import app.command.SendFileMessageCommand
import app.command.SendUserMessageCommand
import app.command.UserMessageAckCommand
import app.AppContext as ChatContext
import app.sendbird.util.NamedExecutors
import handlers.FileMessageHandler
import handlers.FileMessageWithProgressHandler
import handlers.MessagesHandler
import handlers.RequestIdProgressHandler
import handlers.UserMessageHandler
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutorService
import app.ChatManager as ChatMain
import app.channel.handler.PendingFileTask as PendingFileMessageData
import app.channel.handler.UploadedFileData as UploadResult
import channel.query.MessageListParams
import upload.ProgressHandler
import app.user.Sender
import app.sendbird.util.Either
import app.sendbird.util.FileUtils

/**
 * Chains file uploads and forwards server responses of sent messages to callbacks.
 *
 * Sends user and file messages for any channel. File messages go through a per-channel queue so
 * they are sent one at a time, in the order they were queued. Failures are routed either to the
 * cache or to the auto-resender.
 */
internal class MessageSender(
    private val context: ChatContext,
    private val channelManager: ChannelManager,
    @VisibleForTesting
    val messageAutoResender: MessageAutoResender
) : MessageManager {

    /**
     * Holds, per channel, the file messages waiting to be sent, in the order sendFileMessage added
     * them. An entry leaves the queue in one of two ways: sendNextQueuedFile takes it as the ready
     * head, or FileUploadCallback drops it after a failed upload. Adds and removes run inside
     * synchronized(queue), so the peek and the matching remove in sendNextQueuedFile see the same
     * head.
     */
    private val queuesByChannel: ConcurrentMap<BaseChannel, ConcurrentLinkedQueue<PendingFileMessageData>> =
        ConcurrentHashMap()
    /**
     * True while a file message of that channel has been handed to the command queue and its
     * result has not come back. put returns the old value, which sendNextQueuedFile uses to claim
     * the flag in one step. OrderedFileSendCallback sets it back to false before it asks for the
     * next file. The same map is exposed as fileSendingStates and through getSendingMap.
     */
    private var sendingByChannel: ConcurrentMap<BaseChannel, Boolean> = ConcurrentHashMap()
    /**
     * Runs this class's cache work: saving pending messages, processing failed messages and the
     * upserts done before a fallback-API success is reported. Because of this, methods marked
     * AnyThread never write the cache on the caller's thread.
     */
    private val executor: ExecutorService = NamedExecutors.newExecutor("msm-m")

    // Resend a file message
    override fun resendFileMessage(channel: BaseChannel, fileMessage: FileMessage, handler: FileMessageHandler) {
        // A positive messageId means the server already accepted the message, so only unsent
        // messages (id 0) may be resent. Otherwise the handler gets the error synchronously and
        // nothing is queued. The resend passes no replacement file, so the file or fileUrl kept in
        // the message's params is what gets sent.
        if (fileMessage.messageId > 0L) {
            val error = SendbirdInvalidArgumentsException("Cannot resend a succeeded file message.")
            Logger.warn(error.message)
            handler.onResult(null, error)
            return
        }
        resendFileMessageInternal(channel, fileMessage, null, handler)
    }

    // Resend a user message
    override fun resendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: UserMessageHandler?) {
        // Same rule as for file messages, but the handler is optional; when it is null the
        // rejection is only logged.
        if (userMessage.messageId > 0L) {
            Logger.debug("Invalid arguments. Cannot resend a succeeded message.")
            if (handler != null) {
                handler.onResult(null, SendbirdInvalidArgumentsException("Cannot resend a succeeded user message."))
            }
        } else {
            resendUserMessageInternal(channel, userMessage, handler)
        }
    }

    /**
     * Rebuilds what is needed to send an unsent file message again and passes the message to
     * sendFileMessage as the message to resend, so a pending copy is sent instead of a newly
     * created message. Returns what sendFileMessage returns, or the original message when neither
     * a file nor a fileUrl is available.
     */
    private fun resendFileMessageInternal(
        channel: BaseChannel,
        fileMessage: FileMessage,
        overwritingFile: File?,
        handler: FileMessageHandler?
    ): FileMessage? {
        // A message without a sender gets the current user with that user's role in this channel,
        // and the operator flag follows that role.
        if (fileMessage.sender == null) {
            fileMessage.sender = Sender.create(context.currentUser, channel.myRole)
            if (fileMessage.sender != null) {
                val currentSender = fileMessage.sender
                fileMessage.isOperatorMessage = currentSender?.role == Role.OPERATOR
            }
        }

        var createParams = fileMessage.fileMessageCreateParams
        // A replacement file applies only to a message whose url is still empty, that is, one
        // without an uploaded file; a message with a url keeps its params as they are.
        if (createParams != null && fileMessage.url.isEmpty() && overwritingFile != null) {
            createParams.file = overwritingFile
        }
        // When the message carries no params, they are rebuilt from the message itself and the
        // optional file.
        if (createParams == null) {
            createParams = FileMessageCreateParams(fileMessage, overwritingFile)
        }

        // Here the unchanged message is returned rather than null, unlike the creation failure in
        // sendFileMessage, which returns null.
        if (createParams.file == null && createParams.fileUrl == null) {
            if (handler != null) {
                val error = SendbirdInvalidArgumentsException(
                    "At least one of file or fileUrl in FileMessageCreateParams should be set."
                )
                Logger.warn(error.message)
                handler.onResult(null, error)
            }
            return fileMessage
        }
        return sendFileMessage(channel, createParams, fileMessage, handler)
    }

    private fun resendUserMessageInternal(
        channel: BaseChannel,
        userMessage: UserMessage,
        handler: UserMessageHandler?
    ): UserMessage {
        if (userMessage.sender == null) {
            userMessage.sender = Sender.create(context.currentUser, channel.myRole)
            if (userMessage.sender != null) {
                val currentSender = userMessage.sender
                userMessage.isOperatorMessage = currentSender?.role == Role.OPERATOR
            }
        }

        // Stored params are reused so the resend carries the same text, mentions and options; only
        // when none are stored are they derived from the message.
        val createParams = userMessage.messageCreateParams ?: UserMessageCreateParams(userMessage)

        // The lambda stands in for the handler argument and forwards to the caller's handler only
        // when one was given.
        return sendUserMessageInternal(channel, createParams, userMessage) { msg, exc ->
            notifyUserMessageResult(handler, msg, exc)
        }
    }

    private fun notifyUserMessageResult(handler: UserMessageHandler?, msg: UserMessage?, exc: SendbirdException?) {
        if (handler != null) {
            handler.onResult(msg, exc)
        }
    }

    /**
     * Completes loadMessages. A successful body is parsed and its messages are written to the
     * cache before the handler sees them; a failure passes its exception through. The handler gets
     * either a list or an error, never both.
     */
    private fun onMessagesLoaded(
        channel: BaseChannel,
        handler: MessagesHandler?,
        response: Response<JsonObject>
    ) {
        if (response is Response.Success) {
            val result = response.value as JsonObject
            // checkContinuous is false, so the second value of the pair is always false here and
            // is not used.
            val pair = parseMessages(channel, false, result, true)
            val messages = pair.first
            if (handler != null) {
                handler.onResult(messages, null)
            }
        } else if (response is Response.Failure) {
            val exc = response.exception
            if (handler != null) {
                handler.onResult(null, exc)
            }
        }
    }

    /**
     * Turns a message-list response into messages plus a continuity flag. Malformed parts are
     * skipped rather than failing the whole response: a missing or unreadable messages field gives
     * an empty list, and a missing or unreadable is_continuous_messages gives false.
     */
    private fun parseMessages(
        channel: BaseChannel,
        checkContinuous: Boolean,
        response: JsonObject,
        upsert: Boolean
    ): Pair<List<BaseMessage>, Boolean> {
        val messagesArray: JsonArray? = if (response.has("messages")) {
            try {
                when (val element = response.get("messages")) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.debug("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    is JsonObject, is JsonArray -> response.get("messages") as JsonArray
                    else -> null
                }
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        } else {
            null
        }

        // Elements that are not objects are dropped. Example: messages [ {...}, null, 5 ] keeps
        // only the object; the null is dropped without a log line and the 5 is logged.
        val jsonObjects = messagesArray?.mapNotNull { element ->
            try {
                element.asJsonObject
            } catch (e: Exception) {
                if (element !is JsonNull) {
                    Logger.debug("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                }
                null
            }
        } ?: emptyList()

        // Objects that BaseMessage.fromJson does not turn into a message are dropped, so the
        // result can be shorter than the array.
        val parsedMessages = jsonObjects.mapNotNull { jsonObj ->
            BaseMessage.fromJson(context, channelManager, jsonObj, channel.url, channel.channelType)
        }

        // The flag is read only when the caller asks for it; the call in onMessagesLoaded never
        // does.
        val isContinuous = if (!checkContinuous) {
            false
        } else {
            val contElement: Boolean? = if (response.has("is_continuous_messages")) {
                try {
                    when (val element = response.get("is_continuous_messages")) {
                        is JsonPrimitive -> try {
                            element.asBoolean
                        } catch (e: Exception) {
                            Logger.debug(
                                "Json parse expected : " + Boolean::class.javaObjectType.simpleName + ", actual: " + element
                            )
                            null
                        }
                        is JsonObject, is JsonArray -> response.get("is_continuous_messages") as Boolean
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    null
                }
            } else {
                null
            }
            contElement ?: false
        }

        // An empty result writes nothing to the cache.
        if (upsert && parsedMessages.isNotEmpty()) {
            channelManager.channelCacheManager.upsertMessages(channel, parsedMessages)
        }

        return Pair(parsedMessages, isContinuous)
    }

    /**
     * Only the two progress-aware handler types get progress; any other handler, including a plain
     * FileMessageHandler or null, is ignored. FileMessageWithProgressHandler gets the byte counts
     * alone, while RequestIdProgressHandler also gets the requestId of the upload.
     */
    private fun notifyUploadProgress(
        reqId: String,
        bytesSent: Int,
        totalBytesSent: Int,
        totalBytesToSend: Int,
        handler: Any?
    ) {
        if (handler is FileMessageWithProgressHandler) {
            handler.onProgress(bytesSent, totalBytesSent, totalBytesToSend)
        } else if (handler is RequestIdProgressHandler) {
            handler.onProgress(reqId, bytesSent, totalBytesSent, totalBytesToSend)
        }
    }

    // Stores a pending message in the cache on the executor
    @AnyThread
    private fun enqueuePending(channel: BaseChannel, pendingMessage: BaseMessage) {
        // Only messages still PENDING are saved. A message already registered with the
        // auto-resender is not submitted again.
        if (pendingMessage.sendingStatus == SendingStatus.PENDING) {
            if (!pendingMessage.isAutoResendRegistered) {
                executor.submit {
                    savePendingMessage(channel, pendingMessage)
                }
            }
        }
    }

    private fun savePendingMessage(channel: BaseChannel, pendingMessage: BaseMessage) {
        channelManager.channelCacheManager.upsertMessages(channel, listOf(pendingMessage))
    }

    /**
     * Shared failure path for both message kinds. With no failed message there is nothing to
     * store, so onFinished runs at once on the calling thread. Otherwise processFailedMessage runs
     * on the executor, and onFinished runs there after the cache or the auto-resender has been
     * updated. Example: when createFileMessage throws in sendFileMessage, both messages are null,
     * so the handler gets (null, error) immediately.
     */
    @AnyThread
    private fun handleFailed(
        channel: BaseChannel,
        pendingMessage: BaseMessage?,
        failedMessage: BaseMessage?,
        onFinished: () -> Unit
    ) {
        Logger.debug("pendingMessage: ${pendingMessage?.requestId}, failedMessage: ${failedMessage?.requestId}")
        if (failedMessage == null) {
            onFinished.invoke()
        } else {
            Logger.debug("failedMessage status: ${failedMessage.sendingStatus}")
            executor.submit {
                processFailedMessage(failedMessage, channel, pendingMessage, onFinished)
            }
        }
    }

    /**
     * Binds the file handler as onFinished, so the handler receives the failed copy, not the
     * pending message, together with the error.
     */
    @AnyThread
    private fun handleFailedFile(
        channel: BaseChannel,
        pendingMessage: FileMessage?,
        failedMessage: FileMessage?,
        exc: SendbirdException?,
        handler: FileMessageHandler?
    ) {
        handleFailed(channel, pendingMessage, failedMessage) {
            if (handler != null) {
                handler.onResult(failedMessage, exc)
            }
        }
    }

    /**
     * Same binding as handleFailedFile, for user messages and their optional handler.
     */
    @AnyThread
    private fun handleFailedUser(
        channel: BaseChannel,
        pendingMessage: UserMessage?,
        failedMessage: UserMessage?,
        exc: SendbirdException?,
        handler: UserMessageHandler?
    ) {
        handleFailed(channel, pendingMessage, failedMessage) {
            if (handler != null) {
                handler.onResult(failedMessage, exc)
            }
        }
    }

    /**
     * Picks where a failed or canceled message goes by its sendingStatus, and always ends by
     * calling onFinished exactly once.
     */
    private fun processFailedMessage(
        message: BaseMessage,
        channel: BaseChannel,
        pending: BaseMessage?,
        onFinished: () -> Unit
    ) {
        when (message.sendingStatus) {
            SendingStatus.FAILED -> {
                Logger.debug("useCache: ${context.useCaching}, channelType: ${message.channelType}, autoResendable: ${message.isAutoResendable}, hasParams: ${message.messageCreateParams != null}")
                // Example: with caching on, a FAILED group-channel message marked auto-resendable
                // hands its pending original to the auto-resender, and the failed copy is not
                // written to the cache. Any other channel type, or caching off, falls through to
                // the cache path below.
                if (context.useCaching && message.channelType == ChannelType.GROUP && message.isAutoResendable) {
                    // pending is null when no pending message was ever created, and a message
                    // already registered for auto-resend is not enqueued again.
                    if (!message.isAutoResendRegistered && pending != null) {
                        val added = messageAutoResender.enqueueMessage(channel, pending)
                        Logger.debug("autoResendRegistered: $added")
                    }
                    onFinished.invoke()
                    return
                }
                message.isAutoResendRegistered = false
                // Only group-channel failures are kept in the cache; failures of other channel
                // types just reach onFinished.
                if (message.channelType == ChannelType.GROUP) {
                    channelManager.channelCacheManager.upsertMessages(channel, listOf(message))
                }
                onFinished.invoke()
            }
            // A canceled message is removed through cancelMessage and announced to internal
            // listeners before the handler runs.
            SendingStatus.CANCELED -> {
                channelManager.channelCacheManager.cancelMessage(message)
                channelManager.broadcastInternal {
                    onMessageCanceled(message)
                }
                onFinished.invoke()
            }
            else -> {
                // Any other status, such as PENDING or SUCCEEDED, is neither stored nor broadcast.
                onFinished.invoke()
            }
        }
    }

    /**
     * Writes the message on the executor and then runs handler there, so the callback comes after
     * the cache already holds the message.
     */
    @AnyThread
    private fun upsertMessageAsync(channel: BaseChannel, message: BaseMessage?, handler: () -> Unit) {
        executor.submit {
            upsertMessage(message, handler, channel)
        }
    }

    /**
     * A null message skips the write but still runs handler, so the caller is always notified.
     */
    private fun upsertMessage(message: BaseMessage?, handler: () -> Unit, channel: BaseChannel) {
        if (message != null) {
            channelManager.channelCacheManager.upsertMessages(channel, listOf(message))
        }
        handler.invoke()
    }

    /**
     * Starts sending one file message and returns its pending form at once; the result reaches
     * handler later. The steps run in this order: make the pending message, save it, fail early
     * when no user is connected, then queue it. Returns null only when createFileMessage rejects
     * the params.
     */
    private fun sendFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        resendingMessage: FileMessage?,
        handler: FileMessageHandler?
    ): FileMessage? {
        // A resend works on a copy built from the old message's JSON and reset to PENDING with a
        // new creation time, so the caller's message object itself is not changed here.
        val message = if (resendingMessage != null) {
            val resendTest = FileMessage(context, channelManager, resendingMessage.toJson())
            resendTest.sendingStatus = SendingStatus.PENDING
            resendTest.createdAt = System.currentTimeMillis()
            resendTest
        } else {
            try {
                createFileMessage(channel, params)
            } catch (ex: SendbirdException) {
                handleFailedFile(channel, null, null, ex, handler)
                return null
            }
        }

        // Saved before the connection check, so even a message that fails at once first has its
        // pending form submitted for caching.
        enqueuePending(channel, message)

        // With no current user the send fails at once with the connection-required code. The
        // pending message still goes to handleFailedFile, so with caching on an auto-resendable
        // group message can be registered for auto-resend.
        if (context.currentUser == null) {
            val failedCopy = FileMessage(context, channelManager, message.toJson())
            failedCopy.sendingStatus = SendingStatus.FAILED
            failedCopy.errorCode = SendbirdConnectionRequiredException.CODE
            val exc = SendbirdException("Connection must be made before you send message.", SendbirdConnectionRequiredException.CODE)
            handleFailedFile(channel, message, failedCopy, exc, handler)
            return message
        }

        val fileUrl = params.fileUrl
        // The queue is created on first use for a channel and shared by both branches below.
        val queue = queuesByChannel.getOrPut(channel) { ConcurrentLinkedQueue() }

        // When both fileUrl and file are set, fileUrl wins and nothing is uploaded.
        if (fileUrl != null) {
            val data = PendingFileMessageData(
                fileUrl,
                message,
                params.data,
                params.customType,
                params.mentionType,
                params.mentionedUserIds,
                params.pushNotificationDeliveryOption,
                params.metaArrays,
                params.replyToChannel,
                params.isPinnedMessage,
                handler
            )
            synchronized(queue) {
                queue.add(data)
            }
            // This only tries to send. If another file of the channel is in flight, the flag makes
            // the call return and the entry waits its turn.
            sendNextQueuedFile(channel)
            return message
        }

        // A local file is uploaded first; the command for it is sent only through the queue after
        // the upload callback.
        val fileObj = params.file
        if (fileObj != null) {
            val mimeType = params.mimeType
            val data = PendingFileMessageData(
                message,
                params.data,
                params.customType,
                params.mentionType,
                params.mentionedUserIds,
                params.pushNotificationDeliveryOption,
                params.metaArrays,
                params.replyToChannel,
                params.isPinnedMessage,
                handler
            )
            // The entry is queued before the upload starts, which fixes its place in the send
            // order even if a later upload finishes first.
            synchronized(queue) {
                queue.add(data)
            }

            // A progress callback is wired only when the handler can receive progress; otherwise
            // the upload runs without one.
            val progressHandler = if (handler is FileMessageWithProgressHandler || handler is RequestIdProgressHandler) {
                ProgressHandler { reqId, sent, total, grand ->
                    notifyUploadProgressStatic(handler, reqId, sent, total, grand)
                }
            } else {
                null
            }

            // FileUploadCallback receives the upload result. It stores the uploaded data on the
            // queued entry or, on failure, removes the entry, and in both cases asks the queue to
            // continue.
            uploadFile(
                message.requestId,
                fileObj,
                mimeType,
                params.thumbnailSizes,
                channel.url,
                progressHandler,
                FileUploadCallback(message, this, channel, handler, queue, data)
            )
        }
        return message
    }

    /**
     * Sends the send-file command for one entry already taken from the queue. onFinished gets the
     * message or error and whether the fallback API produced the result.
     */
    private fun sendQueuedFile(
        channel: BaseChannel,
        data: PendingFileMessageData,
        onFinished: (FileMessage?, SendbirdException?, Boolean) -> Unit
    ) {
        val pendingMsg = data.tempFileMessage
        val bParams = pendingMsg.fileMessageCreateParams
        // Without stored params the fallback API is allowed by default; with params it follows
        // their useFallbackApi setting. The fallback performs the send as a blocking request
        // through requestFileSend.
        val processorFallback = if (bParams == null || bParams.useFallbackApi) {
            FallbackApiHandler { requestFileSend(channel, pendingMsg, data) }
        } else {
            null
        }

        // The size sent is the message's own size for a fileUrl entry and the size stored on the
        // entry for an uploaded file.
        val fileReq = SendFileMessageCommand(
            pendingMsg.requestId,
            pendingMsg.parentMessageId,
            channel.url,
            data.fileUrl,
            pendingMsg.name,
            pendingMsg.type,
            if (data.isFromFileUrl) pendingMsg.size else data.fileSize,
            data.data,
            data.customType,
            data.thumbnails,
            data.requireAuth,
            data.mentionType,
            data.mentionedUserIds,
            data.pushNotificationDeliveryOption,
            data.metaArrays,
            pendingMsg.appleCriticalAlertOptions,
            data.replyToChannel,
            data.isPinnedMessage,
            processorFallback
        )

        // The reply goes to SendMessageResultHandler, which builds a succeeded or failed
        // FileMessage before onFinished runs.
        val commandQueue = ChannelManager.commandQueueOf(channelManager)
        commandQueue.sendCommand(true, fileReq, SendMessageResultHandler(fileReq, channelManager, channel, onFinished, this, pendingMsg))
    }

    /**
     * Adapts the Long counts of ProgressHandler to the Int counts that notifyUploadProgress takes,
     * using toInt.
     */
    private fun notifyUploadProgressStatic(
        handler: FileMessageHandler?,
        reqId: String,
        bytesSent: Long,
        totalBytesSent: Long,
        totalBytesToSend: Long
    ) {
        notifyUploadProgress(reqId, bytesSent.toInt(), totalBytesSent.toInt(), totalBytesToSend.toInt(), handler)
    }

    /**
     * Gives FallbackApiHandler its result as a ReceivedCommand.
     */
    private fun requestFileSend(channel: BaseChannel, tempFileMessage: FileMessage, data: PendingFileMessageData): ReceivedCommand {
        return executeFileSend(channel, tempFileMessage, data)
    }

    /**
     * Blocks the calling thread on get() until the request queue answers. Any exception while
     * sending or waiting becomes a SendbirdException.
     */
    private fun executeFileSend(channel: BaseChannel, tempFileMessage: FileMessage, data: PendingFileMessageData): FileMessageAckCommand {
        val res = try {
            context.requestQueue.send(
                SendFileMessageRequest(
                    channel.isOpenChannel,
                    tempFileMessage.requestId,
                    tempFileMessage.parentMessageId,
                    channel.url,
                    data.fileUrl ?: "",
                    tempFileMessage.name,
                    if (data.isFromFileUrl) tempFileMessage.size else data.fileSize,
                    tempFileMessage.type,
                    data.customType,
                    data.data,
                    data.thumbnails,
                    data.requireAuth,
                    data.mentionType,
                    data.mentionedUserIds,
                    data.pushNotificationDeliveryOption,
                    data.metaArrays,
                    tempFileMessage.appleCriticalAlertOptions,
                    data.replyToChannel,
                    data.isPinnedMessage,
                    context.currentUser
                ),
                tempFileMessage.requestId
            ).get()
        } catch (err: Exception) {
            throw SendbirdException(err)
        }

        // A Success body is wrapped as a FileMessageAckCommand; a Failure rethrows its own
        // exception to the caller of the fallback.
        return when (res) {
            is Response.Success -> FileMessageAckCommand((res.value as JsonObject).toString(), true)
            is Response.Failure -> throw res.exception
        }
    }

    // Sends the queued file messages of a channel one at a time, in queue order
    private fun sendNextQueuedFile(channel: BaseChannel) {
        // put both sets the flag and returns its previous value, so of concurrent callers only one
        // sees a value other than true and goes on; the others return at once. Example: with
        // fileUrl messages A and B queued back to back, the first call claims the flag and sends
        // A. The second call finds true and returns, and B is sent when A's result clears the flag
        // and calls this again.
        val alreadySending = sendingByChannel.put(channel, true)
        if (alreadySending == true) {
            Logger.debug("sendFileMessageWithOrder: return early because it's already sending")
            return
        }
        sendingByChannel[channel] = true

        val queue = queuesByChannel.getOrPut(channel) { ConcurrentLinkedQueue() }
        // Peek and remove happen under the queue lock, so no other thread can take or drop the
        // head in between. If the head is not ready, nothing is sent, even when later entries are
        // ready; they wait behind it.
        val peeked = synchronized(queue) {
            val p = queue.peek()
            Logger.debug("sendFileMessageWithOrder: peeked: $p, ${if (p == null) null else "reqId=${p.tempFileMessage.requestId}, Ready=${p.isReady}"}")
            if (p == null || !p.isReady) {
                // The flag is released so a later call can claim it, for example the one
                // FileUploadCallback makes once the head's upload finishes.
                sendingByChannel[channel] = false
                // The head may have turned ready while the flag was held, and the call made for it
                // returned early. The flag is claimed again here so that head is still sent.
                if (p == null || !p.isReady || sendingByChannel.put(channel, true) == true) {
                    return
                }
            }
            queue.remove(p)
            p
        }
        // The flag stays true until OrderedFileSendCallback handles this entry's result.
        sendQueuedFile(channel, peeked, OrderedFileSendCallback(peeked, this, channel))
    }

    /**
     * Builds or clones the pending user message, saves it and sends a SendUserMessageCommand. It
     * returns the pending message at once, and the result reaches handler through
     * UserMessageResultHandler. Unlike files there is no per-channel queue, so several user
     * messages can be in flight together.
     */
    private fun sendUserMessageInternal(
        channel: BaseChannel,
        params: UserMessageCreateParams,
        resendingMessage: UserMessage?,
        handler: UserMessageHandler?
    ): UserMessage {
        val message = if (resendingMessage != null) {
            // The clone leaves the caller's message unchanged; only the copy is reset to PENDING
            // with a new creation time.
            val cloned = BaseMessage.clone(resendingMessage) as UserMessage
            cloned.sendingStatus = SendingStatus.PENDING
            cloned.createdAt = System.currentTimeMillis()
            cloned
        } else {
            createUserMessage(channel, params)
        }

        enqueuePending(channel, message)

        val conn = context.currentUser
        if (conn == null) {
            // as? leaves failedClone null if clone does not produce a UserMessage. handleFailed
            // then skips the failure processing and calls handler with null and the error.
            val failedClone = BaseMessage.clone(message) as? UserMessage
            if (failedClone != null) {
                failedClone.sendingStatus = SendingStatus.FAILED
                failedClone.errorCode = SendbirdConnectionRequiredException.CODE
            }
            val exc = SendbirdException("Connection must be made before you send message.", SendbirdConnectionRequiredException.CODE)
            handleFailedUser(channel, message, failedClone, exc, handler)
            return message
        }

        // User messages get a fallback only when their params ask for one, whereas files without
        // params allow it by default.
        val fallbackProcessor = if (params.useFallbackApi) {
            FallbackApiHandler { executeUserSendWrapper(channel, message, params) }
        } else {
            null
        }

        val request = SendUserMessageCommand(
            message.requestId,
            params.parentMessageId,
            channel.url,
            params.message,
            params.data,
            params.customType,
            params.mentionType,
            params.mentionedMessageTemplate,
            params.mentionedUserIds,
            params.pushNotificationDeliveryOption,
            params.metaArrays,
            params.translationTargetLanguages,
            false,
            params.appleCriticalAlertOptions,
            params.pollId,
            params.replyToChannel,
            params.isPinnedMessage,
            fallbackProcessor
        )

        // The result handler receives the channel twice: once to check its type for the cache and
        // broadcast, and once as the channel that failures and fallback upserts are filed under.
        ChannelManager.commandQueueOf(channelManager).sendCommand(
            true,
            request,
            UserMessageResultHandler(request, channelManager, channel, this, channel, handler, message)
        )
        return message
    }

    private fun executeUserSendWrapper(channel: BaseChannel, pendingMessage: UserMessage, params: UserMessageCreateParams): ReceivedCommand {
        return executeUserSend(channel, pendingMessage, params)
    }

    /**
     * Blocking send used by the fallback handler. Exceptions while sending or waiting become
     * SendbirdException, a Failure response rethrows its exception, and a Success body becomes a
     * UserMessageAckCommand.
     */
    private fun executeUserSend(channel: BaseChannel, pendingMessage: UserMessage, params: UserMessageCreateParams): UserMessageAckCommand {
        val res = try {
            context.requestQueue.send(
                SendUserMessageRequest(channel.isOpenChannel, channel.url, pendingMessage.requestId, params, context.currentUser)
            ).get()
        } catch (e: Exception) {
            throw SendbirdException(e)
        }

        return when (res) {
            is Response.Success -> UserMessageAckCommand((res.value as JsonObject).toString(), true)
            is Response.Failure -> throw res.exception
        }
    }

    /**
     * Checks app info and file size before any network use. Both failures reach callback
     * synchronously on the caller's thread, and no request is sent. Example: an uploadSizeLimit of
     * 10485760 and a 12000000-byte file give the 800260 error, which FileUploadCallback answers by
     * clearing the file from the message params.
     */
    private fun uploadFile(
        requestId: String,
        file: File,
        mimeType: String?,
        thumbnailSizes: List<ThumbnailSize>?,
        channelUrl: String,
        progressHandler: ProgressHandler?,
        callback: (UploadResult?, SendbirdException?) -> Unit
    ) {
        val appInfo = context.appInfo
        if (appInfo == null) {
            val error = SendbirdConnectionRequiredException(
                "appInfo is not set when checked before trying to upload a file message."
            )
            Logger.warn(error.message)
            callback(null, error)
            return
        }
        if (appInfo.uploadSizeLimit < file.length()) {
            callback(
                null,
                SendbirdException(
                    "Please check file size before sending using SendbirdChat.appInfo.uploadSizeLimit.",
                    800260
                )
            )
            return
        }
        val request = UploadFileRequest(requestId, file, mimeType, thumbnailSizes, channelUrl, progressHandler)
        // The response is handled later by handleUploadResponse, not on this call's stack.
        context.requestQueue.send(request) { response -> handleUploadResponse(requestId, callback, response) }
    }

    /**
     * Turns the upload response into an UploadResult, reading each field leniently so that one bad
     * field does not fail the upload.
     */
    private fun handleUploadResponse(
        requestId: String,
        callback: (UploadResult?, SendbirdException?) -> Unit,
        fileResponse: Response<JsonObject>
    ) {
        if (fileResponse is Response.Success) {
            Logger.debug("uploadFile: upload file succeeded [\$$requestId]")
            val json = fileResponse.value as JsonObject?

            val url = if (json != null) {
                val parsedUrl: String? = if (json.has("url")) {
                    try {
                        when (val element = json.get("url")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.debug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                null
                            }
                            is JsonObject, is JsonArray -> json.get("url") as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                        null
                    }
                } else {
                    null
                }
                parsedUrl ?: ""
            } else {
                ""
            }

            // fileSize stays -1 when file_size is missing or unreadable, just as url falls back to
            // an empty string.
            var fileSize = -1
            if (json != null) {
                val parsedSize: Int? = if (json.has("file_size")) {
                    try {
                        when (val element = json.get("file_size")) {
                            is JsonPrimitive -> try {
                                element.asInt
                            } catch (e: Exception) {
                                Logger.debug("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + element)
                                null
                            }
                            is JsonObject, is JsonArray -> json.get("file_size") as Int
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                        null
                    }
                } else {
                    null
                }
                if (parsedSize != null) {
                    fileSize = parsedSize
                }
            }

            val thumbnails: JsonArray? = if (json!!.has("thumbnails")) {
                try {
                    when (val element = json.get("thumbnails")) {
                        is JsonPrimitive -> try {
                            element.asJsonArray
                        } catch (e: Exception) {
                            Logger.debug("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                            null
                        }
                        is JsonObject, is JsonArray -> json.get("thumbnails") as JsonArray
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    null
                }
            } else {
                null
            }

            val requireAuth: Boolean? = if (json.has("require_auth")) {
                try {
                    when (val element = json.get("require_auth")) {
                        is JsonPrimitive -> try {
                            element.asBoolean
                        } catch (e: Exception) {
                            Logger.debug(
                                "Json parse expected : " + Boolean::class.javaObjectType.simpleName + ", actual: " + element
                            )
                            null
                        }
                        is JsonObject, is JsonArray -> json.get("require_auth") as Boolean
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    null
                }
            } else {
                null
            }

            // require_auth defaults to false when missing or unreadable.
            val result = UploadResult(url, thumbnails.toString(), requireAuth ?: false, fileSize)
            // After a successful upload, a context that is not active asks the main manager to
            // refresh its connection before callback runs.
            if (!context.isActive) {
                chat.ChatManager.getMain().refreshConnection()
            }
            callback(result, null)
        } else if (fileResponse is Response.Failure) {
            Logger.debug("uploadFile: upload file failed [\$$requestId]")
            val error = fileResponse.exception
            callback(
                null,
                if (context.useCaching && error.code == SendbirdNetworkException.CODE) {
                    SendbirdException("Internet is not available before uploading a file.", fileResponse.exception, 800200)
                } else {
                    error
                }
            )
        }
    }

    /**
     * Fills missing file fields on params in place before creating the pending message. Invalid
     * params throw instead of calling a handler; sendFileMessage catches the exception.
     */
    @VisibleForTesting
    @Throws(SendbirdException::class)
    fun createFileMessage(channel: BaseChannel, params: FileMessageCreateParams): FileMessage {
        if (params.fileUrl == null && params.file == null) {
            val error = SendbirdInvalidArgumentsException(
                "At least one of file or fileUrl in FileMessageCreateParams should be set."
            )
            Logger.warn(error.message)
            throw error
        }

        // For a fileUrl, absent name and MIME type become empty and absent size becomes 0; nothing
        // is looked up.
        if (params.fileUrl != null) {
            params.fileName = params.fileName ?: ""
            params.mimeType = params.mimeType ?: ""
            params.fileSize = params.fileSize ?: 0
        } else {
            // For a local file, a missing or empty name or MIME type, or a size that is missing or
            // 0, is taken from the file. Example: a file photo.jpg with fileName null and fileSize
            // 0 gets fileName photo.jpg and the size read by FileUtils.getFileSize.
            params.file?.let { fileObj ->
                val name = params.fileName
                params.fileName = if (name != null && name.length > 0) name else fileObj.name

                val mime = params.mimeType
                params.mimeType = if (mime != null && mime.length > 0) mime else FileUtils.getMimeType(fileObj)

                val size = params.fileSize
                params.fileSize = if (size != null && size.toInt() != 0) size else FileUtils.getFileSize(fileObj)
            }
        }

        return BaseMessage.createPendingMessage(context, channelManager, channel, params) as FileMessage
    }

    /**
     * No validation happens here; the pending message made from the params is cast to UserMessage.
     */
    @VisibleForTesting
    fun createUserMessage(channel: BaseChannel, params: UserMessageCreateParams): UserMessage {
        return BaseMessage.createPendingMessage(context, channelManager, channel, params) as UserMessage
    }

    /**
     * These four overrides only forward to the auto-resender; their annotations state the threads
     * callers may use.
     */
    @WorkerThread
    override fun loadAutoResendMessages() {
        messageAutoResender.loadPendingMessages()
    }

    @AnyThread
    override fun stopAutoResender() {
        messageAutoResender.onDisconnected()
    }

    @AnyThread
    override fun startAutoResender() {
        Logger.debug("startAutoResender() called")
        messageAutoResender.onConnected()
    }

    @WorkerThread
    override fun clearAutoResendMessages() {
        messageAutoResender.clearAll()
    }

    /**
     * Entry point for a new user message: a null resendingMessage makes sendUserMessageInternal
     * create a fresh pending message.
     */
    override fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: UserMessageHandler?): UserMessage {
        return sendUserMessageInternal(channel, params, null, handler)
    }

    /**
     * Requests a message list for the id or timestamp in idOrTimestamp with the given params.
     * onMessagesLoaded parses the reply, caches it and passes it to handler.
     */
    override fun loadMessages(
        channel: BaseChannel,
        idOrTimestamp: Either<Long, Long>,
        params: MessageListParams,
        handler: MessagesHandler?
    ) {
        context.requestQueue.send(
            GetMessageListRequest(
                channel.isOpenChannel,
                channel.url,
                0L,
                idOrTimestamp,
                params
            )
        ) { response -> onMessagesLoaded(channel, handler, response) }
    }

    /**
     * These let the result handler classes reach the private state and steps of a given sender.
     */
    // The sending flags, the queue step and the cache step under the names the result classes of
    // the companion use.
    internal val fileSendingStates: ConcurrentMap<BaseChannel, Boolean> get() = sendingByChannel

    internal fun processFileQueue(channel: BaseChannel) = sendNextQueuedFile(channel)

    internal fun upsertMessageToCache(channel: BaseChannel, message: BaseMessage?, handler: () -> Unit) =
        upsertMessageAsync(channel, message, handler)

    /**
     * Static accessors that let holders of a sender reach its private context, manager, flags and
     * failure, cache and queue steps.
     */
    companion object {
        @JvmStatic
        fun getChannelManager(sender: MessageSender): ChannelManager = sender.channelManager

        @JvmStatic
        fun getClientContext(sender: MessageSender): ChatContext = sender.context

        @JvmStatic
        fun getSendingMap(sender: MessageSender): ConcurrentMap<BaseChannel, Boolean> = sender.sendingByChannel

        @JvmStatic
        fun invokeHandleFailedFile(
            sender: MessageSender,
            channel: BaseChannel,
            pendingMessage: FileMessage?,
            failedMessage: FileMessage?,
            exc: SendbirdException?,
            handler: FileMessageHandler?
        ) {
            sender.handleFailedFile(channel, pendingMessage, failedMessage, exc, handler)
        }

        @JvmStatic
        fun invokeHandleFailedUser(
            sender: MessageSender,
            channel: BaseChannel,
            pendingMessage: UserMessage?,
            failedMessage: UserMessage?,
            exc: SendbirdException?,
            handler: UserMessageHandler?
        ) {
            sender.handleFailedUser(channel, pendingMessage, failedMessage, exc, handler)
        }

        @JvmStatic
        fun invokeUpsertMessage(sender: MessageSender, channel: BaseChannel, message: BaseMessage?, handler: () -> Unit) {
            sender.upsertMessageAsync(channel, message, handler)
        }

        @JvmStatic
        fun invokeSendNextFile(sender: MessageSender, channel: BaseChannel) {
            sender.sendNextQueuedFile(channel)
        }


        // No-argument callback that reports a file message and its error to the handler when
        // invoked; it does nothing when the handler is null.
        private class ErrorNotifier(
            private val handler: FileMessageResultHandler?,
            private val message: FileMessage?,
            private val e: SendbirdException,
        ) : () -> Unit {
            override operator fun invoke() {
                handler?.onMessageResult(message, e)
            }
        }

        // Same as ErrorNotifier, for a user message and its result handler.
        private class UserMessageErrorNotifier(
            private val handler: MessageResultHandler?,
            private val message: UserMessage?,
            private val e: SendbirdException,
        ) : () -> Unit {
            override operator fun invoke() {
                handler?.onMessageResult(message, e)
            }
        }

        // Completion of one queued file send. Whatever the outcome, it clears the channel's
        // sending flag and then calls processFileQueue, so the next queued file goes out only
        // after this one's result has been handled.
        private class OrderedFileSendCallback(
            private val task: PendingFileTask,
            private val sender: MessageSender,
            private val channel: BaseChannel,
        ) : (FileMessage?, SendbirdException?, Boolean) -> Unit {
            /**
             * Reports success to the task's handler; it is used as the step that runs after the
             * cache upsert has finished.
             */
            private class OrderedSendCompletion(
                private val task: PendingFileTask,
                private val message: FileMessage?,
            ) : () -> Unit {
                override operator fun invoke() {
                    task.getHandler()?.onMessageResult(message, null)
                }
            }

            override operator fun invoke(message: FileMessage?, e: SendbirdException?, fromFallbackApi: Boolean) {
                Logger.dev("sendFileMessageWithOrder: onSent ${message?.requestId}, $e")
                // The failed copy is built from the task's pending message, and that pending
                // message goes with it to handleFailedFile, so auto-resend registration uses the
                // original.
                if (e != null) {
                    val taskMessage = task.getMessage()
                    val failedMessage = FileMessage(sender.context, sender.channelManager, taskMessage.toJson())
                    failedMessage.sendingStatus = SendingStatus.FAILED
                    failedMessage.errorCode = e.code
                    sender.handleFailedFile(channel, taskMessage, failedMessage, e, task.getHandler())
                    // The flag is cleared before processFileQueue so that call can claim it for
                    // the next entry.
                    sender.fileSendingStates[channel] = false
                    sender.processFileQueue(channel)
                } else {
                    // A result from the fallback API is written to the cache first, and the
                    // handler runs afterwards on the executor; a normal result goes to the handler
                    // at once.
                    if (fromFallbackApi) {
                        sender.upsertMessageToCache(channel, message, OrderedSendCompletion(task, message))
                    } else {
                        task.getHandler()?.onMessageResult(message, null)
                    }
                    sender.fileSendingStates[channel] = false
                    sender.processFileQueue(channel)
                }
            }
        }

        // Handles the end of one file upload. On success it stores the server data on the queued
        // task; on failure it turns the message into a failed or canceled copy, reports it and
        // drops the task. processFileQueue is called afterwards in either case, since a completed
        // or removed head can let the queue move on.
        private class FileUploadCallback(
            private val message: FileMessage,
            private val sender: MessageSender,
            private val channel: BaseChannel,
            private val handler: FileMessageResultHandler?,
            private val queue: ConcurrentLinkedQueue<PendingFileTask>,
            private val task: PendingFileTask,
        ) : (UploadedFileData?, SendbirdException?) -> Unit {
            override operator fun invoke(serverSideData: UploadedFileData?, e: SendbirdException?) {
                if (e != null || serverSideData == null) {
                    // A success that carries no data is treated as malformed data.
                    val localizedException = e ?: SendbirdMalformedDataException("Failed to parse serverside data from file upload response")
                    Logger.dev("sendFileMessage: upload file failed [\$${message.requestId}]. error: $localizedException")
                    // error code 800240 marks the upload as canceled
                    val status =
                        if (localizedException.code == 800240) {
                            SendingStatus.CANCELED
                        } else {
                            SendingStatus.FAILED
                        }
                    // The copy comes from the message's JSON, so the pending message passed to
                    // handleFailedFile keeps its own status.
                    val failedMessage = FileMessage(sender.context, sender.channelManager, message.toJson())
                    failedMessage.sendingStatus = status
                    failedMessage.errorCode = localizedException.code

                    // error code 800260 drops the file from the message's params
                    if (localizedException.code == 800260) {
                        failedMessage.messageCreateParams?.clearFile()
                    }

                    // A CANCELED copy makes processFailedMessage remove the message from the cache
                    // and broadcast the cancel; a FAILED copy may go to the auto-resender instead.
                    sender.handleFailedFile(channel, message, failedMessage, localizedException, handler)
                    // Removed under the queue lock, matching sendNextQueuedFile, so a failed task
                    // is never sent.
                    synchronized(queue) {
                        queue.remove(task)
                    }
                } else {
                    Logger.dev("sendFileMessage: upload file succeeded [\$${message.requestId}]. serverSideData: $serverSideData")
                    task.setUploadedData(serverSideData)
                }

                // This is also the call that lets a head waiting on its upload be sent once the
                // upload is done.
                sender.processFileQueue(channel)
            }
        }

        // Receives the command queue's answer for a send-file command. It always ends by calling
        // callback, either with a SUCCEEDED message built from the reply or with a FAILED copy of
        // the pending message that carries the error code.
        class SendMessageResultHandler<T>(
            private val command: SendCommand,
            private val manager: ChannelManager,
            private val channel: BaseChannel,
            private val callback: (FileMessage?, SendbirdException?, Boolean) -> Unit,
            private val sender: MessageSender,
            private val message: FileMessage,
        ) : ResultListener<T> {
            /**
             * Applies a sent message to a group channel. It refreshes the sender's member data,
             * updates the last message, writes the channel to the cache only when that update
             * changed it, and always writes the message. The return value tells the caller whether
             * to broadcast a channel change.
             */
            class GroupChannelMessageAdder(
                private val message: BaseMessage,
                private val manager: ChannelManager,
                private val channel: BaseChannel,
            ) : (GroupChannel) -> Boolean {
                override fun invoke(groupChannel: GroupChannel): Boolean {
                    val sender = message.sender
                    val member = groupChannel.getMember(sender?.userId)
                    if (sender != null && member != null) {
                        member.updateProperties(sender)
                    }
                    val updated = groupChannel.updateLastMessage(message)
                    if (updated) {
                        manager.channelCacheManager.upsertChannel(channel)
                    }
                    manager.channelCacheManager.upsertMessages(channel, listOf(message))
                    return updated
                }
            }

            /**
             * Tells each channel event handler that the channel changed.
             */
            class MessageBroadcaster(
                private val channel: BaseChannel,
            ) : (ChannelEventHandler) -> Unit {
                override fun invoke(event: ChannelEventHandler) {
                    event.onChannelChanged(channel)
                }
            }

            override fun onResult(result: Response<T>) {
                when (result) {
                    is Response.Success -> {
                        // A successful reply of the wrong type is treated as malformed and
                        // reported as FAILED with fromFallbackApi false.
                        if (result.value !is MessageResponse) {
                            val errorMessage = "Failed to parse response in sendMessage(). sendCommand=${command.name}, received=${result.value}"
                            val exception = SendbirdMalformedDataException(errorMessage)
                            Logger.w(exception.message)
                            val failure = Response.Failure(exception)
                            Logger.dev("send command result: " + failure + ", fromFallbackApi: false")
                            val failedMessage = FileMessage(sender.context, sender.channelManager, message.toJson())
                            failedMessage.sendingStatus = SendingStatus.FAILED
                            val error = failure.e
                            failedMessage.errorCode = error.code
                            callback(failedMessage, error, false)
                            return
                        }
                        try {
                            val commandResponse = result.value as MessageResponse
                            Logger.dev("handleNewMessageSent(command: $commandResponse, channel: ${channel.url})")
                            // BaseMessage.create may produce another message type. That case is
                            // thrown and turned into a FAILED copy by the catch below.
                            val sentMessage = BaseMessage.create(manager.context, manager, commandResponse)
                            if (sentMessage !is FileMessage) {
                                val exception = SendbirdMalformedDataException(
                                    "Failed to create BaseMessage in handleNewMessageResponse() with command [${commandResponse.payload}]"
                                )
                                Logger.w(exception.message)
                                throw exception
                            }
                            val currentUser = manager.context.currentUser

                            // refresh the current user from the sender of the sent message
                            if (BaseMessage.needsUpdate(sentMessage, currentUser)) {
                                val messageSender = sentMessage.sender
                                if (messageSender != null && currentUser != null) {
                                    currentUser.updateFrom(messageSender)
                                }
                            }

                            // Only group or feed channels are updated. A broadcast follows only
                            // when eitherGroupOrFeed returns exactly true; any other value,
                            // including null, skips it.
                            if (channel is GroupChannel || channel is FeedChannel) {
                                val broadcastChannel = eitherGroupOrFeed(
                                    channel,
                                    GroupChannelMessageAdder(sentMessage, manager, channel),
                                )
                                if (broadcastChannel == true) {
                                    manager.broadcast(block = MessageBroadcaster(channel))
                                }
                            }

                            // The status is set on the server's message before callback, so the
                            // receiver sees SUCCEEDED.
                            val success = Response.Success(sentMessage)
                            val fromFallbackApi = (result.value as BaseCommand).fromFallbackApi
                            Logger.dev("send command result: " + success + ", fromFallbackApi: " + fromFallbackApi)
                            success.value.sendingStatus = SendingStatus.SUCCEEDED
                            callback(success.value, null, fromFallbackApi)
                        } catch (e: SendbirdException) {
                            val failure = Response.Failure(e)
                            val fromFallbackApi = (result.value as BaseCommand).fromFallbackApi
                            Logger.dev("send command result: " + failure + ", fromFallbackApi: " + fromFallbackApi)
                            val failedMessage = FileMessage(sender.context, sender.channelManager, message.toJson())
                            failedMessage.sendingStatus = SendingStatus.FAILED
                            val error = failure.e
                            failedMessage.errorCode = error.code
                            callback(failedMessage, error, fromFallbackApi)
                        }
                    }
                    is Response.Failure -> {
                        // A Failure from the command queue is reported as a FAILED copy of the
                        // pending message with the failure's error code, keeping the queue's
                        // fromFallbackApi flag.
                        val e = result.e
                        val fromFallbackApi = result.fromFallbackApi
                        Logger.dev("send command result: " + result + ", fromFallbackApi: " + fromFallbackApi)
                        when (result) {
                            is Response.Success<*> -> {
                                (result.value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                                callback(result.value as FileMessage, null, fromFallbackApi)
                            }
                            is Response.Failure -> {
                                val failedMessage = FileMessage(sender.context, sender.channelManager, message.toJson())
                                failedMessage.sendingStatus = SendingStatus.FAILED
                                failedMessage.errorCode = e.code
                                callback(failedMessage, e, fromFallbackApi)
                            }
                        }
                    }
                }
            }
        }

        // Same reply handling as SendMessageResultHandler, but it reports to the user handler
        // itself. Failures go through handleFailedUser, and successes go to the handler, after a
        // cache upsert when the fallback API was used.
        class UserMessageResultHandler<T>(
            private val command: SendCommand,
            private val manager: ChannelManager,
            private val channel: BaseChannel,
            private val sender: MessageSender,
            private val sentChannel: BaseChannel,
            private val handler: MessageResultHandler?,
            private val message: UserMessage,
        ) : ResultListener<T> {
            /**
             * Same steps as GroupChannelMessageAdder, applied to a sent user message.
             */
            class GroupChannelUserMessageAdder(
                private val message: BaseMessage,
                private val manager: ChannelManager,
                private val channel: BaseChannel,
            ) : (GroupChannel) -> Boolean {
                override fun invoke(groupChannel: GroupChannel): Boolean {
                    val sender = message.sender
                    val member = groupChannel.getMember(sender?.userId)
                    if (sender != null && member != null) {
                        member.updateProperties(sender)
                    }
                    val updated = groupChannel.updateLastMessage(message)
                    if (updated) {
                        manager.channelCacheManager.upsertChannel(channel)
                    }
                    manager.channelCacheManager.upsertMessages(channel, listOf(message))
                    return updated
                }
            }

            /**
             * Tells each channel event handler that the channel changed after a user message was
             * sent.
             */
            class UserMessageBroadcaster(
                private val channel: BaseChannel,
            ) : (ChannelEventHandler) -> Unit {
                override fun invoke(broadcast: ChannelEventHandler) {
                    broadcast.onChannelChanged(channel)
                }
            }

            override fun onResult(commandResult: Response<T>) {
                when (commandResult) {
                    is Response.Success -> {
                        if (commandResult.value !is MessageResponse) {
                            val errorMessage = "Failed to parse response in sendMessage(). sendCommand=${command.name}, received=${commandResult.value}"
                            val exception = SendbirdMalformedDataException(errorMessage)
                            Logger.w(exception.message)
                            val failure = Response.Failure(exception)
                            Logger.dev("send command result: " + failure + ", fromFallbackApi: false")
                            // If the clone is not a UserMessage, handleFailedUser gets null and
                            // the handler receives null with the error.
                            val failedMessage = BaseMessage.clone(message) as? UserMessage
                            val error = failure.e
                            if (failedMessage != null) {
                                failedMessage.sendingStatus = SendingStatus.FAILED
                                failedMessage.errorCode = error.code
                            }
                            sender.handleFailedUser(sentChannel, message, failedMessage, error, handler)
                            return
                        }
                        try {
                            val commandResponse = commandResult.value as MessageResponse
                            Logger.dev("handleNewMessageSent(command: $commandResponse, channel: ${channel.url})")
                            val sentMessage = BaseMessage.create(manager.context, manager, commandResponse)
                            // A reply that does not create a UserMessage is thrown and handled by
                            // the catch below like any other failure.
                            if (sentMessage !is UserMessage) {
                                val exception = SendbirdMalformedDataException(
                                    "Failed to create BaseMessage in handleNewMessageResponse() with command [${commandResponse.payload}]"
                                )
                                Logger.w(exception.message)
                                throw exception
                            }
                            val currentUser = manager.context.currentUser

                            // refresh the current user from the sender of the sent message
                            if (BaseMessage.needsUpdate(sentMessage, currentUser)) {
                                val messageSender = sentMessage.sender
                                if (messageSender != null && currentUser != null) {
                                    currentUser.updateFrom(messageSender)
                                }
                            }

                            // Broadcast happens only when eitherGroupOrFeed returns exactly true.
                            if (channel is GroupChannel || channel is FeedChannel) {
                                val broadcastChannel = eitherGroupOrFeed(
                                    channel,
                                    GroupChannelUserMessageAdder(sentMessage, manager, channel),
                                )
                                if (broadcastChannel == true) {
                                    manager.broadcast(block = UserMessageBroadcaster(channel))
                                }
                            }

                            val success = Response.Success(sentMessage)
                            val fromFallbackApi = (commandResult.value as BaseCommand).fromFallbackApi
                            Logger.dev("send command result: " + success + ", fromFallbackApi: " + fromFallbackApi)
                            // The status is set to SUCCEEDED before either notification path runs.
                            success.value.sendingStatus = SendingStatus.SUCCEEDED

                            // messages sent through the fallback API are stored in the cache before the handler is notified
                            if (fromFallbackApi) {
                                sender.upsertMessageToCache(sentChannel, success.value, UserMessageCompletion(handler, success))
                            } else {
                                handler?.onMessageResult(success.value, null)
                            }
                        } catch (e: SendbirdException) {
                            // Creation and type errors end here and become a FAILED clone that is
                            // routed like any other failure.
                            val failure = Response.Failure(e)
                            val fromFallbackApi = (commandResult.value as BaseCommand).fromFallbackApi
                            Logger.dev("send command result: " + failure + ", fromFallbackApi: " + fromFallbackApi)
                            val failedMessage = BaseMessage.clone(message) as? UserMessage
                            val error = failure.e
                            if (failedMessage != null) {
                                failedMessage.sendingStatus = SendingStatus.FAILED
                                failedMessage.errorCode = error.code
                            }
                            sender.handleFailedUser(sentChannel, message, failedMessage, error, handler)
                        }
                    }
                    is Response.Failure -> {
                        val e = commandResult.e
                        val fromFallbackApi = commandResult.fromFallbackApi
                        Logger.dev("send command result: " + commandResult + ", fromFallbackApi: " + fromFallbackApi)
                        when (commandResult) {
                            is Response.Success<*> -> {
                                (commandResult.value as UserMessage).sendingStatus = SendingStatus.SUCCEEDED
                                if (fromFallbackApi) {
                                    sender.upsertMessageToCache(
                                        sentChannel,
                                        commandResult.value as BaseMessage,
                                        UserMessageCompletion(handler, commandResult as Response<UserMessage>),
                                    )
                                    return
                                }
                                handler?.onMessageResult(commandResult.value as UserMessage, null)
                            }
                            is Response.Failure -> {
                                // The pending message and the failed clone both go to
                                // handleFailedUser, so an auto-resendable group message can still
                                // be registered.
                                val failedMessage = BaseMessage.clone(message) as? UserMessage
                                if (failedMessage != null) {
                                    failedMessage.sendingStatus = SendingStatus.FAILED
                                    failedMessage.errorCode = e.code
                                }
                                sender.handleFailedUser(sentChannel, message, failedMessage, e, handler)
                            }
                        }
                    }
                }
            }
        }

        // Runs after the cache upsert and passes the success value to the handler; it casts the
        // response to Success.
        private class UserMessageCompletion(
            private val handler: MessageResultHandler?,
            private val response: Response<UserMessage>,
        ) : () -> Unit {
            override operator fun invoke() {
                handler?.onMessageResult((response as Response.Success).value, null)
            }
        }
    }
}
