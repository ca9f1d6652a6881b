/*
 * Card view with an icon, a caption and a button. The icon comes from either a URL or a drawable
 * resource through the two setContentInfo overloads, and the caption and button share one
 * visibility setting.
 */
package app.view.binding

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.binding.loadImageResources
import app.databinding.CardActionBinding

/**
 * Thumbnail info view with image and text.
 *
 */
class ThumbnailInfoView(
    context: Context
) : ConstraintLayout(context) {

    private val binding = CardActionBinding.inflate(LayoutInflater.from(context), this, false)
    init {
        addView(binding.root)
    }

    fun setContentInfo(thumbnailUrl: String) {
        binding.icon.loadImageResources(thumbnailUrl, R.drawable.placeholder, R.drawable.placeholder)
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the caption and the
     * button together.
     */
    fun setMessageVisible(visible: Int) {
        binding.caption.visibility = visible
        binding.button.visibility = visible
    }

    /**
     * Only the button receives the lambda; the card view's own click listener is not set here.
     */
    fun setOnClickListener(listener: () -> Unit) {
        binding.button.setOnClickListener {
            listener()
        }
    }

    fun setContentInfo(thumbnailResId: Int) {
        binding.icon.setImageResource(thumbnailResId)
    }
}
