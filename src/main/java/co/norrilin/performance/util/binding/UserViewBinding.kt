/*
 * Provides data-binding adapters that fill a LinearLayout with circular user avatars built in
 * code. bindUsersCircle shows a limited, optionally visibility-filtered row of avatars, with
 * optional click navigation and an owner name, then a "+N" bubble for the rest.
 * bindUserProfileStack draws up to three overlapping avatars followed by an add-member icon,
 * taking sizing and overlap from getUserProfileStackView. Both clear the layout first, so
 * rebinding replaces children instead of appending, and avatar images are loaded through
 * ImageViewBinding.bindImageUser.
 */
package co.norrilin.performance.util.binding

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.norrilin.performance.R
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.follower.ListFollowerActivity
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.util.ViewUtils
import kotlin.jvm.JvmStatic

object UserViewBinding {
    /**
     * With requireAll = false, data binding passes the type's default (null, 0, false) for an
     * unset attribute rather than the Kotlin defaults declared below, so limit is 0 unless bound.
     */
    @BindingAdapter("usersCircleData", "usersCircleLimit", "usersCircleShowProfile", "usersCircleSize", "usersFilterVisibility", "usersCircleIsApproval", "usersCircleClickTarget", requireAll = false)
    @JvmStatic
    fun bindUsersCircle(view: LinearLayout,
                        userList: ArrayList<UserItem>? = ArrayList(),
                        limit: Int = 0,
                        isClickEnable: Boolean = false,
                        size: Int = 30,
                        isFilterVisibility: Boolean = false,
                        isShowOwnerName: Boolean = false,
                        usersCircleClickTarget: String? = "user_profile") {
        //Reset view
        view.removeAllViews()
        // Counts avatars already added; the loop stops as soon as it equals limit.
        var countAdded = 0
        userList?.let {
            val list = if (isFilterVisibility) it.filter { item -> item.isVisible } else it
            for (item in list) {
                // The check runs before adding, so limit 0 shows no avatars; with limit 3 and 5
                // items, three avatars are added and the loop breaks on the fourth.
                if (countAdded == limit) {
                    break
                }
                val image = ImageView(view.context)
                image.layoutParams = LinearLayout.LayoutParams(ViewUtils.dpToPx(size), ViewUtils.dpToPx(size))
                ImageViewBinding.bindImageUser(image, item.userProfileUrl, item.name, null)

                if (isClickEnable) {
                    // Each listener captures its own item, so a tap opens the profile of the
                    // avatar that was tapped.
                    image.setOnClickListener {
                        when (usersCircleClickTarget) {
                            "user_profile" -> UserProfileActivity.startActivity(image.context, item.userId, item.placementId)
                            "list_follower" -> ListFollowerActivity.startActivity(view.context, list as ArrayList<UserItem>)
                        }
                    }
                }

                // A TextView is added after every avatar, but it only gets text and styling when
                // there is exactly one item and the owner name is requested.
                val nameView = TextView(view.context)
                if (list.size == 1 && isShowOwnerName){
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = ViewUtils.dpToPx(2)
                        gravity = Gravity.CENTER
                    }
                    nameView.layoutParams = params
                    nameView.text = item.name
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    nameView.setTextColor(ContextCompat.getColor(view.context, R.color.neutral_800))
                }
                view.addView(image)
                view.addView(nameView)

                countAdded++
            }
            // Uses the filtered list size, so 5 visible items with limit 3 produce a "+2" bubble
            // the same size as an avatar.
            if (list.size > limit){
                val moreView = TextView(view.context)
                moreView.layoutParams = LinearLayout.LayoutParams(ViewUtils.dpToPx(size), ViewUtils.dpToPx(size))
                moreView.text = "+${list.size - limit}"
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                moreView.setTextColor(ContextCompat.getColor(view.context, R.color.textColorPrimary))
                moreView.gravity = Gravity.CENTER
                moreView.background = VectorDrawableCompat.create(moreView.resources, R.drawable.circle_secondary_color, moreView.context.theme)
                view.addView(moreView)
            }
        }
        view.invalidate()
    }

    @BindingAdapter("userProfileStack")
    @JvmStatic
    fun bindUserProfileStack(layout: LinearLayout, items: ArrayList<UserItem> = ArrayList()){
        //Reset view
        layout.removeAllViews()
        // Created once and reused for the single icon added in whichever branch runs.
        val addMemberDrawable = VectorDrawableCompat.create(layout.resources, R.drawable.ic_add_member, layout.context.theme)
        if (items.isEmpty()){
            val profileView = getUserProfileStackView(layout.context, false)
            profileView.setImageDrawable(addMemberDrawable)
            layout.addView(profileView)
        }else{
            // Show at most three profile pictures, overlapping after the first one
            run {
                // return@run leaves the whole run block, not just this iteration, so only indices
                // 0 to 2 are drawn; 5 items give three avatars plus the add icon.
                items.forEachIndexed { index, item ->
                    if (index == 3)
                        return@run
                    // Only the first avatar sits without overlap.
                    val profileView = getUserProfileStackView(layout.context, index != 0)
                    ImageViewBinding.bindImageUser(profileView, item.userProfileUrl, item.name, null)
                    layout.addView(profileView)
                }
            }
            // The add-member icon always overlaps the last avatar.
            val profileView = getUserProfileStackView(layout.context, true)
            profileView.setImageDrawable(addMemberDrawable)
            layout.addView(profileView)
        }
        layout.invalidate()
    }

    private fun getUserProfileStackView(context: Context, isOffsideLeft: Boolean): ImageView {
        val view = ImageView(context)
        val params = LinearLayout.LayoutParams(ViewUtils.dpToPx(32), ViewUtils.dpToPx(32))
        // A negative 12dp margin pulls this 32dp view over the previous one, so 20dp of it remains
        // visible beyond its neighbour.
        if (isOffsideLeft){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = ViewUtils.dpToPx(-12)
            }
            params.setMargins(ViewUtils.dpToPx(-12), 0, 0, 0)
        }
        view.layoutParams = params
        // The circular drawable sits behind the centre-cropped image and frames each avatar.
        view.background = ContextCompat.getDrawable(context, R.drawable.circle_white_padding_2dp)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return view
    }
}
