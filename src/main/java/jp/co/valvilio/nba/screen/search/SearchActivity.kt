/*
 * Hosts one search screen. Callers build the launch intent through the companion, which stores the
 * search type as its enum ordinal, and onCreate reads that ordinal back to create the search
 * fragment inside the container.
 */
package jp.co.valvilio.nba.screen.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R

class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)
        // A missing extra falls back to 0, which fromOrdinal maps to NONE, a type for which the
        // paging source returns only an empty page.
        replaceTopFragment(
            R.id.container,
            SearchFragment.newInstance(
                SearchType.fromOrdinal(intent.getIntExtra(SEARCH_TYPE, 0))
            )
        )
    }

    companion object {
        private const val SEARCH_TYPE = "search_type"

        fun createIntent(activity: Activity, searchType: SearchType): Intent {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra(SEARCH_TYPE, searchType.ordinal)
            return intent
        }
    }
}
