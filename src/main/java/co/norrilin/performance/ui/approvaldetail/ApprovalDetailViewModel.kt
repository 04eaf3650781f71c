/*
 * Loads one approval record for a detail screen and exposes it to data binding through observable
 * fields. A fetch runs on an IO coroutine tied to `job`, fills the observables, appends an
 * "approved" analytics entry when the approved count is non-zero, then signals the navigator.
 * Approve and reject clicks pass straight to the navigator. `onCleared` cancels the job and
 * disposes the RxJava container, so fetches still running stop with the ViewModel.
 */
package co.norrilin.performance.ui.approvaldetail

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.ApprovalResponseModel.Analytics
import co.norrilin.performance.models.response.ApprovalResponseModel.Requester
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ApprovalDetailViewModel(navigator: ApprovalDetailNavigator) : ViewModel() {
    var navigator: ApprovalDetailNavigator = navigator
    val compositeDisposable = CompositeDisposable()
    internal val job = SupervisorJob()
    var approval: ObservableField<ApprovalResponseModel> =
        ObservableField(ApprovalResponseModel())
    /**
     * These fields start from the empty default model's values and are overwritten only when
     * `getApprovalDetail` succeeds.
     */
    var requester: ObservableField<Requester> = ObservableField(approval.get()?.requester)
    var analytics: ObservableField<ArrayList<Analytics>> =
        ObservableField(approval.get()?.analytics)
    var approvalStatus: ObservableField<String> = ObservableField(approval.get()?.approval_status)
    var showLoading: ObservableField<Boolean> = ObservableField(false)

    fun onRejectTask() {
        navigator.onRejectTaskClick()
    }

    fun onApproveTask() {
        navigator.onApproveTaskClick()
    }

    /**
     * Inside `run`, `analytics` is the model's own property, not this ViewModel's field. The
     * stored model's list is replaced with a filtered copy and the same model is returned; for
     * example, states [draft, approved] become [draft].
     */
    fun getAnalyticsWithoutApproved(): ApprovalResponseModel? {
        if (approval.get() != null) {
            approval.get()?.run {
                analytics = ArrayList(analytics.filter { item -> item.state != "approved" })
                return this
            }
        }
        return null
    }

    /**
     * Any state not listed, including "approved", falls through to the "Approved" title.
     */
    fun getTabTitle(state: String): String {
        return when (state) {
            "draft" -> {
                LocaleProvider.getString("Draft")
            }
            "edited" -> {
                LocaleProvider.getString("Edited")
            }
            "to_be_deleted" -> {
                LocaleProvider.getString("To Be Deleted")
            }
            else -> {
                LocaleProvider.getString("Approved")
            }

        }
    }

    /**
     * On failure the error is handed to `ErrorUtil` and the loading flag is cleared. On success
     * the flag stays true here and `onSuccessDetail` is called instead.
     */
    fun getApprovalDetail(approvalId: Int) {
        showLoading.set(true)
        val types = arrayOf("goal", "task")
        val states = arrayOf("running", "completed", "reviewed")
        CoroutineScope(Dispatchers.IO + job).launch {
            try {
                val approval = CommonProvider.getApprovalDetail(approvalId)
                approvalStatus.set(approval.approval_status)
                requester.set(approval.requester)
                analytics.set(approval.analytics)
                this@ApprovalDetailViewModel.approval.set(approval)
                val approvedCount = CommonProvider.getApprovedCount(
                        types,
                        PrefShareUtil.homeFilterStartDate.toString(),
                        PrefShareUtil.homeFilterDueDate.toString(),
                        approval.requester.id, 1, states
                )
                // The entry is added to the list already passed to `analytics`, so the field holds
                // the same list object but `set` is not called again for this change.
                if (approvedCount != 0)
                    approval.analytics.add(Analytics("approved", approvedCount))
                navigator.onSuccessDetail()
            } catch (e: java.lang.Exception) {
                ErrorUtil.handleApiError(e)
                e.printStackTrace()
                showLoading.set(false)
            }
        }
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        job.cancel()
        super.onCleared()
    }
}
