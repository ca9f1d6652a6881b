// Stand-in for the chat SDK's SendbirdSessionRevokedException (not served): the server revoked the session (400310, as the session manager checks).
package com.sendbird.android.exception;

public class SendbirdSessionRevokedException extends SendbirdException {
    public static final int CODE = 400310;

    public SendbirdSessionRevokedException(String message) { super(message, CODE); }
    public SendbirdSessionRevokedException(String message, Throwable cause) { super(message, cause, CODE); }
}
