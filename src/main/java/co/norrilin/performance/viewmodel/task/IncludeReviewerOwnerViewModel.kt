/*
 * Holds the reviewer and owner selection for a task form as observable fields that layouts bind
 * to. Owners arrive through setOwners, which picks one of two forms. If exactly one owner is
 * visible, it goes into ownerId, ownerName and ownerImageUrl. Otherwise the whole list goes into
 * owners. getOwnersId reads back whichever form is filled. The remove and clear methods keep a
 * person from being both reviewer and owner. removeOwner rebuilds the selection through setOwners,
 * so the single-owner fields and the list are always recomputed together.
 */
package co.norrilin.performance.viewmodel.task

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.item.UserItem

class IncludeReviewerOwnerViewModel(taskId: Int?) : ViewModel() {

    /**
     * A non-null task id means an existing task; it only stops setOwners from filling in a default
     * reviewer.
     */
    private val isEditMode: Boolean = taskId != null

    /**
     * -1 marks "no reviewer"; removeReviewer and setOwners reset to it.
     */
    var reviewerId: ObservableInt = ObservableInt(-1)
    val reviewerName: ObservableField<String> = ObservableField()
    val reviewerImageUrl: ObservableField<String> = ObservableField()
    var ownerId: ObservableInt = ObservableInt(-1)
    var ownerPlacementId: Int? = null
    val ownerName: ObservableField<String> = ObservableField()
    val ownerImageUrl: ObservableField<String> = ObservableField()
    val owners: ObservableArrayList<UserItem> = ObservableArrayList()

    val showOwnersProfile: ObservableBoolean = ObservableBoolean()
    var onClickReviewer: View.OnClickListener = View.OnClickListener { }
    var onClickOwner: View.OnClickListener = View.OnClickListener { }

    val enableOwner: ObservableBoolean = ObservableBoolean(false)
    val enableReviewer: ObservableBoolean = ObservableBoolean(false)
    val showMultipleOwner: ObservableBoolean = ObservableBoolean(false)
    val showOwner: ObservableBoolean = ObservableBoolean(true)
    val showReviewer: ObservableBoolean = ObservableBoolean(true)

    /**
     * An empty list means the single-owner fields apply, so this gives zero or one id. Otherwise
     * it gives every listed id, hidden ones included. A null userId becomes -1.
     */
    fun getOwnersId(): IntArray {
        if (owners.size == 0) {
            return if (ownerId.get() == -1)
                intArrayOf()
            else
                intArrayOf(ownerId.get())
        } else {
            val result = IntArray(owners.size)
            owners.forEachIndexed { index, userItem ->
                result[index] = userItem.userId ?: -1
            }
            return result
        }
    }

    /**
     * A different JVM getter name stops this property from clashing with getOwnersId().
     */
    @get:JvmName("ownersIdArray")
    val ownersId: IntArray get() = getOwnersId()

    /**
     * Example: one visible and one hidden owner puts the visible one in the single fields and
     * keeps both in the list. Two visible owners fill only the list.
     */
    fun setOwners(owners: ArrayList<UserItem>, isSelectReviewer: Boolean = false) {
        ownerId.set(-1)
        ownerName.set(null)
        ownerImageUrl.set(null)
        this.owners.clear()
        ownerPlacementId = owners.firstOrNull { it.isVisible }?.placementId

        if (owners.count { it.isVisible } == 1) {
            owners.firstOrNull { it.isVisible }?.apply {
                ownerId.set(userId?: -1)
                ownerName.set(name)
                ownerImageUrl.set(userProfileUrl)
            }
            // Hidden owners still need to be kept in the list
            if (owners.any { !it.isVisible }) this.owners.addAll(owners)
        } else {
            this.owners.addAll(owners)
        }
        showMultipleOwner.set(owners.count { it.isVisible } > 1)

        // The owner's manager becomes the default reviewer only on a new task with exactly one
        // owner in total, who is visible and has a non-zero managerId. Any other input clears the
        // reviewer.
        if (!isEditMode && isSelectReviewer) {
            if (owners.isNotEmpty() && owners.size == 1 && owners[0].isVisible && owners[0].managerId != null && owners[0].managerId != 0) {
                reviewerId.set(owners[0].managerId ?: 0)
                reviewerName.set(owners[0].managerName)
                reviewerImageUrl.set(owners[0].managerProfileUrl)
            } else {
                reviewerId.set(-1)
                reviewerName.set(null)
                reviewerImageUrl.set(null)
            }
        }
    }

    fun removeReviewerIsSameAsOwners() {
        val ownersId = getOwnersId()
        ownersId.forEach {
            removeReviewer(it)
        }
    }

    fun clearOwnerIsSameAsReviewer() {
        removeOwner(reviewerId.get())
    }

    fun removeReviewer(userId: Int) {
        if (userId == reviewerId.get()) {
            reviewerId.set(-1)
            reviewerName.set(null)
            reviewerImageUrl.set(null)
        }
    }

    /**
     * Filtering and calling setOwners again can turn a list of two visible owners into a single
     * owner. Passing isSelectReviewer may also reset the reviewer.
     */
    fun removeOwner(userId: Int, isSelectReviewer: Boolean = false) {
        if (owners.isNotEmpty()) {
            setOwners(ArrayList(owners.filter { it.userId != userId }), isSelectReviewer)
        } else if (ownerId.get() == userId) {
            ownerId.set(-1)
            ownerName.set(null)
            ownerImageUrl.set(null)
        }
    }

}
