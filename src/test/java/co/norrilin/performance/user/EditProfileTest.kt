/*
 * Edits the signed-in user's own profile end to end. It opens the profile, follows Edit to
 * EditProfileActivity, changes the name and picks a photo through the picture-options dialog and a
 * faked gallery result, then saves. Form state is read from the data-binding view model, and the
 * outcome is checked on the stub server's user record and upload store. Order matters: the form
 * must load before its text is searched, and the picked photo must reach the view model before
 * Save.
 */
package co.norrilin.performance.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityEditProfileBinding
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.ui.user.EditProfileActivity
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.util.gallerypicker.GalleryPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Job 64: edit the own profile's name and photo (picked from the gallery), the photo uploaded first. */
class EditProfileTest : SignedInTest("dan@acme.test") {

    @Test
    fun editNameAndPhotoFromGallery() {
        // This is the store's own user object, so the later checks on its name and picture see
        // what the server wrote.
        val dan = server.store.users.first { it.email == "dan@acme.test" }
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(context, UserProfileActivity::class.java).putExtra("user_id", dan.id)).setup().get()
        waitForText(profile, "Sales Executive")
        tap(profile.window.decorView, "Edit")
        val intent = startedFrom(profile)
        assertEquals(EditProfileActivity::class.java.name, intent.component?.className)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().visible().get()
        // Both !! throw if the content view has no ActivityEditProfileBinding or the binding has
        // no view model set.
        val viewModel = DataBindingUtil.findBinding<ActivityEditProfileBinding>(content(edit))!!.viewModel!!
        // findEditText matches by current text, so it would find nothing until the loaded name is
        // in the form.
        waitUntil("the loaded form") { viewModel.name.get() == "Dan Report" }

        // Name
        findEditText(edit, "Dan Report").setText("Daniel Report")

        // Photo: the gallery returns a picture
        shadowOf(context).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The image view need not be clickable itself, so the loop climbs to its first clickable
        // ancestor. A parent that is not a View would throw ClassCastException.
        var photoContainer: android.view.View = edit.findViewById(R.id.imageView)!!
        while (!photoContainer.isClickable) photoContainer = photoContainer.parent as android.view.View
        photoContainer.performClick()
        waitUntil("the picture options") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Item 1 is the option that starts the gallery picker, as the next assertion checks. The
        // row view comes from the adapter because performItemClick takes a view.
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1)
        // The recorded start keeps its request code, so receiveResult can deliver the result to
        // that same request.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(GalleryPickerActivity::class.java.name, pick.intent.component?.className)

        val file = File(context.cacheDir, "me.png")
        // A real 8x8 PNG on disk gives the upload non-empty bytes to send.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file)
        val item = GalleryPickerItem(1, Uri.fromFile(file), file.path, "me.png", "1", "image/png", "8", "8", "0")
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("result_file_path_list", arrayListOf(item)))
        // The URL must equal the file's URI string before Save, so saving runs with the picked
        // photo.
        waitUntil("the picked photo") { viewModel.photoUserUrl.get() == Uri.fromFile(file).toString() }

        tap(edit.window.decorView, "Save")
        waitUntil("the saved profile") { dan.name == "Daniel Report" }
        assertTrue("picture set: ${dan.profilePicture}", dan.profilePicture.isNotEmpty())
        // single fails on zero or several uploads for the user, so this save must create exactly
        // one.
        val upload = server.store.uploads.values.single { it.ownerId == dan.id }
        assertTrue(upload.key.contains("profiles"))
        assertNotNull("the photo was uploaded", upload.bytes)
        assertTrue(upload.bytes!!.isNotEmpty())
        waitUntil("the edit screen to close") { edit.isFinishing }
    }

    private fun findEditText(activity: Activity, text: String): EditText {
        // Depth-first search: returns this view if it is an EditText with exactly the given text,
        // otherwise the first match among the children in order, or null if none matches, which
        // the caller's !! turns into an exception.
        fun find(v: android.view.View): EditText? = (v as? EditText)?.takeIf { it.text.toString() == text }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(content(activity))!!
    }
}
