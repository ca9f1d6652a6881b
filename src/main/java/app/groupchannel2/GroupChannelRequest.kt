/*
 * Describes the request for one group channel by its URL, asking for its member, read-receipt,
 * delivery-receipt and feed-channel details; the internal flag picks the URL form and marks the
 * request non-public.
 */
package app.groupchannel2

import request.UrlTemplates
import request.GroupChannelParamsSource
import app.sendbird.util.urlEncode

class GroupChannelRequest(
    private val channelUrl: String,
    private val isInternal: Boolean
) : GroupChannelParamsSource {
    override val isDirty: Boolean
        get() = false

    /**
     * The channel URL is encoded before it fills the template's placeholder.
     */
    override val url: String
        get() = UrlTemplates.GROUPCHANNELS_CHANNELURL.url(isInternal).format(channelUrl.urlEncode())

    override val isPublic: Boolean
        get() = !isInternal

    /**
     * Each value is the string "true".
     */
    override val params: Map<String, String>
        get() = mapOf(
            "member" to true.toString(),
            "show_read_receipt" to true.toString(),
            "show_delivery_receipt" to true.toString(),
            "is_feed_channel" to true.toString(),
        )
}
