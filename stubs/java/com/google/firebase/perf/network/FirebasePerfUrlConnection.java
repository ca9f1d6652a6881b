// Stand-in for Firebase Performance's URL connection instrumentation (not served): instrument()
// would wrap the connection to time it; here it hands the connection back unchanged.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
