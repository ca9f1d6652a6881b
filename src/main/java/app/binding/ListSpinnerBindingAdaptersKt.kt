/*
 * Binding adapters that pass menu items from layouts to a ListSpinner, either as a list or as one
 * text with an action. In the single form either attribute may be bound alone, and a missing text
 * is passed as an empty string.
 */
@file:JvmName("ListSpinnerBindingAdaptersKt")

package app.binding

import androidx.databinding.BindingAdapter
import jp.co.valvilio.nba.screen.view.ListSpinner

@BindingAdapter("multipleMenuItems")
fun ListSpinner.setMenuItems(items: List<ListSpinner.SpinnerItem>) = setItems(context, items)

@BindingAdapter(value = ["singleMenuText", "singleMenuAction"], requireAll = false)
fun ListSpinner.setSingleMenu(singleMenuText: String?, singleMenuAction: (() -> Unit)?) =
    setSingleItem(context, singleMenuText.orEmpty(), singleMenuAction)
