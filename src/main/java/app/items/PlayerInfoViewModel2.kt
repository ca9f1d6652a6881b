/*
 * Loads a player's profile and then that player's team details on an IO coroutine, and publishes
 * the combined result and a loading, loaded or error status through two LiveData fields. The
 * constructor is private, so instances come from the nested factory, and the init block starts the
 * first load at once. The favorite handler reads the team id from whatever playerData last
 * published.
 */
package app.items

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.PlayerService
import app.api.TeamApi
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel
import app.block.ContentFavorite
import app.model.PlayerProfileResponse
import app.model.TeamDetailResponse
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.withContext

// APP 选手档案 ViewModel
// 作用：加载选手 + 球队信息，并提供收藏功能
class PlayerInfoViewModel2 private constructor(private val playerId: Int) : BlockViewModel(),
    ContentFavorite {

    // 页面状态（加载中 / 错误 / 完成）
    val state = MutableLiveData<PlayerInfoState>()

    // 选手 + 球队数据，用于 UI 展示
    val playerData = MutableLiveData<PlayerInfoData>()

    /**
     * Every instance starts loading on creation; calling loadPlayer again later reruns the whole
     * sequence without cancelling an earlier launch.
     */
    init {
        // ViewModel 创建后立即加载选手信息
        loadPlayer()
    }

    /**
     * 加载选手档案
     * 流程：
     * 1. 设置 Loading
     * 2. 刷新登录态
     * 3. 请求选手详情
     * 4. 请求所属球队详情
     * 5. 更新 UI
     */
    fun loadPlayer() {
        // 1. 设置 UI 状态为加载中
        state.postValue(PlayerInfoState.LoadingState)

        // 2. 启动协程
        viewModelScope.launchSafely {
            // 在 IO 线程执行网络请求
            withContext(Dispatchers.IO) {
                // publishPlayerInfo is called inside this try, so a failure in the session
                // refresh, the player fetch or the team fetch all end in ErrorState, and
                // playerData keeps its previous value.
                try {
                    // 3. 确保 session 有效
                    LoginHelper.refreshSessionIfNeeded()

                    // 4. 获取选手详细信息（PlayerService）
                    val response = PlayerService().fetchPlayerByKey(playerId)

                    // 5. 继续处理球队信息 & UI 更新
                    publishPlayerInfo(response.data)
                } catch (e: Exception) {
                    // 6. 捕获异常，更新错误状态
                    state.postValue(PlayerInfoState.ErrorState(e))
                }
            }
        }
    }

    /**
     * APP 中多步骤加载：
     * 选手信息 → 球队信息 → 发布 UI
     */
    private suspend fun publishPlayerInfo(
        playerInfo: PlayerProfileResponse.PlayerProfile
    ) {
        // 1. 根据选手所在球队加载球队信息
        val teamResponse = TeamApi().getTeamInfo(playerInfo.teamId)

        // 2. 主线程（postValue 是线程安全的）更新 UI 数据
        playerData.postValue(
            PlayerInfoData(playerInfo, teamResponse.data)
        )

        // 3. 更新页面状态为已完成
        state.postValue(PlayerInfoState.LoadedState)
    }

    // 状态封装类（加载中 / 已加载 / 错误）
    sealed class PlayerInfoState {
        object LoadingState : PlayerInfoState()
        object LoadedState : PlayerInfoState()
        data class ErrorState(val error: Throwable) : PlayerInfoState() {
            /**
             * A data class would otherwise print "ErrorState(error=...)"; this prints
             * "Error(error=...)" instead.
             */
            override fun toString(): String = "Error(error=$error)"
        }
    }

    // 最终用于 UI 显示的聚合数据
    data class PlayerInfoData(
        val playerInfo: PlayerProfileResponse.PlayerProfile,
        val teamInfo: TeamDetailResponse.TeamDetail
    )

    /**
     * 点击收藏按钮时触发
     */
    fun onCheckboxClick(
        checkbox: BounceCheckbox,
        weakReferenceFun: WeakReference<(BaseActivity.UiEvent) -> Unit>?,
        callback: (() -> Unit)?
    ) {
        // 如果没有事件监听器，直接返回
        if (weakReferenceFun == null) return

        /**
         * If no player data has been published yet, because loading is pending or failed, teamId
         * is sent as 0.
         */
        postFavorite(
            viewModelScope,
            checkbox.isChecked,
            playerId,
            ContentFavorite.ContentType.Player,
            weakReferenceFun,
            teamId = playerData.value?.playerInfo?.teamId ?: 0
        ) { canChecked ->
            // 结果为 false 时恢复勾选状态
            if (!canChecked) {
                // A false result flips the box back, so a tap from unchecked to checked ends
                // unchecked again.
                checkbox.isChecked = !checkbox.isChecked
            }
            // The callback runs after both accepted and rejected results.
            callback?.invoke()
        }
    }

    // ViewModel Factory
    class PlayerInfoViewModelFactory(private val playerId: Int) :
        ViewModelProvider.Factory {

        /**
         * The cast is unchecked: whatever modelClass is requested, this factory returns a
         * PlayerInfoViewModel2 for the stored playerId.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T
            = PlayerInfoViewModel2(playerId) as T
    }
}
