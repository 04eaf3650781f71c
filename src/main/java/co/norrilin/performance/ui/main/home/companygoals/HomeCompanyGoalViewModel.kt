package co.norrilin.performance.ui.main.home.companygoals

import androidx.lifecycle.ViewModel

/**
 * Bound to fragment_home_company_goal; the tabs themselves are driven by HomeCompanyGoalFragment.
 */
class HomeCompanyGoalViewModel : ViewModel()
