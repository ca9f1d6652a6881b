/*
 * Lets data binding pass a CommunityItem.TeamsItem through the android:viewModel attribute
 * straight to updateTeams on a CommunityTopTeamsView.
 */
@file:JvmName("CommunityTopTeamsBindingAdapter")

package jp.co.valvilio.nba.screen.view

import androidx.databinding.BindingAdapter
import jp.co.valvilio.nba.screen.menu.community.CommunityItem

@BindingAdapter("android:viewModel")
fun CommunityTopTeamsView.bindViewModel(viewModel: CommunityItem.TeamsItem) =
    updateTeams(viewModel)
