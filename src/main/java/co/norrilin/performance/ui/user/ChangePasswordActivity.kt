/*
 * Lets the user change their password by typing the old password, a new one and a confirmation
 * into fields bound to a ChangePasswordViewModel. onCreate sets up the binding and view model,
 * then attaches a watcher to each field so that any edit clears that field's error. The Save item
 * in the options menu hides the keyboard and asks the view model to submit, handing it a Runnable
 * that closes the screen. The three public onError methods let the view model or another caller
 * mark one field with a message. Each of them turns the field's visibility toggle off while the
 * error is shown and moves focus to that field.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityChangePasswordBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.user.ChangePasswordViewModel
import kotlinx.android.synthetic.main.activity_change_password.*

open class ChangePasswordActivity : BaseActivity() {

    // Assigned in onCreate, before any of the field methods below can run.
    lateinit private var binding:ActivityChangePasswordBinding
    // Internal and assigned in onCreate, and the Save click in onCreateOptionsMenu reads it.
    lateinit internal var viewModel:ChangePasswordViewModel


    companion object {
        fun startActivity(context: Context){
            context.startActivity(Intent(context, ChangePasswordActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAsChildActivity()
        title = LocaleProvider.getString("Change Password")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password)
        viewModel = ChangePasswordViewModel()
        binding.viewModel = viewModel
        // The keyboard is hidden when the screen opens, so it does not cover the form.
        ViewUtils.hideKeyboard(this)

        // Each change to the old-password text calls onErrorOldPassword(null), which clears the
        // error, turns the toggle back on and keeps focus on the field being typed in.
        etOldPasswordContent.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onErrorOldPassword(null)
            }

        })

        etNewPasswordContent.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onErrorNewPassword(null)
            }

        })

        etConfirmPasswordContent.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onErrorConfirmPassword(null)
            }

        })
    }

    // The menu item's action view is used as a TextView and labelled Save, so a tap lands on that
    // view's click listener and not on onOptionsItemSelected.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)
        val menuItem = menu.findItem(R.id.action_textview)
        val textView = menuItem.actionView as TextView
        textView.text = LocaleProvider.getString("Save")
        textView.setOnClickListener {
            ViewUtils.hideKeyboard(this)
            // The Runnable calls onBackPressed, which closes this screen whenever the view model
            // runs it.
            viewModel.submitChangePassword(this, Runnable {
                onBackPressed()
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    // A non-null error, for example "Wrong password", shows that text on the field and hides the
    // visibility toggle, while null clears both. In either case focus moves to the field.
    public fun onErrorOldPassword(error:String?){
        etOldPassword.setPasswordVisibilityToggleEnabled(error==null)
        etOldPasswordContent.error = error
        (etOldPasswordContent).requestFocus()
    }

    // Same rule as onErrorOldPassword, applied to the new-password field and its toggle.
    public fun onErrorNewPassword(error:String?){
        etNewPassword.setPasswordVisibilityToggleEnabled(error==null)
        etNewPasswordContent.error = error
        (etNewPasswordContent).requestFocus()
    }

    // Same rule again for the confirmation field, which its own text watcher calls with null on
    // every edit.
    public fun onErrorConfirmPassword(error:String?){
        etConfirmPassword.setPasswordVisibilityToggleEnabled(error==null)
        etConfirmPasswordContent.error = error
        (etConfirmPasswordContent).requestFocus()
    }
}
