package channel.query

import app.groupchannel.SuperChannelFilter
import option.ChannelOrder
import option.ConnectionState
import option.HiddenChannelFilter
import option.MemberFilter.FilterMode
import option.MemberState
import option.PublicChannelFilter
import option.QueryType
import option.SearchField

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive

import log.Logger

class ChannelListQuery {
    /**
     * Filters related to users (members).
     */
    private var filters: List<String>? = null

    /**
     * SearchQuery
     */
    private var searchQuery: String? = null

    /**
     * Order type
     */
    var order: ChannelOrder? = null
        private set

    /**
     * Determines whether empty channels are included.
     */
    private var includeEmpty = false

    /**
     * Determines whether frozen channels are included.
     */
    private var includeFrozen = false
    var superChannelFilter: SuperChannelFilter? = null
        private set
    var publicChannelFilter: PublicChannelFilter? = null
        private set
    var unreadChannelFilter: ConnectionState? = null
        private set
    var hiddenChannelFilter: HiddenChannelFilter? = null
        private set
    var memberState: MemberState? = null
        private set

    /**
     * MetaDataOrderKey
     */
    private var metaDataOrderKey: String? = null

    /**
     * Custom type prefix the channels must start with.
     */
    private var customTypeStartsWith: String? = null

    /**
     * Channel URLs to filter by.
     */
    private var channelUrls: List<String>? = null

    /**
     * Text the channel name must contain.
     */
    private var channelNameContainsFilter: String? = null

    /**
     * Custom types to filter by.
     */
    var customTypes: List<String>? = null
        private set
    var limit = 0
        private set
    var queryType: QueryType? = null
        private set

    companion object {
        fun fromJson(obj: JsonObject): ChannelListQuery {
            // Defaults apply when a key is missing, null or unreadable: 20 results, empty channels
            // excluded, frozen channels and metadata included, chat notifications excluded.
            val limit = obj.intOrDefault("limit", 20)
            val includeEmpty = obj.boolOrDefault("include_empty", false)
            val includeFrozen = obj.boolOrDefault("include_frozen", true)
            val includeMetadata = obj.boolOrDefault("include_metadata", true)
            val includeChatNotification = obj.boolOrDefault("include_chat_notification", false)

            val order = ChannelOrder.from(obj.stringOf("order"))
            val filterMode = FilterMode.from(obj.stringOf("filter_mode"))
            val queryType = QueryType.from(obj.stringOf("query_type"))
            // An absent "filter" leaves null, while an empty array gives an empty list; elements
            // that cannot be read as strings are dropped.
            val memberList = obj.arrayOrNull("filter")?.let { list ->
                list.mapNotNull { it.stringOrNull() }
            }
            val memberState = MemberState.from(obj.stringOf("member_state"))

            // Unlike the other lists, this is never null: an absent field yields an empty list,
            // and names for which SearchField.from returns null are dropped.
            val searchFields = obj.arrayOrNull("search_fields")
                ?.mapNotNull { it.stringOrNull() }
                .orEmpty()
                .mapNotNull { SearchField.from(it) }
            val searchQuery = obj.stringOf("search_query")

            val customTypeStartsWith = obj.stringOf("custom_type_starts_with")
            val customTypes = obj.arrayOrNull("custom_types")?.let { list ->
                list.mapNotNull { it.stringOrNull() }
            }
            val channelUrls = obj.arrayOrNull("channel_urls")?.let { list ->
                list.mapNotNull { it.stringOrNull() }
            }
            val nameContains = obj.stringOf("name_contains")
            val metaDataOrderKey = obj.stringOf("meta_data_order_key")
            val superChannelFilter = SuperChannelFilter.from(obj.stringOf("super_channel_filter"))
            val publicChannelFilter = PublicChannelFilter.from(obj.stringOf("public_channel_filter"))
            val unreadChannelFilter = ConnectionState.from(obj.stringOf("unread_channel_filter"))
            val hiddenChannelFilter = HiddenChannelFilter.from(obj.stringOf("hidden_channel_filter"))

            val metaDataValueKey = obj.stringOf("metadata_key")
            val key: String?
            val values: List<String>?
            val valueStartsWith: String?

            // Values and the starts-with condition only apply with a key; values take precedence.
            if (metaDataValueKey != null) {
                val metaDataValues = obj.arrayOrNull("metadata_values")?.let { list ->
                    list.mapNotNull { it.stringOrNull() }
                }?.toList()
                val metaDataValueStartsWith = obj.stringOf("metadata_value_startswith")
                // An empty values array counts as no values, so starts-with is checked next. For
                // example, metadata_key "k", metadata_values [] and metadata_value_startswith "a"
                // give key "k" with starts-with "a".
                when {
                    !metaDataValues.isNullOrEmpty() -> {
                        key = metaDataValueKey
                        values = metaDataValues
                        valueStartsWith = null
                    }
                    !metaDataValueStartsWith.isNullOrEmpty() -> {
                        key = metaDataValueKey
                        values = null
                        valueStartsWith = metaDataValueStartsWith
                    }
                    else -> {
                        // A key with neither condition is dropped rather than kept on its own.
                        key = null
                        values = null
                        valueStartsWith = null
                    }
                }
            } else {
                key = null
                values = null
                valueStartsWith = null
            }

            return ChannelListQuery(
                order,
                includeEmpty,
                includeFrozen,
                includeMetadata,
                superChannelFilter,
                publicChannelFilter,
                unreadChannelFilter,
                hiddenChannelFilter,
                memberState,
                metaDataOrderKey,
                customTypeStartsWith,
                channelUrls,
                nameContains,
                customTypes,
                limit
            ).apply {
                setFilterMode(filterMode)
                setMemberFilter(memberList)
                this.queryType = queryType
                this.searchQuery = searchQuery
                setSearchFields(searchFields)
                setMetadataKey(key)
                setMetadataValueStartsWith(valueStartsWith)
                setMetadataValues(values)
                setIncludeChatNotification(includeChatNotification)
            }
        }

        private fun JsonObject.stringOf(key: String): String? {
            return valueOrNull<String>(key, String::class.java.simpleName) { it.asString }
        }

        private fun JsonObject.intOrDefault(key: String, d: Int): Int {
            // The boxed type is used so the warning names Integer, not int; typeName only feeds
            // that message.
            return valueOrNull<Int>(key, Int::class.javaObjectType.simpleName) { it.asInt } ?: d
        }

        private fun JsonObject.boolOrDefault(key: String, d: Boolean): Boolean {
            return valueOrNull<Boolean>(key, Boolean::class.javaObjectType.simpleName) { it.asBoolean } ?: d
        }

        private fun JsonObject.arrayOrNull(key: String): JsonArray? {
            return valueOrNull<JsonArray>(key, JsonArray::class.java.simpleName) { it.asJsonArray }
        }

        // Primitives go through convert, objects and arrays are cast as they are, JSON null gives null.
        private inline fun <reified T> JsonObject.valueOrNull(
            key: String,
            typeName: String,
            convert: (JsonElement) -> T
        ): T? {
            // A missing key returns null silently, unlike a present key of the wrong type, which
            // is logged.
            if (!has(key)) {
                return null
            }
            // Any exception here, including a failed cast of an object or array to T, is logged as
            // an error and becomes null, so a field of the wrong JSON shape behaves as if it were
            // absent.
            return try {
                // JsonNull is not a JsonPrimitive in Gson, so an explicit null falls to the else
                // branch and yields null without a log. Objects and arrays skip convert, so
                // stringOf on an array fails the String cast instead of reading it.
                when (this[key]) {
                    is JsonPrimitive -> {
                        val primitive = this[key]
                        // A primitive that convert rejects is logged as a warning and gives null,
                        // so callers fall back to their default. For example, "limit": "abc"
                        // yields 20, while "limit": "30" yields 30 because Gson parses numeric
                        // strings.
                        try {
                            convert(primitive)
                        } catch (e: Exception) {
                            if (primitive !is JsonNull) {
                                Logger.w("Json parse expected : $typeName, actual: $primitive")
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> this[key] as T
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e)
                null
            }
        }

        /**
         * Numbers and booleans come back as their text, so 5 becomes "5". JSON null elements throw
         * in Gson and are dropped without a warning.
         */
        private fun JsonElement.stringOrNull(): String? {
            return try {
                asString
            } catch (e: Exception) {
                if (this !is JsonNull) {
                    Logger.w("Json parse expected : ${String::class.java.simpleName}, actual: $this")
                }
                null
            }
        }
    }
}
