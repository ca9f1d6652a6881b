/*
 * Hosts the player menu: PlayerFragment goes into R.id.pager as the top screen, and the team and
 * position views swap in filter fragments. After each back stack change, the last fragment's
 * ScreenVisibility and ScreenTitle annotations are read to set the filter bar and toolbar title.
 * PlayerMenuViewModel is created here with its factory and loaded once in onCreate, and any Error
 * state is shown as an error. The hosted fragments send their clicks back through this activity's
 * OnClickListener and ItemClickListener.
 */
package jp.co.valvilio.nba.screen.menu.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import api.ErrorResponse
import app.base.AppBarActivity
import app.base.ScreenTitle
import app.base.ScreenVisibility
import app.binding.replaceFragment
import app.binding.replaceTopFragment
import app.binding.showError
import app.databinding.AppBarBinding5
import app.databinding.PlayerBaseBinding
import app.favorite.ItemClickListener
import cast.player.CastHelper
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity

class PlayerActivity : AppBarActivity(), ItemClickListener, View.OnClickListener {

    /**
     * Set in onCreate and nulled in onDestroy; the app bar getter and onCreate dereference it with
     * !!.
     */
    private var binding: PlayerBaseBinding? = null
    override val appBarBinding: AppBarBinding5
        get() = binding!!.header

    /**
     * The first access, inside onCreate's binding setup, puts the instance into this activity's
     * store, so PlayerFragment's lookup on the same activity gets that instance rather than a new
     * one.
     */
    private val viewModel by lazy {
        val factory = PlayerMenuViewModel.PlayerMenuViewModelFactory()
        ViewModelProvider(this, factory).get(PlayerMenuViewModel::class.java)
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, PlayerActivity::class.java)
    }

    private fun onBackStackChanged() {
        // An empty fragment list leaves the filter bar and title unchanged.
        val fragment = supportFragmentManager.fragments.lastOrNull() ?: return
        applyFragmentAnnotations(fragment)
    }

    private fun applyFragmentAnnotations(fragment: Fragment) {
        val filterView = findViewById<View>(R.id.filterLayout)

        // The annotations are read from the fragment's runtime class, so a subclass must carry its
        // own.
        val annotations = fragment::class.annotations

        val visibility = annotations.filterIsInstance<ScreenVisibility>().firstOrNull()
        // With no ScreenVisibility annotation the filter bar is shown; PlayerFragment has none, so
        // it always gets VISIBLE.
        filterView.visibility =
            if (visibility == null) View.VISIBLE else visibility.visibility

        val titleResId = annotations.filterIsInstance<ScreenTitle>().firstOrNull()
        // With no ScreenTitle annotation the current toolbar title is kept.
        titleResId?.let {
            setToolbarTitle(it.titleResId)
        }
    }

    /**
     * Reached from PlayerListAdapter rows, with the player's playerId.
     */
    override fun onItemClick(view: View, id: Int) {
        startActivity(PlayerInfoActivity.createIntent(this, id))
    }

    override fun onClick(v: View?) {
        // Any other view id, or a null view, does nothing.
        when (v?.id) {
            R.id.teamText -> {
                replaceFragment(
                    R.id.pager,
                    PlayerTeamFilterFragment.newInstance()
                )
            }
            R.id.positionText -> {
                replaceFragment(
                    R.id.pager,
                    PlayerPositionFilterFragment.newInstance()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_player)
        binding!!.apply {
            player = viewModel
            lifecycleOwner = this@PlayerActivity
        }

        setToolbarTitle(getString(R.string.player))

        showBackButton(null)

        replaceTopFragment(R.id.pager, PlayerFragment.create())

        // Listen to back stack and update filter visibility and title for the top fragment
        supportFragmentManager.addOnBackStackChangedListener(::onBackStackChanged)

        viewModel.uiState.observe(this) { state ->
            if (state is PlayerMenuViewModel.ScreenState.Error) {
                showError(ErrorResponse.fromThrowable(this, state.error))
            }
        }

        viewModel.loadPlayers()

        // The back stack is popped one entry at a time, and the activity finishes only once
        // nothing is left to pop.
        onBackPressedDispatcher.addCallback(this) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }

        CastHelper.setUpCastButton(applicationContext, binding!!.header.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
