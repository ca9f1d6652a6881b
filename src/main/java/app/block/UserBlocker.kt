/*
 * Blocks or unblocks one user through the user API on the IO dispatcher and reports the outcome
 * through optional callbacks. The interface's default updateBlockState forwards to
 * BlockDispatcher.dispatchBlockState and passes itself, so the retry and undo actions can call
 * back into the same blocker. The loading callback is switched on before the coroutine is launched
 * and switched off after a response is handled or an exception is caught. UI events go through a
 * weakly held handler, so they are dropped once that handler has been collected. Each error path
 * offers a retry that reruns the same request with the same arguments, and a successful block
 * offers an undo that sends an unblock.
 */
package app.block

import app.api.UserApi
import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.model.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ErrorResponse
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.BlockUserSaveFailedException
import jp.co.valvilio.nba.util.LoginHelper

interface UserBlocker {
    /**
     * Implementers get the whole flow without overriding anything, and the receiver is the blocker
     * that the retry and undo lambdas call again.
     */
    fun updateBlockState(
        userId: Int,
        type: BlockType,
        coroutineScope: CoroutineScope,
        basicAction: WeakReference<out ((BaseActivity.UiEvent) -> Unit)?>?,
        loading: ((Boolean) -> Unit)?,
        callback: ((Boolean) -> Unit)?,
    ) = BlockDispatcher.dispatchBlockState(this, userId, type, coroutineScope, basicAction, loading, callback)

    object BlockDispatcher {
        fun dispatchBlockState(
            blocker: UserBlocker,
            userId: Int,
            type: BlockType,
            coroutineScope: CoroutineScope,
            basicAction: WeakReference<out ((BaseActivity.UiEvent) -> Unit)?>?,
            loading: ((Boolean) -> Unit)?,
            callback: ((Boolean) -> Unit)?,
        ) {
            // Runs on the caller's thread before the coroutine is launched, so the indicator is
            // already on while the request is still waiting to start.
            loading?.invoke(true)
            coroutineScope.launchSafely {
                withContext(Dispatchers.IO) {
                    try {
                        // Runs before either request, so block and unblock both go through the
                        // same session check.
                        LoginHelper.refreshSessionIfNeeded()
                        // Assigned in each branch of the exhaustive when over BlockType, so it is
                        // definitely set before the error code is read.
                        var response: BaseResponse
                        when (type) {
                            BlockType.Block -> {
                                response = UserApi().blockUser(userId)

                            }

                            BlockType.Unblock -> {
                                // Unblock uses the list endpoint with a single-element list. For
                                // example, user 42 is sent as listOf(42).
                                response = UserApi().unblockUsers(listOf(userId))
                            }
                        }
                        // This switch handles failures that come back as codes in a response body.
                        // Exceptions from the refresh or the request skip it and go to the catch
                        // below.
                        when (response.error.code) {
                            // success
                            10000000 -> {
                                // Only a block shows the undo toast. An unblock, including one
                                // started from that undo, reports success only through the
                                // callback.
                                val isBlock = type == BlockType.Block
                                if (isBlock) {
                                    // The undo action passes the original scope and callbacks
                                    // along with Unblock, so the undo's own result reaches the
                                    // same callback.
                                    basicAction?.get()?.invoke(
                                        BaseActivity.UiEvent.Toast(
                                            message = getStringFromResource(R.string.friends_status_blocked),
                                            actionTitle = getStringFromResource(R.string.undo),
                                            action = {
                                                blocker.updateBlockState(
                                                    userId,
                                                    BlockType.Unblock,
                                                    coroutineScope,
                                                    basicAction,
                                                    loading,
                                                    callback
                                                )
                                            }
                                        )
                                    )
                                }


                                // Receives true after a block and false after an unblock, and is
                                // not invoked on any error path.
                                callback?.invoke(isBlock)
                            }

                            // the blocked users could not be saved
                            10117002 -> {
                                // Wraps the response in a save-failure exception so the error
                                // message can be built from it. The retry repeats the same block
                                // type.
                                var error = ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication,
                                    BlockUserSaveFailedException(response),
                                )
                                basicAction?.get()?.invoke(
                                    BaseActivity.UiEvent.ErrorMessage(
                                        error,
                                        {
                                            blocker.updateBlockState(
                                                userId,
                                                type,
                                                coroutineScope,
                                                basicAction,
                                                loading,
                                                callback
                                            )
                                        }
                                    )
                                )
                            }

                            else -> {
                                // Any other code is treated as a general API error that carries
                                // the response.
                                var error = ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication,
                                    ApiErrorException(response),
                                )
                                basicAction?.get()?.invoke(
                                    BaseActivity.UiEvent.ErrorMessage(
                                        error,
                                        {
                                            blocker.updateBlockState(
                                                userId,
                                                type,
                                                coroutineScope,
                                                basicAction,
                                                loading,
                                                callback
                                            )
                                        }
                                    )
                                )
                            }
                        }
                        // Reached only when nothing was thrown. The catch clears loading itself,
                        // so the indicator is turned off on both paths.
                        loading?.invoke(false)
                    } catch (e: Exception) {
                        var error = e
                        // An API error may map to a more specific exception. When the mapping
                        // returns null, the original exception is kept.
                        if (e is ApiErrorException) {
                            e.mapToSpecific()?.let {
                                error = it
                            }
                        }
                        val errorResponse = ErrorResponse.fromThrowable(
                            NbaApplication.nbaApplication,
                            error,
                        )
                        basicAction?.get()?.invoke(
                            BaseActivity.UiEvent.ErrorMessage(
                                errorResponse,
                                {
                                    // The retry reruns the whole flow, including loading(true) and
                                    // the session refresh.
                                    blocker.updateBlockState(
                                        userId,
                                        type,
                                        coroutineScope,
                                        basicAction,
                                        loading,
                                        callback
                                    )
                                }
                            )
                        )
                        loading?.invoke(false)
                    }
                }
            }
        }
    }

    /**
     * Chooses which request is sent. Block also enables the undo toast.
     */
    enum class BlockType {
        Block,
        Unblock
    }
}
