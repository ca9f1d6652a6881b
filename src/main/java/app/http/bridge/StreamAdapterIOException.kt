package app.http.bridge

import java.io.IOException

/**
 * Carries a non-IO failure of a streamed request body through OkHttp's IOException path;
 * mapIOException unwraps it again. (Ktor's OkHttp engine has the same class, internal to it.)
 */
internal class StreamAdapterIOException(cause: Throwable) : IOException(cause)
