/*
 * Builds the JSON body for an objective request. A mutable Builder collects raw inputs through
 * chained setters, and constructing a body reads each builder field once into Gson-serialized
 * properties. Free-text fields are trimmed, and blank values become null. Metric values go into a
 * nested measurement object, while the recurrence and clone blocks appear only when their builder
 * flags are set. The Builder also runs validation checks (a name, an assignee and, when creating,
 * a scoring template) before build() passes it to TaskRequestBody.
 */
package co.norrilin.performance.models.request

import co.norrilin.performance.network.util.SerializeNull
import com.google.gson.annotations.SerializedName

/**
 * Properties are filled from the builder in declaration order at construction, so reassigning a
 * builder field afterwards doesn't change a body that already exists.
 */
abstract class ObjectiveRequestBody(builder: Builder) {
    /**
     * Trim, then turn blank into null: "  Q3 revenue " becomes "Q3 revenue", while "   " becomes
     * null. The same rule applies to description, the dates, comment and type.
     */
    @SerializedName("name")
    val name: String? = builder.name?.trim()?.let { if (it.isBlank()) null else it }

    @SerializedName("description")
    val description: String? = builder.description?.trim()?.let { if (it.isBlank()) null else it }

    @SerializedName("start_date")
    val startDate: String? = builder.startDate?.trim()?.let { if (it.isBlank()) null else it }

    @SerializedName("due_date")
    val dueDate: String? = builder.dueDate?.trim()?.let { if (it.isBlank()) null else it }

    /**
     * Always created, even when setMetric was never called, so the measurement object is present
     * and holds whatever nullable values the builder has.
     */
    @SerializedName("measurement")
    val measurement: MeasurementRequestBody = MeasurementRequestBody(builder)

    @SerializedName("comment")
    val comment: String? = builder.comment?.trim()?.let { if (it.isBlank()) null else it }

    @SerializedName("meta_mentions")
    val metaMentions: List<MetaMentionRequestBody>? = builder.metaMention

    @SerializedName("tags")
    val tags: List<String>? = builder.tags

    @SerializedName("stakeholders")
    val stakeholders: List<StakeholderRequestBody>? = builder.stakeholders

    /**
     * Reads the same builder list as stakeholders, so both keys carry the same entries.
     */
    @SerializedName("involvements")
    val involvements: List<StakeholderRequestBody>? = builder.stakeholders

    @SerializedName("scoring_template_id")
    val scoringTemplateId: Int? = builder.scoringTemplateId

    @SerializedName("parent_id")
    val parentId: String? = builder.parentId

    @SerializedName("weight")
    val weight: Int? = builder.weight

    @SerializedName("objective_category_id")
    val objectiveCategoryId: Int? = builder.objectiveCategoryId

    @SerializedName("complexity")
    val complexity: Int? = builder.complexity

    @SerializedName("type")
    val type: String? = builder.type?.trim()?.let { if (it.isBlank()) null else it }

    /**
     * Depends on the isRecurrence flag rather than on the recurrence fields. After
     * removeRecurrence() those fields keep their values, but this is null.
     */
    @SerializedName("recurrence")
    val recurrence: Recurrence? = if (builder.isRecurrence) Recurrence(builder) else null

    @SerializedName("grouped")
    val grouped: Boolean? = builder.isGrouped

    @SerializedName("is_private")
    val isPrivate: Boolean? = builder.isPrivate

    @SerializedName("is_company_goal")
    val isCompanyGoal: Boolean? = builder.isCompanyGoal

    @SerializedName("is_project")
    val isProject: Boolean? = builder.isProject

    @SerializedName("calculation_type")
    val calculationType: String? = builder.calculationType

    /**
     * Present only when isClone is true. Otherwise isSubObjectives is never read.
     */
    @SerializedName("clone_params")
    val cloneParams: CloneRequestBody? = if (builder.isClone) CloneRequestBody(builder) else null

    /**
     * Holds the values stored by setMetric. Only unitId carries the SerializeNull annotation.
     */
    class MeasurementRequestBody(builder: Builder) {
        @SerializedName("unit_id")
        @SerializeNull
        val unitId: Int? = builder.unitId

        @SerializedName("starting_value")
        val startingValue: Double? = builder.startingValue

        @SerializedName("target_value")
        val targetValue: Double? = builder.targetValue

        @SerializedName("roll_up")
        val rollUp: String? = builder.rollUp

    }

    class Recurrence(builder: Builder) {
        @SerializedName("type")
        val type: String? = builder.recurrenceType

        @SerializedName("every")
        val every: Int? = builder.recurrenceEvery

        @SerializedName("next_date")
        val nextDate: String? = builder.recurrenceNextDate

        @SerializedName("state")
        val state: String? = builder.recurrenceState
    }

    class CloneRequestBody(builder: Builder) {
        @SerializedName("sub_objectives")
        val isIncludeSubObjectives: Boolean = builder.isSubObjectives
    }

    /**
     * Each setter returns this same instance so calls can be chained, and build() hands the
     * instance to TaskRequestBody.
     */
    class Builder {
        var name: String? = null
        var description: String? = null
        var startDate: String? = null
        var dueDate: String? = null
        var unitId: Int? = null
        var startingValue: Double? = null
        var targetValue: Double? = null
        var rollUp: String? = null
        var calculationType: String? = null
        var comment: String? = null
        var metaMention: List<MetaMentionRequestBody>? = null
        var tags: List<String>? = null
        var stakeholders: List<StakeholderRequestBody>? = null
        var scoringTemplateId: Int? = null
        var parentId: String? = null
        var weight: Int? = null
        var objectiveCategoryId: Int? = null
        var complexity: Int? = null
        /**
         * Marked internal, so code outside the module sets this only through setType.
         * recurrenceState works the same way through setRecurrenceState or setRecurrence.
         */
        internal var type: String? = null
        var isRecurrence: Boolean = false
        var recurrenceType: String? = null
        var recurrenceEvery: Int? = null
        var recurrenceNextDate: String? = null
        internal var recurrenceState: String? = null
        var isCompanyGoal: Boolean? = null
        var isPrivate: Boolean? = null
        var isProject: Boolean? = null
        var isGrouped: Boolean? = null
        var isClone: Boolean = false
        var isSubObjectives: Boolean = false

        fun setType(type: String?): Builder {
            this.type = type
            return this
        }

        fun setRecurrenceState(recurrenceState: String?): Builder {
            this.recurrenceState = recurrenceState
            return this
        }

        fun setName(name: String?): Builder = apply { this.name = name }
        fun setDescription(description: String?): Builder = apply { this.description = description }
        fun setStartDate(startDate: String?): Builder = apply { this.startDate = startDate }
        fun setDueDate(dueDate: String?): Builder = apply { this.dueDate = dueDate }
        fun setComment(comment: String?): Builder = apply { this.comment = comment }
        fun setMetaMention(metaMention: List<MetaMentionRequestBody>?): Builder = apply { this.metaMention = metaMention }
        fun setTags(tags: List<String>?): Builder = apply { this.tags = tags }
        fun setStakeholders(stakeholders: List<StakeholderRequestBody>?): Builder = apply { this.stakeholders = stakeholders }
        fun setScoringTemplateId(scoringTemplateId: Int?): Builder = apply { this.scoringTemplateId = scoringTemplateId }
        fun setParentId(parentId: String?): Builder = apply { this.parentId = parentId }
        fun setWeight(weight: Int?): Builder = apply { this.weight = weight }
        fun setObjectiveCategoryId(objectiveCategoryId: Int?): Builder = apply { this.objectiveCategoryId = objectiveCategoryId }
        fun setComplexity(complexity: Int?): Builder = apply { this.complexity = complexity }
        fun setCompanyGoal(isCompanyGoal: Boolean?): Builder = apply { this.isCompanyGoal = isCompanyGoal }
        fun setPrivate(isPrivate: Boolean?): Builder = apply { this.isPrivate = isPrivate }
        fun setGrouped(isGrouped: Boolean?): Builder = apply { this.isGrouped = isGrouped }
        fun setClone(isClone: Boolean): Builder = apply { this.isClone = isClone }
        fun setSubObjectives(isSubObjectives: Boolean): Builder = apply { this.isSubObjectives = isSubObjectives }

        /**
         * When calculationType is "less_is_better", startingValue is dropped. For example,
         * setMetric(1, 10.0, 5.0, r, "less_is_better") stores null as the starting value and 5.0
         * as the target. Any other calculation type, or null, keeps the given starting value.
         */
        fun setMetric(unitId: Int?, startingValue: Double?, targetValue: Double?, rollUp: String?, calculationType: String?): Builder {
            this.unitId = unitId
            this.startingValue = if (calculationType?.equals("less_is_better") == true) null else startingValue
            this.targetValue = targetValue
            this.rollUp = rollUp
            this.calculationType = calculationType
            return this
        }

        /**
         * Also sets isRecurrence, which is what makes the body include a recurrence block. It
         * overwrites any recurrenceState set earlier through setRecurrenceState.
         */
        fun setRecurrence(type: String?, every: Int?, nextDate: String?, state: String?): Builder {
            this.recurrenceType = type
            this.recurrenceEvery = every
            this.recurrenceNextDate = nextDate
            this.recurrenceState = state
            this.isRecurrence = true
            return this
        }

        /**
         * Clears only the flag, leaving the recurrence values in place but unsent.
         */
        fun removeRecurrence(): Builder {
            this.isRecurrence = false
            return this
        }

        /**
         * Elvis binds tighter than >, so in create mode a null template id becomes -1 and fails,
         * while 0 passes. In edit mode the template is not checked at all. The name must be
         * non-null and non-empty, and at least one assignee is required.
         */
        fun isMinimalRequiredField(isEditMode: Boolean): Boolean {
            val scoringOK = if (!isEditMode) scoringTemplateId ?: -1 > -1 else true
            return name?.isNotEmpty() == true
                    && isStakeholdersValid()
                    && scoringOK
        }

        /**
         * Counts stakeholders whose role is exactly "assignee". A null list counts as 0 and fails,
         * and so does a list holding only other roles.
         */
        fun isStakeholdersValid(): Boolean {
            return stakeholders?.filter { it.role == "assignee" }?.count() ?: 0 >= 1
        }

        /**
         * Each call constructs a new TaskRequestBody from this builder's current state.
         */
        fun build(): TaskRequestBody = TaskRequestBody(this)
    }
}
