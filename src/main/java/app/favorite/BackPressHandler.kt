package app.favorite

/**
 * BackPress 時のイベントを委譲する
 */
interface BackPressHandler {
    /**
     * バックキー（もしくはバックジェスチャー）の処理をハンドラーに委譲する
     * @return 「戻る」動作を実行しないと true
     */
    fun consumeBackPress(): Boolean
}
