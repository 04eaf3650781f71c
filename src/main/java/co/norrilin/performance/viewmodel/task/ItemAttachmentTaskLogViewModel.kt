/*
 * Backs one attachment row in a task log. Its fields hold the display text and the flags for
 * showing the attachment or photo. A tap on a photo opens the photo viewer with attachmentUrl. A
 * tap on an attachment fetches a URL only when objectType is "document". While the request runs, a
 * loading dialog is shown. On success the URL opens in an ACTION_VIEW intent, and on failure the
 * error message appears in a snackbar.
 */
package co.norrilin.performance.viewmodel.task

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.PhotoViewActivity
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * taskId is passed as-is to TaskProvider.getAttachmentUrl when the download URL is requested.
 */
class ItemAttachmentTaskLogViewModel(private val taskId: Int?) : ViewModel() {

    /**
     * attachmentId and objectType must be set through their setters before doOpenAttachment is
     * called, or nothing is fetched.
     */
    private var attachmentId: Int? = null
    private var objectType: String? = null
    var attachmentUrl: ObservableField<String> = ObservableField()
    var showAttachment: ObservableBoolean = ObservableBoolean(false)
    var showPhoto: ObservableBoolean = ObservableBoolean(false)
    var attachmentName: ObservableField<String> = ObservableField()
    var attachmentInfo: ObservableField<Spanned> = ObservableField()
    var attachmentTimestamp: ObservableField<String> = ObservableField()

    fun setObjectType(objectType: String?) {
        this.objectType = objectType
    }

    fun setAttachmentId(attachmentId: Int?) {
        this.attachmentId = attachmentId
    }

    /**
     * The string template turns a null URL into the text "null" rather than passing null.
     */
    fun onPhotoClick(view: View) {
        PhotoViewActivity.startActivity(view.context, "${attachmentUrl.get()}")
    }

    fun doOpenAttachment(view: View) {
        if (objectType == "document") {
            // A missing attachmentId is sent as -1.
            getAttachment(view, attachmentId ?: -1)
        }
    }

    /**
     * The dialog is dismissed on success but only switched to its error state on failure.
     */
    private fun getAttachment(view: View, attachmentId: Int) {
        val dialog = LoadToastDialog.newInstance(view.context, LocaleProvider.getString("Get Attachment"))
        dialog.show()

        // The request runs on the io scheduler. Success is held back one second, and both outcomes
        // are handled on the main thread.
        TaskProvider.getAttachmentUrl(taskId, attachmentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({ url ->
                dialog.dismiss()
                // The server URL is handed to whatever app handles ACTION_VIEW for it.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                    view.context.startActivity(this)
                }
                AnalyticProvider.trackDownloadDocument()
            }, { error ->
                dialog.error()
                // An error with no message shows no snackbar.
                error.message?.let { SnackBar.make(view, it, SnackBar.LONG).show() }
            })
    }


}
