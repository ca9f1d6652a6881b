package app.favorite

/**
 * Only the new state is passed; implementers must track the previous one.
 */
interface VisibilityListener2 {
    /**
     * Fragment の隠し状態が変化した時
     * @param isVisible Fragment が表示された場合は true、非表示になった場合は false
     */
    fun onVisibilityChanged(isVisible: Boolean)
}
