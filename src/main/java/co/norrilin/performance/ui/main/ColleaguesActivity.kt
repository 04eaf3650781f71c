/*
 * Hosts a ColleaguesFragment as a child screen under the localized "Colleagues" title, and offers
 * a companion helper that starts this activity from any Context.
 */
package co.norrilin.performance.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import co.norrilin.performance.R
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.ActivityUtil

class ColleaguesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_colleagues)
        setTitle(LocaleProvider.getString("Colleagues"))
        setAsChildActivity()
        val fragment: ColleaguesFragment = ColleaguesFragment.newInstance()
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragment and adding another would duplicate it.
        if (savedInstanceState == null) ActivityUtil.addFragment(fragment, supportFragmentManager)
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ColleaguesActivity::class.java))
        }
    }



}
