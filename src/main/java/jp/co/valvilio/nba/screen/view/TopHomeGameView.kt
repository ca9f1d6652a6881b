/*
 * Shows home-screen schedule entries (games, events and a TV card) in a horizontal list. The init
 * block inflates a list binding, gives it a horizontal layout manager and spacing, and adds a
 * scroll listener that moves a scroll bar indicator. `bind` stores three callbacks. The inner
 * adapter's view holders read these callbacks when an item is tapped, so they must be set before
 * taps happen, though not before binding. The adapter maps each ScheduleItem subtype to a
 * GameItemType ordinal, and that ordinal chooses both the layout inflated and the branch taken in
 * `bindItem`.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.getDimensionFromResource
import app.binding.setClickListenerOnce
import app.binding.setSafeClickListener
import app.databinding.CardItemBinding6
import app.databinding.GameInfoBindingBase2
import app.databinding.ImageTextItemBinding
import app.databinding.RecyclerListBinding
import app.favorite.ClickListener
import app.favorite.ShareListener
import app.home.ScheduleItem
import app.view.binding.SpaceItemDecoration
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

class TopHomeGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: RecyclerListBinding
    /**
     * Receives the checkbox's checked state, the game id, the checkbox itself and the callback
     * from setClickListenerOnce. It stays null until `bind`, and `?.invoke` then makes taps do
     * nothing.
     */
    private var gameListener: ((Boolean, Int, BounceCheckbox, () -> Unit) -> Unit)? = null
    private var shareListener: ShareListener? = null
    /**
     * Public, so it can be swapped outside `bind`. Each click reads the current value.
     */
    var itemListener: ClickListener? = null

    init {
        val inflater = LayoutInflater.from(this.context)
        // The binding is inflated with attachToParent false, so `addView` below is what puts it in
        // this layout.
        binding = RecyclerListBinding.inflate(inflater, this, false).apply {
            // Becomes null when the hosting context is not a LifecycleOwner.
            lifecycleOwner = context as? LifecycleOwner
            recyclerView.layoutManager = RecyclerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.setHasFixedSize(true)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    Rect(
                        getDimensionFromResource(2131165444).toInt(),
                        0,
                        getDimensionFromResource(2131165443).toInt(),
                        0
                    ))
            )

            // This cast throws unless the RecyclerLayoutManager set above is a
            // LinearLayoutManager. It is captured once for use by the listener.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // If items 0 to 2 are on screen, 2 is passed. When nothing is visible,
                    // RecyclerView.NO_POSITION (-1) is passed.
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    scrollBar.updateIndicator(lastVisibleItemPosition, recyclerView)
                }
            })
        }
        addView(binding.root)
    }

    fun bind(
        share: ShareListener,
        all: ClickListener,
        favoriteListener: (Boolean, Int, BounceCheckbox, () -> Unit) -> Unit,
    ) {
        gameListener = favoriteListener
        shareListener = share
        itemListener = all
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Re-sync the scroll bar once the list has been laid out again
        binding.recyclerView.viewTreeObserver.also { vto ->
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.scrollBar.scrollToStartAndRestore(binding.recyclerView)
                    // The listener removes itself so the reset runs on one layout pass only.
                    // Without this, every later layout would snap the scroll bar back to the
                    // start.
                    binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Declared inner so holders can read the outer listeners, and so the adapter can set the outer
     * view's orientation.
     */
    inner class GameListAdapter(
        context: Context,
        val lifecycleOwner: LifecycleOwner?,
        val customProgress: RecyclerViewScrollBar
    ) :
        RecyclerView.Adapter<GameListAdapter.ItemViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        private val items: MutableList<ScheduleItem> = arrayListOf()
        /**
         * `replaceItems` never clears this flag. The indicator count therefore comes from the
         * items present at the first scroll.
         */
        private var scrollInitialized = false

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Any subtype other than GameItem or EventItem falls into the NbaTv type. For those
            // items, `bindItem` then casts to NbaTvItem.
            return when (items[position]) {
                is ScheduleItem.GameItem -> GameItemType.Game.ordinal
                is ScheduleItem.EventItem -> GameItemType.Event.ordinal
                else -> GameItemType.NbaTv.ordinal
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // This uses the type already stored on the holder rather than recomputing it from the
            // item.
            holder.bindItem(holder.itemViewType, items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return if (viewType == GameItemType.Game.ordinal) {
                ItemViewHolder(GameInfoBindingBase2.inflate(inflater, parent, false))

            } else if (viewType == GameItemType.Event.ordinal) {
                ItemViewHolder(ImageTextItemBinding.inflate(inflater, parent, false))

            } else {
                ItemViewHolder(CardItemBinding6.inflate(inflater, parent, false))
            }
        }

        fun replaceItems(newList: List<ScheduleItem>) {
            items.clear()
            items.addAll(newList)
            // Every visible holder is rebound, so the click listeners are set again with the new
            // items' ids.
            notifyDataSetChanged()
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Set up the scroll bar indicators on the first scroll only
                    if (!scrollInitialized) {
                        // For example, 5 items give 5 indicators and an empty list gives 1, so the
                        // scroll bar is never built with zero.
                        val itemCount = if (items.isEmpty()) 1 else items.size
                        customProgress.createIndicators(itemCount, recyclerView)
                        customProgress.updateIndicator(0, recyclerView)
                        scrollInitialized = true
                    }
                }
            })

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // This copies the manager's orientation onto the outer LinearLayout. With the
                // horizontal manager set in init, the outer layout also becomes HORIZONTAL.
                this@TopHomeGameView.orientation = layoutManager.orientation
            }
        }

        /**
         * A single holder class with one constructor per layout. Exactly one of the three bindings
         * is non-null, and that one is chosen by the constructor used in `onCreateViewHolder`.
         */
        inner class ItemViewHolder : RecyclerView.ViewHolder {

            private var gameBinding: GameInfoBindingBase2? = null
            private var eventBinding: ImageTextItemBinding? = null
            private var nbaTvBinding: CardItemBinding6? = null

            constructor(binding: GameInfoBindingBase2) : super(binding.root) {
                gameBinding = binding
            }

            constructor(binding: ImageTextItemBinding) : super(binding.root) {
                eventBinding = binding
            }

            constructor(binding: CardItemBinding6) : super(binding.root) {
                nbaTvBinding = binding
            }

            /**
             * If viewType names a binding that this holder does not have, the `?: return` exits
             * without binding anything.
             */
            fun bindItem(viewType: Int, item: ScheduleItem) {
                if (viewType == GameItemType.Game.ordinal) {
                    gameBinding?.apply {
                        val gameItem = item as ScheduleItem.GameItem
                        lifecycleOwner = this@GameListAdapter.lifecycleOwner
                        setGameItem(gameItem)
                        // The listener is replaced on each bind, so a recycled holder reports the
                        // id of the game it now shows.
                        root.setSafeClickListener { view ->
                            itemListener?.onIconClick(view, gameItem.gameModel.gameId)
                        }
                        // The callback supplied by setClickListenerOnce is passed through to
                        // gameListener unchanged, along with the checked state at tap time.
                        favoriteCheckbox.setClickListenerOnce { _, callback ->
                            gameListener?.invoke(
                                favoriteCheckbox.isChecked,
                                gameItem.gameModel.gameId,
                                favoriteCheckbox,
                                callback
                            )
                        }
                    } ?: return

                } else if (viewType == GameItemType.Event.ordinal) {
                    eventBinding?.apply {
                        val eventItem = item as ScheduleItem.EventItem
                        lifecycleOwner = this@GameListAdapter.lifecycleOwner
                        setViewModel(eventItem)
                        // The event id is read from the item captured at bind time, not looked up
                        // again when the click happens.
                        root.setSafeClickListener {
                            itemListener?.onCardClick(
                                it,
                                eventItem.eventData.eventId
                            )
                        }
                    } ?: return
                } else if (viewType == GameItemType.NbaTv.ordinal) {
                    nbaTvBinding?.apply {
                        lifecycleOwner = this@GameListAdapter.lifecycleOwner
                        val nbaTvItem = item as ScheduleItem.NbaTvItem
                        setCardItem(nbaTvItem)
                        root.setSafeClickListener {
                            itemListener?.onCommunityTap(it)
                        }
                    } ?: return
                }
            }
        }
    }

    /**
     * The ordinals act as view types: Game 0, Event 1, NbaTv 2. Reordering the entries changes
     * these numbers, but creation and binding both compare the same ordinals.
     */
    enum class GameItemType {
        Game,
        Event,
        NbaTv
    }
}
