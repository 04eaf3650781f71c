/*
 * Backs a data-bound profile header for one user. Observable fields hold the picture URL, name,
 * job title, unit, manager and subordinate lists and display flags that the layout reads. Click
 * handlers open detail or subordinate screens keyed by userId and the current placementId, and
 * onSetSubordinate rebuilds a LinearLayout of round avatars from parents and children. The "view
 * more" bottom sheet chains into either a workload sheet or an other-position sheet. Both report
 * back by sending a DataUpdateEvent on RxBus, and a workload change is also posted with
 * UserProvider.updateUser while a LoadToastDialog shows progress.
 */
package co.norrilin.performance.viewmodel.user.profile

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.R
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.request.UserRequestBody
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.user.DetailSubordinateActivity
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.ui.v2.profile.more_item.ProfileMoreItemBSDFragment
import co.norrilin.performance.ui.v2.profile.other_position.ProfileOtherPositionBSDFragment
import co.norrilin.performance.ui.v2.profile.position_detail.ProfilePositionDetailActivity
import co.norrilin.performance.ui.v2.profile.workload.ProfileWorkloadBSDFragment
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.binding.ImageViewBinding
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

 /**
  * userId is fixed at construction and identifies the profiled user in the subordinate, detail,
  * other-position and update calls. placementId can change and is read at click time.
  */
 class ItemProfileUserViewModel(val userId: Int) : ViewModel() {

    companion object {

    }

    /**
     * Holds the subscription from the latest workload update; each new update overwrites the
     * reference.
     */
    private var observable: Disposable? = null

    var imageUserUrl = ObservableField<String>()

    /**
     * Passed to ProfileWorkloadBSDFragment.newInstance when the workload sheet opens.
     */
    var isManageable = ObservableBoolean()

    var userName = ObservableField<String>()

    var userJobTitle = ObservableField<String>()

    var userOrgUnit = ObservableField<String>()

    /**
     * Managers, laid out first by onSetSubordinate with one avatar each and no cap.
     */
    var parents = ObservableArrayList<UserItem>()

    /**
     * Subordinates; onSetSubordinate shows at most five and sums up the rest in a count badge.
     */
    var children = ObservableArrayList<UserItem>()

    /**
     * Together with showOtherPosition, passed to the more-items sheet when it opens.
     */
    var showWorkLoad = ObservableBoolean()

    var showOtherPosition = ObservableBoolean()

    var showNoManagerAndSubordinate = ObservableBoolean()

    var isUseCurrentPosition = ObservableBoolean()

    /**
     * Read with get() at each click, so the value current at tap time is used.
     */
    var placementId = ObservableInt()

    fun onClickMoreSubordinate(view: View) {
        DetailSubordinateActivity.startActivity(view.context, userId, placementId.get())
    }

    /**
     * The view must be a LinearLayout, or the cast below throws ClassCastException.
     */
    fun onSetSubordinate(view: View) {

        val layout = (view as LinearLayout)

        // Clears old content first, so repeated calls rebuild the row instead of adding avatars to
        // it.
        layout.removeAllViews()

        if (parents.isNotEmpty()) {
            for (item in parents) {
                val imageView = getUserProfileView(view.context, layout)
                imageView.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {
                        UserProfileActivity.startActivity(v.context, item.userId, item.placementId)
                    }
                })

                ImageViewBinding.bindImageUser(imageView, item.userProfileUrl, item.name, null)
                layout.addView(imageView)
            }

            // The divider is 1x18 dp with 8 dp side margins. It is added only when both lists are
            // non-empty, so it always separates managers from subordinates.
            if (children.isNotEmpty()) {
                val divider = View(view.context)
                val params = LinearLayout.LayoutParams(ViewUtils.dpToPx(1), ViewUtils.dpToPx(18))
                val margin = ViewUtils.dpToPx(1)
                params.setMargins(ViewUtils.dpToPx(8), margin, ViewUtils.dpToPx(8), margin)
                divider.layoutParams = params
                divider.setBackgroundColor(ContextCompat.getColor(view.context, R.color.n_400))

                layout.addView(divider)
            }
        }

        if (children.isNotEmpty()) {
            for (i in children.indices) {

                // Stops after indices 0 to 4, so at most five child avatars are shown.
                if (i == 5) break

                val imageView = getUserProfileView(view.context, layout)
                imageView.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) = UserProfileActivity.startActivity(v.context,
                            children[i].userId, children[i].placementId)
                })

                ImageViewBinding.bindImageUser(imageView, children[i].userProfileUrl,
                        children[i].name, null)
                layout.addView(imageView)
            }

            // For example, 8 children give five avatars and then a "3+" badge. Exactly 5 give no
            // badge.
            if (children.size > 5) {
                val textView = TextView(view.context)
                val params = LinearLayout.LayoutParams(ViewUtils.dpToPx(24), ViewUtils.dpToPx(24))
                params.setMargins(ViewUtils.dpToPx(2), 0, 0, 0)
                textView.layoutParams = params
                val countNumber = String.format(Locale.getDefault(), "%d+", children.size - 5)
                textView.text = countNumber
                textView.setBackgroundResource(R.drawable.circle_gray)
                textView.setTextColor(ContextCompat.getColor(view.context, R.color.n_800))
                textView.gravity = Gravity.CENTER
                textView.textSize = 12f

                layout.addView(textView)
            }
        }
    }

    fun onViewDetailsClick(view: View) {
        ProfilePositionDetailActivity.startActivity(view.context, userId, placementId.get())
    }

    /**
     * The view's context is cast to AppCompatActivity for its fragment manager, so the view must
     * live in such an activity.
     */
    fun onViewMoreClick(view: View) {

        val fm = (view.context as AppCompatActivity).supportFragmentManager

        val fragment = ProfileMoreItemBSDFragment.newInstance(showWorkLoad.get(), showOtherPosition.get())
        fragment.setListener(viewMoreCallback(view.context))
        fragment.show(fm, "view_more")
    }

    /**
     * The callback keeps the given context and uses it to open the follow-up sheet the user picks
     * from the more-items sheet.
     */
    private fun viewMoreCallback(context: Context): ProfileMoreItemBSDFragment.Callback {
        return object : ProfileMoreItemBSDFragment.Callback {

            override fun setWorkloadStatus() {
                val fm = (context as AppCompatActivity).supportFragmentManager
                val fragment = ProfileWorkloadBSDFragment.newInstance(isManageable.get())
                fragment.setListener(onWorkloadChange(context))
                fragment.show(fm, "set_workload")
            }

            override fun showOtherPosition() {
                val fm = (context as AppCompatActivity).supportFragmentManager
                val fragment = ProfileOtherPositionBSDFragment.newInstance(placementId.get(), userId)
                fragment.setListener(onPositionChange(context))
                fragment.show(fm, "set_workload")
            }
        }
    }

    private fun onPositionChange(context: Context): ProfileOtherPositionBSDFragment.Callback {
        return object : ProfileOtherPositionBSDFragment.Callback {

            override fun onPositionChange(placementId: Int) {
                // The profile screen reloads for the picked position
                RxBus.default.send(DataUpdateEvent(placementId = placementId))
            }
        }
    }

    /**
     * On a choice, this handler shows a progress dialog, posts the new status for userId, and ends
     * the dialog with success or error.
     */
    private fun onWorkloadChange(context: Context): ProfileWorkloadBSDFragment.Callback {
        return object : ProfileWorkloadBSDFragment.Callback {

            override fun onWorkloadChange(isManageable: Boolean) {
                val dialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Change Workload status"))
                dialog.show()

                // The boolean becomes the request string "manageable" or "unmanageable".
                val requestBody = UserRequestBody().setWorkloadStatus(
                        if (isManageable) "manageable" else "unmanageable")

                // The request runs on the io scheduler. observeOn moves the result handlers to the
                // main thread, where the dialog can be updated.
                observable = UserProvider.updateUser(context, userId, requestBody, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            dialog.success()

                            // A DataUpdateEvent with no placementId is sent only on success. On
                            // error only the dialog changes, and isManageable is not updated here.
                            RxBus.default.send(DataUpdateEvent())
                        }, Consumer { e -> dialog.error() })
            }
        }
    }

    /**
     * Creates an empty 24x24 dp avatar slot with a white circle background and center-crop
     * scaling. The caller binds the image and adds the slot to the layout.
     */
    private fun getUserProfileView(context: Context, parent: ViewGroup): ImageView {
        val imageView = ImageView(context)
        val params = LinearLayout.LayoutParams(ViewUtils.dpToPx(24), ViewUtils.dpToPx(24))
        // Only the layout's first child gets no left margin, so the row starts flush. Later slots
        // get 2 dp on the left, and every slot gets 2 dp on the right, giving 4 dp between
        // adjacent avatars.
        params.setMargins(if (parent.childCount == 0) 0 else ViewUtils.dpToPx(2),
                0, ViewUtils.dpToPx(2), 0)
        imageView.layoutParams = params

        imageView.background = ContextCompat.getDrawable(context, R.drawable.circle_white)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return imageView
    }
}
