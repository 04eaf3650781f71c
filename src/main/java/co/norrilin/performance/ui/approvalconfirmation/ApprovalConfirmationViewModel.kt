/*
 * Holds the state that the confirmation layout binds to and sends the approve or reject request.
 * The comment text flows from the TextWatcher into the comment field. In reject mode a
 * subscription on that field enables the confirm button only while the comment is non-empty. A
 * click then calls CommonProvider and reports back through the navigator. buildConfirmationButton
 * must run after isApproval is set, because it reads the mode only once.
 */
package co.norrilin.performance.ui.approvalconfirmation

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ApprovalConfirmationViewModel(val navigator: ApprovalConfirmationNavigator) :
    ViewModel() {
    val isApproval = ObservableBoolean()
    val compositeDisposable = CompositeDisposable()
    val approval = ObservableField<ApprovalResponseModel>(ApprovalResponseModel())
    /**
     * These start from the default empty approval. The activity overwrites them after it sets the
     * real one.
     */
    val analytics = ObservableField<ArrayList<ApprovalResponseModel.Analytics>>(approval.get()?.analytics)
    val requester = ObservableField<ApprovalResponseModel.Requester>(approval.get()?.requester)
    val comment = ObservableField<String>("")
    val enableConfirmButton = ObservableField<Boolean>(false)

    val commentTextListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Mirrors every keystroke into comment, which drives the button state and the reject
        // payload.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            comment.set(s.toString())
        }

    }

    /**
     * Approval mode enables the button once and for good. Reject mode adds a subscription that
     * switches the button on and off as comment changes. Each call adds another subscription.
     */
    fun buildConfirmationButton() {
        when (isApproval.get()) {
            true -> enableConfirmButton.set(true)
            else -> {
                compositeDisposable.add(
                    RxUtil.toObservable(comment)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            enableConfirmButton.set(it != "")
                        })
            }
        }
    }

    /**
     * Clicks do nothing while the button is disabled.
     */
    fun onConfirmationClick(view: View) {
        if (enableConfirmButton.get() == true) {
            val loadDialog = LoadToastDialog.newInstance(view.context, LocaleProvider.getString("Please wait") +"...")
            when (isApproval.get()) {
                true -> {
                    loadDialog.show()
                    // The request carries a one-element id list. If the approval or its id is
                    // null, -1 is sent instead.
                    compositeDisposable.add(CommonProvider
                        .approveGoal(arrayListOf(approval.get()?.id?:-1))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            loadDialog.success()
                            // The 200 ms delay gives the dialog's success state time to show
                            // before the navigator leaves the screen.
                            Handler().postDelayed({
                                navigator.onConfirm()
                            },200)

                        }, {
                            // On failure the dialog shows an error and the screen stays open, so
                            // the user can try again.
                            loadDialog.error()
                        }))
                }
                else -> {
                    // This check covers the case where the button was enabled while the comment
                    // was empty. The button is only enabled with a non-empty comment in reject
                    // mode, so this mostly matters when the mode and the button state disagree.
                    when (comment.get() != "") {
                        true -> {
                            loadDialog.show()
                            compositeDisposable.add(
                                CommonProvider
                                    .rejectGoal(
                                        arrayListOf(approval.get()?.id?:-1),
                                        comment.get().toString()
                                    )
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        loadDialog.success()
                                        Handler().postDelayed({
                                            navigator.onReject()
                                        },200)
                                    }, {
                                        loadDialog.error()
                                    }
                                )
                            )
                        }
                        else -> {
                            // No request is sent here. The activity's onReject sees the empty
                            // comment and only shows a toast.
                            navigator.onReject()
                        }
                    }

                }
            }
        }

    }

    /**
     * Disposing the composite stops pending requests and the comment subscription from calling
     * back into this object or its navigator.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
