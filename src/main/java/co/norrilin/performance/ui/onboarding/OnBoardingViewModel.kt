package co.norrilin.performance.ui.onboarding

import androidx.lifecycle.ViewModel

import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OnBoardingViewModel constructor(val navigator: OnBoardingNavigator) : ViewModel() {
    private var subscription: Disposable? = null
    fun checkProvisionToken() {
        val provisionToken = PrefShareUtil.getProvisionToken()
        // An empty provision token skips the check entirely, with no loading and no navigation.
        if (provisionToken != "") {
            navigator.hideKeyboard()
            navigator.showLoading()
            this.subscription = CommonProvider.checkUserActivationStatus(PrefShareUtil.getUserEmail()?:"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    navigator.hideLoading()
                    // With null data the spinner is hidden but no screen is opened.
                    it.data?.apply {
                        PrefShareUtil.setDisableLogOut(this.organization.disable_log_out)
                        // The stored config is read, changed and written back, so only
                        // resetPasswordAllowed changes and its other fields keep their values.
                        val featureConfig = PrefShareUtil.getFeatureConfig().apply {
                            // Inside this apply block `this` is the feature config, so `it` still
                            // refers to the outer API response.
                            this.resetPasswordAllowed = it.data.organization.resetPasswordAllowed
                        }
                        PrefShareUtil.setFeatureConfig(featureConfig)
                        if (multipleOrganization) {
                            navigator.openOrganizationNameActivity(PrefShareUtil.getUserEmail() ?: "")
                        } else {
                            navigator.openPasswordLoginActivity(PrefShareUtil.getUserEmail() ?: "",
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
