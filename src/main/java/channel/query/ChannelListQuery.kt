/*
 * Holds the settings for a channel list request and converts them to a JSON request body and back.
 * The constructor takes most settings, and several properties have private setters, so only code
 * in this class can change them after construction. toJsonObject writes each setting under a
 * snake_case key. fromJson reads the same keys with typed helpers that fall back to a default or
 * null when a key is missing or has the wrong type, then assigns the privately set fields in an
 * apply block. A single member filter list and filterMode together decide what the member getters
 * return. Both directions apply the same precedence rule to the metadata key, values and prefix.
 */
package channel.query

import app.channel.model.ChannelOrder
import app.channel.model.UnreadChannelFilter
import app.channel.model.FilterMode
import app.channel.model.HiddenChannelFilter
import app.user.MemberState
import app.channel.model.PublicChannelFilter
import app.channel.model.QueryType
import app.channel.model.SearchField
import app.groupchannel.SuperChannelFilter
import app.sendbird.util.addValue
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import kotlin.jvm.JvmOverloads
import log.Logger

class ChannelListQuery @JvmOverloads constructor(
    var order: ChannelOrder = ChannelOrder.LATEST_LAST_MESSAGE,
    var includeEmpty: Boolean = false,
    var includeFrozen: Boolean = true,
    var includeMetadata: Boolean = true,
    var superChannelFilter: SuperChannelFilter = SuperChannelFilter.ALL,
    var publicChannelFilter: PublicChannelFilter = PublicChannelFilter.ALL,
    var unreadChannelFilter: UnreadChannelFilter = UnreadChannelFilter.ALL,
    var hiddenChannelFilter: HiddenChannelFilter = HiddenChannelFilter.UNHIDDEN,
    myMemberStateFilter: MemberState = MemberState.ALL,
    metaDataOrderKeyFilter: String? = null,
    customTypeStartsWithFilter: String? = null,
    channelUrlsFilter: List<String>? = null,
    channelNameContainsFilter: String? = null,
    customTypesFilter: List<String>? = null,
    limit: Int = 20,
) {
    /**
     * Only code inside this class, in practice fromJson, assigns this.
     */
    var searchQuery: String? = null
        private set
    /**
     * The setter stores a copy and the getter returns a new copy on each read, so callers never
     * share the stored list.
     */
    var searchFields: List<SearchField>? = null
        get() = field?.toList()
        private set(value) {
            field = value?.toList()
        }
    var includeChatNotification = false
    /**
     * This is serialized only together with non-empty metadataValues or a non-empty
     * metadataValueStartsWith, as decided in toJsonObject.
     */
    var metadataKey: String? = null
        private set
    var metadataValues: List<String>? = null
        get() = field?.toList()
        private set(value) {
            field = value?.toList()
        }
    var metadataValueStartsWith: String? = null
        private set

    /**
     * The initializer reads the constructor parameter of the same name, which is in scope in
     * property initializers.
     */
    var myMemberStateFilter: MemberState = myMemberStateFilter
        private set

    /**
     * No range check is made here or in fromJson, so zero or negative values are sent as given.
     */
    var limit: Int = limit
        private set

    var metaDataOrderKeyFilter: String? = metaDataOrderKeyFilter

    /**
     * With the default ALL, every mode-specific member getter returns null, while filters is still
     * serialized.
     */
    var filterMode: FilterMode = FilterMode.ALL

    var queryType: QueryType = QueryType.AND
        private set

    /**
     * One list serves every member filter mode, and filterMode gives it meaning. It is stored by
     * reference and not copied.
     */
    private var filters: List<String>? = null


    /**
     * This does not change filterMode, so the mode-specific getters return data only after
     * filterMode is also set. The two calls can happen in either order.
     */
    fun setMemberFilter(filters: List<String>?) {
        this.filters = filters
    }

    /**
     * For example, filters ["a","b"] with mode MEMBERS_ID_INCLUDE_IN gives null here and a copy of
     * ["a","b"] from membersIdIncludeIn.
     */
    val membersIdExactlyIn: List<String>?
        get() {
            val filterMode = FilterMode.MEMBERS_ID_EXACTLY_IN
            val filters =
                if (this.filterMode == filterMode) {
                    this.filters
                } else {
                    null
                }
            return filters?.toList()
        }

    val membersIdIncludeIn: List<String>?
        get() {
            val filterMode = FilterMode.MEMBERS_ID_INCLUDE_IN
            val filters =
                if (this.filterMode == filterMode) {
                    this.filters
                } else {
                    null
                }
            return filters?.toList()
        }

    /**
     * Unlike the getters around it, this ignores filterMode and returns the stored list itself,
     * not a copy.
     */
    val memberFilter: List<String>?
        get() = this.filters

    /**
     * The nickname getters use only the first element. Filters ["ann","bob"] under
     * MEMBERS_NICKNAME_CONTAINS give "ann", and an empty list gives null.
     */
    val membersNicknameContains: String?
        get() {
            val filterMode = FilterMode.MEMBERS_NICKNAME_CONTAINS
            return if (this.filterMode == filterMode) this.filters?.firstOrNull() else null
        }

    val membersNicknameExactMatch: String?
        get() {
            val filterMode = FilterMode.MEMBERS_NICKNAME_EXACT_MATCH
            return if (this.filterMode == filterMode) this.filters?.firstOrNull() else null
        }

    val membersNicknameStartsWith: String?
        get() {
            val filterMode = FilterMode.MEMBERS_NICKNAME_STARTS_WITH
            return if (this.filterMode == filterMode) this.filters?.firstOrNull() else null
        }

    var channelNameContainsFilter: String? = channelNameContainsFilter
        private set

    var channelUrlsFilter: List<String>? = channelUrlsFilter
        private set

    var customTypeStartsWithFilter: String? = customTypeStartsWithFilter
        private set

    var customTypesFilter: List<String>? = customTypesFilter
        private set


    /**
     * Builds a new JsonObject on each call. Non-null fields go through addProperty, and nullable
     * ones go through addValue. The result is always a JsonObject typed as JsonElement.
     */
    fun toJsonObject(): JsonElement {
        val jsonBody = JsonObject().apply {
            addProperty("limit", limit)
            addProperty("include_empty", includeEmpty)
            addProperty("include_frozen", includeFrozen)
            addProperty("include_metadata", includeMetadata)
            addProperty("include_chat_notification", includeChatNotification)
            // Enums are written through their value strings, and fromJson reads them back with
            // each enum's from.
            addProperty("order", order.value)
            addValue(
                "meta_data_order_key",
                metaDataOrderKeyFilter
            )
            addProperty("filter_mode", filterMode.value)
            addProperty("query_type", queryType.value)
            // The filter list is written whatever filterMode is.
            addValue("filter", filters)
            addValue(
                "search_query",
                searchQuery
            )
            addValue(
                "search_fields",
                searchFields?.map { it.value })
            addValue(
                "custom_type_starts_with",
                customTypeStartsWithFilter
            )
            addProperty(
                "member_state",
                myMemberStateFilter.value
            )
            addValue(
                "channel_urls",
                channelUrlsFilter
            )
            addValue(
                "name_contains",
                channelNameContainsFilter
            )
            addValue(
                "custom_types",
                customTypesFilter
            )
            addProperty(
                "super_channel_filter",
                superChannelFilter.value
            )
            addProperty(
                "public_channel_filter",
                publicChannelFilter.value
            )
            addProperty(
                "unread_channel_filter",
                unreadChannelFilter.value
            )
            addProperty(
                "hidden_channel_filter",
                hiddenChannelFilter.value
            )

            // Exact metadata values take precedence over the prefix filter.
            val key = metadataKey
            // If key "k" has values ["x"], key and values are written. With values empty and
            // prefix "a", metadata_value_startswith "a" and metadata_key "k" are written. With
            // prefix "" or null, no metadata entry is written at all.
            if (key != null && !metadataValues.isNullOrEmpty()) {
                addProperty("metadata_key", key)
                addValue("metadata_values", metadataValues)
            } else if (key != null) {
                metadataValueStartsWith?.let {
                    if (it.isNotEmpty()) {
                        addProperty("metadata_value_startswith", metadataValueStartsWith)
                        addProperty("metadata_key", key)
                    }
                }
            }
        }
        return jsonBody
    }

    companion object {
        /**
         * Missing or mistyped scalars fall back to the same defaults as the constructor. Strings,
         * possibly null, are passed to each enum's from.
         */
        fun fromJson(obj: JsonObject): ChannelListQuery {
            val limit = obj.intOrDefault("limit", 20)
            val includeEmpty = obj.boolOrDefault("include_empty", false)
            val includeFrozen = obj.boolOrDefault("include_frozen", true)
            val includeMetadata = obj.boolOrDefault("include_metadata", true)
            val includeChatNotification = obj.boolOrDefault("include_chat_notification", false)

            val order = ChannelOrder.from(obj.stringOf("order"))
            val filterMode = FilterMode.from(obj.stringOf("filter_mode"))
            val queryType = QueryType.from(obj.stringOf("query_type"))
            // Gson's asString turns number and boolean elements into text and throws for JsonNull
            // and objects, so ["a", null, 5] becomes ["a","5"].
            val memberList = obj.arrayOrNull("filter")?.let { list ->
                list.mapNotNull { it.stringOrNull() }
            }
            val memberState = MemberState.from(obj.stringOf("member_state"))

            // A missing array gives an empty list rather than null, and names for which
            // SearchField.from returns null are dropped.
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
            val unreadChannelFilter = UnreadChannelFilter.from(obj.stringOf("unread_channel_filter"))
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
                // Key "k" with values [] and prefix "" leaves all three null, which matches what
                // toJsonObject would have written.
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

            // Arguments are positional. Swapping two String? arguments, such as
            // customTypeStartsWith and nameContains, would still compile but fill the wrong
            // fields.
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
                // The private setters are reachable here because the companion is inside the
                // class. The member getters read filterMode and filters lazily, so the order of
                // these assignments does not matter.
                this.filterMode = filterMode
                setMemberFilter(memberList)
                this.queryType = queryType
                this.searchQuery = searchQuery
                this.searchFields = searchFields
                this.metadataKey = key
                this.metadataValueStartsWith = valueStartsWith
                this.metadataValues = values
                this.includeChatNotification = includeChatNotification
            }
        }

        /**
         * A number primitive gives its text, so "order": 1 yields "1".
         */
        private fun JsonObject.stringOf(key: String): String? {
            return valueOrNull<String>(key, String::class.java.simpleName) { it.asString }
        }

        /**
         * Gson parses numeric strings, so "limit":"30" gives 30. "limit":"abc" throws inside
         * convert, which logs a warning, and 20 is used.
         */
        private fun JsonObject.intOrDefault(key: String, d: Int): Int {
            return valueOrNull<Int>(key, Int::class.javaObjectType.simpleName) { it.asInt } ?: d
        }

        /**
         * Gson's asBoolean on a non-boolean primitive parses its text, so "yes" or 1 gives false
         * instead of the default. The default applies only when the key is missing or holds an
         * object, array or JSON null.
         */
        private fun JsonObject.boolOrDefault(key: String, d: Boolean): Boolean {
            return valueOrNull<Boolean>(key, Boolean::class.javaObjectType.simpleName) { it.asBoolean } ?: d
        }

        /**
         * An array value takes the cast branch. A primitive goes through convert, where
         * asJsonArray throws, so the result is null with a warning.
         */
        private fun JsonObject.arrayOrNull(key: String): JsonArray? {
            return valueOrNull<JsonArray>(key, JsonArray::class.java.simpleName) { it.asJsonArray }
        }

        // Primitives go through convert, objects and arrays are cast as they are, JSON null gives null.
        private inline fun <reified T> JsonObject.valueOrNull(
            key: String,
            typeName: String,
            convert: (JsonElement) -> T
        ): T? {
            // A missing key returns null without logging anything.
            if (!has(key)) {
                return null
            }
            return try {
                // T is reified, so the cast is checked. An object value read by stringOf throws
                // ClassCastException, which the outer catch logs as an error before returning
                // null.
                when (this[key]) {
                    is JsonPrimitive -> {
                        val primitive = this[key]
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
         * Used for array elements. JSON null elements are dropped without a warning, and objects
         * or arrays are dropped with one.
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
