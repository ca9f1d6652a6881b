/*
 * Wraps the blocked-user list inside the JSON "data" object; absent keys leave an empty data
 * object and list.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class BlockedUsersResponse : BaseResponse() {
    @JsonFieldName("data")
    val data: BlockedUsersData = BlockedUsersData()

    class BlockedUsersData {
        @JsonFieldName("blocked_user_list")
        val blockedUserList: List<BlockedUser> = mutableListOf()
    }
}
