package app.api

import android.os.Build
import api.ApiClient
import app.binding.getFormattedString
import app.favorite.AppUtil
import app.favorite.AppPreferences
import app.favorite.FavoriteRepository
import app.model.BaseResponse
import app.model.BlockedUsersResponse
import app.model.IdListResponse
import app.model.PlaybackTokenResponse
import app.model.PreferencesResponse
import app.model.UserSettingsResponse
import app.model.SimpleResponse
import app.model.ViewingDevicesResponse
import app.settings.PushSettingsRequest
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper

/**
 * 用户相关API接口类
 */
class UserApi {
    /**
     * 已登录时获取播放token，未登录时返回空响应
     * @return PlaybackTokenResponse
     */
    suspend fun checkLoginState(): PlaybackTokenResponse {
        // When logged out no request is made and a default PlaybackTokenResponse is returned.
        return if (AppUtil.isLoggedIn()) ApiClient.service.getPlaybackToken() else PlaybackTokenResponse()
    }

    /**
     * 更新屏蔽用户列表，并从本地记录中移除这些用户ID
     * @param blockedUserList 用户ID列表
     * @return BaseResponse 标准响应格式
     */
    suspend fun unblockUsers(blockedUserList: List<Int>): BaseResponse {
        // The local removal runs only after the service call returns; if the call throws, the
        // local record still holds these IDs.
        return ApiClient.service.unblockUsers(blockedUserList.joinToString(",")).also {
            FavoriteRepository.removeUserIds(blockedUserList)
        }
    }

    /**
     * @param token token
     * @return BaseResponse 标准响应格式
     */
    suspend fun deleteDevice(token: String): BaseResponse {
        return ApiClient.service.deleteDevice(token)
    }

    /**
     * 获取用户ID列表，并替换本地记录
     * @return IdListResponse ID列表
     */
    suspend fun fetchBlockedUserIds(): IdListResponse {
        return ApiClient.service.getBlockedUserIds().also {
            // The local record is replaced wholesale, so any ID held locally but missing from this
            // response is dropped.
            val userIds = it.data.idList
            FavoriteRepository.blockUserIds(userIds)
        }
    }

    /**
     * 获取屏蔽用户列表；第一页替换本地记录，之后的页追加
     * @param limit 分页大小
     * @param page 页码
     * @return BlockedUsersResponse 列表响应
     */
    suspend fun fetchBlockedUsers(limit: Int?, page: Int?): BlockedUsersResponse {
        // Without a session no request is made, the local record is left untouched, and an empty
        // response is returned.
        if (!LoginHelper.hasSession) {
            return BlockedUsersResponse()
        }
        return ApiClient.service.getBlockedUsers(limit, page).also {
            val userIds = it.data.blockedUserList.map { blockedUser -> blockedUser.blockedUserId }
            // A null page counts as the first page and replaces the local record; any other page
            // appends. Pages must therefore be fetched from 1 upward, since a later first-page
            // fetch wipes what earlier pages added.
            if (page == null || page == 1) {
                FavoriteRepository.blockUserIds(userIds)
            } else {
                FavoriteRepository.mergeUserIds(userIds)
            }
        }
    }

    /**
     * 获取用户基本信息
     * @return UserSettingsResponse 用户基本信息
     */
    suspend fun fetchUser(): UserSettingsResponse {
        return ApiClient.service.getProfile().also {
            // The breakthroughUser flag is persisted to preferences on every successful profile
            // fetch, overwriting the previous value.
            val prefs = AppPreferences(NbaApplication.appContext)
            prefs.setBreakthroughUser(it.data.isTrFlg)
        }
    }

    /**
     * @return ViewingDevicesResponse 设备列表
     */
    suspend fun fetchSettings(): ViewingDevicesResponse {
        return ApiClient.service.getDevices()
    }

    /**
     * @return PreferencesResponse 推送设置
     */
    suspend fun fetchPushSettings(): PreferencesResponse {
        return ApiClient.service.getPushSettings()
    }

    suspend fun login(): BaseResponse {
        return ApiClient.service.login()
    }

    /**
     * 登出当前用户
     * @return BaseResponse 标准响应格式
     */
    suspend fun logout(): BaseResponse {
        return ApiClient.service.logout()
    }

    /**
     * 更新用户个人资料
     * @param name 用户名
     * @param changeDate 变更日期
     * @param icon 头像
     * @return UserSettingsResponse 用户资料
     */
    suspend fun updateProfile(
        name: String? = null,
        changeDate: String? = null,
        icon: Int? = null,
        alert: Int? = null,
        spoil: Int? = null,
        newComment: Int? = null,
        screen: Int? = null,
        mailOptIn: Int? = null,
        nbaMailOptIn: Int? = null,
        language: Int? = null,
        agreeTosFlg: Int? = null
    ): UserSettingsResponse {
        // Arguments are passed by position in the service's order, which differs from this
        // method's: alert goes after screen, not after icon.
        return ApiClient.service.updateProfile(name, changeDate, icon, spoil, newComment, screen, alert, mailOptIn, nbaMailOptIn, language, agreeTosFlg)
    }

    /**
     * 记录事件回放
     * @param eventId 事件ID
     * @param resumeData 播放进度
     * @param startFlg 开始标志
     * @param deviceId 设备ID
     * @return SimpleResponse
     */
    suspend fun launchEvent(eventId: Int, resumeData: Int?, startFlg: Int?, deviceId: String): SimpleResponse {
        return ApiClient.service.postEventResume(eventId, resumeData, startFlg, deviceId)
    }

    /**
     * 记录比赛回放
     * @param gameId 比赛ID
     * @param resumeData 播放进度
     * @param startFlg 开始标志
     * @param deviceId 设备ID
     * @return SimpleResponse
     */
    suspend fun launchGame(gameId: Int, resumeData: Int?, startFlg: Int?, deviceId: String): SimpleResponse {
        return ApiClient.service.postGameResume(gameId, resumeData, startFlg, deviceId)
    }

    /**
     * 记录视频回放
     * @param videoId 视频ID
     * @param resumeData 播放进度
     * @param startFlg 开始标志
     * @param deviceId 设备ID
     * @return SimpleResponse
     */
    suspend fun launchVideo(videoId: Int, resumeData: Int?, startFlg: Int?, deviceId: String): SimpleResponse {
        return ApiClient.service.postVideoResume(videoId, resumeData, startFlg, deviceId)
    }

    /**
     * 屏蔽用户，并将其ID加入本地记录
     * @param blockedUserId 用户ID
     * @return BaseResponse 标准响应格式
     */
    suspend fun blockUser(blockedUserId: Int): BaseResponse {
        // The ID is added to the local record only after the call returns without throwing.
        return ApiClient.service.blockUser(blockedUserId).also {
            FavoriteRepository.addUserId(blockedUserId)
        }
    }

    /**
     * 注册设备推送通知
     * @param token 推送token
     * @param osDevice 设备信息
     * @param isMobile 移动端标志
     * @return BaseResponse 标准响应格式
     */
    suspend fun registerDevice(
        token: String,
        osDevice: String = R.string.os_format.getFormattedString(Build.MODEL),
        isMobile: Int = 1
    ): BaseResponse {
        // The service takes the device string before the token. By default the device string is
        // the device model formatted through a string resource, and isMobile is 1.
        return ApiClient.service.registerDevice(osDevice, token, isMobile)
    }

    /**
     * 更新通知设置
     * @param marketingFlg 营销通知
     * @param favoriteTeamsFlg 关注球队通知
     * @return PreferencesResponse 通知设置
     */
    suspend fun updateNotificationSettings(marketingFlg: Boolean, favoriteTeamsFlg: Boolean): PreferencesResponse {
        // Both flags travel together in one request body, so each update sends both values.
        return ApiClient.service.updatePushSettings(PushSettingsRequest(marketingFlg, favoriteTeamsFlg))
    }

    /**
     * 举报用户消息
     * @param reportedUserId 被举报用户ID
     * @param sendBirdChannelId SendBird频道ID
     * @param sendBirdMessageId SendBird消息ID
     * @param sendBirdMessage 消息内容
     * @return BaseResponse 标准响应格式
     */
    suspend fun reportMessage(reportedUserId: Int, sendBirdChannelId: String, sendBirdMessageId: Long, sendBirdMessage: String): BaseResponse {
        return ApiClient.service.reportUser(reportedUserId, sendBirdChannelId, sendBirdMessageId, sendBirdMessage)
    }

}
