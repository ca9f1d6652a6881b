/*
 * Shows a full-screen dialog that cannot be cancelled, with a title, a message and one button that
 * counts down from 10 and then becomes a continue button. newInstance stores the texts in
 * arguments and the click callback in a field. onCreateDialog builds the view and starts a ticker
 * that rewrites the button text every second, and onDestroyView stops that ticker. Pressing the
 * button runs the callback, then dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.R
import app.binding.getStringFromResource
import app.databinding.ButtonRowBinding

class CountdownDialog: AppCompatDialogFragment() {
    private var positiveAction: (() -> Unit)? = null
    private var ticker: CountDownTimer? = null

    fun setPositiveAction(action: (() -> Unit)?) {
        this.positiveAction = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = super.onCreateDialog(savedInstanceState)
        val binding = ButtonRowBinding.inflate(LayoutInflater.from(context), null, false)
        // The argument named for the title fills the subtitle view, and the message fills the
        // title view. A missing argument gives empty text.
        binding.subtitle.text = arguments?.getString("args_title", "").orEmpty()
        binding.title.text = arguments?.getString("args_message", "").orEmpty()
        binding.button.text = "10"
        binding.button.setOnClickListener {
            onPositiveClicked(it)
        }
        builder.setContentView(binding.root)
        builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        // Cancelling any earlier ticker before replacing it means only one timer writes to the
        // button when the dialog is created again.
        ticker?.cancel()
        ticker = CountdownTicker(binding).also { it.start() }
        return builder
    }

    private class CountdownTicker(private val binding: ButtonRowBinding) : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Adds one so the label never reads 0 while ticking: at 9,500 ms left it shows 10, and
            // at 400 ms left it shows 1.
            binding.button.text = ((millisUntilFinished / 1000).toInt() + 1).toString()
        }
        override fun onFinish() {
            binding.button.isEnabled = true
            binding.button.text = getStringFromResource(R.string.continue_app)
        }
    }

    override fun onDestroyView() {
        ticker?.cancel()
        ticker = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Commits directly instead of using DialogFragment.show. If state was already saved, a new
     * transaction is committed allowing state loss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        try {
            ft.commit()
        } catch (e: IllegalStateException) {
            // When state is already saved, commit throws IllegalStateException. The retry builds a
            // new transaction rather than reusing the one that failed.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    private fun onPositiveClicked(v: View) {
        positiveAction?.invoke()
        dismiss()
    }

    companion object {
        /**
         * The callback is held only in a field, not in the arguments. A dialog that the system
         * recreates therefore has no positive action, and its button only dismisses.
         */
        fun newInstance(title: String, message: String, positiveAction: (() -> Unit)?): CountdownDialog {
            return CountdownDialog().apply {
                arguments = Bundle().apply {
                    putString("args_title", title)
                    putString("args_message", message)
                }
                setPositiveAction(positiveAction)
            }
        }
    }
}
