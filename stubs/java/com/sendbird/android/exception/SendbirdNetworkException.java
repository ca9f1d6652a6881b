// Stand-in for the chat SDK's SendbirdNetworkException (not served): a network failure (800120: the tree keeps such file messages pending).
package com.sendbird.android.exception;

public class SendbirdNetworkException extends SendbirdException {
    public static final int CODE = 800120;

    public SendbirdNetworkException(String message) { super(message, CODE); }
    public SendbirdNetworkException(String message, Throwable cause) { super(message, cause, CODE); }
}
