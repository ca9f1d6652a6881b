/*
 * Shows a paged list of favorited community threads in a RecyclerView, backed by a view model
 * built from a parent-scoped one. The adapter fills each card from the shared view model's items
 * by position, opens thread detail on tap and passes favorite checkbox clicks to the item's view
 * model. Paging load states are copied into the shared loadingState, and load errors show a dialog
 * whose retry refreshes the whole list. Favorite changes, login status changes and pull-to-refresh
 * all refresh the list. The binding exists only between onCreateView and onDestroyView.
 */
package jp.co.valvilio.nba.screen.menu.community

import app.analytics.Analytics
import app.analytics.ScreenName
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BindingPagingAdapter
import app.community.thread.CommunityFavoriteItemViewModel
import app.block.ContentFavorite
import app.databinding.BaseCommunityCardBinding
import app.databinding.CommunityListBinding2
import app.binding.launchSafely
import app.binding.setClickListenerOnce
import app.binding.showErrorDialog
import app.favorite.FavoriteRepository
import app.favorite.LoginStatusHolder
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.nba.model.ItemStatus
import io.reactivex.rxjava3.kotlin.addTo

class CommunityFavoriteFragment : BaseListFragment(), ContentFavorite {

	/**
	 * The CommunityViewModel3 comes from the parent fragment's store, but inside let the receiver
	 * is this fragment again, so the CommunityViewModel built by the factory lives in this
	 * fragment's own viewModelStore.
	 */
	private val sharedViewModel: CommunityViewModel by lazy {
		requireParentFragment()
			.run {
				ViewModelProvider(this)[CommunityViewModel3::class.java]
			}
			.let{
				ViewModelProvider(viewModelStore, CommunityViewModel.ViewModelFactory(it))
					.get(CommunityViewModel::class.java)
			}
	}
	private var _binding: CommunityListBinding2? = null
	/**
	 * Throws when accessed before onCreateView or after onDestroyView, since _binding is null
	 * then.
	 */
	private val binding get() = _binding!!

	inner class FavoriteAdapter(
		private val sharedViewModel: CommunityViewModel
	) : BindingPagingAdapter<BaseCommunityCardBinding, CommunityFavoriteItemViewModel>() {

		override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseCommunityCardBinding {
			return BaseCommunityCardBinding.inflate(inflater, parent, false)
		}

		override fun bindItem(binding: BaseCommunityCardBinding, item: CommunityFavoriteItemViewModel?, position: Int) {
			val fragment = this@CommunityFavoriteFragment
			// The card's item is looked up in sharedViewModel.items by adapter position, not taken
			// from the item argument; a position past the end of that list gives null. The
			// argument is used only for favorite clicks.
			binding.item = sharedViewModel.items.value?.getOrNull(position)

			binding.threadLayout.setOnClickListener { view ->
				val thread = binding.item?.data ?: return@setOnClickListener
				val dispStatus = thread.dispStatus
				// Detail opens only for a positive threadId whose dispStatus maps to SHOW; for
				// example, threadId 0 or a hidden thread ignores the tap.
				if (thread.threadId > 0 && ItemStatus.fromApiKey(dispStatus) == ItemStatus.SHOW) {
					// Stops when the fragment is detached, before requireContext could throw.
					fragment.activity ?: return@setOnClickListener
					val intent = ThreadDetailActivity.createIntent(fragment.requireContext(), thread.threadId)
					fragment.activity?.startActivity(intent)
				}
			}

			// Regular weight when the thread passes isCreatedUserIn against the parent view
			// model's items; bold otherwise, including when the item or its data is null.
			binding.nameText.typeface = binding.item?.data?.takeIf {
				 it.isCreatedUserIn(sharedViewModel.parentViewModel.items)
			}?.run {
				Typeface.DEFAULT
			} ?: run {
				Typeface.DEFAULT_BOLD
			}

			val footer = binding.footer
			// Never for the user's own thread; otherwise while favorited or while the thread is visible
			footer.setFemaleFlag(!(binding.item?.data?.isOwnThread ?: false) && (footer.checkbox.isChecked
				|| ItemStatus.fromApiKey(binding.item?.data?.dispStatus) == ItemStatus.SHOW))

			// The click reaches the item view model only when data exists, the activity is a
			// BaseActivity and its eventHandlerRef is non-null; otherwise nothing is forwarded.
			binding.footer.checkbox.setClickListenerOnce { _, callback ->
				binding.item?.data?.let { data ->
					(fragment.activity as? BaseActivity)?.eventHandlerRef?.let {
						item?.onFavoriteClick(footer.checkbox, data, it, callback)
					}
				}
			}
		}

		/**
		 * Gives each attached card the fragment's view lifecycle, so its data-binding observers
		 * follow the view.
		 */
		override fun onViewAttachedToWindow(holder: BindingViewHolder) {
			val binding1 = holder.binding
			binding1.lifecycleOwner = viewLifecycleOwner
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		_binding = CommunityListBinding2.inflate(inflater, container, false)
		return binding.root
	}

	/**
	 * The adapter is cleared while the binding still exists, and _binding is nulled last.
	 */
	override fun onDestroyView() {
		binding.list.adapter = null
		super.onDestroyView()
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.apply {
			lifecycleOwner = viewLifecycleOwner
			setViewModel(sharedViewModel)
			list.apply {
				setItemViewCacheSize(CACHESIZE)
				layoutManager = RecyclerLayoutManager(requireContext())
				// The paging observer uses viewLifecycleOwner, so submitData stops with this view.
				if(adapter == null) {
					val adapter = FavoriteAdapter(sharedViewModel)
					sharedViewModel.pagingData.observe(viewLifecycleOwner) {
						adapter.submitData(viewLifecycleOwner.lifecycle, it)
					}
					setAdapter(adapter)
				}
				addOnScrollListener(object : RecyclerView.OnScrollListener(){
					override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
						val isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
						scrollCallback?.invoke(isDragging)
					}
				})
				// Collection starts only if the adapter set above is a FavoriteAdapter when this
				// coroutine runs.
				viewLifecycleOwner.lifecycleScope.launch {
					(binding.list.adapter as? FavoriteAdapter)?.let { favoriteAdapter ->
						favoriteAdapter.loadStateFlow
							.collect { combinedLoadStates ->

								when (val refresh = combinedLoadStates.refresh) {
									is LoadState.NotLoading -> {
										// A finished refresh clears the loading state; the append
										// check below may set it again.
										sharedViewModel.loadingState.postValue(CommunityViewModel.LoadState2.None)
									}
									is LoadState.Loading -> {
										sharedViewModel.loadingState.postValue(CommunityViewModel.LoadState2.LoadingNonCancelable)
									}
									is LoadState.Error -> {
										showErrorDialog(ErrorResponse.fromThrowable(NbaApplication.appContext, refresh.error), {
											favoriteAdapter.refresh()
										})
									}
								}

								// Append is checked after refresh, so its state overwrites what
								// refresh posted, except that an idle append leaves a running
								// refresh's loading. For example, refresh NotLoading with append
								// Loading leaves LoadingNonCancelable. An error in either one
								// retries by refreshing the whole list.
								when (val append = combinedLoadStates.append) {
									is LoadState.NotLoading -> {
										if (combinedLoadStates.refresh !is LoadState.Loading) sharedViewModel.loadingState.postValue(CommunityViewModel.LoadState2.None)
									}
									is LoadState.Loading -> {
										sharedViewModel.loadingState.postValue(CommunityViewModel.LoadState2.LoadingNonCancelable)
									}
									is LoadState.Error -> {
										showErrorDialog(ErrorResponse.fromThrowable(NbaApplication.appContext, append.error), {
											favoriteAdapter.refresh()
										})
									}
								}
							}
					}
				}

				viewLifecycleOwner.lifecycleScope.launchSafely {
					// Each emission of the favorites flow reloads the paged list so added or
					// removed favorites appear.
					FavoriteRepository.favoritesFlow.collect {
						(binding.list.adapter as? FavoriteAdapter)?.refresh()
					}
				}

				// Every login status emission reloads the list.
				LoginStatusHolder.loginStatus.subscribe {
					refreshList()
				}.addTo(disposables)

				// The spinner is cleared right after the refresh is requested, without waiting for
				// the load to finish.
				refreshLayout.setOnRefreshListener {
					refreshList()
					refreshLayout.isRefreshing = false
				}
			}
		}
	}

	/**
	 * Does nothing when the list's adapter is not a FavoriteAdapter.
	 */
	override fun refreshList() {
		(binding.list.adapter as? FavoriteAdapter)?.refresh()
	}

	override fun onScreenShown() {
		super.onScreenShown()
		Analytics.trackScreen(ScreenName.CommunityTopFavoriteList)
	}

	companion object {
		/**
		 * Keeps up to 20 off-screen item views without rebinding them.
		 */
		private const val CACHESIZE = 20

		fun newInstance(): CommunityFavoriteFragment = CommunityFavoriteFragment()
	}
}
