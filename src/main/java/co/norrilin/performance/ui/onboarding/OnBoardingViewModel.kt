/*
 * Checks the saved user's activation status when a provision token is stored, then routes
 * onboarding by the result. The request runs on an IO thread. Results come back on the main
 * thread, where organization settings are stored in PrefShareUtil and the navigator opens
 * organization selection or password login.
 */
package co.norrilin.performance.ui.onboarding

import androidx.lifecycle.ViewModel

import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OnBoardingViewModel constructor(val navigator: OnBoardingNavigator) : ViewModel() {
    /**
     * Holds the disposable of the latest request; each call replaces it.
     */
    private var subscription: Disposable? = null
    fun checkProvisionToken() {
        val provisionToken = PrefShareUtil.provisionToken
        // With an empty token, nothing is requested and no navigation happens.
        if (provisionToken != "") {
            navigator.hideKeyboard()
            navigator.showLoading()
            // A missing email is sent as an empty string.
            this.subscription = CommonProvider.checkUserActivationStatus(PrefShareUtil.userEmail?:"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    navigator.hideLoading()
                    // If data is null, loading is hidden but nothing else happens.
                    it.data?.apply {
                        PrefShareUtil.disableLogOut = this.organization.disable_log_out
                        // The config is changed and then reassigned, so PrefShareUtil's setter
                        // receives the updated object.
                        val featureConfig = PrefShareUtil.featureConfig.apply {
                            this.resetPasswordAllowed = it.data!!.organization.resetPasswordAllowed
                        }
                        PrefShareUtil.featureConfig = featureConfig
                        // Users in several organizations pick one first; otherwise login opens
                        // with this organization's team name, logo and two-factor flag.
                        if (multipleOrganization) {
                            navigator.openOrganizationNameActivity(PrefShareUtil.userEmail ?: "")
                        } else {
                            navigator.openPasswordLoginActivity(PrefShareUtil.userEmail ?: "",
                                this.organization.team_name,
                                this.organization.logoUrl,
                                this.organization.use_tfa
                            )
                        }
                    }
                }, {
                    navigator.onError(ErrorUtil.handleApiError(it))
                    navigator.hideLoading()
                })
        }
    }
}
