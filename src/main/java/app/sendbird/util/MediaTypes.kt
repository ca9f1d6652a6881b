package app.sendbird.util

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** The media type of the JSON request bodies the chat SDK sends. */
fun jsonMediaType(): MediaType = "application/json; charset=utf-8".toMediaType()
