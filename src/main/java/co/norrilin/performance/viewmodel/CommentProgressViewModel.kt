/*
 * Backs a screen where the user comments on a task's progress. Views bind to its observable
 * fields, and `onDoneClick` starts `submit`, which branches on `commentType`. A plain comment is
 * posted directly. The edit types only publish a `CommentEvent`. Every other type goes through
 * `onUpdate`, which can save a new current value and mark the task completed before commenting.
 * When files are attached, each one is pre-signed and then uploaded, one at a time, and one
 * comment is posted per file. Every request is held in `compositeDisposable`, and `commentType`
 * must be assigned before submitting.
 */
package co.norrilin.performance.viewmodel

import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.ext.clearNumberFormat
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.models.request.CommentRequestBody
import co.norrilin.performance.models.request.MetaMentionRequestBody
import co.norrilin.performance.models.response.CommentTemplateResponseModel
import co.norrilin.performance.models.response.UploadPresignResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.util.EditTextWatcher
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.FileUtil
import co.norrilin.performance.util.MentionUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import com.linkedin.android.spyglass.ui.MentionsEditText
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers.io

class CommentProgressViewModel : ViewModel() {
    /**
     * Holds every request subscription started by `submit`, so `onCleared` can dispose any still
     * pending when the view model goes away.
     */
    internal val compositeDisposable = CompositeDisposable()

    val taskId = ObservableInt()
    val objectiveName = ObservableField<String>()
    val metric = ObservableField<String>()
    val metricProgress = ObservableFloat()
    val metricProgressColorHex = ObservableField<String>()
    val metricProgressPercentage = ObservableField<String>()
    val currentProgressValue = ObservableField<String>()
    val targetProgressValue = ObservableField<String>()
    val buttonSubmitText = ObservableField<String>()
    val isUseOther = ObservableBoolean(false)
    val isEnableSubmit = ObservableBoolean(false)

    val isUseAdditionalComment = ObservableBoolean(false)
    val isCommentRequired = ObservableBoolean(false)
    val isUpdateCurrentValue = ObservableBoolean(false)
    val isAsGoal = ObservableBoolean(false)
    val isUseAttachment = ObservableBoolean(false)
    val isUseTemplateComment = ObservableBoolean(false)
    /**
     * Must be set before `onDoneClick`, or reading it throws
     * `UninitializedPropertyAccessException`. `submit` treats "comment", "edit_objective",
     * "update_weight" and "complete" specially; any other value goes through `onUpdate`.
     */
    lateinit var commentType: String

    val isShowInformation = ObservableBoolean(true)

    val commentTemplates: ObservableArrayList<CommentTemplateResponseModel> = ObservableArrayList()
    val selectedCommentTemplate = ObservableField<CommentTemplateResponseModel>()
    val commentText = ObservableField<String>()

    /**
     * Removes every character that is not an ASCII digit, so "Rp 1.250" becomes "1250".
     */
    fun extractNumbers(it: String) = "[^0-9]".toRegex().replace(it, "")
    val progressValueText = ObservableField<String>()
    val attachmentList = ObservableArrayList<AttachmentItem>()

    /**
     * Selecting a template with id -1 switches to free-text mode. There, submit is enabled only
     * when the comment text has non-whitespace content; any other template enables submit at once.
     */
    var onClickCommentTemplate: (CommentTemplateResponseModel) -> Unit =
        {

            selectedCommentTemplate.set(it)
            isUseOther.set(it.id == -1)
            if (it.id == -1) {
                // Uses the text already typed, so going back to free-text mode keeps submit
                // enabled if a comment exists.
                isEnableSubmit.set(commentText.get()?.trim()?.isNotEmpty() == true)
            } else isEnableSubmit.set(it.id != -1)
        }

    /**
     * Removes by list position; the position must be in range or `removeAt` throws.
     */
    val onFileRemoveClickListener: (Int) -> Unit =
        { position ->
            attachmentList.removeAt(position)
        }

    /**
     * An empty input leaves the current templates untouched. Otherwise the list is replaced and a
     * localized "Other" entry is appended last, since adding at index `size` is an append.
     */
    fun setCommentTemplates(model: ArrayList<CommentTemplateResponseModel>) =
        model.run {
            if (isNotEmpty()) {
                commentTemplates.clear()
                commentTemplates.addAll(this)
                commentTemplates.add(
                    commentTemplates.size,
                    CommentTemplateResponseModel(null,LocaleProvider.getString("Other"))
                )
            }
        }

    /**
     * Converts each picker item into an `AttachmentItem` through chained setters and appends the
     * results after any attachments already present.
     */
    fun setFile(item : ArrayList<GalleryPickerItem>) {
        attachmentList.addAll(item.map { AttachmentItem()
            .setFileName(it.name)
            .setPath(it.path)
            .setSize(it.size)
            .setType(it.mimeType)
            .setFileTimestamp(it.date)})
    }

    fun setFile(item : AttachmentItem) {
        attachmentList.add(item)
    }

    /**
     * Whitespace-only text disables submit; this also overrides whatever state a template click
     * left in `isEnableSubmit`.
     */
    fun onCommentChanged(text: CharSequence?) {
        isEnableSubmit.set(text?.trim()?.isNotEmpty() == true)
    }

    /**
     * Receives `true` when submission finishes, either inside the success callback of the load
     * dialog or at once on the edit path; `postValue` allows setting it from any thread.
     */
    val doneListener = MutableLiveData<Boolean>()
    val textChangeListener = object : EditTextWatcher {
        // When the field is emptied, "0" is written back into it and stored. `progressValueText`
        // therefore holds "0" instead of an empty string, which `onUpdate` later parses as a
        // number.
        override fun onTextChanged(view: EditText, s: CharSequence, start: Int, before: Int, count: Int) {
    var text = s.toString()
    if (view.text.isEmpty()) {
        view.setText("0")
    text = "0"
    }
    progressValueText.set(text)
}

override fun afterTextChanged(s: Editable) {

}

override fun beforeTextChanged(
    s: CharSequence, start: Int, count: Int, after: Int
) {
}
}

var showMention = ObservableBoolean(false)

/**
 * Reads the mention metadata out of the mentions field before submitting, so mentions are sent
 * along with the comment.
 */
fun onDoneClick(view: MentionsEditText) = submit(MentionUtil.getMentionData(view), view)

private fun submit(mentions: ArrayList<MetaMentionRequestBody>?, view: View) {
    val dialog = LoadToastDialog.newInstance(view.context,
        "${LocaleProvider.getString("Submit")}...")
    // For edit_objective and update_weight the dialog is never shown, since that path only posts
    // an event and makes no request.
    if (commentType != "edit_objective" && commentType != "update_weight") dialog.show()
    // Analytics label, chosen by whether the progress belongs to a goal; used by both the
    // metric-update and completion tracking calls.
    val reportFeature = if (isAsGoal.get()) "update goal target metric" else
        "update task target metric"

    // Pre-signs every attachment, uploads them all, then posts one comment per attachment.
    fun commentAttachment() {
        // One counter shared by every nested step below. Each stage resets it to 0 before walking
        // the list, and `uploadList[i]` lines up with `attachmentList[i]` because the pre-sign
        // calls run strictly one after another.
        var index = 0
        val uploadList = ArrayList<UploadPresignResponseModel>();

        // Requests one pre-signed upload target per attachment. The next request starts only in
        // the completion callback of the previous one, and an error ends the chain there.
        fun uploadPreSign() {
            compositeDisposable
                .add(
                    CommonProvider.getUploadPreSign(
                        "files",
                        attachmentList[index].type!!,
                        FileUtil.isImageFile(attachmentList[index].fileName)
                    ).subscribeOn(io()).observeOn(mainThread())
                        .subscribe(
                            {
                                // Stored in request order; the later steps index this list with
                                // the same counter as `attachmentList`.
                                uploadList.add(it)
                            }, {
                                dialog.error()
                                SnackBar.make(view, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
                            }, {
                                // With three attachments, pre-signing runs at index 0, 1 and 2. At
                                // 2, which equals size minus 1, the counter resets and uploading
                                // begins.
                                if (index == attachmentList.size - 1) {
                                    // Sends the local file at the current index to the pre-signed
                                    // URL at the same index, one file at a time.
                                    fun uploadAttachment() {
                                        // Shadows the outer `commentAttachment`. It posts one
                                        // comment per uploaded file, and each comment repeats the
                                        // same text, mentions and template id alongside its file's
                                        // server path.
                                        fun commentAttachment() {
                                            index = 0
                                            fun subCommentAttachment() {
                                                // A template id of -1 (free-text mode) is sent as
                                                // null, so only real templates are referenced.
                                                compositeDisposable
                                                    .add(
                                                        TaskProvider.uploadAttachmentWithComment(
                                                            taskId.get(),
                                                            commentText.get(),
                                                            attachmentList[index].fileTimestamp,
                                                            mentions,
                                                            attachmentList[index].fileName,
                                                            uploadList[index].path ?: "",
                                                            if (selectedCommentTemplate.get()?.id != -1) selectedCommentTemplate.get()?.id else null,
                                                            FileUtil.isImageFile(
                                                                attachmentList[index].fileName
                                                            )
                                                        )
                                                            .subscribeOn(io()).observeOn(
                                                                mainThread()
                                                            )
                                                            .subscribe({

                                                            }, {
                                                                dialog.error()
                                                                SnackBar.make(
                                                                    view,
                                                                    ErrorUtil.handleApiError(it),
                                                                    SnackBar.LONG
                                                                )
                                                                    .show()
                                                            }, {
                                                                // The refresh and done signal happen only after the
                                                                // last file's comment succeeds; an error at any file
                                                                // stops the remaining comments.
                                                                if (index == uploadList.size - 1) {
                                                                    onRefresh(dialog)
                                                                } else {
                                                                    index++
                                                                    subCommentAttachment()
                                                                }
                                                            })
                                                    )
                                            }
                                            subCommentAttachment()
                                        }

                                        compositeDisposable
                                            .add(
                                                CommonProvider.uploadAws(
                                                    view.context,
                                                    uploadList[index].uploadUrl ?: "",
                                                    null,
                                                    attachmentList[index].path!!
                                                )
                                                    .subscribeOn(io())
                                                    .observeOn(mainThread())
                                                    .subscribe(
                                                        {
                                                        }, {
                                                            dialog.error()
                                                            SnackBar.make(
                                                                view,
                                                                ErrorUtil.handleApiError(it),
                                                                SnackBar.LONG
                                                            ).show()
                                                        },
                                                        {
                                                            // After the last upload, the counter is reset so
                                                            // commenting starts again from the first attachment.
                                                            if (index == uploadList.size - 1) {
                                                                index = 0
                                                                commentAttachment()
                                                            } else {
                                                                index++
                                                                uploadAttachment()
                                                            }
                                                        }
                                                    )
                                            )
                                    }

                                    // Pre-signing left the counter at the last index, so it must
                                    // be reset before uploads start at the first file.
                                    index = 0
                                    uploadAttachment()
                                } else {
                                    index++
                                    uploadPreSign()
                                }
                            }
                        )
                )
        }

        uploadPreSign()
    }

    // With attachments, the comment text travels with each file; without them a single comment
    // request is sent, carrying the same -1-to-null template mapping.
    fun actionComment() {
        if (attachmentList.isNotEmpty())
            commentAttachment()
        else {
            compositeDisposable
                .add(
                    TaskProvider.commentTask(
                        taskId.get(),
                        CommentRequestBody(
                            commentText.get(),
                            mentions,
                            if (selectedCommentTemplate.get()?.id != -1) selectedCommentTemplate.get()?.id else null
                        )
                    )
                        .subscribeOn(io()).observeOn(mainThread()).subscribe(
                            {
                                onRefresh(dialog)
                            }, {
                                dialog.error()
                                SnackBar.make(view, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
                            }
                        )
                )
        }
    }

    // Moves the task to "completed" and logs success or failure for analytics. It comments only if
    // the state change succeeded. The caller must add the returned `Disposable` to
    // `compositeDisposable`.
    fun completeGoal(): Disposable =
        TaskProvider.changeStateTask(
            taskId.get(),
            "completed",
            null,
            null
        ).subscribeOn(io()).observeOn(mainThread()).subscribe(
            {
                AnalyticProvider.trackUpdatePermissionObjective(
                    "complete",
                    "success",taskId.get(),
                    reportFeature
                )
                // Commenting is chained after completion, so a failed state change posts no
                // comment.
                actionComment()
            }, {
                AnalyticProvider.trackUpdatePermissionObjective(
                    "complete",
                    "fail",taskId.get(),
                    reportFeature
                )
                dialog.error()
                SnackBar.make(view, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
            }
        )

    // When the value is being updated, the new number is parsed from `progressValueText` after
    // `clearNumberFormat`. The request is built before subscribing, so text that does not parse as
    // a double throws from `submit` itself, not in the error callback.
    fun onUpdate() {
        if (isUpdateCurrentValue.get()) {
            compositeDisposable
                .add(
                    TaskProvider.updateCurrentValue(
                        taskId.get(),
                        progressValueText.get()?.clearNumberFormat()?.toDouble()
                    ).subscribeOn(io())
                        .observeOn(mainThread())
                        .subscribe(
                            {
                                // Logs the value shown before the edit next to the newly saved
                                // one.
                                AnalyticProvider.trackUpdateTargetMetric(
                                    reportFeature,
                                    currentProgressValue.get()?.clearNumberFormat()?.toDouble(),
                                    progressValueText.get()?.clearNumberFormat()?.toDouble()
                                )
                                // Completion and commenting run only after the new value has been
                                // saved.
                                if (commentType == "complete") compositeDisposable.add(completeGoal()) else actionComment()
                            }, {
                                dialog.error()
                                // Unlike the other error handlers, this shows the raw exception
                                // message, and shows nothing when the message is null.
                                it.message?.run {
                                    SnackBar.make(view, this, SnackBar.LONG).show()
                                }
                            }
                        )
                )
        } else {
            if (commentType == "complete") compositeDisposable.add(completeGoal()) else actionComment()
        }
    }
    // Runs only after all the local functions above are defined. The edit types skip `onUpdate`
    // entirely.
    when (commentType) {
        "comment" -> actionComment()
        "edit_objective",
        "update_weight" -> onEdit(mentions)
        else -> onUpdate()
    }
}

/**
 * Makes no request. It publishes the comment text (empty when null) and mentions on the bus for
 * another subscriber to apply, then signals done immediately, which is why no load dialog is shown
 * on this path.
 */
private fun onEdit(mentions: ArrayList<MetaMentionRequestBody>?) {
    RxBus.default.send(
        CommentEvent(
            taskId.get(),
            commentText.get() ?: ""
            , null, null, null, mentions
        ))
    doneListener.postValue(true)
}

/**
 * The done signal and `DataUpdateEvent` are sent only from within the dialog's success callback.
 */
internal fun onRefresh(dialog: LoadToastDialog) {
    dialog.success {
        doneListener.postValue(true)
        RxBus.default.send(DataUpdateEvent())
    }
}

/**
 * Disposes any request still running, so its callbacks never touch the view after the screen is
 * gone.
 */
override fun onCleared() {
    super.onCleared()
    compositeDisposable.clear()
}
    }
