/*
 * A view that, on every draw, fills a right triangle spanning its full width and height with
 * teamColor, which starts as a placeholder color from resources.
 */
package jp.co.valvilio.nba.screen.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import jp.co.valvilio.nba.R

class TeamColorTriangleView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // Assigning this does not call invalidate, so callers must trigger a redraw for the new color
    // to show.
    var teamColor: Int
        = ResourcesCompat.getColor(
        context.resources,
        R.color.colorTeamCerclePlaceholderOrange,
            null)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A fresh Paint fills by default, so the path is drawn as a solid shape; the Paint and
        // Path are allocated on each draw, which the lint suppression allows.
        val mPaint = Paint()
        mPaint.color = teamColor
        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        // The vertices are (0,0), (0,height) and (width,0), with the right angle at the top-left
        // corner.
        path.lineTo(0f, height.toFloat())
        path.lineTo(width.toFloat(), 0f)
        path.close()
        canvas.drawPath(path, mPaint)
        canvas.drawColor(Color.TRANSPARENT)
        val bounds = RectF()
        // For this triangle the bounds are 0, 0, width and height, and they also clip the region
        // set from the path.
        path.computeBounds(bounds, true)
        val region = Region()
        region.setPath(path, Region(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()))
    }
}
