/*
 * Callback reporting which top tab was selected, with an optional id.
 */
package jp.co.valvilio.nba.screen.top

interface TopTabListener {
    fun onTabSelected(tabType: TopActivity.TabType, tabId: Int?)
}
