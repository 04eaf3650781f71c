/*
 * Fetches the need-review and overdue counts concurrently and combines them with zip. If the
 * stored config grants approvalSee, it chains a request for the approval count before reporting.
 * Otherwise it reports -1 for approval. Counts and error messages go to the navigator, and the
 * approval path also broadcasts the combined total as ApprovalCountEvent. Every subscription is
 * held in the inherited compositeDisposable.
 */
package co.norrilin.performance.ui.needresponse

import co.norrilin.performance.event.ApprovalCountEvent
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class HomeNeedResponseViewModel<T>(
    val navigator: HomeNeedResponseNavigator, adapter: BaseRecyclerAdapter<*>,
) : CommonRecyclerViewModel<T>(adapter) {

    /**
     * Pairs the two counts so zip can emit them as a single value.
     */
    inner class NeedResponseZipModel(
        val needReviewCount: Int = 0,
        val overdueCount: Int = 0
    )

    fun getCounts() {
        val countNeedReview = CommonProvider.getNeedReviewCount
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val countOverdue = CommonProvider.getOverdueCount
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * Zip emits only after both sources have emitted, pairing them in order. An error from
         * either source goes to the error handler instead.
         */
        compositeDisposable.add(
            Observable.zip(
                countNeedReview,
                countOverdue,
                BiFunction<Int, Int, NeedResponseZipModel> { needReviewCount, overdueCount ->
                    return@BiFunction NeedResponseZipModel(needReviewCount, overdueCount)
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Without approval permission the approval count is reported as -1
                    if (PrefShareUtil.getConfig().permissions.approvalSee) {
                        // The navigator hears nothing until the approval request returns.
                        getApproval(it.needReviewCount, it.overdueCount)
                    } else {
                        navigator.onGetCount(it.needReviewCount, it.overdueCount, -1)
                    }
                }, {
                    // Handles a failure of either count request, reported as a message from
                    // ErrorUtil.
                    navigator.onError(ErrorUtil.handleApiError(it))
                })
        )
    }

    /**
     * The two counts are passed through unchanged, so the navigator receives all three counts
     * together.
     */
    fun getApproval(needReviewCount: Int, overdueCount: Int) {
        compositeDisposable.add(
            CommonProvider.getApprovalCount
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    navigator.onGetCount(needReviewCount, overdueCount, it)
                    // The total sums all three counts, so approval 2, need-review 3 and overdue 1
                    // send 6. This event is never sent on the path without approval permission.
                    RxBus.default.send(ApprovalCountEvent(it + needReviewCount + overdueCount))
                }, {
                    navigator.onError(ErrorUtil.handleApiError(it))
                })
        )
    }
}
