/*
 * Shows one notice, picked by an integer id that newInstance stores in the fragment arguments. The
 * layout is bound to NoticeDetailViewModel, and the fragment watches its uiState: dialogs are
 * dismissed on Loaded, showConfirmDialog runs while Loading, and an error dialog with retry or
 * exit follows an Error. The id is read twice, lazily for the view model factory and in onCreate
 * for the screen analytics. The binding only exists between onCreateView and onDestroyView, so
 * every binding!! access must stay inside that window.
 */
package jp.co.valvilio.nba.screen.menu.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.dismissDialogs
import app.binding.showConfirmDialog
import app.binding.showErrorDialog
import app.databinding.NoticeBinding

class NoticeDetailFragment : BaseFragment() {

    private var binding: NoticeBinding? = null
    /**
     * Built on first access, which is onViewCreated. requireArguments throws if the fragment has
     * no arguments, and a missing key yields id 0. Because the provider uses this fragment's
     * viewModelStore, the same instance is returned for as long as that store lives.
     */
    private val viewModel: NoticeDetailViewModel by lazy {
        ViewModelProvider(viewModelStore, NoticeDetailViewModel.ViewModelFactory(
            requireArguments().getInt(NOTICE_ID, 0))
        )
            .get(NoticeDetailViewModel::class.java)
    }
    /**
     * Stays 0 until onCreate reads the arguments and is used only for the analytics parameters.
     */
    private var noticeId = 0

    companion object {
        private const val NOTICE_ID = "notice_id"
        /**
         * Keeping the id in the arguments bundle, not in a field, lets the framework restore it
         * when the fragment is recreated.
         */
        fun newInstance(noticeId: Int): NoticeDetailFragment {
        val fragment = NoticeDetailFragment()
        val bundle = Bundle()
        bundle.putInt(NOTICE_ID, noticeId)
        fragment.arguments = bundle
        return fragment
    }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            noticeId = args.getInt(NOTICE_ID, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NoticeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment holding views it no longer shows, and any
        // binding!! after this point throws.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting a lifecycle owner lets LiveData expressions in the layout update while the view
        // is alive.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.notice = viewModel
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is NoticeDetailViewModel.UiState.Loaded -> {
                    dismissDialogs()
                }
                is NoticeDetailViewModel.UiState.Loading -> {
                    showConfirmDialog()
                }

                is NoticeDetailViewModel.UiState.Error -> {
                    // Retry calls load again, which posts Loading and refetches. The negative
                    // action closes the whole host activity, and the safe call skips it if the
                    // fragment is already detached.
                    showErrorDialog(
                        error = state.errorResponse,
                        positiveAction = { viewModel.load() },
                        negativeAction = { this.activity?.finish() }
                    )
                }
            }
        }
        // Runs on every view creation, so a recreated view fetches again even when the view model
        // instance was kept.
        viewModel.load()
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // The id is sent as text, so id 42 becomes "42".
        Analytics.trackScreen(
            screenName = ScreenName.NoticeDetail,
            params = mapOf("notice_id" to "$noticeId")
        )
    }

}
