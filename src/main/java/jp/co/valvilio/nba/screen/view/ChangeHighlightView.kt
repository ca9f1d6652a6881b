package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.setDuration
import app.databinding.HeaderBinding

/**
 * Custom view that shows a header layout with an icon, a title and a duration
 *
 * @param context for inflation and resource access
 * @param attrs parsed from inflation of an enclosing view
 */
class ChangeHighlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated without attaching, then added once in init.
     */
    val binding = HeaderBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Only the icon and title fade. The view itself and the subtitle keep their alpha.
     */
    override fun setAlpha(alpha: Float) {
        binding.icon.alpha = alpha
        binding.titleText.alpha = alpha
    }

    /**
     * The subtitle stays hidden until a duration is set. Once shown, it is never hidden again
     * here.
     */
    fun setDuration(duration: Int) {
        binding.subtitleText.setDuration(duration)
        binding.subtitleText.isVisible = true
    }
}
