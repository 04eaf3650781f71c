package co.norrilin.performance.util.gallerypicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityGalleryPickerBinding
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.FileUtil
import co.norrilin.performance.util.ImageTransform
import co.norrilin.performance.widget.SnackBar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Lists the device's images (and videos unless image-only) by folder, 40 per page, and previews
 * the last tapped one. Done returns the picked items, in pick order, as a parcelable list under
 * "result_file_path_list". An image rotated in the preview is returned as a rotated copy saved in
 * this app's own Pictures folder; zoom only changes how the preview is framed.
 */
class GalleryPickerActivity : BaseActivity(), GalleryPickerNavigator, GalleryPickerAdapter.Callback {

    private lateinit var binding: ActivityGalleryPickerBinding
    private lateinit var viewModel: GalleryPickerViewModel
    private val adapter = GalleryPickerAdapter()

    /* Preview state */
    private var previewTarget: Target? = null
    private var previewBitmap: Bitmap? = null
    private var previewPath: String? = null
    private var isFitToCenter = false

    /** Quarter turns chosen per image path, in degrees: 0, 90, 180 or 270. */
    private val rotations = HashMap<String?, Int>()

    /* Paging state */
    private var isLoadingMore = false
    private var isLastPage = false

    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery_picker)
        setupToolbar(binding.toolbar)
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()
        title = LocaleProvider.getString("Gallery")

        viewModel = GalleryPickerViewModel(this, applicationContext)
        val isImageOnly = intent.getBooleanExtra(EXTRA_IS_IMAGE_ONLY, false)
        viewModel.isImageOnly.set(isImageOnly)
        // Picking several at once is offered for attachments, not for a single picture.
        viewModel.showMultipleButton.set(!isImageOnly)
        binding.viewModel = viewModel

        adapter.setListener(this)
        binding.rvGallery.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.rvGallery.adapter = adapter
        binding.rvGallery.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the list is scrolled to its end, one at a time.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !isLoadingMore && !isLastPage) {
                    isLoadingMore = true
                    viewModel.loadMedia(false)
                }
            }
        })

        viewModel.getMediaList().observe(this, Observer { mediaList ->
            // Page 1 comes from picking a folder, so it replaces the rows; later pages append.
            val isRefresh = viewModel.page == 1
            if (isRefresh) {
                adapter.clearItems()
                isLastPage = false
            }
            isLoadingMore = false
            if (mediaList.isEmpty()) isLastPage = true
            adapter.addItems(mediaList, isRefresh)
        })

        // The folder spinner reports its first entry once it is filled, which loads page 1.
        viewModel.loadDirectories()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)
        val doneView = menu.findItem(R.id.action_textview).actionView as TextView
        doneView.text = LocaleProvider.getString("Done")
        doneView.setOnClickListener { onDone() }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    /* Adapter callback */

    override fun onSelectedItem(path: String?, uri: Uri?) {
        previewPath = path
        if (uri == null) return
        if (FileUtil.isImageFile(path)) showImage(uri) else showVideo(uri)
    }

    override fun onShowError() {
        SnackBar.make(
            this,
            String.format(LocaleProvider.getString("You can only pick up to %s items"), adapter.maximumMediaItemPick),
            SnackBar.LONG
        ).show()
    }

    /* Navigator */

    override fun onClickMultipleImage() {
        val isMultiple = !viewModel.isMultiple.get()
        viewModel.isMultiple.set(isMultiple)
        adapter.setIsMultiple(isMultiple) {}
    }

    /**
     * Switches the preview between filling the frame and showing the whole image.
     */
    override fun onClickZoom() {
        isFitToCenter = !isFitToCenter
        applyZoom()
    }

    /**
     * Turns the previewed image a quarter turn clockwise; four turns bring it back.
     */
    override fun onClickRotate() {
        val path = previewPath ?: return
        val bitmap = previewBitmap ?: return
        val degrees = ((rotations[path] ?: 0) + 90) % 360
        rotations[path] = degrees
        binding.cropImage.setImageBitmap(rotate(bitmap, degrees))
        applyZoom()
    }

    /* Preview */

    private fun showImage(uri: Uri) {
        binding.videoView.stopPlayback()
        viewModel.showVideo.set(false)
        viewModel.showImage.set(true)

        previewBitmap = null
        val path = previewPath
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                // A later tap may have moved the preview on while this one was loading.
                if (path != previewPath) return
                previewBitmap = bitmap
                binding.cropImage.setImageBitmap(rotate(bitmap, rotations[path] ?: 0))
                applyZoom()
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        // Picasso holds a Target only weakly, so the field keeps it until the load ends.
        previewTarget = target
        Picasso.get().load(uri).transform(ImageTransform()).into(target)
    }

    private fun showVideo(uri: Uri) {
        previewBitmap = null
        viewModel.showImage.set(false)
        viewModel.showVideo.set(true)
        binding.videoView.setVideoURI(uri)
        binding.videoView.start()
    }

    private fun applyZoom() {
        if (isFitToCenter) binding.cropImage.fitToCenter() else binding.cropImage.cropToCenter()
    }

    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /* Result */

    private fun onDone() {
        val picked = ArrayList(adapter.selectedData)
        if (picked.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        showLoading()
        subscription = Single.fromCallable { ArrayList(picked.mapIndexed { index, item -> withRotation(item, index) }) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                hideLoading()
                val result = Intent()
                result.putParcelableArrayListExtra(EXTRA_RESULT_FILE_PATH_LIST, items)
                setResult(Activity.RESULT_OK, result)
                finish()
            }, {
                hideLoading()
                SnackBar.make(this, LocaleProvider.getString("Something Went Wrong"), SnackBar.LONG).show()
            })
    }

    /**
     * The item itself when it was not rotated; otherwise a rotated JPEG copy of it. Runs off the
     * main thread, because it decodes and writes the image.
     */
    private fun withRotation(item: GalleryPickerItem, index: Int): GalleryPickerItem {
        val degrees = rotations[item.path] ?: 0
        if (degrees == 0 || !FileUtil.isImageFile(item.path)) return item

        val rotated = rotate(Picasso.get().load(item.uri).transform(ImageTransform()).get(), degrees)
        val directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        directory?.mkdirs()
        val file = File(directory, "IMG_${System.currentTimeMillis()}_$index.jpg")
        FileOutputStream(file).use { rotated.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        return GalleryPickerItem(
            id = -1L,
            uri = Uri.fromFile(file),
            path = file.absolutePath,
            filename = file.name,
            size = FileUtil.convertFileSize(file.length().toString()),
            type = FileUtil.getFileExtensions(file.name),
            width = rotated.width.toString(),
            height = rotated.height.toString(),
            dateModified = with(DateUtil) { (file.lastModified() / 1000).convertDateModified() },
        )
    }

    companion object {
        private const val SPAN_COUNT = 4
        private const val EXTRA_IS_IMAGE_ONLY = "is_image_only"
        private const val EXTRA_RESULT_FILE_PATH_LIST = "result_file_path_list"

        /**
         * isImageOnly hides videos and the multiple-pick button. The result arrives in the
         * caller's onActivityResult under requestCode.
         */
        fun startActivity(activity: Activity, requestCode: Int, isImageOnly: Boolean = false) {
            val intent = Intent(activity, GalleryPickerActivity::class.java)
            intent.putExtra(EXTRA_IS_IMAGE_ONLY, isImageOnly)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
