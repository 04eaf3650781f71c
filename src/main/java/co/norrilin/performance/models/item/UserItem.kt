/*
 * Holds one user's profile, workload and manager details and offers them to the Spyglass mention
 * library as a mentionable item. Fields are read through explicit getters and changed only through
 * chainable setters that return the same instance, so an item can be built in one expression. The
 * item also travels through Android parcels. writeToParcel and the Parcel constructor must keep
 * the same field order, and the CREATOR companion rebuilds items from that stream.
 */
package co.norrilin.performance.models.item

import android.os.Parcel
import android.os.Parcelable
import co.norrilin.performance.R
import com.linkedin.android.spyglass.mentions.Mentionable
import java.io.Serializable

class UserItem() : Serializable, Mentionable{

    /**
     * Each JVM getter is renamed because the hand-written getX functions below would otherwise
     * clash with the generated ones. Setters are private, so every write goes through the
     * chainable setters.
     */
    @get:JvmName("email") var email: String = ""
        private set
    @get:JvmName("name") var name: String = ""
        private set
    @get:JvmName("role") var role: String = ""
        private set
    @get:JvmName("jobTitle") var jobTitle: String = ""
        private set
    @get:JvmName("subTitle") var subTitle: String? = null
        private set
    @get:JvmName("userProfileUrl") var userProfileUrl: String = ""
        private set
    @get:JvmName("userId") var userId: Int? = null
        private set
    @get:JvmName("workloadStatus") var workloadStatus: String = ""
        private set
    @get:JvmName("taskCount") var taskCount: Int = 0
        private set
    @get:JvmName("placementId") var placementId: Int? = null
        private set
    @get:JvmName("managerId") var managerId: Int? = null
        private set
    @get:JvmName("managerName") var managerName: String? = null
        private set
    @get:JvmName("managerProfileUrl") var managerProfileUrl: String? = null
        private set
    @get:JvmName("isVisibleValue") var isVisible: Boolean = true
        private set
    @get:JvmName("isCompanyGoalCreatorValue") var isCompanyGoalCreator: Boolean = false
        private set

    /**
     * Reads fields in exactly the order writeToParcel writes them. A missing userId arrives as -1
     * and a missing managerId as 0, not null. subTitle, placementId and isCompanyGoalCreator are
     * not in the stream and keep their defaults.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readInt()
        name = parcel.readString().toString()
        email = parcel.readString().toString()
        role = parcel.readString().toString()
        jobTitle = parcel.readString().toString()
        userProfileUrl = parcel.readString().toString()
        workloadStatus = parcel.readString().toString()
        taskCount = parcel.readInt()
        managerId = parcel.readInt()
        managerName = parcel.readString()
        managerProfileUrl = parcel.readString()
        isVisible = parcel.readInt() != 0
    }

    fun getUserId() = userId

    fun getEmail() = email

    fun getName() = name

    fun getRole() = role

    fun getJobTitle() = jobTitle

    fun getSubTitle() = subTitle

    fun getUserProfileUrl() = userProfileUrl

    fun getWorkloadStatus() = workloadStatus

    fun getTaskCount() = taskCount

    fun getPlacementId() = placementId

    fun getManagerId() = managerId

    fun getManagerName() = managerName

    fun getManagerProfileUrl() = managerProfileUrl

    fun isVisible() = isVisible

    fun isCompanyGoalCreator() = isCompanyGoalCreator

    /**
     * Maps the status to a color resource. Only "unmanageable" gives the high indicator;
     * "manageable", an empty string or any other value gives the low one.
     */
    fun getWorkloadStatusIndicator() = when (workloadStatus) {
        "unmanageable" -> R.color.indicator_high
        "manageable" -> R.color.indicator_low
        else -> R.color.indicator_low
    }

    /**
     * Setters return this via apply, so calls chain, as in UserItem().setName(n).setEmail(e).
     */
    fun setVisible(visible: Boolean) = apply { this.isVisible = visible }

    fun setCompanyGoalCreator(isCompanyGoalCreator: Boolean) = apply {
        this.isCompanyGoalCreator = isCompanyGoalCreator
    }

    fun setUserId(userId: Int?) = apply { this.userId = userId }

    /**
     * A null argument becomes an empty string, which keeps this String field non-null. The manager
     * and subtitle setters below store null as is.
     */
    fun setEmail(email: String?) = apply { this.email = email ?: "" }

    fun setName(name: String?) = apply { this.name = name ?: "" }

    fun setRole(role: String?) = apply { this.role = role ?: "" }

    fun setJobTitle(jobTitle: String?) = apply { this.jobTitle = jobTitle ?: "" }

    fun setUserProfileUrl(userProfileUrl: String?) =
        apply { this.userProfileUrl = userProfileUrl ?: "" }

    fun setWorkloadStatus(workloadStatus: String?) =
        apply { this.workloadStatus = workloadStatus ?: "" }

    fun setTaskCount(taskCount: Int?) = apply { this.taskCount = taskCount ?: 0 }

    fun setPlacementId(placementId: Int?) = apply { this.placementId = placementId }

    fun setManagerId(managerId: Int?) = apply { this.managerId = managerId }

    fun setManagerName(managerName: String?) = apply { this.managerName = managerName }

    fun setManagerProfileUrl(managerProfileUrl: String?) =
        apply { this.managerProfileUrl = managerProfileUrl }

    fun setSubTitle(description: String?) = apply { this.subTitle = description }

    /**
     * Falls back to -1 when no userId is set.
     */
    override fun getSuggestibleId() = userId ?: -1

    override fun getSuggestiblePrimaryText() = name

    /**
     * This field order is the format the Parcel constructor reads. Changing the order on one side
     * only would shift every later value. A null userId is written as -1 and a null managerId as
     * 0.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(userId ?: -1)
        parcel?.writeString(name)
        parcel?.writeString(email)
        parcel?.writeString(role)
        parcel?.writeString(jobTitle)
        parcel?.writeString(userProfileUrl)
        parcel?.writeString(workloadStatus)
        parcel?.writeInt(taskCount)
        parcel?.writeInt(managerId ?: 0)
        parcel?.writeString(managerName)
        parcel?.writeString(managerProfileUrl)
        parcel?.writeInt(if (isVisible) 1 else 0)
    }

    override fun getDeleteStyle() = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return when (mode) {
            Mentionable.MentionDisplayMode.FULL -> name
            // Splits on single spaces and drops trailing empty pieces. It then shows "@" plus the
            // first word, but only if more than one word remains. "Ana Lopez" gives "@Ana", while
            // "Ana", "Ana " and an empty name each give an empty string.
            Mentionable.MentionDisplayMode.PARTIAL -> {
                val split = name.split(" ".toRegex())
                val trimmedSplit = split.take(split.indexOfLast { it.isNotEmpty() } + 1)
                if (trimmedSplit.size > 1) "@" + trimmedSplit[0] else ""
            }
            else -> ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's parcel reader finds the required static Creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<UserItem> {
        override fun createFromParcel(parcel: Parcel): UserItem {
            return UserItem(parcel)
        }

        override fun newArray(size: Int): Array<UserItem?> {
            return arrayOfNulls(size)
        }
    }
}
