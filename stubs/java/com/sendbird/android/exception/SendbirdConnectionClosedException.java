// Stand-in for the chat SDK's SendbirdConnectionClosedException (not served): the web socket is closed (800200, as the tree reports a server close).
package com.sendbird.android.exception;

public class SendbirdConnectionClosedException extends SendbirdException {
    public static final int CODE = 800200;

    public SendbirdConnectionClosedException(String message) { super(message, CODE); }
    public SendbirdConnectionClosedException(String message, Throwable cause) { super(message, cause, CODE); }
}
