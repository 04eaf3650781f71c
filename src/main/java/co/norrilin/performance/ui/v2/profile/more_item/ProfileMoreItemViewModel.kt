package co.norrilin.performance.ui.v2.profile.more_item

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

/**
 * Which entries the profile "more" sheet shows (bsd_profile_more_item).
 */
class ProfileMoreItemViewModel : ViewModel() {
    val isShowSetWorkload = ObservableBoolean(false)
    val isShowOtherPosition = ObservableBoolean(false)
}
