/*
 * Builds the paths and query strings of three sync requests: one page of the current user's group
 * channels, the changes to those channels, and the changes to one channel's messages. Each class
 * implements ParamsRequest by returning a path from url() and a new map from queryParams() on
 * every call. The two user-scoped requests put the user's id, URL-encoded, into the path and
 * report that a current user is required. All three share the private helpers: enc escapes path
 * segments, and putList skips null or empty lists and joins the rest with commas.
 */
package request

import app.channel.model.UnreadChannelFilter
import app.channel.model.HiddenChannelFilter
import app.channel.model.PublicChannelFilter
import app.channel.model.QueryType
import app.channel.model.SearchField
import app.groupchannel.SuperChannelFilter
import app.sendbird.util.urlEncode
import app.user.MemberState
import app.user.User

/**
 * When urlEncode returns null, the unencoded string is used, so the path always gets a segment.
 */
private fun enc(s: String): String = s.urlEncode() ?: s

private fun MutableMap<String, String>.putList(key: String, values: List<String>?) {
    // A null or empty list adds no key at all rather than an empty value; for example, ["a","b"]
    // becomes "a,b".
    values?.takeIf { it.isNotEmpty() }?.let { put(key, it.joinToString(",")) }
}

/**
 * One page of the current user's group channels for the channel sync:
 * GET /v3/users/<user_id>/my_group_channels?token=&limit=&order=&show_empty=&show_frozen=... .
 */
class ChannelSyncRequest(
    private val token: String,
    private val limit: Int,
    private val includeEmpty: Boolean,
    private val includeFrozen: Boolean,
    private val order: String,
    private val includeMetaData: Boolean,
    private val userIds: List<String>?,
    private val queryType: QueryType,
    private val channelUrls: List<String>?,
    private val customTypes: List<String>?,
    private val customTypeStartsWith: String?,
    private val channelNameContains: String?,
    private val nicknameContains: String?,
    private val memberState: MemberState,
    private val superChannelFilter: SuperChannelFilter,
    private val publicChannelFilter: PublicChannelFilter,
    private val unreadChannelFilter: UnreadChannelFilter,
    private val hiddenChannelFilter: HiddenChannelFilter,
    private val searchQuery: String?,
    private val searchFields: List<SearchField>?,
    private val metaDataOrderKey: String?,
    private val metaDataKey: String?,
    private val metaDataValues: List<String>?,
    private val metaDataValueStartsWith: String?,
    private val includeChatNotification: Boolean,
    private val user: User?,
    private val clientType: OkHttpType,
) : ParamsRequest {
    /**
     * With no user, the id segment is empty ("/v3/users//my_group_channels").
     * isCurrentUserRequired makes RequestQueue fail the request before sending it when the app
     * context has no current user.
     */
    override fun url(): String = "/v3/users/${enc(user?.userId ?: "")}/my_group_channels"
    override fun isCurrentUserRequired(): Boolean = true
    override fun currentUser(): User? = user
    override fun okHttpType(): OkHttpType = clientType

    /**
     * The member, read-receipt and delivery-receipt flags and distinct_mode=all are sent on every
     * call, whatever the caller passed. Each filter enum contributes its value string.
     */
    override fun queryParams(): Map<String, String> = buildMap {
        put("token", token)
        put("limit", limit.toString())
        put("order", order)
        put("show_member", "true")
        put("show_read_receipt", "true")
        put("show_delivery_receipt", "true")
        put("show_empty", includeEmpty.toString())
        put("show_frozen", includeFrozen.toString())
        put("show_metadata", includeMetaData.toString())
        put("include_chat_notification", includeChatNotification.toString())
        put("distinct_mode", "all")
        put("member_state_filter", memberState.value)
        put("super_mode", superChannelFilter.value)
        put("public_mode", publicChannelFilter.value)
        put("unread_filter", unreadChannelFilter.value)
        put("hidden_mode", hiddenChannelFilter.value)
        // members_include_in and query_type are sent together, and only when userIds has at least
        // one id. On its own, queryType is never sent.
        if (!userIds.isNullOrEmpty()) {
            putList("members_include_in", userIds)
            put("query_type", queryType.value)
        }
        putList("channel_urls", channelUrls)
        putList("custom_types", customTypes)
        customTypeStartsWith?.let { put("custom_type_startswith", it) }
        channelNameContains?.let { put("name_contains", it) }
        nicknameContains?.let { put("members_nickname_contains", it) }
        searchQuery?.let { put("search_query", it) }
        putList("search_fields", searchFields?.map { it.value })
        metaDataOrderKey?.let { put("metadata_order_key", it) }
        // metadata_key is sent only together with a filter. A non-empty metaDataValues takes
        // precedence; otherwise a non-empty metaDataValueStartsWith is used; with neither, the key
        // is dropped. For example, key "color" with no values and the prefix "re" gives
        // metadata_key=color&metadata_value_startswith=re.
        metaDataKey?.let { key ->
            if (!metaDataValues.isNullOrEmpty()) {
                put("metadata_key", key)
                putList("metadata_values", metaDataValues)
            } else if (!metaDataValueStartsWith.isNullOrEmpty()) {
                put("metadata_key", key)
                put("metadata_value_startswith", metaDataValueStartsWith)
            }
        }
    }
}

/**
 * The changes of the current user's group channels since a token or a time:
 * GET /v3/users/<user_id>/my_group_channels/changelogs?token=|change_ts=&show_empty=&show_frozen=...
 * -> {"updated":[channels], "deleted":[urls], "has_more", "next"}.
 */
class ChannelChangelogsRequest(
    private val token: String?,
    private val changeTs: Long,
    private val includeEmpty: Boolean,
    private val includeFrozen: Boolean,
    private val includeChatNotification: Boolean,
    private val user: User?,
) : ParamsRequest {
    override fun url(): String = "/v3/users/${enc(user?.userId ?: "")}/my_group_channels/changelogs"
    override fun isCurrentUserRequired(): Boolean = true
    override fun currentUser(): User? = user
    /**
     * The changelog requests always use the BACK_SYNC client, while ChannelSyncRequest takes its
     * client type from its constructor.
     */
    override fun okHttpType(): OkHttpType = OkHttpType.BACK_SYNC

    override fun queryParams(): Map<String, String> = buildMap {
        // A non-empty token takes precedence, and changeTs is ignored whenever one exists. Only a
        // null or empty token falls back to change_ts, so the server receives exactly one of the
        // two keys.
        if (!token.isNullOrEmpty()) put("token", token) else put("change_ts", changeTs.toString())
        put("show_member", "true")
        put("show_read_receipt", "true")
        put("show_delivery_receipt", "true")
        put("show_empty", includeEmpty.toString())
        put("show_frozen", includeFrozen.toString())
        put("include_chat_notification", includeChatNotification.toString())
    }
}

/**
 * The changes of a channel's messages since a token or a time:
 * GET /v3/group_channels/<url>/messages/changelogs?token=|change_ts=&with_sorted_meta_array=...
 * -> {"updated":[messages], "deleted":[{"message_id"}], "has_more", "next"}.
 */
class MessageChangelogsRequest(
    private val channelUrl: String,
    private val token: String?,
    private val changeTs: Long,
    private val includeMetaArray: Boolean,
    private val includeReactions: Boolean,
    private val includeThreadInfo: Boolean,
    private val includeParentMessageInfo: Boolean,
) : ParamsRequest {
    override fun url(): String = "/v3/group_channels/${enc(channelUrl)}/messages/changelogs"
    override fun okHttpType(): OkHttpType = OkHttpType.BACK_SYNC

    /**
     * As in the channel changelogs, token and change_ts are exclusive. Each include flag is sent
     * as "true" or "false" rather than being omitted, so the server always receives all four keys.
     */
    override fun queryParams(): Map<String, String> = buildMap {
        if (!token.isNullOrEmpty()) put("token", token) else put("change_ts", changeTs.toString())
        put("with_sorted_meta_array", includeMetaArray.toString())
        put("include_reactions", includeReactions.toString())
        put("include_thread_info", includeThreadInfo.toString())
        put("include_parent_message_info", includeParentMessageInfo.toString())
    }
}
