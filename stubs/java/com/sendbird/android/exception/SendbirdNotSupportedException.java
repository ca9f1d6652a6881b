// Stand-in for the chat SDK's SendbirdNotSupportedException (not served): the call is not supported in this state.
package com.sendbird.android.exception;

public class SendbirdNotSupportedException extends SendbirdException {
    public static final int CODE = 800111;

    public SendbirdNotSupportedException(String message) { super(message, CODE); }
    public SendbirdNotSupportedException(String message, Throwable cause) { super(message, cause, CODE); }
}
