package app.favorite

/**
 * ウィンドウのフォーカスの変化を通知する
 */
interface WindowFocusListener {

    /**
     * 対象 View のウィンドウのフォーカスが変化した時
     * @param hasFocus ウィンドウがフォーカスを持つ場合は true
     */
    fun onWindowFocusChanged(hasFocus: Boolean)
}
