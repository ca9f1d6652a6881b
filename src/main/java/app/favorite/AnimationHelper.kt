/*
 * Plays two-property entrance animations on a view, each pair started together in one AnimatorSet
 * with default timing.
 */
package app.favorite

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class AnimationHelper {
    fun scaleIn(view: View) {
        // Scales both axes from 0 to 1 around the view's pivot, so the view starts invisible and
        // grows to full size.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }

    fun fadeSlideIn(view: View) {
        // Alpha rises from 0 to 1 while translationY moves from 200 px below the layout position
        // back to 0.
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val slideUp = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(fadeIn, slideUp)
        animatorSet.start()
    }
}
