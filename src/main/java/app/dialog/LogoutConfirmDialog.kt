/*
 * Builds a confirmation dialog whose title colors part of its text. One button asks the hosting
 * activity to open an external browser page, and the other dismisses the dialog. It is shown
 * through BaseDialogFragment.show, so the shared flag keeps it from stacking on another dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.R
import app.base.BaseActivity
import app.binding.dismissSafely
import app.binding.getColorFromResource
import app.binding.getStringFromResource
import app.binding.setOnClick
import app.databinding.ButtonBarBinding
import app.navigation.ScreenNames

class LogoutConfirmDialog: BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val binding = ButtonBarBinding.inflate(LayoutInflater.from(context), null, false)
        val spannable =
            SpannableStringBuilder(getStringFromResource(R.string.screen_logout_delete_confirm_title_1))
        val txt = getStringFromResource(R.string.screen_logout_delete_confirm_title_highlight)
        // Colors the title from the highlight string's length to its end, so the first txt.length
        // characters keep their normal color.
        spannable.setSpan(
            ForegroundColorSpan(getColorFromResource(R.color.purple)),
            txt.length,
            spannable.length,
            0
        )
        binding.titleText.text = spannable.subSequence(0, spannable.length)
        binding.rightButton.setOnClick {
            // Expects the host to be a BaseActivity. The handler comes from a reference whose get
            // can return null, and then the tap does nothing.
            val handler = (activity as BaseActivity).getEventHandlerRef().get()
            handler?.invoke(
                BaseActivity.UiEvent.ExternalBrowser("https://member.id.example/nid/logindelete")
            )
        }
        binding.leftButton.setOnClick {
            dismissSafely()
        }
        builder.setView(binding.root)
        return builder.create()
    }

    companion object {

        /**
         * ログアウト確認ダイアログ表示
         */
        fun show2(fragmentManager: FragmentManager?) {
            fragmentManager ?: return
            val fragmentName = ScreenNames.getScreenName(LogoutConfirmDialog::class.java)
            LogoutConfirmDialog().show(fragmentManager, fragmentName)
        }
    }
}
