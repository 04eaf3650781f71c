/*
 * Maps the organization's configuration JSON onto a tree of Parcelable data classes. The top level
 * holds objective defaults, metric and rollup choices, time filters and profile layout keys, while
 * ObjectivesConfig, Permissions and DefaultObjectiveSorting group the goal and weight limits, the
 * permission flags and the default sort. Gson fills the tree by matching each SerializedName key,
 * and Parcelize generates the parcel code from the primary constructors, so the whole tree can
 * travel in a Bundle or Intent. Any new constructor property therefore needs a parcelable type,
 * and it needs a default value to keep the no-arg constructor.
 */
package co.norrilin.performance.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The organization's configuration, stored after sign-in and read through PrefShareUtil.config.
 * Every parameter has a default, so Gson uses the no-arg constructor and keys missing from the
 * JSON keep these defaults. Flags compared with == true or == false are nullable, so an absent
 * key matches neither.
 *
 * Some members are read both as a property and through a getX() call. The property getters carry
 * a JvmName so that the getX() functions below can keep the plain JVM name.
 */
@Parcelize
data class ConfigResponseModel(
    @SerializedName("objectives_config")
    val objectivesConfig: ObjectivesConfig = ObjectivesConfig(),
    @SerializedName("permissions")
    val permissions: Permissions = Permissions(),
    @get:JvmName("featureConfig")
    @SerializedName("feature_config")
    val featureConfig: FeatureConfigResponseModel = FeatureConfigResponseModel(),
    @get:JvmName("defaultObjectiveSorting")
    @SerializedName("default_objective_sorting")
    val defaultObjectiveSorting: DefaultObjectiveSorting = DefaultObjectiveSorting(),
    /**
     * "type" or "percentage".
     */
    @SerializedName("objective_weight_type")
    val objectiveWeightType: String = "",
    @SerializedName("objective_calculation_type")
    val objectiveCalculationType: ArrayList<String> = ArrayList(),
    @SerializedName("objective_delete_children")
    val objectiveDeleteChildren: Boolean = false,
    @SerializedName("objective_clone")
    val objectiveClone: Boolean? = null,
    @SerializedName("objective_recognition")
    val objectiveRecognition: Boolean? = null,
    /**
     * "day", "quarter" or "year".
     */
    @SerializedName("default_period_on_create")
    val defaultPeriodOnCreate: String = "",
    /**
     * "private" or "public".
     */
    @SerializedName("default_objective_visibility_option")
    val defaultObjectiveVisibilityOption: String = "",
    /**
     * Metric type names, matched upper-cased against MetricConstant.MetricType.
     */
    @SerializedName("default_metric_for_objective")
    val defaultMetricForObjective: String = "",
    @SerializedName("default_metric_for_sub_objective")
    val defaultMetricForSubObjective: String = "",
    @SerializedName("default_metric_for_task")
    val defaultMetricForTask: String = "",
    @SerializedName("default_rollup_for_parent_objective")
    val defaultRollupForParentObjective: String = "",
    @SerializedName("rollup_options_for_objective")
    val rollupOptionsForObjective: ArrayList<String> = ArrayList(),
    @SerializedName("show_metric_for_objective")
    val showMetricForObjective: ArrayList<String> = ArrayList(),
    @SerializedName("show_metric_for_task")
    val showMetricForTask: ArrayList<String> = ArrayList(),
    @SerializedName("custom_icon_on_review")
    val customIconOnReview: Boolean? = null,
    /**
     * For example "annual", "quarter" or "next_year".
     */
    @get:JvmName("timeFilterOptions")
    @SerializedName("time_filter_options")
    val timeFilterOptions: ArrayList<String> = ArrayList(),
    /**
     * The first date offered by the year filters, in yyyy-MM-dd form.
     */
    @get:JvmName("startDate")
    @SerializedName("start_date")
    val startDate: String = "",
    @SerializedName("allow_using_competencies")
    val allowUsingCompetencies: Boolean? = null,
    @SerializedName("allow_using_values")
    val allowUsingValues: Boolean? = null,
    @SerializedName("allow_add_skill")
    val allowAddSkill: Boolean? = null,
    @SerializedName("link_to_culture_recognition_from_performance")
    val linkToCultureRecognitionFromPerformance: Boolean = false,
    @SerializedName("user_subtitle_field")
    val userSubtitleField: String = "",
    @SerializedName("profile_show_workload_status")
    val profileShowWorkloadStatus: Boolean = false,
    /**
     * Keys of the position detail rows, in display order, for example "region" or "work_unit".
     */
    @SerializedName("profile_position_details")
    val profilePositionDetails: ArrayList<String> = ArrayList(),
    @SerializedName("profile_position_background")
    val profilePositionBackground: ArrayList<String> = ArrayList(),
    @SerializedName("profile_region")
    val profileRegion: ArrayList<String> = ArrayList()
) : Parcelable {

    // Returns the same FeatureConfigResponseModel instance the property holds. Without the JvmName
    // on featureConfig, the property getter would also compile to getFeatureConfig(), and the
    // class would fail to compile with a platform declaration clash. With it, Java callers see
    // featureConfig() and getFeatureConfig() side by side, and both lead to one object.
    fun getFeatureConfig(): FeatureConfigResponseModel = featureConfig

    // Plain delegation to defaultObjectiveSorting. When the JSON has no default_objective_sorting
    // key, the result is the constructor default: a DefaultObjectiveSorting whose sortColumn and
    // sortDirection are both null, not a null reference.
    fun getDefaultObjectiveSorting(): DefaultObjectiveSorting = defaultObjectiveSorting

    // Hands back the stored ArrayList itself, so adding to or removing from the result changes
    // this config object and every later read of it. A missing key gives an empty list. An
    // explicit null in the JSON differs from a missing key, because Gson sets fields by reflection
    // and stores that null despite the non-null Kotlin type.
    fun getTimeFilterOptions(): ArrayList<String> = timeFilterOptions

    // Returns startDate unchanged. A missing start_date key yields the empty string, so any date
    // parsing of the result has to handle an empty value as well as a yyyy-MM-dd one.
    fun getStartDate(): String = startDate

    /**
     * Goal-count and weight limits. Each limit applies only while its is-flag is on.
     */
    @Parcelize
    data class ObjectivesConfig(
        @SerializedName("is_min_goal")
        val isMinGoal: Boolean = false,
        @SerializedName("min_goal")
        val minGoal: Int = 0,
        @SerializedName("is_max_goal")
        val isMaxGoal: Boolean = false,
        @SerializedName("max_goal")
        val maxGoal: Int = 0,
        @SerializedName("is_min_weight")
        val isMinWeight: Boolean = false,
        @SerializedName("min_weight")
        val minWeight: Int = 0,
        @SerializedName("is_max_weight")
        val isMaxWeight: Boolean = false,
        @SerializedName("max_weight")
        val maxWeight: Int = 0,
        @SerializedName("is_max_sum_weight_type")
        val isMaxSumWeightType: Boolean = false,
        @SerializedName("max_sum_weight_type")
        val maxSumWeightType: Int = 0,
        @SerializedName("is_max_sum_weight_percent")
        val isMaxSumWeightPercent: Boolean = false,
        @SerializedName("max_sum_weight_percent")
        val maxSumWeightPercent: Int = 0
    ) : Parcelable

    /**
     * Keys contain dots, as in UserResponseModel.Permissions, and each permission defaults to
     * true.
     */
    @Parcelize
    data class Permissions(
        @SerializedName("approval.see")
        val approvalSee: Boolean = true,
        @SerializedName("goal.see")
        val goalSee: Boolean = true,
        @SerializedName("goal.create")
        val goalCreate: Boolean = true,
        @SerializedName("task.create")
        val taskCreate: Boolean = true,
        @SerializedName("project.create")
        val projectCreate: Boolean = true,
        @SerializedName("private.recognition.create")
        val privateRecognitionCreate: Boolean = true,
        @SerializedName("private.feedback.create")
        val privateFeedbackCreate: Boolean = true,
        @SerializedName("goal.alignment.edit")
        val goalAlignmentEdit: Boolean = true,
        @SerializedName("project.alignment.edit")
        val projectAlignmentEdit: Boolean = true,
        @SerializedName("task.alignment.edit")
        val taskAlignmentEdit: Boolean = true,
        @SerializedName("goal.detail.involvement.owner.assign")
        val goalDetailInvolvementOwnerAssign: Boolean = true,
        @SerializedName("project.detail.involvement.owner.assign")
        val projectDetailInvolvementOwnerAssign: Boolean = true,
        @SerializedName("task.detail.involvement.owner.assign")
        val taskDetailInvolvementOwnerAssign: Boolean = true,
        @SerializedName("goal.detail.involvement.reviewer.assign")
        val goalDetailInvolvementReviewerAssign: Boolean = true,
        @SerializedName("project.detail.involvement.reviewer.assign")
        val projectDetailInvolvementReviewerAssign: Boolean = true,
        @SerializedName("task.detail.involvement.reviewer.assign")
        val taskDetailInvolvementReviewerAssign: Boolean = true,
        @SerializedName("goal.detail.involvement.follower.assign")
        val goalDetailInvolvementFollowerAssign: Boolean = true,
        @SerializedName("project.detail.involvement.follower.assign")
        val projectDetailInvolvementFollowerAssign: Boolean = true,
        @SerializedName("task.detail.involvement.follower.assign")
        val taskDetailInvolvementFollowerAssign: Boolean = true,
        @SerializedName("goal.detail.recurrence")
        val goalDetailRecurrence: Boolean = true,
        @SerializedName("project.detail.recurrence")
        val projectDetailRecurrence: Boolean = true,
        @SerializedName("task.detail.recurrence")
        val taskDetailRecurrence: Boolean = true,
        @SerializedName("goal.detail.edit.comment.required")
        val goalDetailEditCommentRequired: Boolean = true
    ) : Parcelable

    /**
     * For example sortColumn "due_date" with sortDirection "asc".
     */
    @Parcelize
    data class DefaultObjectiveSorting(
        @get:JvmName("sortColumn")
        @SerializedName("sort_column")
        val sortColumn: String? = null,
        @get:JvmName("sortDirection")
        @SerializedName("sort_direction")
        val sortDirection: String? = null
    ) : Parcelable {

        /**
         * The nested type repeats the JvmName pattern: the properties compile to sortColumn() and
         * sortDirection(), which leaves the getX names free for these functions. For JSON with
         * only sort_column set to due_date, getSortColumn() returns due_date and
         * getSortDirection() returns null.
         */
        fun getSortColumn(): String? = sortColumn

        /**
         * Returns sortDirection, which is null whenever the sort_direction key is absent. If that
         * null is passed on as the sort_direction argument of an ApiService objectives call,
         * Retrofit leaves the query parameter out entirely.
         */
        fun getSortDirection(): String? = sortDirection
    }
}
