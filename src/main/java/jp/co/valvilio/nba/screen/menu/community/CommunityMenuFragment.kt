/*
 * Shows a community post form with help texts, guidelines, a submit action and a list of tags. The
 * view model is fetched from the host activity, so other screens in the same activity share its
 * state. Each tap passes the activity's event handler, held weakly, to a view model method. Tag
 * data from the view model is observed and redrawn as a row of text views.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseActivity.UiEvent
import app.base.BaseFragment
import app.binding.setSafeClickListener
import app.databinding.CommunityMenuBinding
import jp.co.valvilio.nba.R
import app.nba.model.TagSearchModel
import java.lang.ref.WeakReference

class CommunityMenuFragment : BaseFragment() {

    /**
     * Scoped to the activity rather than the fragment, so its data outlives this fragment's view.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(CommunityPostViewModel::class.java)
    }

    /**
     * Read once, on first use; it stays null if the host is not a BaseActivity.
     */
    private val callbackRef: WeakReference<(UiEvent) -> Unit>? by lazy {
        (activity as? BaseActivity)?.eventHandlerRef
    }

    private lateinit var binding: CommunityMenuBinding

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.ThreadCreation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root's layout_* attributes are not applied against the
        // container.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_thread_create, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@CommunityMenuFragment.viewModel)
            countText.setSafeClickListener {
                this@CommunityMenuFragment.viewModel.showTitleHelp(callbackRef)
            }
            subtitleText.setSafeClickListener {
                this@CommunityMenuFragment.viewModel.showDescriptionHelp(callbackRef)
            }
            headerLayout.setSafeClickListener {
                this@CommunityMenuFragment.viewModel.showGuidelines(callbackRef)
            }
            actionButton.setSafeClickListener {
                this@CommunityMenuFragment.viewModel.submit(callbackRef)
            }
        }
        binding.viewModel?.tagsData?.observe(viewLifecycleOwner) { renderTags(it) }
    }

    private fun renderTags(tagList: List<TagSearchModel>) {
        // Skips rendering when the fragment is detached from its context.
        val context = context ?: return

        // Set tag list
        val inflater = LayoutInflater.from(context)
        val tagViewList = ArrayList<TextView>()
        binding.tagFlowLayout.apply {
            // Clears the old views so each update replaces the tags; a list of 3 after a list of 2
            // leaves 3 views.
            removeAllViews()
            tagList.forEach {
                val tagView = inflater.inflate(R.layout.tag_primary, binding.tagFlowLayout, false) as TextView
                tagView.text = it.tagName
                tagViewList.add(tagView)
                addView(tagView)
            }
        }
    }

    companion object {

        /**
         * Takes no arguments and builds the fragment without a Bundle.
         */
        fun create(): CommunityMenuFragment {
            return CommunityMenuFragment()
        }
    }
}
