/*
 * Shows a full-width text input sheet anchored to the bottom of the screen and reports every edit
 * through an event stream returned by the factory. The factory creates the fragment, shows it,
 * then hands over the initial text and the send callback, which createContentView uses when
 * onCreateDialog builds the content. The send button is enabled only for non-blank text; sending
 * disables input, runs the callback and dismisses. The sheet also closes itself on pause, on a
 * change to portrait, and on the keyboard's hide action.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.isWhitespace
import app.databinding.DialogInputBinding
import app.favorite.SimpleTextWatcher
import app.navigation.ScreenNames
import app.observable.EventObservable
import app.subject.EventSubject
import jp.co.valvilio.nba.R

class ChatInputDialog : DialogFragment() {

    private var _binding: DialogInputBinding? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var sendAction: (() -> Unit)? = null
    /**
     * Lazy so it exists when show returns it, before any view is built; it emits the whole current
     * text on every change.
     */
    private val chatTextSubject: EventSubject<String> by lazy { EventSubject.create() }
    private var inputText: CharSequence = ""

    private fun createContentView(): View {
        _binding = DialogInputBinding.inflate(LayoutInflater.from(activity), null, false)
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        // The controls are disabled before the callback so a second tap or key press cannot send
        // again while the sheet is dismissing.
        val onSendClick = {
            binding.closeButton.isEnabled = false
            binding.editText.isEnabled = false
            sendAction?.invoke()
            dismiss()
        }
        // This is the same blank check the watcher uses, applied to the preset text; for example,
        // "   " leaves send disabled and "hi" enables it.
        binding.closeButton.isEnabled = inputText.isNotEmpty() && !inputText.toString().isWhitespace()
        binding.editText.setText(inputText)
        binding.editText.hideKeyboardAction = { dismiss() }
        binding.editText.sendKeyboardAction = onSendClick
        // setText above runs before this listener is added, so the preset text is not emitted.
        binding.editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.closeButton.isEnabled = !s.isNullOrEmpty() && !s.toString().isWhitespace()
                chatTextSubject.emit(s.toString())
            }
        })
        imm?.hideSoftInputFromWindow(binding.editText.windowToken, 0)
        // show the keyboard once the edit text has been laid out after a focus change
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            v.post {
                imm?.showSoftInput(v, 1)
            }
        }
        binding.editText.requestFocus()
        binding.closeButton.setOnClickListener { onSendClick() }
        return binding.root
    }

    /**
     * Valid only between createContentView and onDestroyView; reading it outside that span throws.
     */
    private val binding: DialogInputBinding get() = _binding!!

    companion object ChatInputDialogFactory {
        fun show(fm: FragmentManager, inputText: CharSequence, sendAction: (() -> Unit)?):
                EventObservable<String> {
            val dialog = ChatInputDialog()
            dialog.show(fm, ScreenNames.getScreenName(ChatInputDialog::class.java))
            // DialogFragment.show only schedules the transaction, so these fields are set before
            // onCreateDialog reads them.
            dialog.inputText = inputText
            dialog.sendAction = sendAction
            return dialog.chatTextSubject
        }
    }

    override fun dismiss() {
        super.dismiss()
        onDismissCallback?.invoke()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissCallback?.invoke()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a change to portrait closes the sheet; other configuration changes keep it open.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            R.style.CustomDialogTheme
        ).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(createContentView())
            // A transparent window background, full width and bottom gravity let the content
            // layout draw the sheet along the bottom edge.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not hold the old view tree after its view is destroyed.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as the app going to the background, closes the input.
        dismiss()
    }

}
