/*
 * A generic ViewModel for a refreshable list screen: it runs a caller-supplied RxJava Observable
 * on the io scheduler and hands each result to onSuccess on the main thread. It then sets
 * data-binding observables for loading, empty state and content visibility from the adapter's item
 * count. Callers set the observable and callbacks first, then call loadData or
 * loadDataWithToastDialog with an Activity that hosts the dialog and snackbar. isRefreshing is the
 * shared flag that decides whether a new load may start, and onCleared disposes both the composite
 * and the current subscription.
 */
package co.norrilin.performance.viewmodel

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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

open class CommonRecyclerViewModel<T>(
    var adapter: BaseRecyclerAdapter<*>
) : ViewModel() {

    /**
     * The setter gets a different JVM name because the generated setObservable would clash with
     * the explicit setObservable(Observable<T>) function below.
     */
    @set:JvmName("assignObservable")
    var observable: Observable<T>? = null
    var onSuccess: ((T) -> Unit)? = null
    var onSubscribe: (() -> Unit)? = null
    var onClickAction: View.OnClickListener? = null
    var onClickActionPrimaryEmptyStateButton: View.OnClickListener? = null
    var onClickActionSecondaryEmptyStateButton: View.OnClickListener? = null
    private var afterShowContent: Runnable? = null
    private var onDataNotFound: Runnable? = null
    /**
     * These are color resource IDs from R.color, not resolved ARGB values.
     */
    var colorSchemeRefresh: IntArray = intArrayOf(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4)
    var onRefreshListener: SwipeRefreshLayout.OnRefreshListener? = null

    var isRefreshing = ObservableBoolean(false)
    var isEnabled = ObservableBoolean(true)
    var showPrimaryEmptyStateButton = ObservableBoolean(false)
    var showSecondaryEmptyStateButton = ObservableBoolean(false)
    val textPrimaryEmptyStateButton = ObservableField<String>()
    val textSecondaryEmptyStateButton = ObservableField<String>()
    var emptyMessage = ObservableField<String>()
    var titleEmptyMessage = ObservableField<String>()
    var actionString = ObservableField<String>()
    /**
     * Content stays hidden until showContent first runs after a successful load.
     */
    var visibilityContent = ObservableInt(View.GONE)
    var redButton = ObservableBoolean(true)
    var showAction = ObservableBoolean(false)
    var showBottomContainer = ObservableBoolean(false)
    var showTopContainer = ObservableBoolean(false)
    /**
     * Starts true so the loading state is visible before the first result or error arrives.
     */
    var showLoading = ObservableBoolean(true)
    var showEmptyMessage = ObservableBoolean(false)
    val textSuggestionTitle = ObservableField<String>()
    var showSuggestionTitle = ObservableBoolean(false)
    var showTitleEmptyMessage = ObservableBoolean(false)
    var showImageEmpty = ObservableBoolean(true)
    var showHorizontalScroll = ObservableBoolean(false)
    var showCommentSection = ObservableBoolean(false)
    var showMention = ObservableBoolean(false)
    var animateLayoutChanges = ObservableBoolean(false)
    var showToolbar = ObservableBoolean(false)
    var showToolbarAction = ObservableBoolean(false)
    var showBottomDialog = ObservableBoolean(false)
    var textBottomDialog = ObservableField<String>()
    val compositeDisposable = CompositeDisposable()
    private lateinit var dialog: LoadToastDialog
    /**
     * Set by loadDataWithToastDialog and cleared again when the load succeeds or fails.
     */
    private var showLoadToastDialog = false
    private var subscription : Disposable? = null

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
     * Renamed on the JVM because the var onSuccess already generates a setter with the same
     * signature; the other JvmName functions below follow the same pattern.
     */
    @JvmName("setOnSuccessListener")
    fun setOnSuccess(onSuccess: (T) -> Unit) {
        this.onSuccess = onSuccess
    }

    @JvmName("setOnSubscribeListener")
    fun setOnSubscribe(onSubscribe: () -> Unit) {
        this.onSubscribe = onSubscribe
    }

    @JvmName("setOnRefresh")
    fun setOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener) {
        this.onRefreshListener = onRefreshListener
    }

    @JvmName("setOnClickActionListener")
    fun setOnClickAction(onClickAction: View.OnClickListener) {
        this.onClickAction = onClickAction
    }

    fun setObservable(observable: Observable<T>) {
        this.observable = observable
    }

    fun setAfterShowContent(afterShowContent: Runnable) {
        this.afterShowContent = afterShowContent
    }

    fun setOnDataNotFound(onDataNotFound: Runnable) {
        this.onDataNotFound = onDataNotFound
    }

    fun loadData(activity: Activity, showRefreshing: Boolean = true) {
        // A call made while a load is marked as refreshing is ignored. With showRefreshing = false
        // the flag stays false, so nothing blocks a second call, and that call replaces the stored
        // subscription.
        if (!isRefreshing.get()) {
            isRefreshing.set(showRefreshing)
            if(showLoadToastDialog){
                // In dialog mode the swipe indicator is switched off because the dialog takes its
                // place.
                isRefreshing.set(false)
                // A dialog still open for an earlier load is closed before the new one opens.
                if (::dialog.isInitialized) dialog.dismiss()
                dialog = LoadToastDialog.newInstance(activity, "${LocaleProvider.getString("Please wait")}...")
                dialog.show()
            }
            // The Disposable is kept so onCleared can cancel an in-flight request. If no
            // observable was set, nothing is subscribed.
            subscription = observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { onSubscribe?.invoke() }
                ?.subscribe({ result ->
                    isRefreshing.set(false)
                    onSuccess?.invoke(result)
                    if (showLoadToastDialog) {
                        dialog.dismiss()
                        showLoadToastDialog = false
                    }
                    // Runs after onSuccess, so items that onSuccess puts into the adapter count
                    // toward the empty check.
                    showContent()
                }, {
                    it.printStackTrace()
                    isRefreshing.set(false)
                    // On error only the loading state is hidden; showContent is not called, so
                    // content and empty-message visibility keep their previous values.
                    showLoading.set(false)
                    if (showLoadToastDialog) {
                        dialog.dismiss()
                        showLoadToastDialog = false
                    }
                    if (it is HttpException) {// Non-2xx HTTP response
                        // A 404 runs onDataNotFound and shows no snackbar; any other non-2xx code
                        // shows the exception message instead.
                        if (it.response() != null && it.response()?.code() == 404) {
                            onDataNotFound?.run()
                        } else {
                            it.message?.let { message -> SnackBar.make(activity, message, SnackBar.LONG).show() }
                        }
                    } else it.message?.let { message ->
                        SnackBar.make(
                            activity,
                            message,
                            SnackBar.LONG
                        ).show()
                    }
                })
        }
    }

    fun loadDataWithToastDialog(activity: Activity) {
        // The dialog flag is set only when idle, because loadData ignores the call anyway while a
        // load is refreshing.
        if (!isRefreshing.get()) showLoadToastDialog = true
        loadData(activity, true)
    }

    fun showContent() {
        // Example: with an adapter of 0 items the list is hidden and the empty message is shown;
        // with 3 items the list becomes visible and the empty message is hidden.
        if (adapter.itemCount == 0) {
            visibilityContent.set(View.GONE)
            // The title flag changes only when a title text exists, so a blank title never turns
            // the title view on.
            if (!titleEmptyMessage.get().isNullOrBlank()) showTitleEmptyMessage.set(true)
            showEmptyMessage.set(true)
        } else {
            visibilityContent.set(View.VISIBLE)
            if (!titleEmptyMessage.get().isNullOrBlank()) showTitleEmptyMessage.set(false)
            showEmptyMessage.set(false)
        }
        showLoading.set(false)
        // The hook runs after every visibility update, whether the list ended up empty or not.
        afterShowContent?.run()
    }

    override fun onCleared() {
        // loadData never adds its subscription to this composite, so that subscription is disposed
        // separately below.
        compositeDisposable.dispose()
        super.onCleared()
        if (subscription?.isDisposed == false) {
            subscription?.run {
                dispose()
            }
        }
        subscription = null
    }
}
