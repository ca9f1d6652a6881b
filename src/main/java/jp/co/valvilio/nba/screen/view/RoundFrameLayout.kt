/*
 * A FrameLayout that clips its children to a path rebuilt on each size change and draws a stroke
 * over them, with radius, stroke width and color read from XML attributes through
 * RoundLayoutDelegate helpers. The canvas is saved before clipping and restored after the stroke,
 * so the clip applies only to this view's drawing.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class RoundFrameLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RoundLayoutDelegate {

    var radius = 0
    var strokeWidth = 0
    var strokeColor = 0

    val path = Path()
    val rect = RectF()

    init {
        attrs?.let { attributeSet ->
            val array = obtainAttributes(context, attributeSet)
            resources.apply {
                radius = readCornerRadius(this, array)
                strokeWidth = readOutlineRadius(this, array)
            }
            strokeColor = readStrokeColor(array)
            // The typed array is recycled only after all three values are read; without XML
            // attributes all three stay 0.
            array.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateClipPath(path, rect, w, h, radius)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        drawStroke(canvas, path, rect, strokeWidth, strokeColor, radius)
        canvas.restoreToCount(save)
    }

    override fun hasOverlappingRendering(): Boolean { return false }
}
