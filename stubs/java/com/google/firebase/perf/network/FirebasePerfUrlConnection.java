// Stand-in for Firebase Performance's URLConnection instrumentation (not served): the connection
// is returned as it is, nothing is measured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
