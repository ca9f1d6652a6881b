/*
 * Packs a download's six content fields into one UTF-8 string joined by " , " and splits it back.
 * The enum's ordinals act as indices into the split list, and the readers fall back to defaults
 * when the list is too short.
 */
package jp.co.valvilio.nba.download

import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import jp.co.valvilio.nba.download.model.NbaDownloadContent

/**
 * Positions of the fields in a download's serialized action data.
 */
@UnstableApi
enum class ContentField {
    Type,
    Uri,
    Name,
    SourceId,
    ContentId,
    UserId;

    companion object {
        fun readUserId(actionData: List<String>): Int {
            return try {
                if (actionData[UserId.ordinal].isEmpty()) 0 else actionData[UserId.ordinal].toInt()
            } catch (ex: IndexOutOfBoundsException) {
                0
            }
        }

        fun readName(actionData: List<String>): String {
            return try {
                actionData[Name.ordinal]
            } catch (ex: IndexOutOfBoundsException) {
                "empty"
            }
        }

        fun serialize(content: NbaDownloadContent): ByteArray {
            // Spaces before a comma are dropped from the title so it cannot hold the separator: "A
            // , B" is stored as "A, B", which keeps six fields. An empty title becomes "empty".
            return Util.getUtf8Bytes(
                "${content.contentType} , ${content.manifestUrl} , ${
                    content.title.replace(Regex(" +,"), ",").ifEmpty { "empty" }
                } , ${content.sourceId} , ${content.contentId} , ${content.userId}"
            )
        }

        fun deserialize(actionData: ByteArray): List<String> {
            return Util.fromUtf8Bytes(actionData).split(" , ")
        }
    }
}
