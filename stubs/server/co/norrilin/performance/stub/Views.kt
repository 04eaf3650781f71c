// Stand-in for the app's backend REST API: the JSON shapes the app's response models read.
package co.norrilin.performance.stub

import com.google.gson.JsonObject
import java.time.Duration

/** One request: what it asks, the store, and (once asked for) the signed-in user. */
class Ctx(val req: Req, val store: Store) {
    val token: String? = req.header("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    /** The signed-in user; answers 401 when the token is missing, unknown or its user deactivated. */
    val me: User by lazy {
        val id = token?.let { store.sessions[it] } ?: fail(401, "Unauthorized")
        val u = store.user(id) ?: fail(401, "Unauthorized")
        if (u.state != "active") fail(401, "Your account had been deactivated")
        u
    }
    val org: Org get() = store.org(me.orgId)
    val base: String get() = req.baseUrl

    fun userOr404(id: Int?): User = store.user(id)?.takeIf { it.orgId == me.orgId } ?: fail(404, "User not found")
    fun objectiveOr404(id: Int?): Objective =
        store.objective(id)?.takeIf { store.canSee(it, me) } ?: fail(404, "Objective not found")
}

// Organizations, users and sign-in

fun Ctx.orgJson(o: Org, email: String? = null): JsonObject = obj(
    "id" to o.id,
    "name" to o.displayName,
    "team_name" to o.name,
    "identifier" to o.name,
    "login_mech" to o.loginType,
    "login_type" to o.loginType,
    "login_url" to loginUrl(o, email),
    "app_name" to "Performance",
    "performance_logo_url" to "",
    "ios_url" to "",
    "android_url" to "",
    "feature_config" to featureJson(o),
    "use_tfa" to o.useTfa,
    "reset_password_allowed" to o.resetPasswordAllowed,
    "disable_log_out" to o.disableLogOut,
    "color" to obj("primary" to o.primaryColor, "photo" to o.primaryColor, "thought" to "#4A90E2",
        "recognition" to "#FFC427", "feeling" to o.primaryColor, "survey" to "#FFC427")
)

fun ssoProvider(o: Org) = if (o.loginType == "azure") "microsoft" else "google"

/** The stand-in SSO page of an organization; password organizations have none. */
fun Ctx.loginUrl(o: Org, email: String?): String =
    if (o.loginType == "password") "" else base + "sso/${ssoProvider(o)}/${o.name}/login" +
        (email?.let { "?login_hint=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: "")

fun featureJson(o: Org) = obj(
    "update_profile" to o.updateProfile,
    "update_profile_picture" to o.updateProfilePicture,
    "change_password_allowed" to o.changePasswordAllowed,
    "reset_password_allowed" to o.resetPasswordAllowed
)

/** What the app's ConfigResponseModel reads, from the organization's settings and the user's role. */
fun Ctx.configJson(u: User): JsonObject {
    val o = store.org(u.orgId)
    val manager = store.directReports(u).isNotEmpty()
    val perms = linkedMapOf<String, Any?>(
        "approval.see" to o.approvals, "goal.see" to true, "goal.create" to true, "task.create" to true,
        "project.create" to (manager || u.role == "admin"),
        "private.recognition.create" to true, "private.feedback.create" to true,
        "goal.alignment.edit" to true, "project.alignment.edit" to true, "task.alignment.edit" to true,
        "goal.detail.edit.comment.required" to o.commentRequired
    )
    for (kind in listOf("goal", "project", "task")) {
        for (role in listOf("owner", "reviewer", "follower")) perms["$kind.detail.involvement.$role.assign"] = true
        perms["$kind.detail.recurrence"] = true
    }
    return obj(
        "objectives_config" to obj(
            "is_min_goal" to (o.minGoal != null), "min_goal" to (o.minGoal ?: 0),
            "is_max_goal" to (o.maxGoal != null), "max_goal" to (o.maxGoal ?: 0),
            "is_min_weight" to false, "min_weight" to 0, "is_max_weight" to (o.maxSumWeight != null), "max_weight" to (o.maxSumWeight ?: 0),
            "is_max_sum_weight_type" to (o.maxSumWeight != null && o.weightType == "type"), "max_sum_weight_type" to (o.maxSumWeight ?: 0),
            "is_max_sum_weight_percent" to (o.maxSumWeight != null && o.weightType == "percentage"), "max_sum_weight_percent" to (o.maxSumWeight ?: 0)
        ),
        "permissions" to perms,
        "feature_config" to featureJson(o),
        "default_objective_sorting" to obj("sort_column" to "due_date", "sort_direction" to "asc"),
        "objective_weight_type" to o.weightType,
        "objective_calculation_type" to listOf("more_is_better", "less_is_better"),
        "objective_delete_children" to o.deleteChildren,
        "objective_clone" to true,
        "objective_recognition" to true,
        "default_period_on_create" to "year",
        "default_objective_visibility_option" to "public",
        // Names of the app's MetricConstant.MetricType (upper-cased there)
        "default_metric_for_objective" to "no_metric",
        "default_metric_for_sub_objective" to "no_metric",
        "default_metric_for_task" to "no_metric",
        "default_rollup_for_parent_objective" to "average",
        "rollup_options_for_objective" to listOf("disabled", "auto", "average", "weighted_average"),
        "show_metric_for_objective" to listOf("all"),
        "show_metric_for_task" to listOf("all"),
        "custom_icon_on_review" to false,
        "time_filter_options" to listOf("annual", "quarter", "next_year"),
        "start_date" to "${now().year - 2}-01-01",
        "allow_using_competencies" to o.allowUsingCompetencies,
        "allow_using_values" to o.allowUsingValues,
        "allow_add_skill" to o.allowAddSkill,
        "link_to_culture_recognition_from_performance" to o.linkToCultureRecognition,
        "user_subtitle_field" to "job_title",
        "profile_show_workload_status" to true,
        "profile_position_details" to listOf("division", "city", "region"),
        "profile_position_background" to listOf("division"),
        "profile_region" to listOf("region")
    )
}

fun Ctx.userJson(u: User, placementId: Int? = null, withManager: Boolean = true): JsonObject {
    val p = store.placementFor(u, placementId)
    val viewer = runCatching { me }.getOrNull()
    val seeAll = viewer == null || viewer.id == u.id || store.manages(viewer, u) || viewer.role == "admin"
    val count = store.objectives.count { store.live(it) && it.state == "running" && u.id in it.ids("assignee") }
    return obj(
        "id" to u.id,
        "email" to u.email,
        "name" to u.name,
        "role" to u.role,
        "phone_number" to u.phoneNumber,
        "job_title" to (p?.jobTitle ?: u.jobTitle),
        "profile_picture" to u.profilePicture,
        "info" to u.info,
        "workload_status" to u.workloadStatus,
        "objectives_visibility" to true,
        "goals_visibilit" to true,
        "reviews_visibility" to seeAll,
        "tutorial_passed" to u.tutorialPassed,
        "manager" to (if (withManager) store.managerOf(u, p?.id)?.let { userJson(it, withManager = false) } else null),
        "current_position" to (p?.id == u.currentPlacementId),
        "count" to count,
        "objective_count" to count,
        "placement_id" to p?.id,
        "able_to_switch_position" to (store.placementsOf(u).count { it.active } > 1),
        "permissions" to mapOf(
            "profile.see" to (viewer == null || viewer.orgId == u.orgId),
            "profile.position.see" to seeAll,
            "profile.goal.overall.performance" to seeAll,
            "profile.task.overall.performance" to seeAll
        ),
        "placement" to obj("starts_at" to iso(p?.startsAt), "ends_at" to iso(p?.endsAt)),
        "is_company_goal_creator" to u.companyGoalCreator,
        "created_at" to null
    )
}

fun Ctx.signInJson(u: User, token: String, userToken: String = "", provisionToken: String = ""): JsonObject = obj(
    "token" to token,
    "user_token" to userToken,
    "provision_token" to provisionToken,
    "user" to userJson(u),
    "organization" to orgJson(store.org(u.orgId)),
    "verification_method" to (if (u.phones.isEmpty()) emptyList() else listOf(obj("id" to "1", "name" to "sms"), obj("id" to "2", "name" to "whatsapp"))),
    "phone_number" to u.phones.map { obj("id" to it.id, "number" to it.number) },
    "config" to configJson(u)
)

/** UserPositionResponseModel of a placement. */
fun Ctx.positionJson(p: Placement): JsonObject {
    val u = store.user(p.userId)!!
    val unseen = store.notifications.count { it.recipientId == u.id && !it.seen }
    return obj(
        "id" to p.id,
        "name" to p.name,
        "profile_picture" to u.profilePicture,
        "state" to if (p.active) "active" else "inactive",
        "workload_status" to u.workloadStatus,
        "parent_id" to (p.parentId ?: 0),
        "user" to userJson(u, p.id, withManager = false),
        "managed_group" to p.groupName?.let { obj("label" to p.groupLabel, "name" to it) },
        "info" to u.info,
        "placement_id" to p.id,
        "being_used" to (u.currentPlacementId == p.id),
        "is_current" to p.active,
        "job_title" to p.jobTitle,
        "unseen_count" to unseen
    )
}

/** UserPositionResponseModel of a user (manager answers): the user's id and name with the placement. */
fun Ctx.personPositionJson(u: User, p: Placement?): JsonObject = obj(
    "id" to u.id, "name" to u.name, "profile_picture" to u.profilePicture, "job_title" to (p?.jobTitle ?: u.jobTitle),
    "placement_id" to (p?.id ?: 0), "parent_id" to (p?.parentId ?: 0), "state" to u.state,
    "workload_status" to u.workloadStatus, "user" to userJson(u, p?.id, withManager = false), "info" to u.info,
    "being_used" to (u.currentPlacementId == p?.id), "is_current" to (p?.active ?: true)
)

fun Ctx.directReportJson(p: Placement): JsonObject {
    val u = store.user(p.userId)!!
    return obj("id" to u.id, "name" to u.name, "profile_picture" to u.profilePicture, "positions" to listOf(positionJson(p)))
}

// Objectives

fun stateJson(state: String) = obj(
    "state" to state,
    "state_small_icon_url" to "",
    "state_medium_icon_url" to ""
)

fun markJson(m: Mark) = obj(
    "id" to m.id, "name" to m.name, "score" to m.score, "percentage" to m.percentage,
    "color_hex" to m.colorHex, "icon_url" to "",
    "show_strength" to m.showStrength, "show_weakness" to m.showWeakness,
    "require_strength" to m.requireStrength, "require_weakness" to m.requireWeakness
)

fun Ctx.componentJson(c: Component) = obj(
    "id" to c.id, "question" to c.question, "ordering" to c.ordering,
    "scoring_marks" to c.markIds.mapNotNull { store.mark(it) }.map { markJson(it) }
)

fun Ctx.templateJson(t: Template) = obj(
    "id" to t.id, "name" to t.name, "rating_type" to t.ratingType, "scoring_mechanism" to t.scoringMechanism,
    "formula_calculation" to t.formulaCalculation, "question" to t.question, "description" to t.description,
    "comment_question" to t.commentQuestion, "recognition_question" to t.recognitionQuestion,
    "feedback_question" to t.feedbackQuestion, "state" to "active", "show_option" to t.showOption,
    "work_attributes" to t.workAttributes.map { obj("id" to it.first, "name" to it.second) },
    "scoring_components" to t.components.map { componentJson(it) }
)

/** Progress of an objective in percent; roll-up parents take it from their children. */
fun Store.progress(o: Objective): Double? {
    val kids = children(o).filter { it.unitId != null || it.rollUp != null }
    if (o.rollUp in listOf("auto", "average", "weighted_average") && kids.isNotEmpty()) {
        val parts = kids.mapNotNull { k -> progress(k)?.let { it to (k.weight ?: 1).toDouble() } }
        if (parts.isNotEmpty()) return if (o.rollUp == "weighted_average")
            parts.sumOf { it.first * it.second } / parts.sumOf { it.second }.coerceAtLeast(1.0)
        else parts.sumOf { it.first } / parts.size
    }
    o.unitId ?: return null
    val target = o.targetValue ?: return 0.0
    val current = o.currentValue ?: o.startingValue ?: 0.0
    return if (o.calculationType == "less_is_better") {
        if (current <= target) 100.0 else (target / current * 100).coerceIn(0.0, 100.0)
    } else {
        val start = o.startingValue ?: 0.0
        if (target == start) (if (current >= target) 100.0 else 0.0) else ((current - start) / (target - start) * 100).coerceIn(0.0, 100.0)
    }
}

/** How far through its dates an objective should be, in percent. */
fun expectedProgress(o: Objective): Double {
    val s = o.startDate ?: return 100.0
    val d = o.dueDate ?: return 100.0
    val total = Duration.between(s, d).toMillis().coerceAtLeast(1)
    return (Duration.between(s, now()).toMillis().toDouble() / total * 100).coerceIn(0.0, 100.0)
}

fun Ctx.measurementJson(o: Objective): JsonObject? {
    val unit = store.units.firstOrNull { it.id == o.unitId }
    if (unit == null && o.rollUp !in listOf("auto", "average", "weighted_average")) return null
    val pct = store.progress(o) ?: 0.0
    val expected = expectedProgress(o)
    val (color, hex) = when {
        o.state != "running" || pct >= expected -> 1 to "1FBF7A"
        pct >= expected * 0.7 -> 2 to "FFC427"
        else -> 3 to "FF4874"
    }
    val start = o.startingValue ?: 0.0
    val current = if (unit == null) pct else (o.currentValue ?: start)
    return obj(
        "id" to (unit?.id ?: 0), "description" to (unit?.description ?: "Progress"), "unit" to (unit?.unit ?: "%"),
        "unit_icon" to (unit?.unitIcon ?: ""), "roll_up" to o.rollUp, "starting_value" to start,
        "progress_color" to color, "progress_percentage" to pct, "current_value" to current,
        "expected_progress_value" to expected, "target_value" to (o.targetValue ?: if (unit == null) 100.0 else 0.0),
        "progress_color_hex" to hex
    )
}

/** What the viewer may do with an objective (the app shows its actions from this list). */
fun Ctx.permissionsOf(o: Objective): List<String> {
    val u = me
    val assignee = u.id in o.ids("assignee")
    val assigner = u.id in o.ids("assigner") || (o.ids("assigner").isEmpty() && o.ids("assignee").mapNotNull { store.user(it) }.any { store.manages(u, it) })
    val manager = o.ids("assignee").mapNotNull { store.user(it) }.any { store.manages(u, it) }
    val owner = assignee || assigner || o.creatorId == u.id
    val open = o.state in listOf("running", "draft", "edited")
    val out = mutableListOf<String>()
    if (store.involved(o, u) || manager) out += "comment"
    if (owner && open) out += listOf("update", "add_subgoal", "add_subtask").filter { it != "add_subgoal" || o.type != "task" }
    if (owner && o.state != "reviewed" && o.state != "deleted") out += "delete"
    if (assignee && o.state == "running") out += "complete"
    if ((assignee || assigner) && o.state == "completed") out += "uncomplete"
    if (assigner && o.state == "completed") out += "review"
    if (assignee && o.state == "running" && o.unitId != null) out += "update_current_value"
    if (store.org(o.orgId).commentRequired) out += "update_comment"
    // The actions of the detail menu: the same rules as the remind, stakeholder, review and clone routes
    if (!assignee && (assigner || o.creatorId == u.id || manager)) out += "remind"
    if (!store.involved(o, u)) out += "follow"
    if (u.id in o.ids("follower")) out += "unfollow"
    if (store.reviews.any { it.objectiveId == o.id && it.reviewerId == u.id }) out += "edit_review"
    if (owner && o.state != "deleted") out += "clone"
    return out
}

fun Ctx.reviewJson(r: Review): JsonObject {
    val o = store.objective(r.objectiveId)
    val t = store.templates.firstOrNull { it.id == o?.scoringTemplateId }
    val choices = if (r.workAttributes.isNotEmpty()) r.workAttributes.map { w ->
        obj("scoring_mark" to store.mark(w.markId)?.let { markJson(it) },
            "work_attribute" to obj("id" to w.attributeId, "name" to t?.workAttributes?.firstOrNull { it.first == w.attributeId }?.second),
            "scoring_component" to null)
    } else listOf(obj("scoring_mark" to store.mark(r.markId)?.let { markJson(it) }, "work_attribute" to null,
        "scoring_component" to t?.components?.firstOrNull()?.let { componentJson(it) }))
    return obj(
        "id" to r.id, "created_at" to iso(r.createdAt), "updated_at" to iso(r.updatedAt),
        "user" to store.user(r.reviewerId)?.let { userJson(it, withManager = false) },
        "weight" to (o?.stakeholders?.firstOrNull { it.userId == r.reviewerId }?.reviewWeight ?: 100),
        "score" to r.score, "comment" to r.comment,
        "scoring_mark" to store.mark(r.markId)?.let { markJson(it) },
        "strength" to store.behaviors.firstOrNull { it.id == r.strengthId }?.let { skillReviewedJson(it, withObjective = false) },
        "weakness" to store.behaviors.firstOrNull { it.id == r.weaknessId }?.let { skillReviewedJson(it, withObjective = false) },
        "review_choices" to choices
    )
}

fun Ctx.stakeJson(s: Stake) = obj(
    "user" to store.user(s.userId)?.let { userJson(it, s.placementId, withManager = false) },
    "role" to s.role, "visible" to s.visible, "placement_id" to s.placementId, "review_weight" to s.reviewWeight
)

/** TaskResponseModel; the parent is nested one level deep. */
fun Ctx.taskJson(o: Objective, withParent: Boolean = true): JsonObject {
    val template = store.templates.firstOrNull { it.id == o.scoringTemplateId }
    val category = store.categories.firstOrNull { it.id == o.categoryId }
    val u = me
    val reviewsVisible = u.id in o.ids("assignee") || u.id in o.ids("assigner") ||
        o.ids("assignee").mapNotNull { store.user(it) }.any { store.manages(u, it) }
    val stakes = o.stakeholders.map { stakeJson(it) }
    return obj(
        "id" to o.id, "created_at" to iso(o.createdAt), "updated_at" to iso(o.updatedAt),
        "name" to o.name, "type" to o.type, "description" to o.description,
        "state" to o.state, "state_object" to stateJson(o.state), "overdue" to store.isOverdue(o),
        "start_date" to iso(o.startDate), "due_date" to iso(o.dueDate),
        "scoring_template" to template?.let { obj("id" to it.id, "name" to it.name, "show_option" to it.showOption) },
        "measurement" to measurementJson(o),
        "scoring_mark" to store.mark(o.finalMarkId)?.let { markJson(it) },
        "stakeholders" to stakes, "involvements" to stakes,
        "tags" to o.tags,
        "permissions" to permissionsOf(o),
        "reviews" to (if (reviewsVisible) store.reviews.filter { it.objectiveId == o.id }.map { reviewJson(it) } else emptyList()),
        "reviews_visibility" to reviewsVisible,
        "parent" to (if (withParent) store.objective(o.parentId)?.takeIf { store.canSee(it, u) }?.let { taskJson(it, false) } else null),
        "weight" to o.weight, "complexity" to o.complexity,
        "is_starred" to (u.id in o.starredBy),
        "recurrence" to o.recurrence?.let { obj("type" to it.type, "every" to it.every, "next_date" to it.nextDate, "state" to it.state) },
        "is_private" to o.isPrivate, "is_project" to o.isProject, "is_company_goal" to o.isCompanyGoal,
        "children_count" to store.children(o).count { store.canSee(it, u) },
        "comment_options" to store.org(o.orgId).commentOptions.map { obj("id" to it.first, "comment_template_id" to it.first, "text" to it.second) },
        "calculation_type" to o.calculationType,
        "objective_category" to category?.let {
            obj("id" to it.id, "name" to it.name, "weight" to it.weight, "color_hex" to it.colorHex, "bg_color_hex" to it.bgColorHex)
        }
    )
}

fun Ctx.fileUrl(path: String) = base + "files/" + path

fun Ctx.attachmentJson(a: Attachment) = obj(
    "id" to a.id, "created_at" to iso(a.createdAt), "updated_at" to iso(a.createdAt),
    "name" to a.name, "filename" to a.filename, "size" to a.size, "type" to a.type, "state" to a.state,
    "file_timestamp" to a.fileTimestamp, "user" to store.user(a.userId)?.let { userJson(it, withManager = false) },
    "download_url" to fileUrl(a.path)
)

fun Ctx.activityJson(a: Activity): JsonObject {
    val attachment = if (a.objectType == "attachment") store.attachments.firstOrNull { it.id == a.objectId } else null
    val user = store.user(a.userId)?.let { userJson(it, withManager = false) }
    return obj(
        "id" to a.id, "done_at" to iso(a.doneAt), "user" to user, "event" to a.event,
        "comment" to a.comment,
        "comment_option" to store.org(store.user(a.userId)!!.orgId).commentOptions.firstOrNull { it.first == a.commentOptionId }
            ?.let { obj("id" to it.first, "comment_template_id" to it.first, "text" to it.second) },
        "object_type" to a.objectType,
        "object" to (attachment?.let {
            obj("id" to it.id, "name" to it.name, "filename" to it.filename, "size" to it.size, "state" to it.state,
                "type" to it.type, "file_timestamp" to it.fileTimestamp, "user" to user,
                "download_url" to if (it.type == "image") fileUrl(it.path) else "")
        } ?: a.objectId?.let { obj("id" to it) }),
        "text" to obj("action" to a.action, "new_value" to a.newValue, "previous_value" to a.previousValue),
        "meta_mentions" to a.mentions.map { m ->
            obj("user" to store.user(m.userId)?.let { userJson(it, withManager = false) }, "start_index" to m.start, "length" to m.length)
        }
    )
}

// Recognition, feedback and their histories

fun Ctx.behaviorTitle(b: Behavior) = store.values.firstOrNull { it.id == b.valueId }?.title ?: b.skill

fun Ctx.skillReviewedJson(b: Behavior, withObjective: Boolean = true) = obj(
    "id" to b.id, "created_at" to iso(b.createdAt), "updated_at" to iso(b.createdAt),
    "type" to b.kind, "skill" to behaviorTitle(b), "comment" to b.comment,
    "from" to store.user(b.fromId)?.let { userJson(it, withManager = false) },
    "to" to store.user(b.toId)?.let { userJson(it, withManager = false) },
    "objective" to (if (withObjective) store.objective(b.objectiveId)?.takeIf { store.canSee(it, me) }?.let { taskJson(it, false) } else null),
    "behavior" to obj("id" to (b.valueId ?: b.id), "title" to behaviorTitle(b), "behavior_type" to b.behaviorType,
        "deleted" to (store.values.firstOrNull { it.id == b.valueId }?.deleted ?: false))
)

fun iconJson() = obj("icon_url" to "", "width" to 48, "height" to 48)

fun Ctx.notificationJson(n: Notification) = obj(
    "id" to n.id, "done_at" to iso(n.doneAt), "event" to n.event, "seen" to n.seen, "html" to n.html,
    "user" to store.user(n.actorId)?.let { userJson(it, withManager = false) },
    "resource" to obj("id" to n.resourceId, "type" to n.resourceType, "sub_type" to n.subType,
        "behavior_id" to n.behaviorId, "behavior_type" to n.behaviorType)
)

fun Ctx.teamJson(t: Team) = obj(
    "id" to t.id, "name" to t.name, "description" to t.description, "visibility" to t.visibility,
    "memberships" to t.memberIds.mapNotNull { store.user(it) }.map { obj("user" to userJson(it, withManager = false)) }
)

fun Ctx.approvalJson(a: Approval?, requester: User): JsonObject {
    val goals = store.objectives.filter { store.live(it) && it.type == "goal" && requester.id in it.ids("assignee") }
    val analytics = listOf("draft", "edited", "to_be_deleted").map { s -> obj("state" to s, "count" to goals.count { it.state == s }) }
        .filter { it.get("count").asInt > 0 }
    val o = store.org(requester.orgId)
    val warnings = linkedMapOf<String, List<String>>()
    val top = goals.count { it.parentId == null || store.objective(it.parentId)?.let { p -> requester.id !in p.ids("assignee") } == true }
    o.minGoal?.let { if (top < it) warnings["goal"] = listOf("At least $it goal(s) are needed") }
    o.maxGoal?.let { if (top > it) warnings["goal"] = listOf("At most $it goal(s) are allowed") }
    o.maxSumWeight?.let { max -> if (goals.sumOf { it.weight ?: 0 } != max && goals.any { it.weight != null }) warnings["weight"] = listOf("Goal weights must add up to $max") }
    val pending = a?.status == "waiting_for_approval"
    val permissions = when {
        me.id == requester.id && pending -> listOf("withdraw")
        me.id == requester.id -> listOf("request")
        pending -> listOf("approve", "reject")
        else -> emptyList()
    }
    return obj(
        "id" to (a?.id ?: 0),
        "permissions" to permissions,
        "warnings" to warnings,
        "requester" to obj("id" to requester.id, "name" to requester.name, "profile_picture" to requester.profilePicture,
            "job_title" to (store.currentPlacement(requester)?.jobTitle ?: requester.jobTitle)),
        // The app knows "inactive" as the state with no request waiting or decided
        "approval_status" to (a?.status?.takeIf { it != "withdrawn" } ?: "inactive"),
        "analytics" to analytics
    )
}
