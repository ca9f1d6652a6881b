/*
 * Exchanges JSON command messages with the cast receiver over a CastChannel namespace and turns
 * received payloads into model classes. Every outgoing message has the shape {"command": name,
 * "command_data": {...}}: notify commands carry an empty command_data object and change commands
 * carry exactly one key. Each send method does nothing when the channel is null and logs any
 * exception from building or sending instead of rethrowing it. Incoming text is split with
 * getCommand and getCommandData, and the command_data object is then handed to the matching parse
 * method.
 */
package app.cast2

import app.cast.CastEventData
import app.cast.DisplayData
import app.cast.GameSourceInfo
import app.cast.DeviceList
import app.analytics.CdmDiagnostics as AppLogger
import app.cast.CastChannel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

object CastMessenger {
    /**
     * コマンド通知メッセージ
     */
    fun sendNotifyResource(nameSpace: String, castSession: CastChannel?) {
        // Every send method follows this same guard and catch-and-log shape, so a failed send is
        // only logged and the caller carries on.
        if (castSession != null) {
            try {
                castSession.sendMessage(nameSpace, buildCommand("notify_resource"))
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun sendNotifySource(nameSpace: String, castSession: CastChannel?) {
        if (castSession != null) {
            try {
                castSession.sendMessage(nameSpace, buildCommand("notify_source"))
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun sendNotifyBitrate(nameSpace: String, castSession: CastChannel?) {
        if (castSession != null) {
            try {
                castSession.sendMessage(nameSpace, buildCommand("notify_bitrate"))
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun sendNotifyVodDurationDisplay(nameSpace: String, castSession: CastChannel?) {
        if (castSession != null) {
            try {
                castSession.sendMessage(nameSpace, buildCommand("notify_vod_duration_display"))
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * コマンド要求メッセージ
     */
    fun sendChangeResource(nameSpace: String, castSession: CastChannel?, eventSourceId: Int) {
        if (castSession != null) {
            try {
                // The source id goes out as a JSON number, e.g. 7 gives command_data
                // {"specified_resource":7}.
                castSession.sendMessage(
                    nameSpace,
                    buildIntCommand("change_resource", "specified_resource", eventSourceId)
                )
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun sendChangeSource(nameSpace: String, castSession: CastChannel?, sourceName: String) {
        if (castSession != null) {
            try {
                castSession.sendMessage(
                    nameSpace,
                    buildStringCommand("change_source", "specified_source", sourceName)
                )
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun sendChangeBitrate(nameSpace: String, castSession: CastChannel?, bandwidth: String) {
        if (castSession != null) {
            try {
                // The bandwidth is sent as a JSON string, not a number, even when it holds only
                // digits.
                castSession.sendMessage(
                    nameSpace,
                    buildStringCommand("change_bitrate", "specified_bandwidth", bandwidth)
                )
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    @Throws(JSONException::class)
    fun getCommand(message: String): String {
        val jsonResult = JSONObject(message)
        // The constructor throws JSONException on malformed text and org.json's getString throws
        // when the key is missing, so both reach the caller through @Throws.
        return jsonResult.getString("command") ?: ""
    }

    @Throws(JSONException::class)
    fun getCommandData(message: String): JSONObject {
        val jsonResult = JSONObject(message)
        // Throws when command_data is missing or is not an object; a message built by buildCommand
        // yields an empty object here.
        return jsonResult.getJSONObject("command_data")
    }

    private fun buildCommand(command: String): String {
        // An empty map serializes to {}, so the receiver always finds a command_data object; e.g.
        // notify_source becomes {"command":"notify_source","command_data":{}}, with key order not
        // fixed because HashMap is unordered.
        val jsonMsg: MutableMap<String, Any> = HashMap()
        jsonMsg["command"] = command
        jsonMsg["command_data"] = HashMap<String, Any>()
        return JSONObject(jsonMsg).toString()
    }

    private fun buildIntCommand(command: String, key: String, value: Int): String {
        val jsonMsg: MutableMap<String, Any> = HashMap()
        jsonMsg["command"] = command
        // The inner map becomes a nested JSON object holding the single key and value under
        // command_data.
        val commandData: MutableMap<String, Any> = HashMap()
        commandData[key] = value
        jsonMsg["command_data"] = commandData
        return JSONObject(jsonMsg).toString()
    }

    private fun buildStringCommand(command: String, key: String, value: String): String {
        val jsonMsg: MutableMap<String, Any> = HashMap()
        jsonMsg["command"] = command
        val commandData: MutableMap<String, Any> = HashMap()
        commandData[key] = value
        jsonMsg["command_data"] = commandData
        return JSONObject(jsonMsg).toString()
    }

    /**
     * JSONオブジェクトを変換
     */
    fun parseCustomData(data: JSONObject): MediaInfoCustomData {
        // Each parse serializes the object back to text and reads it with a fresh Gson; keys with
        // no matching field are ignored by Gson.
        return Gson().fromJson(data.toString(), MediaInfoCustomData::class.java)
    }

    fun parseContentSourceData(data: JSONObject): CastEventData {
        return Gson().fromJson(data.toString(), CastEventData::class.java)
    }

    fun parseSourceData(data: JSONObject): GameSourceInfo {
        return Gson().fromJson(data.toString(), GameSourceInfo::class.java)
    }

    fun parseBitrateList(data: JSONObject): DeviceList {
        return Gson().fromJson(data.toString(), DeviceList::class.java)
    }

    fun parseDisplayData(data: JSONObject): DisplayData {
        return Gson().fromJson(data.toString(), DisplayData::class.java)
    }

    /**
     * Reads custom data by the keys named in SerializedName; only liveStatus is public, so callers
     * can read nothing else. createCustomData writes sender, liveStatus, sourceType and
     * hideVodDuration but neither token key, so those two are filled only when the parsed data
     * carries them.
     */
    data class MediaInfoCustomData(
        @SerializedName("accessToken") private val accessToken: String,
        @SerializedName("exchangeToken") private val exchangeToken: String,
        @SerializedName("liveStatus") val liveStatus: Int,
        @SerializedName("sourceType") private val sourceType: String,
        @SerializedName("hideVodDuration") private val hideVodDuration: Boolean,
        @SerializedName("sender") private val sender: String
    )

}
