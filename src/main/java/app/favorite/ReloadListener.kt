package app.favorite

/**
 * リトライイベント時の通知をアクティビティ、Fragmentに通知する
 */
interface ReloadListener {
    /**
     * データのリロード（再取得）処理
     */
    fun onReload()
}
