package co.norrilin.performance.viewmodel.task

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Privacy picker dialog (dialog_privacy): "public", "private" and, when showCompanyGoal is true,
 * "company_goal". visibilityObjective holds the current choice.
 */
class DialogPrivacyViewModel(
    val visibilityObjective: ObservableField<String>,
    val showCompanyGoal: ObservableField<Boolean>,
    private val listener: PrivacyListener
) : ViewModel() {

    fun onSelectVisibility(visibility: String) {
        listener.listen(visibility)
    }

    interface PrivacyListener {
        fun listen(visibilityObjective: String?)
    }
}
