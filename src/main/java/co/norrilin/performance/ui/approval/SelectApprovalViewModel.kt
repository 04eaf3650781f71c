package co.norrilin.performance.ui.approval

import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

/**
 * The approval list screen's view model: the common swipe-refresh list view model under the type
 * that activity_select_approval binds.
 */
class SelectApprovalViewModel<T>(adapter: BaseRecyclerAdapter<*>) : CommonRecyclerViewModel<T>(adapter)
