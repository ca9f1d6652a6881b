package app.view.binding

import androidx.databinding.BindingAdapter
import jp.co.valvilio.nba.screen.view.ChangeHighlightView

/**
 * Binding adapters for [ChangeHighlightView].
 */
object ChangeHighlightBindings {

    /**
     * name is declared non-null, so a null from the layout expression fails Kotlin's parameter
     * check.
     */
    @JvmStatic
    @BindingAdapter("android:name")
    fun bindName(view: ChangeHighlightView, name: String) {
        view.binding.titleText.text = name
    }

    /**
     * visibility takes a View constant such as View.GONE.
     */
    @JvmStatic
    @BindingAdapter("android:dividerVisibility")
    fun bindDividerVisibility(view: ChangeHighlightView, visibility: Int) {
        view.binding.divider.visibility = visibility
    }

    /** The title text, under the name the generated binding classes call (see bindName). */
    @JvmStatic
    fun bindText(view: ChangeHighlightView, name: String) = bindName(view, name)

    /** The divider visibility, under the name the generated binding classes call. */
    @JvmStatic
    fun bindHighlight(view: ChangeHighlightView, visibility: Int) = bindDividerVisibility(view, visibility)
}
