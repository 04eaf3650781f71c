/*
 * Opens a screen where the user creates a password, using the organisation name, email, token and
 * logo URL carried in the launching intent. startActivity writes these extras under private keys,
 * and onCreate reads them back with the same keys. onCreate then builds a CreatePasswordViewModel
 * from them and binds it to the layout. The activity also serves as the CreatePasswordNavigator,
 * and both of its error callbacks show the message in a long snackbar.
 */
package co.norrilin.performance.ui.auth.createpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCreatePasswordBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.auth.CreatePasswordViewModel
import co.norrilin.performance.widget.SnackBar

class CreatePasswordActivity : BaseActivity(), CreatePasswordNavigator {

    companion object {
        private const val EXTRA_ORG_NAME = "org_name"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_URL_LOGO = "url_logo"

        /**
         * Any argument may be null. onCreate turns each missing value into an empty string before
         * it builds the view model.
         */
        fun startActivity(context: Context, orgName: String?, email: String?, token: String?, urlLogo: String?) {
            val intent = Intent(context, CreatePasswordActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_ORG_NAME, orgName)
            intent.putExtra(EXTRA_TOKEN,token)
            intent.putExtra(EXTRA_URL_LOGO,urlLogo)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCreatePasswordBinding
    private lateinit var viewModel: CreatePasswordViewModel

    /**
     * showIconEye is not used here. The new-password and confirm-password errors both produce the
     * same long snackbar, anchored to the view that was passed in.
     */
    override fun onErrorConfirmPassword(view: View, error: String?, showIconEye: Boolean)
        = SnackBar.make(view, error!!, SnackBar.LONG).show()

    override fun onErrorNewPassword(view: View, error: String?, showIconEye: Boolean)
        = SnackBar.make(view, error!!, SnackBar.LONG).show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCreatePasswordBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_password)
        this.binding = binding

        val orgName = intent.getStringExtra(EXTRA_ORG_NAME)
        val email = intent.getStringExtra(EXTRA_EMAIL)
        val token = intent.getStringExtra(EXTRA_TOKEN)
        val logo = intent.getStringExtra(EXTRA_URL_LOGO)

        // Each nullable extra is replaced by an empty string. Passing this gives the view model a
        // reference to the activity as its fifth argument.
        viewModel = CreatePasswordViewModel(orgName?:"",email?:"",token?:"",logo?:"",this)

        setAsChildActivity()
        title = LocaleProvider.getString("Create Password")

        binding.viewModel = viewModel
    }
}
