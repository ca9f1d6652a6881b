/*
 * Gson fills EventData and its EventResource entries from an event-detail reply, and derived
 * read-only views sit on top. Raw server codes stay private, and getters turn them into usable
 * values. live_mode becomes isLive or isVod, resume seconds become milliseconds, and the resource
 * list is filtered against the ad's VMAP URL. getLiveStatus combines the delivery start time with
 * the live mode to pick a BroadcastState. No getter caches, so each read recomputes from the
 * deserialized fields.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.binding.parseDate
import app.nba.model.BroadcastState
import app.nba.model.PlayableRole
import app.nba.model.PurchaseStatus
import java.util.Calendar
import java.util.concurrent.TimeUnit

class EventResponse : BaseResponse() {

    @SerializedName("data")
    val data: EventData = EventData()

    class EventData {

        @SerializedName("event_id")
        var eventId: Int = 0
            private set

        // Raw server code: 1 means live and 2 means video on demand; any other value makes both
        // isLive and isVod false.
        @SerializedName("live_mode")
        private val liveMode: Int = 0

        val isLive: Boolean
            get() = liveMode == 1

        val isVod: Boolean
            get() = liveMode == 2

        @SerializedName("info_message")
        var infoMessage: String? = null
            private set

        @SerializedName("notice_message")
        var noticeMessage: String? = null
            private set

        @SerializedName("warning_message")
        var warningMessage: String? = null
            private set

        @SerializedName("access_level")
        var accessLevel: Int = 0
            private set

        @SerializedName("resume_position")
        private val resumePosition: Int = 0

        @SerializedName("event_name_jp")
        val eventNameJp: String = ""

        @SerializedName("event_name_en")
        val eventNameEn: String = ""

        @SerializedName("thumbnail_url")
        val thumbnailUrl: String = ""

        @SerializedName("delivery_start_timestamp")
        val deliveryStartTimestamp: String = ""

        @SerializedName("description")
        val description: String = ""

        @SerializedName("share_url")
        val shareUrl: String = ""

        @SerializedName("resources")
        private val resources: List<EventResource> = emptyList()

        @SerializedName("youbora")
        val youbora: YouboraConfig = YouboraConfig()

        @SerializedName("playable_roles")
        val playableRoles: PlayableRole = PlayableRole()

        @SerializedName("sendbird")
        val sendbird = SendBird()

        @SerializedName("ad")
        val ad = Ad()

        // The start time is checked before the mode, so an event whose start is still ahead
        // reports Before even when live_mode is 1. The result is null when the timestamp cannot be
        // parsed, or when a started event has a mode other than 1 or 2. Example: start 20:00 and
        // now 19:00 gives Before; now 21:00 with live_mode 2 gives VOD.
        fun getLiveStatus(currentCalendar: Calendar): BroadcastState? {
            val eventDate = deliveryStartTimestamp.parseDate() ?: return null

            return when {
                eventDate > currentCalendar.time -> BroadcastState.Before
                isLive -> BroadcastState.Live
                isVod -> BroadcastState.VOD
                else -> null
            }
        }

        // Builds a new list on every read and keeps server order. A non-empty VMAP URL on the ad
        // lets every resource through whatever its flag, so flags 1, 0, 1 with no VMAP URL yield
        // only the first and third.
        val visibleResources: List<EventResource>
            get() {
                val visibleResources = mutableListOf<EventResource>()

                for (resource in resources) {
                    // Only show resources whose 'view_right_flg' is 1.
                    // Other cases, only show resources if the ad_url is not empty.
                    if (resource.viewRightFlg == 1 || !ad.info?.vmapUrl.isNullOrEmpty()) {
                        visibleResources.add(resource)
                    }
                }

                return visibleResources
            }

        // Converts stored seconds to milliseconds, e.g. 90 becomes 90000. The Long product is then
        // narrowed with toInt, which keeps only the low 32 bits above 2,147,483 seconds.
        val resumePositionMillis: Int
            get() {
                val timeSecond = TimeUnit.SECONDS.toMillis(resumePosition.toLong())
                return timeSecond.toInt()
            }

        val hasResources: Boolean
            get() = resources.isNotEmpty()

        // Runs the full visibleResources filter each time it is read.
        val hasVisibleResources: Boolean
            get() = visibleResources.isNotEmpty()

        // True only when the access level equals the statusValue of PurchaseStatus.AllPass.
        val isAllPass: Boolean
            get() = accessLevel == PurchaseStatus.AllPass.statusValue
    }

    /**
     * One playable resource of an event; flags such as is_download and is_seek stay private
     * integers.
     */
    class EventResource {

        @SerializedName("resources_id")
        var resourceId: Int = 0
            private set

        @SerializedName("content_type")
        private val contentType: Int = 0

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("copyright")
        private val copyright: String? = null

        @SerializedName("view_right_flg")
        var viewRightFlg: Int = 0
            private set

        @SerializedName("is_download")
        private val canDownload: Int = 0

        @SerializedName("live_mode")
        private val liveMode: Int = 0

        @SerializedName("is_seek")
        private val canDvr: Int = 0

        @SerializedName("duration")
        var duration: Int = 0
            private set

        @SerializedName("start_position")
        var startPosition: Int = 0
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is EventResource) {
                return false
            }
            val that = other
            if (this.resourceId != that.resourceId) {
                return false
            }
            if (this.contentType != that.contentType) {
                return false
            }

            if (this.title != that.title) {
                return false
            }
            if (this.copyright != that.copyright) {
                return false
            }
            if (this.viewRightFlg != that.viewRightFlg) {
                return false
            }
            if (this.canDownload != that.canDownload) {
                return false
            }
            if (this.liveMode != that.liveMode) {
                return false
            }
            if (this.canDvr != that.canDvr) {
                return false
            }
            if (this.duration != that.duration) {
                return false
            }
            return this.startPosition == that.startPosition
        }

        override fun hashCode(): Int {
            var result = Integer.hashCode(resourceId)
            result = 31 * result + Integer.hashCode(contentType)
            result = 31 * result + title.hashCode()
            result = 31 * result + (copyright?.hashCode() ?: 0)
            result = 31 * result + Integer.hashCode(viewRightFlg)
            result = 31 * result + Integer.hashCode(canDownload)
            result = 31 * result + Integer.hashCode(liveMode)
            result = 31 * result + Integer.hashCode(canDvr)
            result = 31 * result + Integer.hashCode(duration)
            result = 31 * result + Integer.hashCode(startPosition)
            return result
        }

        /**
         * Prints every mapped field, private ones included, in declaration order.
         */
        override fun toString(): String {
            return "EventResource(resourceId=$resourceId, contentType=$contentType, title=$title, copyright=$copyright, viewRightFlg=$viewRightFlg, canDownload=$canDownload, liveMode=$liveMode, canDvr=$canDvr, duration=$duration, startPosition=$startPosition)"
        }
    }
}
