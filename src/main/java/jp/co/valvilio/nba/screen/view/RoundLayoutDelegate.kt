package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import jp.co.valvilio.nba.R

/**
 * Shared attribute reading and drawing helpers for views with rounded corners.
 */
interface RoundLayoutDelegate {

    /**
     * Obtains the RoundLayout attributes for the given attribute set
     */
    fun obtainAttributes(context: Context, attrs: AttributeSet): TypedArray =
        context.obtainStyledAttributes(attrs, R.styleable.RoundLayout, 0, 0)

    /**
     * Reads the corner radius in pixels
     */
    fun readCornerRadius(
        resources: Resources,
        typedArray: TypedArray
    ): Int = typedArray.getResourceId(0, R.dimen.corner_radius).let(resources::getDimensionPixelSize)

    /**
     * Reads the outline radius in pixels
     */
    fun readOutlineRadius(
        resources: Resources,
        typedArray: TypedArray
    ): Int = typedArray.getResourceId(2, R.dimen.outline_radius).let(resources::getDimensionPixelSize)

    /**
     * Reads the stroke color, transparent if not set
     */
    fun readStrokeColor(
        typedArray: TypedArray,
    ): Int = typedArray.getColor(1, 0x00000000)

    /**
     * Draws a stroke around the border of the view
     */
    fun drawStroke(
        canvas: Canvas,
        path: Path,
        rect: RectF,
        strokeWidth: Int,
        strokeColor: Int,
        cornerRadius: Int
    ) {
        // Set up the stroke properties
        if (strokeWidth > 0 && strokeColor != 0) {
            // Only reached for a positive width and a non-zero colour, so the transparent default
            // from readStrokeColor draws nothing. The stroke is centred on the rect edge, so half
            // its width lies outside the rect.
            val strokePaint = Paint().apply {
                color = strokeColor
                this.strokeWidth = strokeWidth.toFloat()
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
            }

            // Draw stroke on edge of rect.
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), strokePaint)
        }
    }

    /**
     * Creates a rounded path based on the provided clip path, clip bounds, width, height, and corner radius.
     * @param path The initial path to be clipped.
     * @param rect The bounds for the rectangle to be clipped.
     * @param width The width of the rectangle to be clipped.
     * @param height The height of the rectangle to be clipped.
     * @param cornerRadius The radius of the corners for the rounded rectangle.
     */
    fun invalidateClipPath(
        path: Path,
        rect: RectF,
        width: Int,
        height: Int,
        cornerRadius: Int
    ) {
        // Reset first so repeated calls do not stack rounded rects in the same path.
        path.reset()
        // The shared rect is overwritten with the view bounds from the origin, in pixels.
        rect.set(0F, 0F, width.toFloat(), height.toFloat())
        // Styleable indices are positional: 0 is corner radius, 1 stroke colour, 2 outline radius.
        // getResourceId honours only resource references, so a literal dimension falls back to the
        // default dimen.
        path.addRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        path.close()
    }
}
