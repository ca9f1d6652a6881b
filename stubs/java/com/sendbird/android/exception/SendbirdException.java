// Stand-in for the chat SDK's exception type (not served): a checked exception carrying a numeric
// error code. Written from the callers in the tree: constructors (message | cause)[, code],
// .code / a() read the code, b.a(code) tells whether a code means the session is about to expire.
package com.sendbird.android.exception;

public class SendbirdException extends Exception {
    private final int code;

    public SendbirdException(String message) { this(message, null, 0); }
    public SendbirdException(String message, int code) { this(message, null, code); }
    public SendbirdException(String message, Throwable cause) { this(message, cause, codeOf(cause)); }
    public SendbirdException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
    public SendbirdException(Throwable cause) { this(cause, codeOf(cause)); }
    public SendbirdException(Throwable cause, int code) {
        this(cause == null ? null : cause.getMessage(), cause, code);
    }

    private static int codeOf(Throwable cause) {
        return cause instanceof SendbirdException ? ((SendbirdException) cause).code : 0;
    }

    public int getCode() { return code; }

    /** The error code (short name used by some callers). */
    public int a() { return code; }

    /** Whether the error means the session is about to expire and can be refreshed. */
    public boolean b() { return b.a(code); }

    /** Whether a token refresh is the way out of this error (same codes as {@link #b()}). */
    public boolean c() { return b.a(code); }

    /** Whether the server revoked the session (400310). */
    public boolean d() { return code == 400310; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + getMessage() + "}";
    }

    /** Error code helpers. */
    public static final class b {
        private b() {}

        /**
         * True for the codes the server sends when the session key expires and a new token must be
         * fetched: 400302 (the stand-in server sends this one). 400310 (revoked) is not one of them.
         */
        public static boolean a(int code) {
            return code == 400302;
        }
    }
}
