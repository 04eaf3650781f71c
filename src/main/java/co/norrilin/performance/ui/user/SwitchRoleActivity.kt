/*
 * Lets the user pick another role and switches the account's placement to it. SwitchRoleFragment
 * publishes the checked role through a LiveData held in its companion. This activity observes that
 * LiveData, stores the role in currentRole and enables the button only for a role not already in
 * use. Pressing the button asks the server to change position off the main thread. On success it
 * saves the placement id and restarts the app from BootstrapActivity, and failures are shown in a
 * snackbar.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivitySwitchRoleBinding
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.util.ActivityUtil
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.widget.SnackBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SwitchRoleActivity : BaseActivity() {
    lateinit var binding: ActivitySwitchRoleBinding
    var currentRole: SwitchRoleItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_switch_role)
        title = LocaleProvider.getString("Switch role")
        setAsChildActivity()
        val fragment: SwitchRoleFragment = SwitchRoleFragment.Companion.newInstance()
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) ActivityUtil.addFragment(fragment, supportFragmentManager)
        observeChecked()
        handleButtonSwitch()
    }

    private fun handleButtonSwitch() {
        binding.btnSwitchRole.setOnClickListener(View.OnClickListener {
            // currentRole is normally non-null here because the button stays disabled until a role
            // is checked.
            UserProvider.changeUserPosition(currentRole?.placementId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    PrefShareUtil.putCurrentPlacementId(currentRole?.placementId)
                    val intent = BootstrapActivity.Companion.newIntent(this@SwitchRoleActivity, false)
                    // NEW_TASK with CLEAR_TASK drops every existing activity, so the app restarts
                    // under the new placement with no back stack to the old role's screens.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }) { throwable ->
                    SnackBar.make(
                        this@SwitchRoleActivity,
                        ErrorUtil.handleApiError(throwable),
                        SnackBar.LONG
                    ).show()
                }
        })
    }

    private fun observeChecked() {
        // The LiveData lives in a companion object, so it is observed with this activity's
        // lifecycle to stop updates once the activity is destroyed.
        SwitchRoleFragment.Companion.checkLiveData.observe(
            this,
            Observer { switchRoleItem ->
                binding.btnSwitchRole.isEnabled = switchRoleItem != null && !switchRoleItem.isBeingUsed
                currentRole = switchRoleItem
            })
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SwitchRoleActivity::class.java))
        }
    }
}
