/*
 * Maps a user's settings from a response's "data" object: the user id, nickname and icon, a list
 * of ProfileIcon entries, notification and mail opt-in flags, the start screen, terms agreement
 * status and language. Every flag is a plain Int, and only trFlg also has a Boolean view. The
 * agreement and language defaults come from AgreementState.UnAgree and Language.JAPANESE, so
 * absent keys take those values.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.favorite.Language
import app.nba.model.AgreementState

class UserSettingsResponse : BaseResponse() {
    @JsonFieldName("data")
    val data: UserSettingsData = UserSettingsData()

    class UserSettingsData {
        @JsonFieldName("user_id")
        var userId: Int = 0

        @JsonFieldName("nickname")
        val nickname: String = ""

        // Kept as the raw JSON string; no date parsing happens here.
        @JsonFieldName("nickname_changeable_date")
        val nicknameChangeableDate: String = ""

        @JsonFieldName("icon_image_url")
        val iconImageUrl: String = ""

        @JsonFieldName("icon_id")
        var iconId: Int = 0

        // Stays an empty list when the key is absent.
        @JsonFieldName("icon_list")
        val iconList: List<ProfileIcon> = mutableListOf()

        @JsonFieldName("wifi_alert_flg")
        var wifiAlertFlg: Int = 0

        @JsonFieldName("score_off_flg")
        var scoreOffFlg: Int = 0

        @JsonFieldName("new_comment_off_flg")
        var newCommentOffFlg: Int = 0

        @JsonFieldName("initial_screen_flg")
        var initialScreenFlg: Int = 0

        @JsonFieldName("mail_opt_in")
        var mailOptIn: Int = 0

        @JsonFieldName("nba_mail_opt_in")
        var nbaMailOptIn: Int = 0

        @JsonFieldName("has_saved_nba_mail_opt_in")
        var hasSavedNbaMailOptIn: Int = 0

        @JsonFieldName("start_screen")
        var startScreen: Int = 0

        @JsonFieldName("tr_flg")
        var trFlg: Int = 0

        @JsonFieldName("business_flg")
        var businessFlg: Int = 0

        // Stored as an enum ordinal, so a value is matched to AgreementState by declaration order;
        // reordering that enum changes what each server value means.
        @JsonFieldName("tos_agree_status")
        val tosAgreeStatus: Int = AgreementState.UnAgree.ordinal

        /**
         * Language type
         */
        @JsonFieldName("language")
        val language: Int = Language.JAPANESE.number

        // Only exactly 1 gives true; any other value, other nonzero ones included, gives false.
        val isTrFlg: Boolean
            get() = trFlg == 1
    }
}
