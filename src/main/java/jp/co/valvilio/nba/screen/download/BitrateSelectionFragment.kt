/*
 * Lists the downloadable bitrates for one content item and starts a download for the tapped one.
 * The content model comes in through the fragment arguments and is handed to
 * DownloadViewModel.loadBitrates. The observed items are then fed into BitrateAdapter, which
 * labels each row by mapping the file's bandwidth to a BitrateTier. A tap checks free storage,
 * then connectivity, then the Wi-Fi-only preference, before startDownload builds an
 * NbaDownloadContent, passes it to NbaDownloadTracker and closes the host activity with RESULT_OK.
 * The binding exists only between onCreateView and onDestroyView.
 */
package jp.co.valvilio.nba.screen.download

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import api.NetworkUtil
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.binding.getFormattedString
import app.binding.launchSafely
import app.binding.setFileSize
import app.binding.setSafeClickListener
import app.databinding.DownloadListBinding2 as ActivityDownloadListBinding
import app.databinding.LabelImageBinding
import app.dialog.AlertMessageDialog
import app.download.item.DownloadItemViewModel
import app.download2.StorageChecker
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.ReviewManager
import app.favorite.ReviewManager.ReviewData
import app.api.DrmApi.ContentType
import app.nba.model.VideoBitrate
import app.player.BitrateTier
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.NbaDownloadTracker
import jp.co.valvilio.nba.download.model.NbaDownloadContent
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.download.DownloadViewModel.ViewState
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel

/**
 * NBA Screen for selecting a bitrate to be downloaded.
 */
class BitrateSelectionFragment : BaseFragment() {

    companion object Factory {

        /**
         * The argument key here must match the one read back in onResumeChecked and onViewCreated,
         * or both readers get null.
         */
        fun newInstance(downloadContentInfoModel: DownloadContentInfoModel): BitrateSelectionFragment {
            val bundle = Bundle()
            bundle.putParcelable("ARGS_KEY_DOWNLOAD_CONTENT_INFO", downloadContentInfoModel)
            return BitrateSelectionFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Uses this fragment's own viewModelStore, so the loaded bitrate items live and die with the
     * fragment rather than the activity.
     */
    private val requireViewModel: DownloadViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            DownloadViewModel.DownloadViewModelFactory()
        )[DownloadViewModel::class.java]
    }

    private var binding: ActivityDownloadListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so any code touching the view
     * must run inside that window.
     */
    private val requireBinding get() = binding!!

    private fun showWarningDialog() {
        // Returns early when the fragment is detached, since getString and parentFragmentManager
        // need an attached fragment.
        if (context == null) {
            return
        }

        AlertMessageDialog.show(
            fm = parentFragmentManager,
            title = getString(R.string.download_not_enough_space_title),
            message = getString(R.string.download_not_enough_space_description),
            positiveResId = R.string.download_not_enough_space_button_ok
        )
    }

    /**
     * 未接続時のエラーダイアログを表示する.
     */
    private fun showErrorDialog() {
        // This dialog is also shown when Wi-Fi-only download is enabled and neither Wi-Fi nor
        // Bluetooth is connected, so the same not-connected text covers both cases.
        if (context == null) {
            return
        }

        AlertMessageDialog.show(
            fm = parentFragmentManager,
            title = getString(R.string.download_selection_not_connected_title),
            message = getString(R.string.download_selection_not_connected_description),
            positiveResId = R.string.download_selection_not_connected_button_ok
        )
    }

    /**
     * Perform actions to start the download content
     *
     */
    private fun startDownload(itemViewModel: DownloadItemViewModel, bitrateRange: BitrateTier) {
        // Missing team data becomes empty strings and missing cue points become 0, so these fields
        // of the download record are never null.
        val content = itemViewModel.content
        val downloadContent = NbaDownloadContent(
            contentId = content.contentId.toString(),
            sourceId = content.sourceId,
            contentType = content.type.apiKey,
            duration = content.duration,
            thumbnailUrl = content.thumbnailUrl,
            awayTeamScore = content.awayTeamData?.score.orEmpty(),
            awayTeamIconUrl = content.awayTeamData?.iconUrl.orEmpty(),
            awayTeamName = content.awayTeamData?.name.orEmpty(),
            homeTeamScore = content.homeTeamData?.score.orEmpty(),
            homeTeamIconUrl = content.homeTeamData?.iconUrl.orEmpty(),
            homeTeamName = content.homeTeamData?.name.orEmpty(),
            commentator = content.commentator,
            caster = content.caster,
            downloadSize = itemViewModel.fileInfo.size,
            cuePoint1 = content.cuePoint?.q1 ?: 0,
            cuePoint2 = content.cuePoint?.q2 ?: 0,
            cuePoint3 = content.cuePoint?.q3 ?: 0,
            cuePoint4 = content.cuePoint?.q4 ?: 0,
            title = content.name,
            manifestUrl = itemViewModel.fileInfo.url,
            userId = AppPreferences(NbaApplication.appContext).loginUserSequentialId.toString(),
            licenseUrl = itemViewModel.stream.licenseUrl,
            licenseAuthToken = itemViewModel.stream.token,
            vendorType = itemViewModel.stream.vendorType
        )

        // The review prompt runs in a coroutine bound to the fragment lifecycle, and
        // prepareDownload below runs without waiting for it.
        lifecycleScope.launchSafely {
            val reviewData = ReviewData(
                pattern = ReviewManager.getPatternForTime(itemViewModel.calendar),
                gameId = downloadContent.contentId,
                sourceId = downloadContent.sourceId.toString(),
                bitrate = VideoBitrate.fromBitrateRange(bitrateRange).label
            )
            ReviewManager.showReview(reviewData)
        }

        // The tracker receives the tier chosen for the row, not the raw bandwidth of the file.
        NbaDownloadTracker.requireInstance.prepareDownload(
            content = downloadContent,
            selectedBitrateRange = bitrateRange
        )
        // RESULT_OK tells the calling screen a download was prepared, and finishing the activity
        // closes the whole selection flow, not just this fragment.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Only Game and Video content produce attributes, and games also carry source_id. Any
        // other type, or missing arguments, yields null, and no screen event is tracked.
        val eventAttributes = arguments?.getParcelable<DownloadContentInfoModel>("ARGS_KEY_DOWNLOAD_CONTENT_INFO")?.run {
            when (type) {
                ContentType.Game -> mapOf(
                    "game_id" to contentId.toString(),
                    "game_name" to name,
                    "source_id" to sourceId.toString()
                )
                ContentType.Video -> mapOf(
                    "video_id" to contentId.toString(),
                    "video_name" to name
                )
                else -> null
            }
        }
        if (eventAttributes != null) {
            Analytics.trackScreen(ScreenName.DownloadBitrateSelection, params = eventAttributes)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityDownloadListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view is destroyed stops the RecyclerView holding this
        // inner adapter, which references the fragment.
        requireBinding.list.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting lifecycleOwner lets LiveData expressions in the layout update, and item exposes
        // the view model to those expressions.
        requireBinding.lifecycleOwner = this
        requireBinding.item = requireViewModel

        requireBinding.list.apply {
            layoutManager = RecyclerLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    // If the divider drawable cannot be loaded, the decoration keeps its default
                    // divider.
                    ResourcesCompat.getDrawable(
                        this@BitrateSelectionFragment.resources,
                        R.drawable.divider_black_03dp,
                        null
                    )?.let {
                        setDrawable(it)
                    }
                }
            )
            adapter = BitrateAdapter(requireContext())
        }

        // Free space is read once per view creation, so the title does not change while the screen
        // stays open.
        val availableSize = StorageChecker.availableBytes()
        requireBinding.title.text =
            R.string.download_select_bitrate_title.getFormattedString(AppUtil.formatFileSize(availableSize))

        // Each emission replaces the adapter's whole list, and the safe cast ignores data if the
        // adapter is not a BitrateAdapter.
        requireViewModel.items.observe(viewLifecycleOwner) { data ->
            (requireBinding.list.adapter as? BitrateAdapter)?.setItems(data)
        }

        // Only Error states are handled: their action is passed to the host activity's event
        // handler if one is still available. The host must be a BaseActivity for this cast.
        requireViewModel.state.observe(viewLifecycleOwner) { data ->
            when (data) {
                is ViewState.Error -> {
                    (activity as BaseActivity).getEventHandlerRef().get()?.invoke(data.action)
                }
                else -> Unit
            }
        }

        // load bitrates
        arguments?.getParcelable<DownloadContentInfoModel>("ARGS_KEY_DOWNLOAD_CONTENT_INFO")?.run {
            // Without the argument nothing is loaded and the list stays empty.
            requireViewModel.loadBitrates(this)
        }
    }

    inner class BitrateAdapter(
        private val context: Context
    ) : BindingRecyclerAdapter<LabelImageBinding, DownloadItemViewModel>(context) {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): LabelImageBinding {
            return LabelImageBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: LabelImageBinding, item: DownloadItemViewModel, position: Int) {
            // The label comes from the tier, not the exact bandwidth, so two files whose
            // bandwidths fall into the same tier show the same label.
            val bitrateRange = BitrateTier.fromBitrate(item.fileInfo.bandwidth)
            val label = VideoBitrate.fromBitrateRange(bitrateRange).compositeLabel
            val size = item.fileInfo.size

            binding.titleText.text = label
            binding.subtitleText.setFileSize(size)
            binding.root.setSafeClickListener {
                // Storage is checked first, so a full device shows the space warning even while
                // offline; general connectivity and the Wi-Fi-only preference come after.
                if (!StorageChecker.hasSpaceFor(size)) {
                    showWarningDialog()
                } else if (!AppUtil.isNetworkConnected(requireContext())) {
                    showErrorDialog()
                } else {
                    if (AppPreferences(requireContext()).isWifiOnlyDownload) {
                        // With Wi-Fi-only on, a Bluetooth connection is also accepted, while a
                        // connection that is neither shows the not-connected dialog.
                        if (NetworkUtil.isWifiOrBluetoothConnected(context)) {
                            startDownload(item, bitrateRange)
                        } else {
                            showErrorDialog()
                        }
                    } else {
                        startDownload(item, bitrateRange)
                    }
                }
            }
        }
    }
}
