package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * AppCompatCheckBox whose express purpose is to provide playful bounce animation when clicked
 *
 * @param context for resource access
 * @param attrs from a layout, a root container
 */
class BounceCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatCheckBox(context, attrs) {

    override fun performClick(): Boolean {

        // The bounce runs only when super.performClick() returns true.
        val result = super.performClick()
        if (result) {
            val xyDistance = 0.2f // 20%
            val animationTime = 200L
            // Three chained steps of 200 ms each (600 ms in total): grow to 120%, shrink to 80%,
            // then settle at 100%.
            animate().scaleX(1.0f + xyDistance).scaleY(1.0f + xyDistance)
                .setDuration(animationTime).withEndAction {
                    animate().scaleX(1.0f - xyDistance).scaleY(1.0f - xyDistance)
                        .setDuration(animationTime)
                        .withEndAction {
                            animate().scaleX(1.0f).scaleY(1.0f).duration = animationTime
                        }
                }
        }

        return result
    }

    companion object
}
