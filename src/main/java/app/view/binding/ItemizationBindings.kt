/*
 * Data-binding adapters that map the android:body and android:paragraph attributes onto the
 * primary and secondary text views of an ItemizationView's inner binding.
 */
package app.view.binding

import androidx.databinding.BindingAdapter
import jp.co.valvilio.nba.screen.view.ItemizationView

/**
 * Binding adapters for [ItemizationView].
 */
object ItemizationBindings {

    @JvmStatic
    @BindingAdapter("android:body")
    fun bindBody(view: ItemizationView, body: String) {
        view.binding.primaryText.text = body
    }

    @JvmStatic
    @BindingAdapter("android:paragraph")
    fun bindParagraph(view: ItemizationView, paragraph: String) {
        view.binding.secondaryText.text = paragraph
    }
}
