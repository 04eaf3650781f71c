/*
 * Backs a menu screen through data binding: its observable fields are filled from PrefShareUtil
 * when the view model is built, and each click handler uses the clicked View's context to open
 * another screen. getUserPositionData fetches the user's positions on an IO thread and, back on
 * the main thread, updates the role name, the stored placement id and the switch-role flag.
 * doLogout asks for confirmation, calls CommonProvider.signOut, and picks the next screen from the
 * returned logout URL. Both network calls store their Disposable in the shared subscription field,
 * so each new call replaces the reference to the previous one.
 */
package co.norrilin.performance.viewmodel.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.R
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.main.ColleaguesActivity
import co.norrilin.performance.ui.user.ChangePasswordActivity
import co.norrilin.performance.ui.user.SwitchRoleActivity
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import co.norrilin.performance.ui.v2.auth.azure.AzureLogoutActivity
import co.norrilin.performance.ui.v2.auth.google.GoogleLogoutActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MenuViewModel: ViewModel() {
    /**
     * Holds the Disposable of whichever of the two network calls ran last.
     */
    var subscription: Disposable? = null


    /**
     * Read once at construction from the stored current user, so it won't follow later changes to
     * that user.
     */
    var imageUserUrl = ObservableField<String>(PrefShareUtil.getCurrentUser().userProfileUrl)
    var userName = ObservableField<String>(PrefShareUtil.getCurrentUser().name)
    /**
     * Starts false and changes only after getUserPositionData receives at least one position.
     */
    var isSwitchRoleVisible = ObservableBoolean(false)
    var currentRoleName = ObservableField<String>()
    val isDisableLogout = ObservableBoolean(PrefShareUtil.disableLogOut)
    val isChangePasswordAllowed = ObservableBoolean(PrefShareUtil.featureConfig.changePasswordAllowed)
    /**
     * Footer info is shown unless the stored organization name equals "bca".
     */
    val isShowFooterInfo = ObservableBoolean(PrefShareUtil.getOrganizationName() != "bca")

    fun doOpenColleagues(v: View) {
        ColleaguesActivity.startActivity(v.context)
    }

    fun doChangePassword(v:View) {
        ChangePasswordActivity.startActivity(v.context)
    }

    fun doViewProfile(v:View) {
        // Uses the stored placement id, which getUserPositionData may have overwritten.
        UserProfileActivity.startActivity(v.context, PrefShareUtil.getCurrentUserId(), PrefShareUtil.getCurrentPlacementId())
    }

    fun doSupport(v:View) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","support@mail.example", null))
        v.context.startActivity(Intent.createChooser(emailIntent, LocaleProvider.getString("Send Email")))
    }

    fun doLogout(v: View) {

        // Assigned in the success callback before any read, so the lateinit access never fails
        // there.
        lateinit var loginUrl: String
        // Not cancelable, so the user must pick Logout or Cancel, and only Logout starts the
        // sign-out.
        AlertDialog.Builder(v.getContext(), R.style.AlertDialog)
            .setTitle(LocaleProvider.getString("Logout"))
            .setMessage(LocaleProvider.getString("Are you sure to logout?"))
            .setCancelable(false)
            .setPositiveButton(LocaleProvider.getString("Logout")) { _: DialogInterface, _: Int ->

                val dialog = LoadToastDialog.newInstance(
                    v.context,
                    LocaleProvider.getString("Logout") + "..."
                )

                dialog.show()
                // Sign-out runs on an IO thread and its result is handled on the main thread,
                // where the dialog and activities can be touched.
                subscription = CommonProvider.signOut(v.getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A missing data object or URL becomes an empty string, which matches
                        // neither check and goes to onboarding.
                        loginUrl = it.data?.logout_url ?: ""
                        // Google is checked first, so a URL containing both "google" and
                        // "microsoft" opens the Google logout screen.
                        if (loginUrl.contains("google")){
                            // Each branch re-initialises LocaleProvider and only shows success and
                            // starts the next screen inside its callback.
                            LocaleProvider.init(v.context){
                                dialog.success {
                                    // startActivities clears the current task and starts a new
                                    // one, so Back cannot return to the menu.
                                    TaskStackBuilder.create(v.context)
                                        .addNextIntent(GoogleLogoutActivity.newIntent(v.context, loginUrl))
                                        .startActivities()
                                }
                            }
                        } else if (loginUrl.contains("microsoft")){
                            LocaleProvider.init(v.context){
                                dialog.success {
                                    val builder = TaskStackBuilder.create(v.context)
                                    val intent = AzureLogoutActivity.newIntent(v.context,loginUrl)
                                    builder.addNextIntent(Intent(intent)).startActivities()
                                }
                            }
                        } else {
                            LocaleProvider.init(v.context){
                                dialog.success {
                                    TaskStackBuilder.create(v.context)
                                        .addNextIntent(Intent(v.context, OnboardingActivity::class.java))
                                        .startActivities()
                                }
                            }

                        }
                    }, {
                        // On any sign-out error the dialog shows its error state and no screen is
                        // started.
                        dialog.error()
                    })
            }
            .setNegativeButton(LocaleProvider.getString("Cancel")) { dialog, _ ->
            dialog.dismiss()
        }.show()
    }

    fun doSwitchRole(v:View) {
        SwitchRoleActivity.startActivity(v.context)
    }

    fun getUserPositionData() {
        subscription = ApiNetwork.startService()
            .getUserPositionById(PrefShareUtil.getCurrentUserId(), PrefShareUtil.getCurrentPlacementId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t->t.data }
            .subscribe({ data ->
                data?.let{
                    // Only the first position is used; a null or empty list leaves every field
                    // unchanged.
                    it.firstOrNull()?.let{ userPosition ->
                        currentRoleName.set(userPosition.name)
                        // Saves that position's placement id, so later reads such as doViewProfile
                        // use it.
                        PrefShareUtil.putCurrentPlacementId(userPosition.placementId)
                        // Visibility comes from the stored switch-position flag, not from the
                        // response.
                        isSwitchRoleVisible.set(PrefShareUtil.isAbleToSwitchPosition)
                    }
                }
            }, {
                // Errors are only printed, and the role name and switch-role flag keep their
                // previous values.
                it.printStackTrace()
            })
    }

}
