// Stand-in for the chat SDK's SendbirdMalformedDataException (not served): data from the server or the cache could not be read.
package com.sendbird.android.exception;

public class SendbirdMalformedDataException extends SendbirdException {
    public static final int CODE = 800130;

    public SendbirdMalformedDataException(String message) { super(message, CODE); }
    public SendbirdMalformedDataException(String message, Throwable cause) { super(message, cause, CODE); }
}
