/*
 * Shows a day's games as a list overlay that fades in and out. updateGames stores the current game
 * id and the showScore flag, which the adapter reads for every row it binds. A row tap opens that
 * game's detail screen unless it is the current game. Any row tap, or a tap on the container,
 * collapses the overlay, and the optional checkBox mirrors the expanded state.
 */
package jp.co.valvilio.nba.screen.game.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.databinding.FrameListBinding
import app.databinding.GameInfoBindingBase
import app.favorite.AppPreferences
import app.nba.model.BroadcastState
import app.schedule.ScheduleGame
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.game.GameDetailActivity

class ThatDayGameListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Null until the first updateGames call, which creates it and attaches it to the list.
     */
    private var adapter: GameListAdapter? = null
    private val binding = FrameListBinding.inflate(LayoutInflater.from(context), null, false)
    private var currentGameId: Int = -1
    private var showScore = false

    var checkBox: CheckBox? = null

    init {
        addView(binding.root)
        binding.container.setOnClickListener { collapse() }
    }

    fun expand() {
        // Returns early while the view is visible. This includes the fade of a running collapse,
        // because GONE is set only when that fade ends.
        if (visibility == View.VISIBLE) return

        checkBox?.isChecked = true
        // The later alpha(1f) replaces the alpha(0f) target, so the view fades up to opaque and
        // turns VISIBLE as the animation starts.
        animate()
            .alpha(0f)
            .alpha(1f)
            .withStartAction { visibility = View.VISIBLE }
    }

    fun collapse() {
        if (visibility != View.VISIBLE) return

        checkBox?.isChecked = false
        // The view stays VISIBLE and keeps its space until the fade to 0 ends and the end action
        // sets GONE.
        animate()
            .alpha(0f)
            .withEndAction { visibility = View.GONE }
    }

    fun updateGames(gameId: Int, gameList: List<ScheduleGame>, showScore: Boolean) {
        currentGameId = gameId
        this.showScore = showScore

        // Later calls reuse the adapter; clear and addAll replace its items and refresh the list.
        adapter?.let {
            it.updateItems(gameList)
        } ?: run {
            adapter = GameListAdapter(context, gameList).also { listAdapter ->
                binding.list.adapter = listAdapter
            }
        }
    }

    inner class GameListAdapter(
        context: Context,
        gameList: List<ScheduleGame>
    ) : ArrayAdapter<ScheduleGame>(context, 0, gameList) {

        private val inflater = LayoutInflater.from(context)

        fun updateItems(list: List<ScheduleGame>) {
            clear()
            addAll(list)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding = if (convertView == null) {
                GameInfoBindingBase.inflate(inflater, parent, false)
            } else {
                DataBindingUtil.getBinding<GameInfoBindingBase>(convertView) ?: GameInfoBindingBase.inflate(inflater, parent, false)
            }
            getItem(position)?.let {
                binding.gameInfoModel = it
                // Example: with isSpoiler on and showScore on, the current game's row gets false
                // and every other row true; with showScore off, every row follows isSpoiler.
                binding.enabledFlag = AppPreferences(context).isSpoiler && (!showScore || currentGameId != it.gameId)
                binding.root.setOnClickListener { _ ->
                    if (currentGameId != it.gameId) {
                        context.startActivity(GameDetailActivity.createIntent(context, it.gameId))
                    }
                    collapse()
                }

                val broadcastState = BroadcastState.fromApiKey(it.liveStatus)
                val isVod = broadcastState.isVod()
                // For VOD games the winner's score turns black and the loser's grey. For example,
                // away 102 against home 99 colours awayScore black and homeScore grey, while a tie
                // changes neither.
                if (isVod) {
                    val colorPair = when {
                        it.awayTeamPts > it.homeTeamPts -> Pair(binding.awayScore, binding.homeScore)
                        it.awayTeamPts < it.homeTeamPts -> Pair(binding.homeScore, binding.awayScore)
                        else -> Pair(null, null)
                    }
                    colorPair.first?.setTextColor(
                        ResourcesCompat.getColor(context.resources, android.R.color.black, null))
                    colorPair.second?.setTextColor(
                        ResourcesCompat.getColor(context.resources, R.color.colorTextGrey, null))
                }

                // Even positions get the light blue background and odd ones white.
                binding.liveScoreOutLayout.setBackgroundResource(
                    if (position % 2 == 0) R.drawable.game_09_list_bg_lightblue else R.drawable.game_09_list_bg_white
                )

                // Both branches rewrite the gameStatusText bottom constraint, so a recycled row
                // never keeps another game's layout. Live games with isSpoiler on pin it to the
                // parent bottom, and all others drop it.
                if (broadcastState.isLive() &&
                    AppPreferences(context).isSpoiler) {
                    ConstraintSet().apply {
                        clone(binding.liveScoreOutLayout)
                        connect(binding.gameStatusText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        applyTo(binding.liveScoreOutLayout)
                    }
                } else {
                    ConstraintSet().apply {
                        clone(binding.liveScoreOutLayout)
                        clear(binding.gameStatusText.id, ConstraintSet.BOTTOM)
                        applyTo(binding.liveScoreOutLayout)
                    }
                }
            }
            return binding.root
        }
    }
}
