package common

import com.google.gson.Gson

/** The one Gson instance shared by the chat code (request bodies, message payloads). */
object GsonHolder {
    private val gson: Gson = Gson()

    @JvmStatic
    fun get(): Gson = gson
}
