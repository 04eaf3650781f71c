/*
 * Exercises the owner's actions on a detail: commenting with a camera photo, updating progress
 * with a comment, completing a task with a reason, and reopening a completed task. Each test takes
 * the intent the detail last started and builds that screen with Robolectric. For the camera,
 * results are passed back by hand in the order a device gives them: camera to picker, then picker
 * to detail. Server effects are read from the stub store. The detail's refreshed log is read
 * through logComments.
 */
package co.norrilin.performance.task

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.databinding.ActivityCommentProgressBinding
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.ui.CommentProgressActivity
import co.norrilin.performance.util.camerapicker.CameraPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Jobs 37 to 40 as the owner of the goal or task. */
class DetailOwnerTest : DetailActionTest("dan@acme.test") {

    /**
     * This must be called right after the action that starts the comment screen, because it builds
     * the activity from the detail's next started intent.
     */
    private fun commentScreen(detail: Activity): Pair<CommentProgressActivity, ActivityCommentProgressBinding> {
        val screen = Robolectric.buildActivity(CommentProgressActivity::class.java, SignIn.nextStarted(detail, CommentProgressActivity::class.java)).setup().get()
        return screen to bindingOf(screen)
    }

    @Test
    fun photoFromTheCameraIsUploadedWithTheComment() {
        val goal = objective("Close 20 new accounts")
        // The storage permissions are granted on the application before the picker is built.
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = openDetail(goal.name)
        commentAction(detail, "Take picture").performClick()
        val pickerIntent = SignIn.nextStarted(detail, CameraPickerActivity::class.java)
        val picker = Robolectric.buildActivity(CameraPickerActivity::class.java, pickerIntent).setup().get()
        // The camera app writes its photo where the picker asked
        val capture = shadowOf(picker).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // Compressing an 8 by 8 bitmap to JPEG at quality 90 gives a small, non-empty photo.
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The JPEG is registered at the EXTRA_OUTPUT URI the picker put in its capture intent.
        // Reading that URI then yields the photo, as if the camera had written it.
        shadowOf(context.contentResolver).registerInputStream(capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!, ByteArrayInputStream(photo))
        // RESULT_OK is returned with no data intent, so the picker has to read the photo from the
        // output URI.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitUntil("the picker's photo") { picker.isFinishing }
        // The detail receives the picker's own result code and intent, matched to the intent that
        // started the picker.
        shadowOf(detail).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The photo is attached in the bar's view model before any comment is typed.
        waitUntil("the photo in the comment bar") { bindingOf<CommonRecyclerBinding>(detail).viewModel!!.photo != null }
        commentBox(detail).setText("Signed with Northwind")
        commentAction(detail, "Submit").performClick()
        waitUntil("the photo on the server") { server.store.attachments.any { it.objectiveId == goal.id } }
        // single fails unless exactly one attachment exists for the goal.
        val attachment = server.store.attachments.single { it.objectiveId == goal.id }
        assertEquals("image", attachment.type)
        assertTrue(server.store.uploads[attachment.path]!!.bytes!!.isNotEmpty())
        // The comment activity must point at the new attachment, carry the typed text and belong
        // to the signed-in owner.
        assertTrue(server.store.activities.any { it.objectId == attachment.id && it.comment == "Signed with Northwind" && it.userId == me.id })
        waitUntil("the photo comment in the log") { logComments(detail).lastOrNull() == "Signed with Northwind" }

        // the next comment goes without the photo
        commentBox(detail).setText("Kickoff call booked")
        commentAction(detail, "Submit").performClick()
        waitUntil("the comment in the log") { logComments(detail).lastOrNull() == "Kickoff call booked" }
        // The count stays at one, showing the photo was not sent again with the second comment.
        assertEquals(1, server.store.attachments.count { it.objectiveId == goal.id })
    }

    @Test
    fun progressIsUpdatedWithAComment() {
        val goal = objective("Improve demo conversion")
        val detail = openDetail(goal.name)
        tapAction(detail, R.id.action_update_target)
        val (screen, binding) = commentScreen(detail)
        // editText takes the new progress value. The wait below expects currentValue 20.0 on the
        // stored goal.
        binding.editText.setText("20")
        binding.comment.setText("Two more demos closed")
        // The submit label is read from the view model, so the click does not depend on its
        // wording.
        clickText(screen.window.decorView, binding.viewModel!!.buttonSubmitText.get()!!)
        waitUntil("the progress on the server") { goal.currentValue == 20.0 && server.store.activities.any { it.objectiveId == goal.id && it.comment == "Two more demos closed" } }
        waitUntil("the detail refreshed") { logComments(detail).lastOrNull() == "Two more demos closed" }
    }

    @Test
    fun markCompleteWithItsReason() {
        val task = objective("Call the top 50 leads")
        val detail = openDetail(task.name)
        clickText(bindingOf<CommonRecyclerBinding>(detail).toolbarAction!!, "Mark as Complete")
        // The task is completed only after the confirm dialog's OK, and that OK opens the reason
        // screen.
        clickText(dialogWith("Are you sure you want to complete this task?"), "OK")
        val (screen, binding) = commentScreen(detail)
        binding.comment.setText("All fifty called")
        clickText(screen.window.decorView, "Complete Progress")
        waitUntil("the task completed") { task.state == "completed" && server.store.activities.any { it.objectiveId == task.id && it.comment == "All fifty called" } }
        // The refreshed toolbar swaps "Mark as Complete" for "Completed".
        waitUntil("the detail refreshed") { actions(detail).contains("Completed") }
    }

    @Test
    fun completedButtonReopensTheTask() {
        val task = objective("Record a product demo video")
        val detail = openDetail(task.name)
        clickText(bindingOf<CommonRecyclerBinding>(detail).toolbarAction!!, "Completed")
        clickText(dialogWith("Are you sure you want to uncomplete this task?"), "OK")
        waitUntil("the task running again") { task.state == "running" }
        // Reopening logs an objective.uncomplete event with the action text "reopened this task".
        assertTrue(server.store.activities.any { it.objectiveId == task.id && it.event == "objective.uncomplete" && it.action == "reopened this task" })
        // A freshly opened detail offers "Mark as Complete" again.
        assertTrue(actions(openDetail(task.name)).contains("Mark as Complete"))
    }
}
