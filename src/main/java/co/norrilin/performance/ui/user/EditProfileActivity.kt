/*
 * Lets the user edit their profile and change its picture. onCreate binds an
 * EditUserProfileViewModel to the layout and loads its data. Tapping the image runs a
 * storage-permission check, then offers a camera-or-gallery dialog. The chosen option starts
 * CameraPickerActivity or GalleryPickerActivity with its own request code. onActivityResult routes
 * the returned Intent to a handler that decodes the image with Picasso, hands the bitmap and its
 * Uri to the view model and shows it. The Save item in the action bar submits the edit; the
 * success callback posts a DataUpdateEvent on RxBus and leaves the screen.
 */
package co.norrilin.performance.ui.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityEditProfileBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.AppLogger
import co.norrilin.performance.util.AppUtil
import co.norrilin.performance.util.FileUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.camerapicker.CameraPickerActivity
import co.norrilin.performance.util.gallerypicker.GalleryPickerActivity
import co.norrilin.performance.viewmodel.user.EditUserProfileViewModel
import co.norrilin.performance.widget.PictureOptionsDialogFragment
import co.norrilin.performance.widget.SnackBar

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

open class EditProfileActivity : BaseActivity(), PictureOptionsDialogFragment.Callback,
        EasyPermissions.PermissionCallbacks {

  private lateinit var binding: ActivityEditProfileBinding

  private lateinit var viewModel: EditUserProfileViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setAsChildActivity()
    title = LocaleProvider.getString("Edit Profile")

    binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)

    viewModel = EditUserProfileViewModel()
    viewModel.showContent.set(true)
    // Each tap on the profile image comes through this listener, so the permission check runs
    // again before every dialog.
    viewModel.onClickUserImage = View.OnClickListener {
      onPhotoContainerClick()
    }

    binding.viewModel = viewModel

    viewModel.loadData()
    ViewUtils.hideKeyboard(this)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_textview, menu)
    val item = menu.findItem(R.id.action_textview)
    val view = item.actionView as TextView
    view.text = LocaleProvider.getString("Save")
    view.setOnClickListener {
      ViewUtils.hideKeyboard(this)
      // The Runnable runs only if editUserProfile calls it; the event is sent before onBackPressed
      // so subscribers to DataUpdateEvent can refresh while this screen closes.
      viewModel.editUserProfile(this, Runnable {
        RxBus.getDefault().send(DataUpdateEvent())
        onBackPressed()
      })
    }
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * EasyPermissions calls this method again once the permissions requested under
   * RC_WRITE_EXTERNAL_STORAGE are all granted, so the dialog opens without a second tap; for that
   * the method must take no arguments.
   */
  @AfterPermissionGranted(RC_WRITE_EXTERNAL_STORAGE)
  private fun onPhotoContainerClick() {
    // When AppUtil.isAndroidM() is false the dialog opens with no runtime permission check.
    if (AppUtil.isAndroidM()) {
      if (!EasyPermissions.hasPermissions(this,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE,
                      Manifest.permission.READ_EXTERNAL_STORAGE)) {
        EasyPermissions.requestPermissions(this,
                LocaleProvider.getString("Media permissions are needed write to external storage"),
                RC_WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
      } else {
        PictureOptionsDialogFragment.ForActivity.newInstance(LocaleProvider.getString("Profile Picture"), 0)
                .show(supportFragmentManager, "profilePicture")
      }
    } else {
      PictureOptionsDialogFragment.ForActivity.newInstance(LocaleProvider.getString("Profile Picture"), 0)
              .show(supportFragmentManager, "profilePicture")
    }
  }

  /**
   * which is the index of the chosen option: 0 opens the camera picker, 1 the gallery picker, and
   * any other value is only logged.
   */
  override fun onPictureOptionSelected(which: Int, requestCode: Int) {
    when (which) {
      0 -> uploadImageFromCamera()
      1 -> intentToGalleryPicker()
      else -> AppLogger.w("EditProfile", String.format("Unknown picture action: %s", which))
    }
  }

  private fun uploadImageFromCamera() {
    CameraPickerActivity.startActivity(this, DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA)
  }

  private fun intentToGalleryPicker() {
    GalleryPickerActivity.startActivity(this, DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY, true)
  }

  /**
   * Cancelled or failed results are dropped, and request codes other than the two picker codes are
   * ignored here; super is still called for every result.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA -> onGetCamera(data)
        DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY -> onGallerySelected(data)
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  private fun onGetCamera(data: Intent?) {
    // The camera result needs both a data Uri and a "path" extra; the image is loaded from the
    // Uri, and the path is only checked for presence.
    val filePath = data?.getStringExtra("path")
    if (data != null && data.data != null && filePath != null) {
      val target: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
          viewModel.setPhotoUser(bitmap, data.data)
          binding.imageView.setImageBitmap(bitmap)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        // On a failed load nothing changes: the view model and the image view keep the previous
        // picture.
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
      }

      // Picasso keeps only a weak reference to a Target, so storing it in the view's tag stops it
      // from being collected before onBitmapLoaded runs.
      binding.imageView.tag = target
      Picasso.get().load(data.data).into(target)
    }
  }

  private fun onGallerySelected(data: Intent?) {
    if (data != null) {
      // Only the first picked item is used, and only if FileUtil.isImageFile accepts its path. A
      // null or empty list, or a non-image file, leaves the current picture unchanged.
      val selectedImages = data.getParcelableArrayListExtra<GalleryPickerItem>("result_file_path_list")
      if (selectedImages != null) {
        val selectedImage = selectedImages.firstOrNull()
        if (selectedImage != null && FileUtil.isImageFile(selectedImage.path)) {
          val target: Target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
              viewModel.setPhotoUser(bitmap, selectedImage.uri)
              binding.imageView.setImageBitmap(bitmap)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
          }

          // Held in the tag for the same reason as in onGetCamera, so the weakly held Target
          // survives until the bitmap arrives.
          binding.imageView.tag = target
          Picasso.get().load(selectedImage.uri).into(target)
        }
      }
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                          grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // forward results to EasyPermissions
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }


  override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    SnackBar.make(this, LocaleProvider.getString("Permissions have been granted"), SnackBar.LONG).show()
  }

  /**
   * The picture dialog stays closed. The user can tap the image again to be asked once more.
   */
  override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    SnackBar.make(this, LocaleProvider.getString("Permissions were not granted"), SnackBar.LONG).show()
  }

  companion object {

    /**
     * The two picker request codes differ, which is how onActivityResult tells a camera result
     * from a gallery result.
     */
    private const val DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY = 1029
    private const val DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA = 1030

    private const val RC_WRITE_EXTERNAL_STORAGE = 111

    fun startActivity(context: Context) {
      val starter = Intent(context, EditProfileActivity::class.java)
      context.startActivity(starter)
    }
  }

}
