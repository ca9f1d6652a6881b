/*
 * Hosts a form for reporting a community comment: a reason spinner, a text field with a live
 * character count, and a link to the posting rules, all bound to CommunityInputViewModel. The
 * target ID and initial title come from the arguments built by newInstance. Each keystroke and
 * spinner choice is posted into the view model. The fragment then observes uiState to show a toast
 * and close after success, or to forward an error action to the host activity's event handler.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseActivity.UiEvent
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.binding.setClickableLinkTextDefault
import app.binding.setSafeClickListener
import app.databinding.CommunityFormBinding
import app.favorite.SimpleTextWatcher
import app.nba.model.ReportReason
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel.UiState
import jp.co.valvilio.nba.screen.webview.WebViewActivity

class CommunityInputFragment : BaseFragment() {

    /**
     * Created on first access and scoped to this fragment's own viewModelStore; the target ID
     * falls back to 0 when arguments are missing or lack the key.
     */
    private val viewModel: CommunityInputViewModel by lazy {
        val targetId = arguments?.getInt(ARGS_KEY_TARGET_ID) ?: 0
        val factory = CommunityInputViewModel.ViewModelFactory(targetId)
        ViewModelProvider(viewModelStore, factory)[CommunityInputViewModel::class.java]
    }

    private var _binding: CommunityFormBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated and removed again in onDestroyView, so both must run in that
     * order.
     */
    private lateinit var textWatcher: SimpleTextWatcher

    private fun setupSpinner() {
        val context = context ?: return

        // Labels are built in ReportReason.values() order, which lets onItemSelected map a spinner
        // position straight back to a reason by index.
        val items = ReportReason.values().map {
            getStringFromResource(it.titleResId)
        }

        binding.spinner.adapter = SpinnerAdapter(
            context,
            R.layout.community_spinner_view,
            items
        ).apply {
            // Enabling the adapter hides the last label from the drop-down while it can still be
            // shown as the current selection.
            this.setEnabled(true)
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // Starts on the hidden last entry, e.g. with four reasons the drop-down lists three and
        // index 3 is selected.
        binding.spinner.setSelection(items.lastIndex)


        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val selectedId = ReportReason.values()[position].reasonId
                viewModel.selectedId.postValue(selectedId)

                (view as? TextView)?.setTextColor(
                    context.getColor(
                        if (selectedId == ReportReason.DEFAULT.reasonId) R.color.disable_gray else R.color.value_black
                    )
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()

        Analytics.trackScreen(
            ScreenName.CommentReport,
            params = mapOf("comment_id" to (arguments?.getInt(ARGS_KEY_TARGET_ID)?.toString() ?: ""))
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunityFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter while the binding is still available, before the view is torn down.
        binding.spinner.adapter = null
        super.onDestroyView()
        binding.inputField.removeTextChangedListener(textWatcher)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data-binding expressions observe the view model's LiveData with this fragment as
        // owner.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        binding.avatar.setSafeClickListener {
            activity?.onBackPressed()
        }

        binding.nameView.setSafeClickListener {
            activity?.onBackPressed()
        }

        // Seeds the view model with the title argument, or an empty string when none was passed.
        viewModel.inputText.postValue(arguments?.getString(ARGS_KEY_TITLE).orEmpty())
        binding.secondView.setClickableLinkTextDefault(
            binding.secondView.text.toString(),
            getStringFromResource(R.string.link_posting_rule)
        ) {
            context?.let {
                startActivity(
                    WebViewActivity.buildIntent(
                        it,
                        "https://portal.example/special/postingrules.html",
                        getStringFromResource(R.string.link_posting_rule)
                    )
                )
            }
        }

        val formatCount: (Int) -> String = {
            String.format(getStringFromResource(R.string.community_count), it)
        }

        textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.query.postValue(binding.inputField.text.toString())

                val length = s?.length ?: 0
                // The counter label is only refreshed while resumed; the query is posted in every
                // state.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    binding.firstView.text = formatCount(length)
                }
            }
        }

        // The saved query is restored before the watcher is attached, so restoring it does not
        // post a query; the count is then set by hand on the next line.
        binding.inputField.text?.clear()
        binding.inputField.text?.insert(0, viewModel.queryText)
        binding.inputField.addTextChangedListener(textWatcher)
        binding.firstView.text = formatCount(viewModel.queryText.length)

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (activity as? BaseActivity)?.run {
                // Each get() may return null, in which case that event is dropped.
                eventHandlerRef?.let { basicAction ->
                    when (state) {
                        is UiState.Success -> {
                            basicAction.get()?.invoke(UiEvent.Toast(getStringFromResource(R.string.send_success)))
                            // Closes the screen 1.5 seconds after the success toast so the toast
                            // can be seen first.
                            Handler(Looper.getMainLooper()).postDelayed({ basicAction.get()?.invoke(UiEvent.Finish) }, 1500L)
                        }

                        is UiState.Error -> {
                            basicAction.get()?.invoke(state.errorAction)
                        }

                        else -> Unit
                    }
                }
            }
        }

        // Runs last so the binding and the view model are both ready when the listener first
        // fires.
        setupSpinner()
    }

    inner class SpinnerAdapter(context: Context, resource: Int, items: List<String>) :
        ArrayAdapter<String>(context, resource, items) {

        /**
         * Stays false until setEnabled(true) is called, so by default every item is counted.
         */
        private var enable: Boolean = false
        fun setEnabled(isEnable: Boolean) {
            enable = isEnable
        }

        // When enabled, the last item is left out of the drop-down list.
        override fun getCount(): Int {
            // For example, with 5 labels an enabled adapter reports 4, and an empty list stays at
            // 0 rather than going negative.
            val count = super.getCount()
            return if (enable && count > 0) count - 1 else count
        }
    }

    companion object {
        private const val ARGS_KEY_TITLE = "args_key_title"
        private const val ARGS_KEY_TARGET_ID = "args_key_target_id"

        /**
         * Packs the title and target ID into the arguments, which the view model factory and the
         * input field read later.
         */
        fun newInstance(title: String, targetId: Int) =
            CommunityInputFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_KEY_TITLE, title)
                    putInt(ARGS_KEY_TARGET_ID, targetId)
                }
            }
    }
}
