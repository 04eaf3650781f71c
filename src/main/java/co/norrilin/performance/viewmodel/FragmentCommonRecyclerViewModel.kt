/*
 * Drives a pull-to-refresh recycler screen from a caller-supplied Observable, turning its
 * lifecycle into bindable flags for the spinner, loading state, empty message and content
 * visibility. Callers set the observable and callbacks first, then call loadData or
 * loadDataWithToastDialog. The work runs on the io scheduler and results arrive on the main
 * thread. On success, onSuccess runs before showContent, which decides empty versus content from
 * the adapter's current item count. On error, a 404 goes to onDataNotFound and other failures show
 * a snackbar. One subscription is held at a time and disposed when the ViewModel is cleared.
 */
package co.norrilin.performance.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class FragmentCommonRecyclerViewModel<T>(var adapter: BaseRecyclerAdapter<*>) : ViewModel() {

    var onRefreshListener: SwipeRefreshLayout.OnRefreshListener? = null
    var onClickAction: View.OnClickListener? = null
    private lateinit var dialog: LoadToastDialog

    var colorSchemeRefresh = intArrayOf(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4)
    var isRefreshing = ObservableBoolean(false)
    var isEnabled = ObservableBoolean(true)
    var isSearchVisible = ObservableBoolean(true)
    var emptyMessage = ObservableField<String>()
    var titleEmptyMessage = ObservableField<String>()
    var actionString = ObservableField<String>()
    var visibilityContent = ObservableInt(View.GONE)
    var redButton = ObservableBoolean(true)
    var showAction = ObservableBoolean(false)
    var showBottomContainer = ObservableBoolean(false)
    var onSubscribe: (() -> Unit)? = null
    var onSuccess: ((t: T) -> Unit)? = null
    var showLoading = ObservableBoolean(true)
    var showEmptyMessage = ObservableBoolean(false)
    var showTitleEmptyMessage = ObservableBoolean(false)
    var showHorizontalScroll = ObservableBoolean(false)

    fun setShowAction(showAction: Boolean) {
        this.showAction.set(showAction)
    }

    fun setShowHorizontalScroll(showHorizontalScroll: Boolean) {
        this.showHorizontalScroll.set(showHorizontalScroll)
    }

    fun setEmptyMessage(emptyMessage: String) {
        this.emptyMessage.set(emptyMessage)
    }

    fun setTitleEmptyMessage(titleEmptyMessage: String) {
        this.titleEmptyMessage.set(titleEmptyMessage)
    }

    /**
     * When null, the chain in loadData yields no subscription and no callbacks ever fire.
     */
    private var observable: Observable<T>? = null
    private var afterShowContent: Runnable? = null
    private var onDataNotFound: Runnable? = null
    private var subscription: Disposable? = null
    /**
     * Set only by loadDataWithToastDialog and reset once the request succeeds or fails, so the
     * dialog mode applies to a single load.
     */
    private var showLoadToastDialog = false

    fun setObservable(observable: Observable<T>) {
        this.observable = observable
    }

    fun setAfterShowContent(afterShowContent: Runnable) {
        this.afterShowContent = afterShowContent
    }

    fun setOnDataNotFound(onDataNotFound: Runnable) {
        this.onDataNotFound = onDataNotFound
    }

    @SuppressLint("CheckResult")
    fun loadData(activity: Activity, showRefreshing: Boolean = true) {
        // A call while the spinner is showing is ignored. With showRefreshing false the flag stays
        // false, so a second call passes and the dispose below cancels the first request.
        if (!isRefreshing.get()) {
            isRefreshing.set(showRefreshing)

            // Dialog mode suppresses the swipe spinner and dismisses any earlier dialog before
            // replacing it, so no old window is left showing.
            if (showLoadToastDialog) {
                isRefreshing.set(false)
                if (::dialog.isInitialized) dialog.dismiss()
                dialog = LoadToastDialog.newInstance(activity, LocaleProvider.getString("Please wait") + "...")
                dialog.show()
            }

            // Cancelling the previous request means only the latest load can update the screen.
            subscription?.dispose()
            subscription = observable
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe { onSubscribe?.invoke() }
                    ?.subscribe({
                        isRefreshing.set(false)
                        // Runs before showContent so that items added to the adapter here are
                        // counted when choosing the empty or content state.
                        onSuccess?.invoke(it)

                        if (showLoadToastDialog) {
                            dialog.dismiss()
                            showLoadToastDialog = false
                        }

                        showContent()
                    }, {
                        it.printStackTrace()
                        isRefreshing.set(false)
                        showLoading.set(false)

                        if (showLoadToastDialog) {
                            dialog.dismiss()
                            showLoadToastDialog = false
                        }

                        // A 404 is treated as no data rather than a failure. Errors with a null
                        // message show nothing.
                        if (it is HttpException && it.response() != null && it.response()?.code() == 404) {
                            onDataNotFound?.run()
                        } else it.message?.let { msg -> SnackBar.make(activity, msg, SnackBar.LONG).show() }
                    })
        }
    }

    fun loadDataWithToastDialog(activity: Activity) {
        // Only arms the dialog when no load is running, since loadData would ignore the call
        // anyway.
        if (!isRefreshing.get()) showLoadToastDialog = true
        loadData(activity, true)
    }

    fun showContent() {
        // With 0 items the content is hidden and the empty text is overwritten with a fixed
        // string, replacing anything passed to setEmptyMessage.
        if (adapter.itemCount == 0) {
            visibilityContent.set(View.GONE)
            // The title flag is only touched when a non-blank title exists.
            if (!titleEmptyMessage.get().isNullOrBlank()) showTitleEmptyMessage.set(true)
            showEmptyMessage.set(true)
            emptyMessage.set("No skills found")
        } else {
            visibilityContent.set(View.VISIBLE)
            if (!titleEmptyMessage.get().isNullOrBlank()) showTitleEmptyMessage.set(false)
            showEmptyMessage.set(false)
        }
        showLoading.set(false)
        afterShowContent?.run()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a pending request so its callbacks cannot reach the activity after the ViewModel
        // is gone.
        if (subscription != null && subscription?.isDisposed == false) {
            subscription?.dispose()
        }
        subscription = null
    }
}
