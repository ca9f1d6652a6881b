/*
 * Lists the video sources in the VodSourceData passed through the arguments, and starts the
 * bitrate-selection screen for the source the user taps. A tap calls viewModel.loadContent, and
 * whatever DownloadContentInfoModel the view model then emits on content is handed to
 * DownloadBitrateListActivity. When that activity returns RESULT_OK, the host activity is finished
 * too. Error states from the view model show a dialog whose retry button runs the action carried
 * by the error. The screen is reported to analytics on each checked resume.
 */
package jp.co.valvilio.nba.screen.download

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.binding.showErrorDialog
import app.databinding.DownloadListBinding
import app.databinding.IconItemBinding
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel
import jp.co.valvilio.nba.screen.download.model.VodDataInfoModel
import jp.co.valvilio.nba.screen.download.model.VodSourceData

class DownloadSourceFragment : BaseFragment() {

    /**
     * Created on first use and scoped to this fragment's own viewModelStore, so it is not shared
     * with the host activity or with sibling fragments.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, DownloadViewModel2.DownloadViewModelFactory())[DownloadViewModel2::class.java]
    }

    /**
     * Assigned in onCreate, so openBitrateList fails with UninitializedPropertyAccessException if
     * it runs before onCreate.
     */
    private lateinit var activityResult: ActivityResultLauncher<Intent>

    private var _binding: DownloadListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: DownloadListBinding
        get() = _binding!!

    /**
     * Only RESULT_OK closes the host activity; a cancel or any other result code leaves the user
     * on this source list.
     */
    private fun ActivityResult.finishOnResultOk() {
        if (resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    private fun openBitrateList(downloadItem: DownloadContentInfoModel) {
        // If the fragment is detached, the emitted content is silently dropped and no activity is
        // launched.
        val context = context ?: return
        activityResult.launch(DownloadBitrateListActivity.createIntent(context, downloadItem))
    }

    /**
     * Sends no event when the arguments are missing or do not hold a VodSourceData.
     */
    override fun onResumeChecked() {
        super.onResumeChecked()

        (arguments?.getParcelable<VodSourceData>(ARGS_KEY_VOD_SOURCE_DATA) as? VodSourceData)?.let { vodSourceData ->
            Analytics.trackScreen(
                    ScreenName.DownloadSourceSelection,
                    params = mapOf("game_id" to vodSourceData.contentId.toString(),
                            "game_name" to vodSourceData.contentTitle)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because AndroidX requires launchers to be registered
        // before the fragment reaches STARTED.
        activityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result.finishOnResultOk()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = DownloadListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before _binding is cleared below, because the binding getter throws once it is
        // null.
        binding.recyclerView1.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // A lifecycle owner lets data-binding expressions observe LiveData on the view model
            // and refresh the layout.
            lifecycleOwner = this@DownloadSourceFragment
            setDownloadModel(viewModel)
        }

        // Observers are tied to viewLifecycleOwner, so they are removed in onDestroyView and are
        // not stacked when the view is recreated.
        viewModel.content.observe(viewLifecycleOwner) { data ->
            openBitrateList(data)
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is DownloadViewModel2.DownloadState.Error) {
                showErrorDialog(state.error, { state.retryAction.invoke() }, null)
            }
        }
        (requireArguments().getParcelable<Parcelable>(ARGS_KEY_VOD_SOURCE_DATA) as? VodSourceData)?.let { vodSourceData ->
            binding.recyclerView1.layoutManager =
                RecyclerLayoutManager(requireContext())
            // Reached only when the arguments hold a VodSourceData; otherwise the list gets
            // neither a layout manager nor an adapter and stays empty.
            if (binding.recyclerView1.adapter == null) {
                binding.recyclerView1.adapter = VodAdapter(requireContext(), viewModel, vodSourceData)
            }
        }
    }

    /**
     * Builds its rows from a mutable copy of data.vodDataInfoModelList, shows each source's name,
     * and forwards taps to the view model together with the whole VodSourceData.
     */
    private inner class VodAdapter(
        context: Context,
        private val viewModel: DownloadViewModel2,
        private val data: VodSourceData
    ) : BindingRecyclerAdapter<IconItemBinding, VodDataInfoModel>(
        context, data.vodDataInfoModelList.toMutableList()
    ) {

        /**
         * Nothing is returned here; the loaded content comes back through viewModel.content, which
         * onViewCreated observes.
         */
        private fun onItemClick(item: VodDataInfoModel, view: View) {
           viewModel.loadContent(data, item)
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): IconItemBinding {
            return IconItemBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: IconItemBinding, item: VodDataInfoModel, position: Int) {
            binding.apply {
                titleText.text = item.sourceName
                // The listener is replaced on every bind, so a recycled row always reports the
                // item it currently shows.
                root.setOnClickListener { onItemClick(item, it) }
            }
        }
    }

    companion object DownloadSourceFragmentFactory {
        /**
         * The same key is used to write the arguments in newInstance and to read them in
         * onViewCreated and onResumeChecked.
         */
        private const val ARGS_KEY_VOD_SOURCE_DATA = "ARGS_KEY_VOD_SOURCE_DATA"

        /**
         * A fragment built without this factory has no arguments, and requireArguments in
         * onViewCreated then throws.
         */
        fun newInstance(vodSourceData: VodSourceData): DownloadSourceFragment {
            val args = Bundle().apply {
                putParcelable(ARGS_KEY_VOD_SOURCE_DATA, vodSourceData)
            }
            val fragment = DownloadSourceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
