// Stand-in for the chat SDK's SendbirdInvalidArgumentsException (not served): an argument passed to the SDK is invalid.
package com.sendbird.android.exception;

public class SendbirdInvalidArgumentsException extends SendbirdException {
    public static final int CODE = 800110;

    public SendbirdInvalidArgumentsException(String message) { super(message, CODE); }
    public SendbirdInvalidArgumentsException(String message, Throwable cause) { super(message, cause, CODE); }
}
