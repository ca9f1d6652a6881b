/*
 * Turns any failure from the API layer into one ErrorResponse the UI can show, with title and
 * message taken from string resources or from the server body. fromThrowable chooses the shape by
 * exception type. Connection failures get status 0. An HttpException is checked for a maintenance
 * flag in its error body. An ApiErrorException carries the parsed body from CallWrapper and yields
 * a busy or maintenance page, a specific message with its code, or the default error. Anything
 * else is reported and gets the default. Status -1 marks the generic error results.
 */
package api

import android.content.Context
import app.error.ErrorReporter
import app.model.BaseResponse
import app.nba.model.ApiErrorCode
import com.google.gson.Gson
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.exception.ApiErrorException
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * The defaults mean no error: ApiErrorCode._200's status, code 0, empty texts, the code not hidden
 * and no page.
 */
data class ErrorResponse(val status: Int = ApiErrorCode._200.statusCode, val code: Int = 0, val title: String = "", val message: String = "", val isCodeHidden: Boolean = false, val lbError: LbError? = null) {
    companion object {
        private fun createDefaultError(context: Context): ErrorResponse {
            return ErrorResponse(
                status = -1,
                title = context.getString(R.string.alert_title_error),
                message = context.getString(R.string.error_occurred)
            )
        }

        fun fromThrowable(context: Context, throwable: Throwable): ErrorResponse {
            when (throwable) {
                is UnknownHostException,
                is ConnectException -> return ErrorResponse(
                    status = 0,
                    title = context.getString(R.string.alert_title_error),
                    // "cannot connect to network" message
                    message = context.getString(2131952484)
                )
                is HttpException -> {
                    val responseBody = throwable.response()?.errorBody()?.string()
                    // A missing response or error body gives the default error.
                    if (responseBody != null) {
                        val gson = Gson()
                        try {
                            val apiResponse = gson.fromJson(responseBody, BaseResponse::class.java)
                            // Only a maintenanceFlg of exactly 1 produces the maintenance error,
                            // with code 10000202 and the server's maintenanceText as the message;
                            // any other value gives the default error.
                            return if (apiResponse.maintenanceFlg == 1) {
                                ErrorResponse(
                                    status = -1,
                                    code = 10000202,
                                    title = context.getString(R.string.alert_title_error),
                                    message = apiResponse.maintenanceText
                                )
                            } else {
                                ErrorResponse.createDefaultError(context)
                            }
                        } catch (e: Exception) {
                            // A body that fails to parse gets the same status, title and message
                            // that createDefaultError builds.
                            return ErrorResponse(
                                status = -1,
                                title = context.getString(R.string.alert_title_error),
                                message = context.getString(R.string.error_occurred)
                            )
                        }
                    } else {
                        return ErrorResponse.createDefaultError(context)
                    }
                }
                is ApiErrorException -> {
                    val response = throwable.response
                    // Busy or maintenance bodies keep the server's own title and message and carry
                    // the page, while code stays at its default of 0.
                    return if (LbError.isBusyOrMaintenance(response)) {
                        ErrorResponse(
                            status = response.status,
                            title = response.title,
                            message = response.message,
                            lbError = LbError.fromResponse(response)
                        )
                    } else if (throwable.getErrorMessage(context).isNotEmpty()) {
                        // The exception's own message is used only when non-empty; getErrorMessage
                        // is called twice, once for the test and once for the value.
                        ErrorResponse(
                            status = response.status,
                            code = response.error.code,
                            title = throwable.getErrorTitle(context),
                            message = throwable.getErrorMessage(context),
                            isCodeHidden = throwable.isCodeHidden()
                        )
                    } else {
                        ErrorResponse.createDefaultError(context)
                    }
                }
                else -> {
                    // Only this branch reports the throwable; connection, HTTP and API errors are
                    // returned without reporting.
                    ErrorReporter.report(throwable)
                    return ErrorResponse.createDefaultError(context)
                }
            }
        }
    }
}
