/*
 * Shows the video player's settings as a bottom sheet in two steps: a first page lists one row per
 * offered setting with its current value, and tapping a row swaps in a list of that setting's
 * choices. Tapping a choice maps its label back to a model object, passes it to the caller's
 * callback as a Selection, and dismisses the sheet. The Launcher functions create the sheet, fill
 * its private fields and call show; setupDialog reads those fields, so they must be assigned
 * before show. A row appears only when its list is non-empty, and choices are matched back to
 * objects by their display string.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.base.BindingRecyclerAdapter
import app.databinding.ItemToggleBinding
import app.databinding.RecyclerPageBinding
import app.databinding.TitledTextBinding
import app.model.EventResponse
import app.nba.model.BitrateOption
import app.nba.model.GameSource
import app.nba.model.PlaybackSpeed
import app.nba.model.VideoBitrate
import app.navigation.ScreenNames
import app.player.BitrateTier
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

class PlayerSettingsSheet : BottomSheetDialogFragment() {
    /**
     * Result handed to the callback, with one subclass per setting, each carrying the chosen model
     * object rather than its label.
     */
    sealed class Selection {
        data class SelectSpeed(val speed: PlaybackSpeed) : Selection()
        data class SelectBitrate(val bitrate: BitrateTier) : Selection()
        data class SelectCastBitrate(val bitrate: BitrateOption) : Selection()
        data class SelectSource(val source: Source) : Selection()
    }

    /**
     * Icon and title for each first-page row; Bitrate and CastBitrate use the same drawable and
     * the same string.
     */
    enum class OptionType(
        @DrawableRes val iconResId: Int,
        @StringRes val titleResId: Int
    ) {
        Bitrate(
            R.drawable.ic_settings,
            R.string.settings_bitrate,
        ),
        CastBitrate(
            R.drawable.ic_settings,
            R.string.settings_bitrate,
        ),
        Video(
            R.drawable.ic_source,
            R.string.settings_source,
        ),
        PlaybackSpeed(
            R.drawable.ic_speedometer,
            R.string.settings_speed,
        )
    }

    /**
     * Each function returns without showing anything when fragmentManager is null. Otherwise it
     * builds a fresh sheet and assigns only the fields for the settings it offers; lists it leaves
     * unset stay empty, so their rows are omitted.
     */
    companion object Launcher {
        fun showBitrateSheet(
            fragmentManager: FragmentManager?,
            selectedBitrate: String,
            bitrateList: List<BitrateTier>,
            castBitrateList: List<BitrateOption>,
            callback: (Selection) -> Unit
        ) {
            if (fragmentManager == null) {
                return
            }
            val dialog = PlayerSettingsSheet()
            dialog.selectedBitrate = selectedBitrate
            dialog.bitrates = bitrateList
            dialog.castBitrates = castBitrateList
            dialog.onItemSelectedCallback = callback
            dialog.show(fragmentManager, ScreenNames.getScreenName(PlayerSettingsSheet::class.java))
        }
        fun showVideoSourceSheet(
            fragmentManager: FragmentManager?,
            selectedSource: EventResponse.EventResource,
            sourceList: List<EventResponse.EventResource>,
            selectedBitrate: String,
            bitrateList: List<BitrateTier>,
            castBitrateList: List<BitrateOption>,
            selectedSpeed: PlaybackSpeed,
            speedList: List<PlaybackSpeed>,
            callback: (Selection) -> Unit
        ) {
            if (fragmentManager == null) {
                return
            }
            val dialog = PlayerSettingsSheet()
            // The title may be null here, and selectedSource then stays null, so the Video row
            // falls back to the first source's title; in the list itself a null title becomes an
            // empty string through orEmpty.
            dialog.selectedSource = selectedSource.title
            dialog.sources = sourceList.map {
                // EventResource supplies no type, so every Source built from it gets an empty type
                // string.
                Source(
                    it.resourceId,
                    "",
                    it.title.orEmpty(),
                    it.startPosition
                )
            }
            dialog.selectedBitrate = selectedBitrate
            dialog.bitrates = bitrateList
            dialog.castBitrates = castBitrateList
            dialog.selectedSpeed = selectedSpeed
            dialog.speeds = speedList
            dialog.onItemSelectedCallback = callback
            dialog.show(fragmentManager, ScreenNames.getScreenName(PlayerSettingsSheet::class.java))
        }

        fun showBitrateAndSpeedSheet(
            fragmentManager: FragmentManager?,
            selectedBitrate: String,
            bitrateList: List<BitrateTier>,
            castBitrateList: List<BitrateOption>,
            selectedSpeed: PlaybackSpeed,
            speedList: List<PlaybackSpeed>,
            callback: (Selection) -> Unit
        ) {
            if (fragmentManager == null) {
                return
            }
            val dialog = PlayerSettingsSheet()
            dialog.selectedBitrate = selectedBitrate
            dialog.bitrates = bitrateList
            dialog.castBitrates = castBitrateList
            dialog.selectedSpeed = selectedSpeed
            dialog.speeds = speedList
            dialog.onItemSelectedCallback = callback
            dialog.show(fragmentManager, ScreenNames.getScreenName(PlayerSettingsSheet::class.java))
        }
        fun showSourceSheet(
            fragmentManager: FragmentManager?,
            selectedSource: GameSource,
            sourceList: List<GameSource>,
            selectedBitrate: String,
            bitrateList: List<BitrateTier>,
            castBitrateList: List<BitrateOption>,
            selectedSpeed: PlaybackSpeed,
            speedList: List<PlaybackSpeed>,
            callback: (Selection) -> Unit
        ) {
            if (fragmentManager == null) {
                return
            }
            val dialog = PlayerSettingsSheet()
            dialog.selectedSource = selectedSource.sourceName
            dialog.sources = sourceList.map {
                Source(
                    it.sourceId,
                    it.sourceType,
                    it.sourceName,
                    it.startPosition
                )
            }
            dialog.selectedBitrate = selectedBitrate
            dialog.bitrates = bitrateList
            dialog.castBitrates = castBitrateList
            dialog.selectedSpeed = selectedSpeed
            dialog.speeds = speedList
            dialog.onItemSelectedCallback = callback
            dialog.show(fragmentManager, ScreenNames.getScreenName(PlayerSettingsSheet::class.java))
        }

        fun showSpeedSheet(
            fragmentManager: FragmentManager?,
            selectedSpeed: PlaybackSpeed,
            speedList: List<PlaybackSpeed>,
            callback: (Selection) -> Unit
        ) {
            if (fragmentManager == null) {
                return
            }
            val dialog = PlayerSettingsSheet()
            dialog.selectedSpeed = selectedSpeed
            dialog.speeds = speedList
            dialog.onItemSelectedCallback = callback
            dialog.show(fragmentManager, ScreenNames.getScreenName(PlayerSettingsSheet::class.java))
        }
    }

    /**
     * Common shape for both source kinds, so the choice page and the SelectSource result handle
     * them the same way.
     */
    data class Source(
        val id: Int,
        val type: String,
        val title: String,
        val startPosition: Int
    )

    /**
     * Null means the first source's title is shown as the current value and marked as selected.
     */
    private var selectedSource: String? = null
    private var sources: List<Source> = emptyList()
    /**
     * Compared by string equality with the labels on the Bitrate and CastBitrate choice pages, so
     * it only gets a check mark when it exactly matches one of those labels.
     */
    private var selectedBitrate: String = VideoBitrate.AUTO.compositeLabel
    private var bitrates: List<BitrateTier> = emptyList()
    private var castBitrates: List<BitrateOption> = emptyList()
    private var selectedSpeed: PlaybackSpeed = PlaybackSpeed.Speed_1_00
    private var speeds: List<PlaybackSpeed> = emptyList()
    /**
     * Called once for a tapped choice, just before the sheet dismisses itself.
     */
    private var onItemSelectedCallback: ((Selection) -> Unit)? = null

    /**
     * Rebuilt by the system (e.g. after the activity is recreated), the sheet has lost its lists and
     * its caller's callback, so it closes instead of showing empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * The content is built here instead of in onCreateView, and it goes directly into the dialog
     * that setupDialog receives.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // With no context, the dialog keeps only what super.setupDialog gave it.
        val context = context ?: return
        // Inflated without a parent because setContentView attaches the root further down.
        val binding = RecyclerPageBinding.inflate(LayoutInflater.from(context), null, false)
        binding.imageView.setOnClickListener {
            dialog.dismiss()
        }

        // set text, layout manager and adapter to the recycler view
        binding.emptyText.text = context.getString(R.string.settings_title)
        binding.recyclerView.setLayoutManager(RecyclerLayoutManager(context))
        // Rows are added in a fixed order: Video, Bitrate, CastBitrate, PlaybackSpeed. For
        // example, showSpeedSheet sets only speeds, so the page holds a single speed row that
        // shows the current speed's string.
        val optionItems = mutableListOf<Pair<OptionType, String>>()

        if(sources.isNotEmpty()) {
            optionItems.add(
                OptionType.Video to (selectedSource?: sources.first().title)
            )
        }
        if(bitrates.isNotEmpty()) {
            optionItems.add(
                OptionType.Bitrate to selectedBitrate
            )
        }
        // Shows the same selectedBitrate text as the Bitrate row, so when both lists are filled
        // the two rows carry the same value.
        if(castBitrates.isNotEmpty()) {
            optionItems.add(
                OptionType.CastBitrate to selectedBitrate
            )
        }
        if(speeds.isNotEmpty()) {
            optionItems.add(
                OptionType.PlaybackSpeed to context.getString(selectedSpeed.titleResId)
            )
        }
        // The row action replaces the RecyclerView's adapter in place, so the choice list takes
        // over the same view that held the first page.
        binding.recyclerView.adapter = OptionAdapter(context, optionItems).also {
            it.setAction { pair ->
                binding.recyclerView.adapter = when (pair.first) {
                    OptionType.PlaybackSpeed -> ChoiceAdapter(
                        context,
                        speeds.map { speed -> context.getString(speed.titleResId) }.toMutableList(),
                        context.getString(selectedSpeed.titleResId),
                        pair.first
                    )

                    OptionType.Video -> ChoiceAdapter(
                        context,
                        sources.map { source -> source.title }.toMutableList(),
                        selectedSource?: sources.first().title,
                        pair.first
                    )

                    // Labels come from converting each tier through VideoBitrate.fromBitrateRange.
                    // A tap converts the label back with fromCompositeLabel and toBitrateRange, so
                    // SelectBitrate carries the result of that round trip rather than the listed
                    // BitrateTier object.
                    OptionType.Bitrate -> ChoiceAdapter(
                        context,
                        bitrates.map { bitrate -> VideoBitrate.fromBitrateRange(bitrate).compositeLabel }.toMutableList(),
                        selectedBitrate,
                        pair.first
                    )
                    // Cast choices are labeled by displayName and use selectedBitrate to pick the
                    // checked row.
                    OptionType.CastBitrate -> ChoiceAdapter(
                        context,
                        castBitrates.map { bitrate -> bitrate.displayName }.toMutableList(),
                        selectedBitrate,
                        pair.first
                    )
                }
            }
        }
        // The content is set first, and only after that is the bottom-sheet frame looked up in the
        // dialog.
        dialog.setContentView(binding.root)
        // BottomSheetDialogFragment's default dialog is a BottomSheetDialog. If the frame is not
        // found, the sheet keeps its default behavior.
        val parent = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        with(BottomSheetBehavior.from(parent)) {
            isDraggable = true
            // Opens fully expanded, so the whole list is visible without dragging it up first.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Lists one toggle row per label. The type decides how a tapped label is turned back into a
     * Selection.
     */
    private inner class ChoiceAdapter(
        private val context: Context,
        itemList: List<String>,
        private val selectedItemName: String,
        private val type: OptionType
    ) : BindingRecyclerAdapter<ItemToggleBinding, String>(context, itemList.toMutableList()) {

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ItemToggleBinding {
            return ItemToggleBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: ItemToggleBinding, item: String, itemPosition: Int) {
            // The check mark shows only on the row whose label equals selectedItemName exactly.
            binding.setVisible(selectedItemName == item)
            binding.setTitle(item)
            binding.root.setOnClickListener {
                onItemClick(item, it)
            }
        }

        private fun onItemClick(item: String, view: View) {
            // Every branch except Bitrate takes the first element whose label equals the tapped
            // one, so duplicate labels always resolve to the earliest. For example, two sources
            // both titled "Main" both yield the first of them.
            onItemSelectedCallback?.invoke(
                when (type) {
                    OptionType.Bitrate -> {
                        Selection.SelectBitrate(VideoBitrate.fromCompositeLabel(item).toBitrateRange())
                    }
                    OptionType.CastBitrate -> {
                        Selection.SelectCastBitrate(castBitrates.first {
                            it.displayName == item
                        })
                    }
                    OptionType.Video -> {
                        Selection.SelectSource(sources.first {
                            it.title == item
                        })
                    }
                    OptionType.PlaybackSpeed -> {
                        // Matches on the resolved string, so it relies on the same context strings
                        // that built the labels.
                        Selection.SelectSpeed(speeds.first {
                            context.getString(it.titleResId) == item
                        })
                    }
                }
            )
            // The callback has already run while the sheet was still showing. Qualifying with
            // this@PlayerSettingsSheet dismisses the sheet, not something inside the adapter.
            this@PlayerSettingsSheet.dismiss()
        }
    }

    /**
     * Shows one row per setting. A tap is forwarded to the action that setupDialog installs right
     * after construction.
     */
    private inner class OptionAdapter(
        context: Context,
        itemList: List<Pair<OptionType, String>>
    ) : BindingRecyclerAdapter<TitledTextBinding, Pair<OptionType, String>>(context, itemList.toMutableList()) {

        private var action: ((Pair<OptionType, String>) -> Unit)? = null

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TitledTextBinding {
            return TitledTextBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(
            binding: TitledTextBinding,
            item: Pair<OptionType, String>,
            itemPosition: Int
        ) {
            // The row receives the OptionType itself plus the current value text.
            binding.setStatus(item.first)
            binding.setText(item.second)
            binding.root.setOnClickListener{
                invokeAction(item, it)
            }
        }

        private fun invokeAction(item: Pair<OptionType, String>, view: View) {
            // Taps do nothing while no action has been set.
            action?.invoke(item)
        }

        fun setAction(action: (Pair<OptionType, String>) -> Unit) {
            this.action = action
        }
    }
}
