/*
 * Edits either the title or the body of a thread being created, picked by an InputType ordinal
 * passed in the arguments by newInstance. The text lives in the activity-scoped
 * CommunityPostViewModel. onViewCreated fills the field from it, and a text watcher posts every
 * change back while keeping a count/limit label current. The watcher is attached after the field
 * is filled and detached in onDestroyView before the binding is dropped. The screen is tracked on
 * each checked resume.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.databinding.SearchInputBinding
import app.favorite.SimpleTextWatcher
import jp.co.valvilio.nba.R

class TextInputFragment : BaseFragment() {

    private var _binding: SearchInputBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    private lateinit var textWatcher: SimpleTextWatcher
    private lateinit var inputType: InputType
    /**
     * Scoping to the activity gives every fragment of that activity the same instance, so the text
     * outlives this fragment.
     */
    private val viewModel: CommunityPostViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CommunityPostViewModel::class.java)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Without arguments no screen is tracked, whereas onViewCreated falls back to Title.
        arguments?.let {
            val type = InputType.fromIndex(it.getInt("type"))
            val screenName = when (type) {
                InputType.Title -> ScreenName.ThreadCreationEditTitle
                InputType.Description -> ScreenName.ThreadCreationEditBody
            }
            Analytics.trackScreen(screenName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SearchInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is removed while the binding is still set, because after the next line the
        // getter would throw.
        binding.inputField.removeTextChangedListener(textWatcher)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to Title, and an ordinal outside the enum makes fromIndex
        // throw.
        inputType = arguments?.let { InputType.fromIndex(it.getInt("type")) } ?: InputType.Title
        binding.subtitleText.setText(inputType.titleResId)
        val text: CharSequence = when (inputType) {
            InputType.Title -> viewModel.title
            InputType.Description -> viewModel.description
        }
        // The field is filled before the watcher is added, so filling it posts nothing back to the
        // view model.
        binding.inputField.text?.clear()
        binding.inputField.text?.insert(0, text)

        // For example, a 12-character title gives "12/40".
        fun counterText(count: Int): String {
            val limit = inputType.inputLimit
            return String.format("%d/%d", count, limit)
        }

        binding.titleText.setText(counterText(text.length))
        binding.inputField.isSingleLine = inputType.singleLine
        textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when (inputType) {
                    // The whole field text is posted on every change, and postValue delivers it
                    // later on the main thread.
                    InputType.Title -> viewModel.titleData.postValue(binding.inputField.text.toString())
                    InputType.Description -> viewModel.descriptionData.postValue(
                        binding.inputField.text.toString()
                    )
                }
                val length = s?.length ?: 0
                // A length over the limit leaves the counter as it was.
                if (length > inputType.inputLimit) return
                // The counter changes only while the fragment is at least resumed.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                    binding.titleText.setText(counterText(length))
            }
        }
        binding.inputField.addTextChangedListener(textWatcher)
        binding.inputField.minHeight = resources.getDimension(R.dimen.dimen_8dp).toInt()
        // Typed input is capped at the type's limit: 40 characters for Title and 1000 for
        // Description.
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(inputType.inputLimit))
    }

    /**
     * Ordinals travel in the arguments bundle, so reordering the constants changes which type a
     * stored index selects.
     */
    enum class InputType(
        @StringRes val titleResId: Int,
        val inputLimit: Int,
        val singleLine: Boolean
    ) {
        Title(R.string.track_tracker_edit_title_label, 40, true),
        Description(R.string.track_tracker_edit_description_label, 1000, false);

        companion object {
            fun fromIndex(index: Int): InputType = values()[index]
        }
    }

    companion object {
        fun newInstance(type: InputType): TextInputFragment {
            val bundle = Bundle().apply {
                // The type is stored as its ordinal, and fromIndex maps it back.
                putInt("type", type.ordinal)
            }
            return TextInputFragment().apply {
                arguments = bundle
            }
        }
    }
}
