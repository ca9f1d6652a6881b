/*
 * Sorts league-leader rows by stat category into at most eight lists, kept in the fixed order PPG,
 * RPG, APG, BPG, SPG, FGP, TPP, FTP. These go to TopHomeLeagueLeaderView's adapter along with the
 * distinct row ids. When isDay is false, the PTS, REB, AST, BLK, STL and TPM labels are rewritten
 * to their per-game or percentage labels. The header text follows isDay and the season phase.
 * Nothing happens unless both arguments are non-null.
 */
@file:JvmName("TopHomeLeagueLeaderBindingAdapter")

package jp.co.valvilio.nba.screen.view

import android.view.View
import androidx.databinding.BindingAdapter
import app.binding.toPercentOneDecimal
import app.favorite.AppUtil
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import app.nba.model.PlayerRankingData

@BindingAdapter(value = ["android:data", "android:isDay"])
fun TopHomeLeagueLeaderView.bindLeagueLeaders(
    playerRankingDataList: List<PlayerRankingData>?,
    isDay: Boolean?,
) {
    playerRankingDataList?.let { listLeague ->
        isDay?.let { isDay ->
            val leaderData = mutableListOf<List<PlayerRankingData>>()
            val ppgList = mutableListOf<PlayerRankingData>()
            val rpgList = mutableListOf<PlayerRankingData>()
            val apgList = mutableListOf<PlayerRankingData>()
            val bpgList = mutableListOf<PlayerRankingData>()
            val spgList = mutableListOf<PlayerRankingData>()
            val fgpList = mutableListOf<PlayerRankingData>()
            val tppList = mutableListOf<PlayerRankingData>()
            val ftpList = mutableListOf<PlayerRankingData>()

            // apply changes the incoming PlayerRankingData objects themselves, so listLeague keeps
            // the new labels and values. A row whose category matches no branch is dropped. A row
            // already relabelled, for example PPG, lands in its list through the second branch
            // when bound again.
            listLeague.forEach { leagueLeader ->
                when (leagueLeader.statCategory) {
                    "PTS" -> ppgList.add(leagueLeader.apply {
                        // Only when isDay is false does PTS become PPG; on the day view it keeps
                        // PTS but still joins the same list. REB, AST, BLK and STL below work the
                        // same way.
                        if (!isDay) statCategory = "PPG"
                    })

                    "PPG" -> ppgList.add(leagueLeader)

                    "REB" -> rpgList.add(leagueLeader.apply {
                        if (!isDay) statCategory = "RPG"
                    })

                    "RPG" -> rpgList.add(leagueLeader)

                    "AST" -> apgList.add(leagueLeader.apply {
                        if (!isDay) statCategory = "APG"
                    })

                    "APG" -> apgList.add(leagueLeader)

                    "BLK" -> bpgList.add(leagueLeader.apply {
                        if (!isDay) statCategory = "BPG"
                    })

                    "BPG" -> bpgList.add(leagueLeader)

                    "STL" -> spgList.add(leagueLeader.apply {
                        if (!isDay) statCategory = "SPG"
                    })

                    "SPG" -> spgList.add(leagueLeader)
                    "FGM" -> {
                        // Unlike TPM, FGM is converted regardless of isDay: the label becomes FGP
                        // and statsValue goes through toPercentOneDecimal. Because the label
                        // changes, a later bind takes the FGP branch and does not convert again.
                        leagueLeader.apply {
                            statCategory = "FGP"
                            statsValue = statsValue.toFloat().toPercentOneDecimal()
                        }
                        fgpList.add(leagueLeader)
                    }

                    "FGP" -> fgpList.add(leagueLeader)

                    "TPM" -> tppList.add(leagueLeader.apply {
                        // TPM is converted only when isDay is false; on the day view it keeps its
                        // label and raw value but still goes into the TPP list.
                        if (!isDay) {
                            statCategory = "TPP"
                            statsValue = statsValue.toFloat().toPercentOneDecimal()
                        }
                    })

                    "TPP" -> tppList.add(leagueLeader)
                    "FTM" -> {
                        // Same unconditional conversion as FGM.
                        leagueLeader.apply {
                            statCategory = "FTP"
                            statsValue = statsValue.toFloat().toPercentOneDecimal()
                        }
                        ftpList.add(leagueLeader)
                    }

                    "FTP" -> ftpList.add(leagueLeader)
                }
            }
            // Empty categories are skipped, so positions in leaderData shift. For example, with no
            // BLK or BPG rows the steals list becomes index 3 instead of 4.
            if (ppgList.isNotEmpty()) {
                leaderData.add(ppgList)
            }

            if (rpgList.isNotEmpty()) {
                leaderData.add(rpgList)
            }

            if (apgList.isNotEmpty()) {
                leaderData.add(apgList)
            }

            if (bpgList.isNotEmpty()) {
                leaderData.add(bpgList)
            }

            if (spgList.isNotEmpty()) {
                leaderData.add(spgList)
            }

            if (fgpList.isNotEmpty()) {
                leaderData.add(fgpList)
            }

            if (tppList.isNotEmpty()) {
                leaderData.add(tppList)
            }

            if (ftpList.isNotEmpty()) {
                leaderData.add(ftpList)
            }
            // The listener is told before the adapter receives the new data.
            homeListener?.onViewClick(this)
            (binding.list.adapter as? TopHomeLeagueLeaderView.LeaderAdapter)?.let {
                // Ids come from every input row, including rows no category matched, deduplicated
                // with first occurrence kept. They are set before setItems.
                val filteredList =
                    listLeague.distinctBy { playerLeader -> playerLeader.id }.map { playerLeader ->
                        playerLeader.id
                    }.toMutableList()
                it.setItemIds(filteredList)
            }
            (binding.list.adapter as? TopHomeLeagueLeaderView.LeaderAdapter)?.setItems(
                leaderData
            )
            // Header: the weekly label when isDay is true. Otherwise the regular season check
            // comes first, then post season, with pre season as the fallback when neither AppUtil
            // check holds.
            binding.leaderType.text = if (isDay) {
                context.getString(R.string.weekly_league_leader)
            } else {
                if (AppUtil.isRegularSeason(NbaApplication.appContext)) {
                    context.getString(R.string.tab_label_regular_season)
                } else if (AppUtil.isPostSeason(NbaApplication.appContext)) {
                    context.getString(R.string.tab_label_post_season)
                } else {
                    context.getString(R.string.tab_label_pre_season)
                }
            }

            // Hidden only for an empty input. A non-empty list whose categories all miss the
            // branches still shows the view with no leader lists.
            visibility = if (listLeague.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
