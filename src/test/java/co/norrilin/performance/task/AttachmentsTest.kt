/*
 * Drives a goal's detail as its reviewer and checks three things: the attached files are counted,
 * a log photo opens full screen, and a document opens in an outside viewer. The attach helper
 * seeds the stub store with the three records an attachment comment leaves: the upload bytes under
 * a path, an attachment row pointing at that path, and an activity whose objectId links back to
 * the attachment. The test waits for each asynchronous answer with waitUntil. It builds each next
 * screen by hand from the intent the previous one started.
 */
package co.norrilin.performance.task

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.databinding.ItemTaskLogBinding
import co.norrilin.performance.home.layOutAllRows
import co.norrilin.performance.stub.Activity
import co.norrilin.performance.stub.Attachment
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Upload
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.PhotoViewActivity
import co.norrilin.performance.ui.task.AttachmentTaskLogActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 48: a goal's documents and images, a document opened in the viewer app, a log photo full screen. */
class AttachmentsTest : DetailTest("maria@acme.test") {

    /** A file Dan attached to [o] (as the comment with attachment leaves it): its stored upload, attachment and log entry. */
    private fun attach(o: Objective, filename: String, type: String): Attachment {
        val dan = server.store.users.first { it.email == "dan@acme.test" }
        val path = "files/$filename"
        // The MIME type follows the type argument: "image" gives image/png and any other value
        // gives application/pdf. The 2048 bytes match the size given to the attachment below.
        server.store.uploads[path] = Upload(path, if (type == "image") "image/png" else "application/pdf", dan.id, true).apply { bytes = ByteArray(2048) }
        val a = Attachment(server.store.nextId(), o.id, dan.id, filename, filename, 2048, type, path, null, now(), true)
        server.store.attachments += a
        // The activity's objectType and objectId point at the attachment, which is what ties this
        // log entry to the file.
        server.store.activities += Activity(server.store.nextId(), o.id, dan.id, "objective.attachment.create", now()).apply {
            action = "attached a file"; objectType = "attachment"; objectId = a.id
        }
        return a
    }

    @Test
    fun openDocumentsAndPhotos() {
        val goal = objective("Improve demo conversion")
        attach(goal, "demo-script.pdf", "document")
        val photo = attach(goal, "demo-booth.png", "image")
        val detail = openDetail(goal.name)
        // One document and one image are seeded, so the counts must read "1 Document" and "1
        // Image".
        waitUntil("the attachment counts") { hasText(detail.window.decorView, "1 Document") && hasText(detail.window.decorView, "1 Image") }

        // The log photo opens full screen
        val list = detail.requireViewById<RecyclerView>(R.id.recyclerView)
        var logPhoto: View? = null
        // Each try lays out all rows again and keeps a match only if exactly one visible,
        // clickable image is bound to a log item. Zero or several matches give null, and the wait
        // tries again.
        waitUntil("the log photo") {
            layOutAllRows(list)
            logPhoto = views(list) { it is ImageView && it.isShown && it.hasOnClickListeners() && DataBindingUtil.findBinding<ViewDataBinding>(it) is ItemTaskLogBinding }.singleOrNull()
            logPhoto != null
        }
        logPhoto!!.performClick()
        val photoIntent = SignIn.nextStarted(detail, PhotoViewActivity::class.java)
        // The URL is the base URL, then "files/", then the stored path, which itself starts with
        // "files/". For this photo it therefore ends in files/files/demo-booth.png.
        assertEquals(server.baseUrl + "files/" + photo.path, photoIntent.getStringExtra("photoUrl"))
        open(PhotoViewActivity::class.java, photoIntent)

        // The documents list opens the document in the viewer app, from the URL the server gives
        clickText(detail.window.decorView, "1 Document")
        val attachments = openStarted(detail, AttachmentTaskLogActivity::class.java)
        waitUntil("the document row") { hasText(attachments.window.decorView, "demo-script.pdf") }
        // Turned, the screen still lists the task's document and opens it
        val turned = recreated(attachments)
        waitUntil("the document row once turned") { hasText(turned.window.decorView, "demo-script.pdf") }
        clickText(turned.window.decorView, "demo-script.pdf")
        var view: Intent? = null
        // The second argument gives this wait a larger limit than the other waits.
        waitUntil("the viewer", 15_000) { view = shadowOf(turned).nextStartedActivity; view != null }
        // The document URL is built the same way as the photo's, giving the doubled files/files/
        // prefix.
        assertEquals(Intent.ACTION_VIEW to server.baseUrl + "files/files/demo-script.pdf", view!!.action to view!!.dataString)
    }
}
