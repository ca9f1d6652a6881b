// Stand-in for the chat SDK's SendbirdConnectionCanceledException (not served): a connect attempt was cancelled by a later call. No code: the app reads none.
package com.sendbird.android.exception;

public class SendbirdConnectionCanceledException extends SendbirdException {
    public SendbirdConnectionCanceledException(String message) { super(message); }
}
