/*
 * Runs a screen where the user ticks player positions (guard, forward, centre) to filter a player
 * list. When the view is created, the current POSITION filter is copied from the activity-scoped
 * PlayerMenuViewModel into selectedPositions. The adapter draws one checkbox row per enum entry,
 * and each checkbox listener edits that list directly. The action button writes the list back with
 * updateFilter and then pops the screen through the back dispatcher.
 */
package jp.co.valvilio.nba.screen.menu.player

import app.analytics.Analytics
import app.analytics.ScreenName
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.base.ScreenTitle
import app.binding.addIfAbsent
import app.databinding.ButtonListBinding
import app.databinding.ColorPickerItemBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.favorite.AppUtil

@ScreenTitle(titleResId = R.string.menu_player_filter_position)
class PlayerPositionFilterFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding!! calls are valid only
     * while the view exists.
     */
    private var binding: ButtonListBinding? = null

    /**
     * Set only when the host context implements View.OnClickListener, and cleared again in
     * onDetach.
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * Position codes ("G", "F", "C") ticked so far. Rows read the current field at bind time
     * because the adapter is an inner class, so reassigning it in onViewCreated still reaches
     * every row.
     */
    private var selectedPositions = mutableListOf<String>()

    /**
     * Scoped to the activity, so filters written here are seen by every fragment that asks the
     * same activity for PlayerMenuViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerMenuViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.PlayerListPositionFilter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is View.OnClickListener) {
            clickListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is torn down, so the RecyclerView holds no
        // reference to it once binding is dropped.
        binding!!.recyclerView.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        clickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
        binding!!.recyclerView.adapter = PositionAdapter(requireContext())

        // Starts from a copy of the stored POSITION filter, or from an empty list when none is
        // set. Every stored value must be a String, or the cast throws.
        selectedPositions = viewModel.filters.value?.get(PlayerMenuViewModel.FilterType.POSITION)
            ?.map { it as String }?.toMutableList() ?: mutableListOf()
        binding!!.actionButton.setOnClickListener { applyAndClose(it) }
    }

    private fun applyAndClose(button: View) {
        // Sends the edited list to the view model. Leaving without the action button keeps the
        // earlier filter.
        viewModel.updateFilter(PlayerMenuViewModel.FilterType.POSITION, selectedPositions)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private inner class PositionAdapter(private val context: Context) :
        BindingRecyclerAdapter<ColorPickerItemBinding, PlayerPosition>(
            context,
            PlayerPosition.values().toMutableList()
        ) {
        override fun createBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): ColorPickerItemBinding {
            return ColorPickerItemBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(
            binding: ColorPickerItemBinding, item: PlayerPosition, position: Int
        ) {
            binding.labelB.text = context.getString(item.labelResId)
            // Fixes the label row at 45dp, converted to pixels for the current screen density.
            binding.labelB.layoutParams.height = AppUtil.dpToPx(45f, context).toInt()
            binding.labelA.visibility = View.GONE
            binding.imageC.visibility = View.GONE
            binding.colorCircle.visibility = View.GONE
            binding.imageA.visibility = View.GONE
            // A tap anywhere on the row goes through the checkbox's own click, so the
            // checked-change listener below runs the same way as for a direct tap.
            binding.container.setOnClickListener { binding.checkBox.performClick() }
            // Matches by substring, not equality. A stored value of "G" ticks the GUARD row, and a
            // stored value such as "GF" would tick both GUARD and FORWARD.
            val patternMatch = selectedPositions.find {
                it.contains(item.code)
            }
            binding.checkBox.isChecked = patternMatch != null
            // Keeps selectedPositions in step with the box. Ticking calls addIfAbsent with the
            // code, and unticking removes the first equal code.
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedPositions.addIfAbsent(item.code)
                } else {
                    selectedPositions.remove(item.code)
                }
            }

            binding.imageA.visibility = View.GONE
            binding.checkBox.visibility = View.VISIBLE
            // Stripes the rows: even positions are white and odd ones are light gray, so rows 0,
            // 1, 2 come out white, gray, white.
            binding.root.setBackgroundResource(if (position % 2 == 0) android.R.color.white else R.color.lt_gray)
        }
    }

    /**
     * The code is the value stored in the POSITION filter and tested against selectedPositions.
     * The label resource is the text shown on the row.
     */
    enum class PlayerPosition(val labelResId: Int, val code: String) {
        GUARD(R.string.common_guard, "G"),
        FORWARD(R.string.common_forward, "F"),
        CENTER(R.string.common_center, "C")
    }

    companion object {
        /**
         * Factory with no arguments; the fragment takes all of its state from the shared view
         * model.
         */
        @JvmStatic
        fun newInstance(): PlayerPositionFilterFragment {
            return PlayerPositionFilterFragment()
        }
    }
}
