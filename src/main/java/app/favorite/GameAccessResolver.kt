/*
 * Turns a purchase status and a view-right flag into a UI access state, and decides whether a game
 * may be downloaded. Both functions read the current login from UserSession, so results depend on
 * when they are called.
 */
package app.favorite

import app.nba.model.PurchaseStatus

/**
 * 游戏访问状态解析器
 * 根据购买状态和观看权限决定用户可见的 UI 状态
 */
object GameAccessResolver {

    /**
     * 访问状态
     */
    sealed class AccessState {
        object PurchasedState : AccessState()        // 已购买或全通行证，且已登录
        object LoginRequiredState : AccessState()    // 未购买或未登录
        object ViewAllowedState : AccessState()      // 拥有观看权限
        data class Error(val reason: AccessError) : AccessState()
    }

    enum class AccessError {
        GameResourceNotFound,  // 比赛资源不存在
        BroadcastError
    }

    /**
     * 解析用户观看权限状态
     */
    fun resolveViewState(
        accessLevel: PurchaseStatus,
        viewRightFlg: Boolean
    ): AccessState {
        // A view right wins over everything, regardless of purchase or login.
        return if (viewRightFlg) {
            AccessState.ViewAllowedState
        } else {
            when (accessLevel) {
                PurchaseStatus.AllPass,
                PurchaseStatus.Purchase -> if (UserSession.isLoggedIn()) {
                    AccessState.PurchasedState
                } else {
                    AccessState.LoginRequiredState
                }
                // UnPurchase needs login; the remaining statuses, UnLogin and Unknown, yield
                // BroadcastError.
                PurchaseStatus.UnPurchase -> AccessState.LoginRequiredState
                else -> AccessState.Error(AccessError.BroadcastError)
            }
        }
    }

    /**
     * 判断当前用户是否可以下载比赛
     *
     * 购买状态已知时，用户需已登录且比赛可下载；
     * 购买状态未知时不能下载。
     *
     * @param accessLevel 用户购买状态
     * @param isDownloadable 比赛是否可下载
     * @return 是否可以下载
     */
    fun canDownload(accessLevel: PurchaseStatus, isDownloadable: Boolean): Boolean {
        // The when lists every status, so adding one to PurchaseStatus forces a decision here.
        return when (accessLevel) {
            // 未登录状态：同样需要已登录且可下载
            PurchaseStatus.UnLogin -> UserSession.isLoggedIn() && isDownloadable

            // 未购买、已购买、全通行证：必须登录且可下载
            PurchaseStatus.UnPurchase,
            PurchaseStatus.Purchase,
            PurchaseStatus.AllPass -> UserSession.isLoggedIn() && isDownloadable

            // 未知状态：不能下载
            PurchaseStatus.Unknown -> false
        }
    }
}
