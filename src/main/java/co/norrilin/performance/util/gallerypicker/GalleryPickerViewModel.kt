/*
 * Backs the gallery picker screen: it builds the folder dropdown and loads pages of device media
 * into LiveData. Choosing a dropdown entry through directoriesSpinnerItemListener stores its title
 * and reloads from page 1. loadMedia derives the media types and a path filter from that title,
 * queries FileOperation on viewModelScope, and posts the result to getMediaList observers. The
 * page counter is shared state: a refresh resets it to 1, and a load-more increments it. Button
 * clicks are forwarded to the navigator unchanged.
 */
package co.norrilin.performance.util.gallerypicker

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.util.ActivityUtil
import co.norrilin.performance.util.FileOperation
import co.norrilin.performance.util.FileOperation.MediaType
import co.norrilin.performance.util.FileUtil
import co.norrilin.performance.util.listener.StringListener
import kotlinx.coroutines.launch

class GalleryPickerViewModel(private val navigator: GalleryPickerNavigator, private val context: Context) : ViewModel() {

    /* Fields */
    val isImageOnly = ObservableBoolean(false)
    val isMultiple = ObservableBoolean(false)

    /* State */
    val showImage = ObservableBoolean(true)
    val showVideo = ObservableBoolean(false)
    val directoriesName = ObservableArrayList<SimpleDropdownItem>()
    val showMultipleButton = ObservableBoolean(false)

    /**
     * This is passed to queryMediasOnDevice. It is changed only by loadMedia.
     */
    var page = 1

    private val _mediaList = MutableLiveData<List<GalleryPickerItem>>()

    /**
     * Holds a dropdown title, not a full path.
     */
    private var directoryPath: String = ""

    /* Listener */
    val directoriesSpinnerItemListener = object : StringListener {
        override fun listen(s: String) {
            directoryPath = s
            loadMedia()
        }
    }

    /* Getters */
    fun getMediaList() = _mediaList

    /* OnClick Events */
    fun onClickMultipleImage() {
        navigator.onClickMultipleImage()
    }

    fun onClickZoom() {
        navigator.onClickZoom()
    }

    fun onClickRotate() {
        navigator.onClickRotate()
    }

    /* Support Method(s) */
    fun loadDirectories() {
        val path = Environment.getExternalStorageDirectory().path + "/${Environment.DIRECTORY_PICTURES}"
        val arrayList = FileUtil.getDirectoryPaths(path)

        // Entry order here is the dropdown order. isImageOnly must be set before this call,
        // because it decides whether the video entries are added.
        directoriesName.add(SimpleDropdownItem().setTitle("Pictures"))
        if (!isImageOnly.get()) directoriesName.add(SimpleDropdownItem().setTitle("Video"))
        directoriesName.add(SimpleDropdownItem().setTitle(Environment.DIRECTORY_DOWNLOADS))
        addDirectories(arrayList)
        directoriesName.add(SimpleDropdownItem().setTitle("Camera"))
        directoriesName.add(SimpleDropdownItem().setTitle("WhatsApp Images"))
        if (!isImageOnly.get()) directoriesName.add(SimpleDropdownItem().setTitle("WhatsApp Video"))
    }

    private fun addDirectories(directories: ArrayList<String>) {
        for (index in 0 until directories.size) {
            // Keeps the text after the last '/', so ".../Pictures/Screenshots" becomes
            // "Screenshots". With no '/', lastIndexOf gives -1, plus 1 is 0, and the whole string
            // is kept.
            val title = directories[index].substring(directories[index].lastIndexOf("/") + 1)
            directoriesName.add(SimpleDropdownItem().setTitle(title))
        }
    }

    fun loadMedia(isRefresh: Boolean = true) {
        // The page changes before the coroutine starts, so rapid calls each get a distinct page
        // number.
        if (isRefresh) page = 1
        else page++

        viewModelScope.launch {
            // The filter column is RELATIVE_PATH when ActivityUtil.hasSdkHigherThan(Q) is true,
            // otherwise DATA. Either way it is used with a LIKE pattern.
            val columnName = if (ActivityUtil.hasSdkHigherThan(Build.VERSION_CODES.Q)) "${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?" else "${MediaStore.MediaColumns.DATA} LIKE ?"

            val mediaTypes: ArrayList<MediaType>
            // Branch order matters: the video titles are checked before isImageOnly. Example:
            // "Camera" with isImageOnly false queries both images and videos.
            when {
                directoryPath == "Pictures" -> {
                    mediaTypes = arrayListOf(MediaType.IMAGE)
                }
                directoryPath == "Video" || directoryPath == "WhatsApp Video" -> {
                    mediaTypes = arrayListOf(MediaType.VIDEO)
                }
                isImageOnly.get() -> {
                    mediaTypes = arrayListOf(MediaType.IMAGE)
                }
                else -> {
                    mediaTypes = arrayListOf(MediaType.IMAGE, MediaType.VIDEO)
                }
            }

            // "Pictures" and "Video" query the whole media type with no path filter. Every other
            // title matches any path containing it, so "%Camera%" matches any folder path with
            // Camera in it.
            val operator = if (directoryPath == "Pictures" || directoryPath == "Video") null else columnName
            val paths = if (directoryPath == "Pictures" || directoryPath == "Video") null else arrayOf("%$directoryPath%")

            val mediaList = FileOperation.queryMediasOnDevice(context, mediaTypes, operator, paths, page)
            // postValue is used because the coroutine's dispatcher is not fixed here, and
            // postValue is allowed from any thread.
            _mediaList.postValue(mediaList)
        }
    }

}
