/*
 * Exposes the bindable fields of one task log entry and handles its two click actions. The caller
 * fills the observable fields and calls setObject to record which object the entry refers to. A
 * row click then fetches and opens an attachment, but only when that object is an attachment,
 * while a photo click opens the comment photo in a viewer. The attachment fetch runs off the main
 * thread and reports progress and errors through a loading dialog and a snackbar.
 */
package co.norrilin.performance.viewmodel.task

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.PhotoViewActivity
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ItemTaskLogViewModel(private val taskId: Int?) : ViewModel() {
    var logNameAndUserName = ObservableField<Spanned>()
    val logName = ObservableField<String>()
    var logUrlImage = ObservableField<String>()
    var logNewValue = ObservableField<Spanned>()
    var logPrevValue = ObservableField<Spanned>()
    var logDate = ObservableField<String>()
    var comment = ObservableField<Spanned>()
    var templateComment = ObservableField<String>()
    var fileTimestamp = ObservableField<String>()
    var commentPhoto = ObservableField<String>()

    var logIconResource = ObservableInt()

    var showAttachment = ObservableBoolean(false)
    var showCommentPhoto = ObservableBoolean()

    var attachmentName = ObservableField<String>()
    var attachmentSize = ObservableField<String>()

    /**
     * These are set only through setObject, and until it is called both stay null and onClick does
     * nothing.
     */
    private var objectId: Int? = null
    private var objectType: String? = null

    fun setObject(objectType: String?, objectId: Int?){
        this.objectType = objectType
        this.objectId = objectId
    }

    fun onClick(view:View){
        if (!objectType.isNullOrBlank() && objectType.equals("attachment")){
            // A missing object ID is sent as -1 instead of skipping the request.
            getAttachment(view,objectId?:-1)
        }
    }

    fun onPhotoClick(view:View){
        PhotoViewActivity.startActivity(view.context, commentPhoto.get().toString())
    }
    private fun getAttachment(view:View,attachmentId:Int){
        // The dialog is shown before the request starts, and the result callbacks below either
        // dismiss it or switch it to an error state.
        val loadDialog = LoadToastDialog.newInstance(view.context, LocaleProvider.getString("Get Attachment"))
        loadDialog.show()

        // The request runs on the IO scheduler and its result is held back one second. Callbacks
        // run on the main thread because they touch the dialog and start an activity.
        TaskProvider.getAttachmentUrl(taskId,attachmentId)
            .subscribeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url->
                loadDialog.dismiss()
                // The returned URL goes to whatever app handles ACTION_VIEW for it.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                view.context.startActivity(intent)
            },{ throwable ->
                loadDialog.error()
                // An error without a message only sets the dialog's error state and shows no
                // snackbar.
                throwable.message?.let { SnackBar.make(view,it, SnackBar.LONG).show() }
            })
    }
}
