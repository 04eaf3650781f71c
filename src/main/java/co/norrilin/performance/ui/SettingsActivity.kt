/*
 * Settings screen that shows the installed app version and wires four buttons to profile editing,
 * password change, a support email chooser and a confirmed logout. Logout runs
 * CommonProvider.signOut on an IO thread, observes it on the main thread, and picks the next
 * screens from the logout URL in the response. The resulting Disposable is kept in a field so
 * onDestroy can cancel a sign-out that is still pending. After a successful sign-out,
 * LocaleProvider.init runs first, then the progress dialog's success callback rebuilds the task
 * stack and finishes this activity.
 */
package co.norrilin.performance.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivitySettingsBinding
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import co.norrilin.performance.ui.user.ChangePasswordActivity
import co.norrilin.performance.ui.user.EditProfileActivity
import co.norrilin.performance.ui.v2.auth.azure.AzureLogoutActivity
import co.norrilin.performance.ui.v2.auth.google.GoogleLogoutActivity
import co.norrilin.performance.viewmodel.SettingsViewModel
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class SettingsActivity : BaseActivity() {
    /**
     * Built anew on every onCreate and only handed to the layout binding at the end of onCreate.
     */
    private lateinit var viewModel: SettingsViewModel
    /**
     * Holds the sign-out subscription. It stays null until logout is confirmed and is reset to
     * null in onDestroy.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySettingsBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_settings)
        setAsChildActivity()
        viewModel = SettingsViewModel()
        title = LocaleProvider.getString("Settings")

        // Reads this app's own package info. A NameNotFoundException is only logged, which leaves
        // the version text as the layout provides it.
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
            val versionName = info.versionName
            val versionCode = info.versionCode
            // The localized pattern takes a string and then an integer. For example, versionName
            // "2.3.1" and versionCode 45 give "Version 2.3.1(45)" when the translation keeps both
            // placeholders.
            binding.textViewVersion.text = String.format(
                Locale.getDefault(), LocaleProvider.getString(
                    "Version %s(%d)"
                ), versionName, versionCode
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Each listener forwards the clicked view, and the handlers use that view's context to
        // start screens or sign out.
        binding.support.setOnClickListener { view -> support(view) }
        binding.changePassword.setOnClickListener { view -> changePassword(view) }
        binding.logout.setOnClickListener { view -> logout(view) }
        binding.editProfile.setOnClickListener { view -> editProfile(view) }
        binding.viewModel = viewModel
    }


    override fun onDestroy() {
        // Disposes only a live subscription, so a pending signOut result cannot drive the dialog
        // or start activities after this activity is destroyed. Clearing the field then drops the
        // reference.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
        super.onDestroy()
    }

    private fun editProfile(view: View) {
        EditProfileActivity.startActivity(view.context)
    }

    private fun changePassword(view: View) {
        ChangePasswordActivity.startActivity(view.context)
    }

    private fun logout(view: View) {
        // The dialog is not cancelable, so the user must choose Logout or Cancel, and only the
        // positive button starts sign-out.
        AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(LocaleProvider.getString("Logout"))
            .setMessage(LocaleProvider.getString("Are you sure to logout?"))
            .setCancelable(false)
            .setPositiveButton(LocaleProvider.getString("Logout")) { dlg, which ->
                val dialog: LoadToastDialog = LoadToastDialog.newInstance(
                    this,
                    LocaleProvider.getString("Logout") + "..."
                )
                // The progress dialog stays up until the subscription calls success or error on
                // it.
                dialog.show()
                // Starts empty and is filled from the response. A missing data or logout_url
                // becomes "", which matches neither provider and falls to the last branch.
                var to: String?=""

                // signOut runs on the IO scheduler, while results arrive on the main thread where
                // the dialog and activity launches are handled.
                subscription = CommonProvider.signOut(view.context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bMasterResponse ->
                        to = bMasterResponse.data?.logout_url ?: ""
                        // The logout URL tells which identity provider's logout screen to open
                        if(to!!.contains("google")) {
                            // A plain substring test picks the branch. Because "google" is checked
                            // before "microsoft", a URL containing both words goes to the Google
                            // logout.
                            LocaleProvider.init(
                                this,
                                Runnable {
                                    // success is handed the navigation Runnable, so the stack is
                                    // rebuilt only after LocaleProvider.init has called back.
                                    dialog.success(
                                        Runnable {
                                            // TaskStackBuilder clears the current task and builds
                                            // a new one. The last intent, the logout activity, ends
                                            // up on top, with OnboardingActivity beneath it.
                                            TaskStackBuilder.create(this)
                                                .addNextIntent(
                                                    Intent(
                                                        this,
                                                        OnboardingActivity::class.java
                                                    )
                                                ).addNextIntent(
                                                    GoogleLogoutActivity.newIntent(
                                                        this, to
                                                    )
                                                )
                                                .startActivities()
                                            // Closes settings once the new task has been started.
                                            finish()
                                        }
                                    )
                                }
                            )
                        }
                     else if (to!!.contains("microsoft")){
                        // Same flow as the Google branch, except that AzureLogoutActivity receives
                        // the URL and ends up on top.
                        LocaleProvider.init(
                            this,
                            Runnable {
                                dialog.success(
                                    Runnable {
                                        TaskStackBuilder.create(this)
                                            .addNextIntent(
                                                Intent(
                                                    this,
                                                    OnboardingActivity::class.java
                                                )
                                            ).addNextIntent(
                                                AzureLogoutActivity.newIntent(
                                                    this, to
                                                )
                                            )
                                            .startActivities()
                                        finish()
                                    }
                                )
                            }
                        )
                    }
                         else {

                              // Reached for any other URL, including "". Here the intent order is
                              // reversed: OnboardingActivity is added last and ends on top, with
                              // GoogleLogoutActivity beneath it, and the raw response URL,
                              // possibly null, is passed instead of `to`.
                              LocaleProvider.init(
                                this,
                                Runnable {
                                    dialog.success(
                                        Runnable {
                                            TaskStackBuilder.create(this)
                                                .addNextIntent(
                                                    GoogleLogoutActivity.newIntent(
                                                        this, bMasterResponse.data?.logout_url
                                                    )
                                                ).addNextIntent(
                                                    Intent(
                                                        this,
                                                        OnboardingActivity::class.java
                                                    )
                                                )
                                                .startActivities()
                                            finish()
                                        }
                                    )
                                }
                            )
                        }
                    }, {
                        // Any sign-out error only switches the dialog to its error state. The user
                        // stays on settings, and the Disposable remains in the field until
                        // onDestroy.
                        dialog.error()
                    })
            }
            .setNegativeButton(
                LocaleProvider.getString("Cancel")
            ) { dlg, which -> dlg.dismiss() }
            .show()
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses. The
     * chooser title comes from LocaleProvider.
     */
    private fun support(view: View) {

        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", "support@app.example", null)),
                LocaleProvider.getString("Send Email")
            )
        )
    }
}
