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

import handler.ChannelEventHandler
import app.channel.events.FileMessageResultHandler
import app.channel.events.MessageResultHandler

import log.Logger

import manager.ChannelManager
import app.channel.handler.PendingFileTask
import app.channel.handler.UploadedFileData

import message.BaseMessage
import message.FileMessage
import message.SendingStatus
import message.UserMessage

import request.ResultListener

import app.sendbird.util.Response

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Chains file uploads and forwards server responses of sent messages to callbacks.
 */
internal class MessageSender {

    companion object {

        /**
         * Wraps reporting e to a handler that may be null as a no-argument function, so the report
         * can run later.
         */
        private class ErrorNotifier(
            private val handler: FileMessageResultHandler?,
            private val message: FileMessage?,
            private val e: SendbirdException,
        ) : () -> Unit {
            override operator fun invoke() {
                handler?.onMessageResult(message, e)
            }
        }

        /**
         * Same as ErrorNotifier, but for user messages and MessageResultHandler.
         */
        private class UserMessageErrorNotifier(
            private val handler: MessageResultHandler?,
            private val message: UserMessage?,
            private val e: SendbirdException,
        ) : () -> Unit {
            override operator fun invoke() {
                handler?.onMessageResult(message, e)
            }
        }

        /**
         * Completes one send from the ordered file queue. Every outcome clears the channel's
         * sending flag and processes the queue again.
         */
        private class OrderedFileSendCallback(
            private val task: PendingFileTask,
            private val sender: MessageSender,
            private val channel: BaseChannel,
        ) : (FileMessage?, SendbirdException?, Boolean) -> Unit {
            /**
             * Reports success to the task's handler once the fallback-API message has been passed
             * to the cache upsert.
             */
            private class OrderedSendCompletion(
                private val task: PendingFileTask,
                private val message: FileMessage?,
            ) : () -> Unit {
                override operator fun invoke() {
                    task.getHandler()?.onMessageResult(message, null)
                }
            }

            /**
             * When e is null, message is taken as the sent message. fromFallbackApi decides
             * whether the cache is updated before the handler hears back.
             */
            override operator fun invoke(message: FileMessage?, e: SendbirdException?, fromFallbackApi: Boolean) {
                Logger.dev("sendFileMessageWithOrder: onSent ${message?.requestId}, $e")
                if (e != null) {
                    val taskMessage = task.getMessage()
                    // The FAILED status and error code go on a new FileMessage built from the task
                    // message's JSON, not on the task message itself.
                    val failedMessage = FileMessage(sender.context, sender.channelManager, taskMessage.toJson())
                    failedMessage.sendingStatus = SendingStatus.FAILED
                    failedMessage.errorCode = e.code
                    sender.handleFailedFile(channel, taskMessage, failedMessage, e, task.getHandler())
                    // Cleared before processFileQueue so a failed send does not leave this channel
                    // marked as sending.
                    sender.fileSendingStates[channel] = false
                    sender.processFileQueue(channel)
                } else {
                    // Fallback-API results are upserted into the cache first, and the handler is
                    // notified from the completion.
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

        /**
         * Handles the upload step of a queued file message. Success stores the server data on the
         * task. Failure reports the message and drops the task from the queue.
         */
        private class FileUploadCallback(
            private val message: FileMessage,
            private val sender: MessageSender,
            private val channel: BaseChannel,
            private val handler: FileMessageResultHandler?,
            private val queue: ConcurrentLinkedQueue<PendingFileTask>,
            private val task: PendingFileTask,
        ) : (UploadedFileData?, SendbirdException?) -> Unit {
            override operator fun invoke(serverSideData: UploadedFileData?, e: SendbirdException?) {
                // A null result without an exception is still a failure. It is reported as
                // malformed data.
                if (e != null || serverSideData == null) {
                    val localizedException = e ?: SendbirdMalformedDataException("Failed to parse serverside data from file upload response")
                    Logger.dev("sendFileMessage: upload file failed [\$${message.requestId}]. error: $localizedException")
                    // error code 800240 marks the upload as canceled
                    val status =
                        if (localizedException.code == 800240) {
                            SendingStatus.CANCELED
                        } else {
                            SendingStatus.FAILED
                        }
                    // Status and code are set on a copy rebuilt from JSON, so message keeps its
                    // own fields.
                    val failedMessage = FileMessage(sender.context, sender.channelManager, message.toJson())
                    failedMessage.sendingStatus = status
                    failedMessage.errorCode = localizedException.code

                    // error code 800260 drops the file from the message's params
                    if (localizedException.code == 800260) {
                        failedMessage.messageCreateParams?.clearFile()
                    }

                    sender.handleFailedFile(channel, message, failedMessage, localizedException, handler)
                    // Removal locks the queue so it cannot interleave with other code that
                    // synchronizes on the same queue.
                    synchronized(queue) {
                        queue.remove(task)
                    }
                } else {
                    Logger.dev("sendFileMessage: upload file succeeded [\$${message.requestId}]. serverSideData: $serverSideData")
                    // Data stored on the task is what a later send of this task can use.
                    task.setUploadedData(serverSideData)
                }

                // Runs after both failure and success. Either the task has been removed or it now
                // carries uploaded data, so the queue can move on.
                sender.processFileQueue(channel)
            }
        }

        /**
         * Turns a send command's response into a FileMessage result and always calls callback
         * exactly once. Any failure arrives as a FAILED copy of message with its error code.
         */
        class SendMessageResultHandler<T>(
            private val command: SendCommand,
            private val manager: ChannelManager,
            private val channel: BaseChannel,
            private val callback: (FileMessage?, SendbirdException?, Boolean) -> Unit,
            private val sender: MessageSender,
            private val message: FileMessage,
        ) : ResultListener<T> {
            /**
             * Updates the group channel for a sent message. The channel is upserted only when the
             * last message changed, and the message is always upserted. The return value says
             * whether to broadcast.
             */
            class GroupChannelMessageAdder(
                private val message: BaseMessage,
                private val manager: ChannelManager,
                private val channel: BaseChannel,
            ) : (GroupChannel) -> Boolean {
                override fun invoke(groupChannel: GroupChannel): Boolean {
                    val sender = message.sender
                    // getMember gets the sender's id, or null when the message has no sender.
                    // Properties are copied only when both sender and member exist.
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
                        // A success whose value is not a MessageResponse is reported as a failure,
                        // with fromFallbackApi always false.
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
                            // A SendbirdException thrown from here on, including the type check
                            // below, ends in the catch block as a FAILED copy.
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

                            // Only group and feed channels get cache updates and a broadcast here.
                            // Other channel types go straight to the callback.
                            if (channel is GroupChannel || channel is FeedChannel) {
                                val broadcastChannel = eitherGroupOrFeed(
                                    channel,
                                    GroupChannelMessageAdder(sentMessage, manager, channel),
                                )
                                // Compared with true, so false or null skips the broadcast.
                                if (broadcastChannel == true) {
                                    manager.broadcast(block = MessageBroadcaster(channel))
                                }
                            }

                            val success = Response.Success(sentMessage)
                            // The fallback flag is read from the response command itself, not from
                            // the Response wrapper.
                            val fromFallbackApi = (result.value as BaseCommand).fromFallbackApi
                            Logger.dev("send command result: " + success + ", fromFallbackApi: " + fromFallbackApi)
                            // Status is set to SUCCEEDED only after the cache and broadcast work
                            // has finished without throwing.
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
                        // In a failure, the flag comes from the Response itself because there is
                        // no command to read it from.
                        val e = result.e
                        val fromFallbackApi = result.fromFallbackApi
                        Logger.dev("send command result: " + result + ", fromFallbackApi: " + fromFallbackApi)
                        when (result) {
                            is Response.Success -> {
                                (result.value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                                callback(result.value as FileMessage, null, fromFallbackApi)
                            }
                            is Response.Failure -> {
                                // The failed copy comes from message's JSON, with status FAILED
                                // and the failure's error code.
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

        /**
         * User-message version of SendMessageResultHandler. It notifies handler directly. Cache
         * and broadcast work use channel, while the failure report and the fallback cache upsert
         * use sentChannel.
         */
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
             * Same steps as GroupChannelMessageAdder: the channel is upserted only when the last
             * message changed, the message is always upserted, and the return value decides the
             * broadcast.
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
             * Tells each channel event handler that the channel changed.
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
                        // A success whose value is not a MessageResponse is reported as a failure,
                        // with fromFallbackApi always false.
                        if (commandResult.value !is MessageResponse) {
                            val errorMessage = "Failed to parse response in sendMessage(). sendCommand=${command.name}, received=${commandResult.value}"
                            val exception = SendbirdMalformedDataException(errorMessage)
                            Logger.w(exception.message)
                            val failure = Response.Failure(exception)
                            Logger.dev("send command result: " + failure + ", fromFallbackApi: false")
                            // The clone may fail the cast and be null. handleFailedUser is then
                            // still called, with a null failed message.
                            val failedMessage = BaseMessage.clone(message) as? UserMessage
                            val error = failure.e
                            if (failedMessage != null) {
                                failedMessage.sendingStatus = SendingStatus.FAILED
                                failedMessage.errorCode = error.code
                            }
                            // Both the original message and its FAILED clone are passed, so the
                            // failure handling can see both.
                            sender.handleFailedUser(sentChannel, message, failedMessage, error, handler)
                            return
                        }
                        try {
                            val commandResponse = commandResult.value as MessageResponse
                            Logger.dev("handleNewMessageSent(command: $commandResponse, channel: ${channel.url})")
                            // A SendbirdException thrown from here on, including the type check
                            // below, ends in the catch block as a failure.
                            val sentMessage = BaseMessage.create(manager.context, manager, commandResponse)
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

                            if (channel is GroupChannel || channel is FeedChannel) {
                                val broadcastChannel = eitherGroupOrFeed(
                                    channel,
                                    GroupChannelUserMessageAdder(sentMessage, manager, channel),
                                )
                                // Compared with true, so false or null skips the broadcast.
                                if (broadcastChannel == true) {
                                    manager.broadcast(block = UserMessageBroadcaster(channel))
                                }
                            }

                            val success = Response.Success(sentMessage)
                            val fromFallbackApi = (commandResult.value as BaseCommand).fromFallbackApi
                            Logger.dev("send command result: " + success + ", fromFallbackApi: " + fromFallbackApi)
                            // Status is set to SUCCEEDED only after the cache and broadcast work
                            // has finished without throwing.
                            success.value.sendingStatus = SendingStatus.SUCCEEDED

                            // messages sent through the fallback API are stored in the cache before the handler is notified
                            if (fromFallbackApi) {
                                sender.upsertMessageToCache(sentChannel, success.value, UserMessageCompletion(handler, success))
                            } else {
                                handler?.onMessageResult(success.value, null)
                            }
                        } catch (e: SendbirdException) {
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
                        // In a failure, the flag comes from the Response itself.
                        val e = commandResult.e
                        val fromFallbackApi = commandResult.fromFallbackApi
                        Logger.dev("send command result: " + commandResult + ", fromFallbackApi: " + fromFallbackApi)
                        when (commandResult) {
                            is Response.Success -> {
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
                                // The clone may be null after the cast. The failure is reported
                                // either way.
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

        /**
         * Reports a successful user message once the cache upsert has been handed it. response
         * must be a Response.Success, or the cast throws.
         */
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
