/*
 * Draws an anti-aliased filled circle whose color comes first from the layout attribute and can
 * later be replaced from a color resource. The center sits at (h/2, h/2) and the radius is w/2 −
 * 2, so a 40×40 canvas gives a circle centered at (20, 20) with radius 18.
 */
package jp.co.valvilio.nba.screen.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ids.StyleableIds

/**
 * Draws a filled circle in the configured color
 */
class CircleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {
    var paint = Paint()

    init {
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attributeSet, StyleableIds.CircleView)

        // Reads the first attribute of the styleable array; when it is unset the color is 0, which
        // is fully transparent.
        paint.color = styledAttributes.getColor(
            0,
            0
        )

        // Gives the TypedArray back to the system once it has been read.
        styledAttributes.recycle()
    }

    @SuppressLint("CanvasSize")
    override fun onDraw(canvas: Canvas) {
        paint.isAntiAlias = true
        canvas.drawCircle(
            (canvas.height / 2).toFloat(),
            (canvas.height / 2).toFloat(),
            (canvas.width / 2).toFloat() - 2,
            paint
        )
    }

    /**
     * Sets the circle color from a color resource
     */
    fun setColor(color: Int) {
        // Resolves the resource id to a color int, then calls invalidate so onDraw repaints with
        // the new paint color.
        paint.color = ContextCompat.getColor(context, color)
        invalidate()
    }
}
