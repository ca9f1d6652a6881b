// Stand-in for the chat SDK's SendbirdConnectionCanceledException (not served): a connect attempt was cancelled by a later call.
package com.sendbird.android.exception;

public class SendbirdConnectionCanceledException extends SendbirdException {
    public static final int CODE = 800102;

    public SendbirdConnectionCanceledException(String message) { super(message, CODE); }
    public SendbirdConnectionCanceledException(String message, Throwable cause) { super(message, cause, CODE); }
}
