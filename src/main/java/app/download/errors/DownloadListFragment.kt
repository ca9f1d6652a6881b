/*
 * Shows a paged list of downloads for one content type, which is read from the fragment arguments
 * and passed to a DownloadViewModel. The view model's pagedItems LiveData feeds an inner paging
 * adapter, and the adapter's load states are written back to the view model's state. Each row
 * binds a DownloadItemController by registering three observers on its entityLiveData: one fills
 * the whole row, one follows status changes to update the play button and progress view, and one
 * rebinds progress when the id changes. A true value from ChangedFlagStore.changedFlag makes the
 * adapter reload its pages.
 */
package app.download.errors

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import app.analytics.Analytics
import app.analytics.ScreenName
import app.api.DrmApi
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.getStringFromResource
import app.binding.loadImageResources
import app.binding.loadUrl
import app.binding.setDuration
import app.binding.setSafeClickListener
import app.databinding.ConstraintListBinding
import app.databinding.DownloadItemBindingBase
import app.download.errors.DownloadViewModel.DownloadState
import app.download2.DownloadStatus
import app.favorite.AppPreferences
import app.favorite.ChangedFlagStore
import app.persistence.DownloadEntity
import io.reactivex.rxjava3.kotlin.addTo
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.NbaDownloadTracker
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.download.DownloadProgressView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@UnstableApi
class DownloadListFragment : BaseFragment() {

    companion object {
        private const val ARGS_KEY_CONTENT_TYPE = "ARGS_KEY_CONTENT_TYPE"

        /**
         * The content type is stored under ARGS_KEY_CONTENT_TYPE, and both the viewModel
         * initializer and onResumeChecked read it back under that key.
         */
        fun newInstance(contentType: String): DownloadListFragment {
            val fragment = DownloadListFragment()
            Bundle().also {
                it.putString(ARGS_KEY_CONTENT_TYPE, contentType)
            }.run {
                fragment.arguments = this
            }
            return fragment
        }
    }

    private var _binding: ConstraintListBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is only set between those two calls.
     */
    private val binding: ConstraintListBinding get() = _binding!!
    /**
     * Built lazily on first access, which happens in onViewCreated. It requires arguments and a
     * hosting activity that is a BaseActivity, or the cast throws. A missing key passes "" to
     * fromApiKey. Because it is scoped to this fragment's viewModelStore, it outlives view
     * recreation but not the fragment itself.
     */
    private val viewModel: DownloadViewModel by lazy {
        val args = requireArguments()
        val contentType = DrmApi.ContentType.fromApiKey(args.getString(ARGS_KEY_CONTENT_TYPE, ""))
        val downloadDatabase = NbaApplication.nbaApplication.downloadDatabase
        val eventHandlerRef = (activity as BaseActivity).getEventHandlerRef()
        val factory = DownloadViewModel.Factory(downloadDatabase, contentType, eventHandlerRef)
        ViewModelProvider(
            viewModelStore,
            factory
        )[DownloadViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        val contentType = arguments?.getString(ARGS_KEY_CONTENT_TYPE) ?: return
        // Only Game and Video map to a screen name, so any other type, or a missing argument,
        // returns without tracking.
        val screenName = when (DrmApi.ContentType.fromApiKey(contentType)) {
            DrmApi.ContentType.Game -> ScreenName.DownloadGameList
            DrmApi.ContentType.Video -> ScreenName.DownloadVideoList
            else -> null
        } ?: return
        Analytics.trackScreen(screenName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ConstraintListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter first makes the RecyclerView drop it before the binding is
        // cleared; the adapter's row observers are tied to viewLifecycleOwner.
        binding.list.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Data-binding expressions bound to the view model only follow its LiveData when a
        // lifecycle owner is set.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.item = viewModel
        binding.list.apply {
            layoutManager = RecyclerLayoutManager(requireContext())
            adapter = DownloadAdapter(viewLifecycleOwner)
        }

        // Passing the view lifecycle to submitData ties paging to this view, so a recreated view
        // starts a fresh submission.
        viewModel.pagedItems.observe(viewLifecycleOwner, Observer { pagingData ->
            (binding.list.adapter as? DownloadAdapter)?.submitData(
                viewLifecycleOwner.lifecycle,
                pagingData
            )
        })

        // collectLatest drops work for an older load state when a new one arrives. A refresh that
        // is NotLoading posts Busy, one that is Loading posts Idle, and errors post nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            (binding.list.adapter as? DownloadAdapter)?.loadStateFlow?.collectLatest {
                when (it.refresh) {
                    is LoadState.NotLoading -> viewModel.state.postValue(DownloadState.Busy)
                    is LoadState.Loading -> viewModel.state.postValue(DownloadState.Idle)
                    else -> {}
                }
                // A finished append posts Busy only when no refresh is loading. For example,
                // refresh=Loading with append=NotLoading posts only Idle, so the refresh result is
                // not overwritten.
                when (it.append) {
                    is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) viewModel.state.postValue(DownloadState.Busy)
                    is LoadState.Loading -> viewModel.state.postValue(DownloadState.Idle)
                    else -> {}
                }
            }
        }

        // The context check skips events that arrive while the fragment is detached, and false
        // values are ignored.
        ChangedFlagStore.changedFlag.subscribe {
            context ?: return@subscribe

            if (it) {
                (binding.list.adapter as? DownloadAdapter)?.refresh()
            }
        }.addTo(disposables)
    }

    /**
     * Both DiffUtil callbacks compare only downloadId, so the diff never rebinds an item whose id
     * is unchanged. Changes to a row's content reach it through the entityLiveData observers
     * registered in bindItem.
     */
    private inner class DownloadAdapter(
        val lifecycleOwner: LifecycleOwner
    ) : BindingPagingAdapter<DownloadItemBindingBase, DownloadItemController>(
        object : DiffUtil.ItemCallback<DownloadItemController>() {
            override fun areItemsTheSame(
                oldItem: DownloadItemController,
                newItem: DownloadItemController
            ): Boolean {
                return oldItem.downloadId == newItem.downloadId
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: DownloadItemController,
                newItem: DownloadItemController
            ): Boolean {
                return oldItem.downloadId == newItem.downloadId
            }
        }
    ) {
        // Read once when the adapter is created, so a later change to isSpoiler only shows after
        // the view, and with it the adapter, is created again.
        private val offlineLicenseEnabled = AppPreferences(NbaApplication.nbaApplication).isSpoiler

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            DownloadItemBindingBase.inflate(inflater, parent, false)

        override fun bindItem(
            binding: DownloadItemBindingBase,
            item: DownloadItemController?,
            position: Int
        ) {
            // Null items leave the row as it was last bound.
            item ?: return

            binding.progressView.isVisible = true
            // Rows are bound again as they scroll, so all observers this owner holds on the item's
            // LiveData are removed first; otherwise binding the same item again would stack
            // duplicate observers.
            item.entityLiveData.removeObservers(lifecycleOwner)

            item.entityLiveData.observeFirst(
                lifecycleOwner
            ) {
                bindEntity(item, binding, it)
            }

            item.entityLiveData.observeDistinctState(lifecycleOwner) {
                bindDownloadState(binding, item, it)
            }

            item.entityLiveData.observeDistinctId(lifecycleOwner) {
                rebindEntity(binding, item, it)
            }
        }

        private fun bindEntity(
            item: DownloadItemController,
            binding: DownloadItemBindingBase,
            entity: DownloadEntity
        ) {
            // Ignores any entity whose id differs from the controller's, so a mismatched emission
            // cannot fill this row.
            if (entity.downloadId != item.downloadId) return

            binding.thumbnail.loadImageResources(
                entity.thumbnailUrl,
                R.drawable.video_download_thumbnail_background,
                R.drawable.video_download_thumbnail_background,
                false
            )
            binding.title.text = entity.title
            binding.date.text = entity.downloadedDate

            if (DrmApi.ContentType.isValidApiKey(entity.contentType) && offlineLicenseEnabled) {
                binding.playTime.text = R.string.available_before_game_start.getStringFromResource()
            } else {
                // The duration is divided by 1000 before display, so a duration of 90000 is passed
                // as 90.
                binding.playTime.setDuration(entity.duration / 1000)
            }

            if (DrmApi.ContentType.isValidApiKey(entity.contentType)) {
                // If any team field is empty, the whole method returns, which also skips the
                // status button and bindContent below for this emission. bindDownloadState still
                // sets both of them.
                if (entity.homeTeamIconUrl.isEmpty() || entity.homeTeamName.isEmpty() || entity.homeTeamScore.isEmpty() || entity.awayTeamIconUrl.isEmpty() || entity.awayTeamName.isEmpty() || entity.awayTeamScore.isEmpty()) {
                    return
                }


                binding.homeTeamIconImage.loadUrl(entity.homeTeamIconUrl)
                binding.homeTeamBackground.setColor(android.R.color.white)
                binding.homeTeamName.text = entity.homeTeamName
                binding.homeTeamScore.text = entity.homeTeamScore


                binding.awayTeamIconImage.loadUrl(entity.awayTeamIconUrl)
                binding.awayTeamBackground.setColor(android.R.color.white)
                binding.awayTeamName.text = entity.awayTeamName
                binding.awayTeamScore.text = entity.awayTeamScore

                // toInt throws NumberFormatException on a score that is not a number. The pair is
                // applied crosswise below. Home 100, away 90 gives homeColor=loser and
                // awayColor=winner, so the home score shows the winner color. A tie takes the else
                // branch, so the away score gets the winner color.
                val (homeColor, awayColor) = if (entity.awayTeamScore.toInt() < entity.homeTeamScore.toInt()) {
                    R.color.text_team_score_loser to R.color.text_team_score_winner
                } else {
                    R.color.text_team_score_winner to R.color.text_team_score_loser
                }

                binding.homeTeamScore.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        awayColor,
                        null
                    )
                )
                binding.awayTeamScore.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        homeColor,
                        null
                    )
                )

                // INVISIBLE hides the scores but keeps their space in the layout. The separator
                // copies the away score's visibility.
                binding.homeTeamScore.visibility = if (offlineLicenseEnabled) View.INVISIBLE else View.VISIBLE
                binding.awayTeamScore.visibility = if (offlineLicenseEnabled) View.INVISIBLE else View.VISIBLE
                binding.root.findViewById<View>(R.id.scoreSeparator).visibility = binding.awayTeamScore.visibility
            }

            // Status is stored as an enum ordinal, so reordering DownloadStatus changes which rows
            // get a play button. Clearing the listener stops a reused row from keeping an earlier
            // item's play action.
            if ( entity.status == DownloadStatus.Complete.ordinal ) {
                binding.statusButton.visibility = View.VISIBLE
                binding.statusButton.setSafeClickListener {
                    item.play()
                }
            } else {
                binding.statusButton.visibility = View.GONE
                binding.statusButton.setOnClickListener(null)
            }
            // Uses the license flag cached on the controller. bindDownloadState instead asks the
            // tracker each time.
            bindContent(binding, item, entity, item.isOfflineLicenseValid)
        }

        private fun bindDownloadState(
            binding: DownloadItemBindingBase,
            item: DownloadItemController,
            entity: DownloadEntity
        ) {
            // Repeats bindEntity's button logic, because a status change arrives without going
            // through bindEntity.
            if (entity.status == DownloadStatus.Complete.ordinal) {
                binding.statusButton.visibility = View.VISIBLE
                binding.statusButton.setSafeClickListener {
                    item.play()
                }
            } else {
                binding.statusButton.visibility = View.GONE
                binding.statusButton.setOnClickListener(null)
            }
            // runBlocking makes the observer's thread, which is the main thread for LiveData, wait
            // until the suspend license check returns.
            runBlocking {
                val offlineLicenseState =
                    NbaDownloadTracker.requireInstance.isOfflineLicenseValid(entity.licenseUrl, entity.keySetId)

                bindContent(binding, item, entity, offlineLicenseState)
            }
            // Every status change posts Busy to the view model, whatever the paging load state is.
            viewModel.state.postValue(DownloadState.Busy)
        }

        private fun rebindEntity(
            binding: DownloadItemBindingBase,
            item: DownloadItemController,
            entity: DownloadEntity
        ) {
            // The id-change path refreshes only the progress view, using the cached license flag.
            bindContent(binding, item, entity, isOfflineLicenseValid = item.isOfflineLicenseValid)
        }

        private fun bindContent(
            binding: DownloadItemBindingBase,
            item: DownloadItemController,
            entity: DownloadEntity,
            isOfflineLicenseValid: Boolean
        ) {
            // The progress view receives every row action as a listener: pause cancels the
            // download, resume calls handleNetworkStatus, and a license update starts playback.
            binding.progressView.bind(
                playableDevice = entity.postDownloadSuccess,
                downloadEntity = entity,
                enableOfflineLicense = isOfflineLicenseValid,
                screenType = DownloadProgressView.ScreenType.DOWNLOAD,
                pauseListener = {
                    item.cancelDownload()
                },
                resumeListener = {
                    item.handleNetworkStatus()
                },
                deleteListener = {
                    item.deleteDownload {
                        // Once the deletion completes, this row stops observing the item, so later
                        // emissions for the deleted entity do not rebind it.
                        item.entityLiveData.removeObservers(lifecycleOwner)
                    }
                },
                licenseUpdateListener = {
                    item.play()
                }
            )
        }
    }
}
