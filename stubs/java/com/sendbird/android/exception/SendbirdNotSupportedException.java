// Stand-in for the chat SDK's SendbirdNotSupportedException (not served): the call is not supported in this state. No code: the app reads none.
package com.sendbird.android.exception;

public class SendbirdNotSupportedException extends SendbirdException {
    public SendbirdNotSupportedException(String message) { super(message); }
}
