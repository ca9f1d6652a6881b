/*
 * Shows only a spinning ProgressBar on a transparent, untitled window that cannot be cancelled.
 * FLAG_DIM_BEHIND is set, but a dimAmount of 0 leaves the background undimmed.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

class ProgressDialog(context: Context) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.also {
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window?.also {
            it.attributes = it.attributes?.also {
                it.dimAmount = 0F
            }
        }
    }

    override fun show() {
        dismiss()
        // requestFeature must run before the window content exists, so it is called only while no
        // decor view has been created.
        if (window?.peekDecorView() == null) window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = ProgressBar(context)
        setView(view)
        setCancelable(false)
        super.show()
    }
}
