/*
 * Shows a message in a transparent dialog and closes it by itself two seconds later. show commits
 * the fragment, falling back to a commit that allows state loss when state is already saved. It
 * then posts a delayed dismiss on the main thread, and the dismiss also falls back to
 * dismissAllowingStateLoss.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.databinding.TitleBinding

class TimedMessageDialog: AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = super.onCreateDialog(savedInstanceState)
        val binding = TitleBinding.inflate(LayoutInflater.from(context), null, false)
        binding.setTitle(arguments?.getString("args_message", ""))
        builder.setContentView(binding.root)
        builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return builder
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        try {
            ft.commit()
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
        // The delay starts at commit time, not when the dialog appears. The posted callback keeps
        // a reference to this fragment until it runs.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissIfShown()
        }, 2000)
    }

    private fun dismissSafely() {
        try {
            dismiss()
        } catch (e: IllegalStateException) {
            dismissAllowingStateLoss()
        }
    }

    private fun TimedMessageDialog.dismissIfShown() {
        // Skips dismissal when the fragment is not acting as a dialog, that is, when showsDialog
        // is false.
        if (!showsDialog) return
        dismissSafely()
    }

    companion object {
        fun newInstance(message: String): TimedMessageDialog {
            return TimedMessageDialog().apply {
                arguments = Bundle().apply {
                    putString("args_message", message)
                }
            }
        }
    }
}
