/*
 * Hosts the community screen by inflating a plain container layout and placing a new
 * CommunityFragment in R.id.container; createIntent builds the explicit intent that starts it.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R

class MenuCommunityActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, MenuCommunityActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container)
        replaceTopFragment(R.id.container, CommunityFragment.newInstance())
    }
}
