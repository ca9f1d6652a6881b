/*
 * Inflates a DualTextBinding layout against this ConstraintLayout without attaching it, then adds
 * its root as a child and exposes the binding for callers.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DualTextBinding

class ItemizationView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: DualTextBinding = DualTextBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }
}
