/*
 * Banner widget that inflates its layout binding and adds the root to itself. Its setters then
 * drive the icon image, the message and the action button's visibility and clicks.
 */
package app.view.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.binding.loadUrlWithPlaceholders
import app.databinding.ImageButtonBinding3

/**
 * Banner view with background image, message, and button.
 *
 */
class BannerView(
    context: Context
) : ConstraintLayout(context) {
    /**
     * Inflated without attaching so that the init block can add the root itself. The property
     * initializer runs before init because it is declared above it.
     */
    private val binding = ImageButtonBinding3.inflate(LayoutInflater.from(context), this, false)
    init {
        addView(binding.root)
    }

    fun setImageUrl(url: String?) {
        val placeholder = context.getDrawable(R.drawable.placeholder)
        binding.iconView.loadUrlWithPlaceholders(url, placeholder, placeholder)
    }

    fun setButtonVisible(visible: Boolean) {
        binding.actionButton.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setBackgroundImage(resId: Int) {
        // Targets the same iconView as setImageUrl, so whichever of the two is called last decides
        // the image shown.
        binding.iconView.setImageDrawable(context.getDrawable(resId))
    }

    fun setMessageResId(resId: Int) {
        binding.setBadgeCount(resId)
    }

    /**
     * Overloads View.setOnClickListener with a lambda and attaches it to actionButton, not to the
     * banner view itself.
     */
    fun setOnClickListener(listener: () -> Unit) {
        binding.actionButton.setOnClickListener {
            listener()
        }
    }
}
