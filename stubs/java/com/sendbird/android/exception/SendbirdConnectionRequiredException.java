// Stand-in for the chat SDK's SendbirdConnectionRequiredException (not served): a request needs a connected user (code 800101 as the tree uses it).
package com.sendbird.android.exception;

public class SendbirdConnectionRequiredException extends SendbirdException {
    public static final int CODE = 800101;

    public SendbirdConnectionRequiredException(String message) { super(message, CODE); }
    public SendbirdConnectionRequiredException(String message, Throwable cause) { super(message, cause, CODE); }
}
