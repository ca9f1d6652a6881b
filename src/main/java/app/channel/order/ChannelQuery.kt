/*
 * Wraps a ChannelListQuery and adds the paging state a sync walks through: the settings are read
 * from listQuery on every access rather than copied, while token and hasNext are this object's own
 * mutable fields. A new instance starts with an empty token and hasNext true, so it looks like a
 * query with a first page still to fetch. Both paging fields are volatile, so a write from one
 * thread is seen by the next read on another.
 */
package app.channel.order

import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.channel.model.ChannelOrder
import app.channel.model.UnreadChannelFilter
import app.channel.model.HiddenChannelFilter
import app.channel.model.PublicChannelFilter
import app.channel.model.QueryType
import app.channel.model.SearchField
import app.groupchannel.SuperChannelFilter
import app.user.MemberState
import channel.query.ChannelListQuery

/**
 * A channel list query as the channel sync pages through it: the settings of [listQuery] plus
 * the page [token] the next request starts from and whether there is a next page.
 */
class ChannelQuery(
    val context: AppContext,
    val channelManager: ChannelEventHandler,
    val listQuery: ChannelListQuery
) {
    /** The members filter: the user ids and whether all or any of them must be members. */
    class UserIdsFilter(val userIds: List<String>?, val queryType: QueryType)

    /**
     * Starts empty, meaning the next request carries no page token.
     */
    @Volatile
    var token: String = ""

    /**
     * Starts true so a fresh query is treated as having at least one page left.
     */
    @Volatile
    var hasNext: Boolean = true

    /**
     * These getters keep no copy, so a change to listQuery shows up on the next read.
     */
    val order: ChannelOrder get() = listQuery.order
    val limit: Int get() = listQuery.limit
    val includeEmpty: Boolean get() = listQuery.includeEmpty
    val includeFrozen: Boolean get() = listQuery.includeFrozen
    val includeMetaData: Boolean get() = listQuery.includeMetadata
    val includeChatNotification: Boolean get() = listQuery.includeChatNotification
    /**
     * Builds a new UserIdsFilter on every read from the member filter and query type; its user ids
     * may be null.
     */
    val userIdsFilter: UserIdsFilter get() = UserIdsFilter(listQuery.memberFilter, listQuery.queryType)
    val channelUrlsFilter: List<String>? get() = listQuery.channelUrlsFilter
    val customTypesFilter: List<String>? get() = listQuery.customTypesFilter
    val customTypeStartsWithFilter: String? get() = listQuery.customTypeStartsWithFilter
    val channelNameContainsFilter: String? get() = listQuery.channelNameContainsFilter
    val nicknameContainsFilter: String? get() = listQuery.membersNicknameContains
    val memberStateFilter: MemberState get() = listQuery.myMemberStateFilter
    val superChannelFilter: SuperChannelFilter get() = listQuery.superChannelFilter
    val publicChannelFilter: PublicChannelFilter get() = listQuery.publicChannelFilter
    val unreadChannelFilter: UnreadChannelFilter get() = listQuery.unreadChannelFilter
    val hiddenChannelFilter: HiddenChannelFilter get() = listQuery.hiddenChannelFilter
    val searchQuery: String? get() = listQuery.searchQuery
    val searchFields: List<SearchField>? get() = listQuery.searchFields
    val metaDataOrderKeyFilter: String? get() = listQuery.metaDataOrderKeyFilter
    val metaDataKey: String? get() = listQuery.metadataKey
    val metaDataValues: List<String>? get() = listQuery.metadataValues
    val metaDataValueStartsWith: String? get() = listQuery.metadataValueStartsWith

    /**
     * Shows only order, limit and paging state, not the filters.
     */
    override fun toString(): String = "ChannelQuery(order=$order, limit=$limit, token='$token', hasNext=$hasNext)"
}
