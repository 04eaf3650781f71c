/*
 * Hosts the organization-name step of sign-in: it reads the email from its launching intent, hands
 * it to an OrgNameV2ViewModel and binds that view model to the layout. The view model drives the
 * screen through the OrgNameV2Navigator methods here, which show or dismiss a frameless loading
 * dialog, report errors in a snackbar and start the next screen (password, Azure or Google login)
 * or a browser for the trial request. onCreate must run before any callback, since the binding,
 * view model and dialog are lateinit fields set there.
 */
package co.norrilin.performance.ui.v2.auth.organizationname

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.LayoutLoadingOrgBinding
import co.norrilin.performance.databinding.V2ActivityOrgNameBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.v2.auth.azure.AzureAuthActivity
import co.norrilin.performance.ui.v2.auth.google.GoogleAuthActivity
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.widget.AlertDialogNoFrame
import co.norrilin.performance.widget.SnackBar

/**
 * Implements OrgNameV2Navigator so the view model can trigger UI and navigation without holding
 * views; each callback here wraps one platform or widget call.
 */
class OrgNameV2Activity : BaseActivity(), OrgNameV2Navigator {
    companion object {
        private const val EXTRA_EMAIL = "email"
        /**
         * Start the screen through this, because onCreate reads the email back from EXTRA_EMAIL; a
         * missing extra leaves viewModel.email null.
         */
        fun newIntent(context: Context, email: String): Intent {
            val intent = Intent(context, OrgNameV2Activity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            return intent
        }
    }
    private lateinit var binding: V2ActivityOrgNameBinding
    private lateinit var viewModel: OrgNameV2ViewModel
    private lateinit var noFrameDialog: AlertDialogNoFrame
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.v2_activity_org_name)
        viewModel = OrgNameV2ViewModel(this)
        viewModel.email.set(intent.getStringExtra(EXTRA_EMAIL))
        // progress loading
        val bindingCustom = DataBindingUtil.inflate<LayoutLoadingOrgBinding>(LayoutInflater.from(this), R.layout.layout_loading_org, null, false)
        val customView = bindingCustom.root
        noFrameDialog = AlertDialogNoFrame.newInstance(this, customView, R.style.AppTheme_NoActionBar)

        // action bar
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = LocaleProvider.getString("Organization Name")
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // Assigned after the email is set, so the layout's bindings read a view model whose email
        // is already filled in.
        binding.viewModel = viewModel
    }

    override fun openPasswordLoginActivity(email: String, orgName: String, url_logo: String, use_tfa: Boolean) {
        startActivity(PasswordLoginV2Activity.newIntent(this, email, orgName, url_logo, use_tfa))
    }

    override fun openRequestTrialActivity() {
        val url = "http://mailinglist.example/subscribe/post?u=YOUR_LIST_USER_ID&id=YOUR_LIST_ID"
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browse)
    }

    override fun onError(message: String) {
        SnackBar.make(this, message, SnackBar.LONG).show()
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(this)
    }

    override fun showProgressLoading() {
        noFrameDialog.show()
    }

    override fun hideProgressLoading() {
        // Posted to the UI thread, so the dialog is dismissed there whichever thread calls this
        // callback.
        runOnUiThread { noFrameDialog.dismiss() }
    }

    override fun showDialogWrongOrgName() {
        SnackBar.make(this, LocaleProvider.getString("Wrong Organization Name"), SnackBar.LONG).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow enabled in onCreate closes this screen and returns to the activity that
            // launched it; the item is still passed on to the base class.
            android.R.id.home -> finish()
        }
        return super<BaseActivity>.onOptionsItemSelected(item)
    }

    override fun openAzureAuthPage(url: String, email: String) {
        startActivity(AzureAuthActivity.newIntent(this, url, email))
    }

    override fun openGoogleAuthPage(url: String, email: String) {
        startActivity(GoogleAuthActivity.newIntent(this, url, email))
    }
}
