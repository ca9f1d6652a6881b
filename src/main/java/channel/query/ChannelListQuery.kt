package channel.query

import app.channel.model.ChannelOrder
import app.channel.model.ConnectionState
import app.channel.model.FilterMode
import app.channel.model.HiddenChannelFilter
import app.channel.model.MemberState
import app.channel.model.PublicChannelFilter
import app.channel.model.QueryType
import app.channel.model.SearchField
import app.groupchannel.SuperChannelFilter
import app.sendbird.util.addValue
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import kotlin.jvm.JvmOverloads

/**
 * Builds the request body for a channel list query. Defaults return up to 20 unhidden channels,
 * newest last message first, leaving out empty ones.
 */
class ChannelListQuery @JvmOverloads constructor(
    var order: ChannelOrder = ChannelOrder.LATEST_LAST_MESSAGE,
    var includeEmpty: Boolean = false,
    var includeFrozen: Boolean = true,
    var includeMetadata: Boolean = true,
    var superChannelFilter: SuperChannelFilter = SuperChannelFilter.ALL,
    var publicChannelFilter: PublicChannelFilter = PublicChannelFilter.ALL,
    var unreadChannelFilter: ConnectionState = ConnectionState.ALL,
    var hiddenChannelFilter: HiddenChannelFilter = HiddenChannelFilter.UNHIDDEN,
    myMemberStateFilter: MemberState = MemberState.ALL,
    metaDataOrderKeyFilter: String? = null,
    customTypeStartsWithFilter: String? = null,
    channelUrlsFilter: List<String>? = null,
    channelNameContainsFilter: String? = null,
    customTypesFilter: List<String>? = null,
    limit: Int = 20,
) {
    var searchQuery: String? = null
        private set
    var searchFields: List<SearchField>? = null
        get() = field?.toList()
        private set(value) {
            field = value?.toList()
        }
    var includeChatNotification = false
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
     * Constructor values are moved into properties with private setters, so only this class can
     * change them after construction.
     */
    var myMemberStateFilter: MemberState = myMemberStateFilter
        private set

    var limit: Int = limit
        private set

    var metaDataOrderKeyFilter: String? = metaDataOrderKeyFilter

    var filterMode: FilterMode = FilterMode.ALL

    var queryType: QueryType = QueryType.AND
        private set

    private var filters: List<String>? = null


    /**
     * The list is kept as given, not copied, and its meaning depends on filterMode.
     */
    fun setMemberFilter(filters: List<String>?) {
        this.filters = filters
    }

    /**
     * Returns null unless filterMode is MEMBERS_ID_EXACTLY_IN, even if a member list was set. A
     * non-null result is a fresh copy.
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
     * Unlike the typed getters, this returns the stored list itself, whatever the mode.
     */
    val memberFilter: List<String>?
        get() = this.filters

    /**
     * Nickname modes use only the first entry of the member list. They return null when that list
     * is null or empty.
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
     * Enum-backed fields and the boolean flags are always written. The remaining fields go through
     * addValue.
     */
    fun toJsonObject(): JsonElement {
        val jsonBody = JsonObject().apply {
            addProperty("limit", limit)
            addProperty("include_empty", includeEmpty)
            addProperty("include_frozen", includeFrozen)
            addProperty("include_metadata", includeMetadata)
            addProperty("include_chat_notification", includeChatNotification)
            addProperty("order", order.value)
            addValue(
                "meta_data_order_key",
                metaDataOrderKeyFilter
            )
            addProperty("filter_mode", filterMode.value)
            addProperty("query_type", queryType.value)
            // The member list is sent whatever filterMode is set, even though the typed getters
            // above hide it when the mode does not match.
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
            // The key is sent only together with a value filter. If there are no exact values and
            // no non-empty prefix, metadata_key is left out of the body entirely.
            if (key != null && !metadataValues.isNullOrEmpty()) {
                addProperty("metadata_key", key)
                addValue("metadata_values", metadataValues)
            } else if (key != null) {
                metadataValueStartsWith?.let {
                    // An empty prefix counts as no filter, so neither the prefix nor the key is
                    // added.
                    if (it.isNotEmpty()) {
                        addProperty("metadata_value_startswith", metadataValueStartsWith)
                        addProperty("metadata_key", key)
                    }
                }
            }
        }
        return jsonBody
    }

    companion object
}
