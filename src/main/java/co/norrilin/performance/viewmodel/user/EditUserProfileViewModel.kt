/*
 * Backs the profile-editing screen. It fetches the current user's editable details on a background
 * thread and copies them into observable fields for data binding. It then sends the edited values
 * back as an update request, together with an optional new photo. Loading starts in loadData,
 * either directly or through the swipe-to-refresh listener, which raises isRefreshing; the load
 * callbacks lower it again. Saving runs validate first, so an empty name stops the request and
 * fills nameErrorMsg instead. The Rx subscriptions are kept in fields so onCleared can dispose
 * them.
 */
package co.norrilin.performance.viewmodel.user

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.models.request.UserInfoRequestBody
import co.norrilin.performance.models.request.UserRequestBody
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EditUserProfileViewModel : ViewModel() {

    var colorSchemeRefresh = intArrayOf(
        R.color.swipe_color_1,
        R.color.swipe_color_2,
        R.color.swipe_color_3,
        R.color.swipe_color_4
    )

    var isRefreshing = ObservableBoolean(false)

    /**
     * New photo picked through setPhotoUser. It is sent with the update and recycled after a
     * successful save, so it must not be drawn after that.
     */
    private var photoUser: Bitmap? = null

    private var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null

    var photoUserUrl = ObservableField<String>()
    var name = ObservableField<String>()
    var phoneNumber = ObservableField<String>()
    var jobTitle = ObservableField<String>()
    var city = ObservableField<String>()
    var region = ObservableField<String>()
    var division = ObservableField<String>()
    var jobRole = ObservableField<String>()
    var department = ObservableField<String>()
    var directorate = ObservableField<String>()
    var jobFunction = ObservableField<String>()
    var salaryLevel = ObservableField<String>()

    var nameErrorMsg = ObservableField<String>()

    var showContent = ObservableBoolean(false)

    /**
     * Read from the stored feature config once, when this ViewModel is created; later config
     * changes do not reach an existing instance.
     */
    val allowEditProfilePicture = ObservableBoolean(
        PrefShareUtil.getConfig().getFeatureConfig().updateProfilePicture
    )

    val allowEditProfileData = ObservableBoolean(
        PrefShareUtil.getConfig().getFeatureConfig().updateProfile
    )

    /**
     * Each call replaces subscription with the new load. The provider emits an
     * EditUserProfileViewModel whose fields are copied one by one into this instance, so the bound
     * views update. On error only the refresh indicator is cleared, and showContent keeps its
     * previous value.
     */
    fun loadData() {
        subscription = UserProvider.getUserForEdit()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: EditUserProfileViewModel ->
                isRefreshing.set(false)
                showContent.set(true)

                name.set(model.name.get())
                phoneNumber.set(model.phoneNumber.get())
                jobTitle.set(model.jobTitle.get())
                photoUserUrl.set(model.photoUserUrl.get())

                city.set(model.city.get())
                region.set(model.region.get())
                division.set(model.division.get())
                jobRole.set(model.jobRole.get())
                department.set(model.department.get())
                directorate.set(model.directorate.get())
                jobFunction.set(model.jobFunction.get())
                salaryLevel.set(model.salaryLevel.get())

            }, { e: Throwable ->
                isRefreshing.set(false)
            })
    }

    var onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        isRefreshing.set(true)
        loadData()
    }

    var onClickUserImage: View.OnClickListener? = null

    /**
     * Keeps the bitmap for the upload and shows the picked image by putting the uri's string form
     * into photoUserUrl.
     */
    fun setPhotoUser(photoUser: Bitmap?, uri: Uri?) {
        this@EditUserProfileViewModel.photoUser = photoUser
        photoUserUrl.set(uri.toString())
    }

    /**
     * Only the name is required. ObservableField.set notifies only when the value changes, so
     * notifyChange is called first; this makes the bound view show the error again even when the
     * message is the same as last time.
     */
    private fun validate(): Boolean {
        if (!TextUtils.isEmpty(name.get())) {
            return true
        } else {
            nameErrorMsg.notifyChange()
            nameErrorMsg.set(LocaleProvider.getString("Shouldn't empty"))
            return false
        }
    }

    /**
     * Does nothing when validation fails. Otherwise it shows a saving dialog and sends every
     * edited field plus photoUser, which may be null, for the current user id. On success it hands
     * afterEdit to the dialog. On failure the dialog shows its error state, and the error message,
     * if there is one, appears in a snackbar.
     */
    fun editUserProfile(activity: Activity, afterEdit: Runnable) {
        if (validate()) {
            val loadingDialog = LoadToastDialog.newInstance(
                activity,
                LocaleProvider.getString("Saving") + "..."
            )
            loadingDialog.show()

            subscription = UserProvider.updateUser(
                activity, PrefShareUtil.getCurrentUserId(),
                UserRequestBody()
                    .setName(name.get())
                    .setPhoneNumber(phoneNumber.get())
                    .setJobTitle(jobTitle.get())
                    .setInfo(
                        UserInfoRequestBody(
                            division = division.get(),
                            jobRole = jobRole.get(),
                            jobFunction = jobFunction.get(),
                            city = city.get(),
                            directorate = directorate.get(),
                            salaryLevel = salaryLevel.get(),
                            region = region.get(),
                            department = department.get()
                        )
                    ),
                photoUser
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ o: Any? ->
                    loadingDialog.success(afterEdit)
                    // The uploaded picture is no longer needed
                    if (photoUser != null && !photoUser!!.isRecycled)
                        photoUser?.recycle()
                }, { throwable: Throwable ->
                    loadingDialog.error()
                    if (throwable.message != null)
                        SnackBar.make(
                            activity,
                            throwable.message!!, SnackBar.LONG
                        ).show()
                })
        }
    }

    /**
     * Disposes any subscription that is still live, then drops both references.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) subscriptionBus!!.dispose()
        if (subscription != null && !subscription!!.isDisposed) subscription!!.dispose()
        subscriptionBus = null
        subscription = null
    }
}
