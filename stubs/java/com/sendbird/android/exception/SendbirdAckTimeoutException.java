// Stand-in for the chat SDK's SendbirdAckTimeoutException (not served): the server did not acknowledge a command in time.
package com.sendbird.android.exception;

public class SendbirdAckTimeoutException extends SendbirdException {
    public static final int CODE = 800180;

    public SendbirdAckTimeoutException(String message) { super(message, CODE); }
    public SendbirdAckTimeoutException(String message, Throwable cause) { super(message, cause, CODE); }
}
