/*
 * Holds a user profile read from JSON through Gson field names, including nested permission flags,
 * placement dates and a manager of the same type. It also derives two display values: a task count
 * taken from one of two count fields, and a subtitle whose source field is chosen by a setting
 * read from PrefShareUtil's config.
 */
package co.norrilin.performance.models.response

import co.norrilin.performance.util.PrefShareUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The private count and taskCount fields are only readable through getUserTaskCount.
 */
data class UserResponseModel(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("job_title")
    val jobTitle: String? = null,
    @SerializedName("profile_picture")
    val profilePicture: String? = null,
    @SerializedName("info")
    val info: UserInfoResponseBody? = null,
    @SerializedName("workload_status")
    val workloadStatus: String? = null,
    @SerializedName("objectives_visibility")
    val isObjectivesVisibility: Boolean = false,
    @SerializedName("goals_visibilit")
    val isGoalsVisibility: Boolean = true,
    @SerializedName("reviews_visibility")
    val isReviewsVisibility: Boolean = false,
    @SerializedName("tutorial_passed")
    val isTutorialPassed: Boolean = false,
    @SerializedName("manager")
    val manager: UserResponseModel? = null,
    @SerializedName("current_position")
    val isCurrentPosition: Boolean = true,
    @SerializedName("count")
    private val count: Int? = null,
    @SerializedName("objective_count")
    private val taskCount: Int? = null,
    @SerializedName("placement_id")
    val placementId: Int? = null,
    @SerializedName("able_to_switch_position")
    val ableToSwitchPosition: Boolean? = false,
    @SerializedName("permissions")
    val permissions: Permissions = Permissions(),
    @SerializedName("placement")
    val placement: Placement = Placement(),
    @SerializedName("is_company_goal_creator")
    val isCompanyGoalCreator: Boolean = false
) : BaseResponseModel() {
    // Each flag is read from a dotted JSON key and defaults to true when the object is built
    // without it.
    data class Permissions(
        @SerializedName("profile.see")
        val profileSee: Boolean = true,
        @SerializedName("profile.position.see")
        val profileShowOtherPosition: Boolean = true,
        @SerializedName("profile.goal.overall.performance")
        val profileGoalOverallPerformance: Boolean = true,
        @SerializedName("profile.task.overall.performance")
        val profileTaskOverallPerformance: Boolean = true,
    ) : Serializable

    // The start and end values are kept as the raw strings from the payload and are never parsed
    // here.
    data class Placement(
        @SerializedName("starts_at")
        val startsAt: String? = null,
        @SerializedName("ends_at")
        val endsAt: String? = null,
    )

    fun getUserTaskCount(): Int {
        /**
         * objective_count wins over count. For example, objective_count null and count 5 gives 5,
         * and both null gives 0.
         */
        return taskCount ?: count ?: 0
    }
    // JvmName stops this getter from clashing with getUserTaskCount on the JVM.
    val userTaskCount: Int @JvmName("userTaskCount") get() = getUserTaskCount()

    fun getUserSubtitle(): String? {
        // The config is read on every call. The info-based cases return null when info is null, so
        // "city" with no info gives null. An unknown or null setting falls back to jobTitle.
        return when (PrefShareUtil.getConfig().userSubtitleField) {
            "job_title" -> jobTitle
            "region" -> info?.region
            "city" -> info?.city
            "salary_level" -> info?.salaryLevel
            "division" -> info?.division
            "directorate" -> info?.directorate
            "department" -> info?.department
            else -> jobTitle
        }
    }
    // JvmName renames the getter so it does not clash with getUserSubtitle.
    val userSubtitle: String? @JvmName("userSubtitle") get() = getUserSubtitle()
}
