/*
 * Holds one blocked user as Gson maps it from snake_case JSON keys, and implements Serializable;
 * two computed properties turn the raw nickname pair and integer flag into Booleans.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import java.io.Serializable

class BlockedUser : Serializable {
    @JsonFieldName("blocked_user_id")
    var blockedUserId: Int = 0

    @JsonFieldName("blocked_nickname")
    val blockedNickname: String = ""

    @JsonFieldName("blocked_icon_image_url")
    val blockedIconImageUrl: String = ""

    @JsonFieldName("blocked_icon_id")
    var blockedIconId: Int = 0

    @JsonFieldName("current_nickname")
    val currentNickname: String = ""

    @JsonFieldName("is_same_nickname")
    var sameNicknameFlg: Int = 0

    @JsonFieldName("is_dead")
    var deadFlg: Int = 0

    /**
     * True when the nickname stored at block time differs from the current one; both default to
     * empty, so if both keys are absent they compare equal and this is false.
     */
    val isNicknameChanged: Boolean
        get() = blockedNickname != currentNickname

    /**
     * Any nonzero value counts as dead, not just 1.
     */
    val isDead: Boolean
        get() = deadFlg != 0
}
