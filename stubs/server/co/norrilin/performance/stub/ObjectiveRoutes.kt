// Stand-in for the app's backend REST API: goals and tasks, their activity, comments, attachments,
// reviews, counts, workloads and approvals.
package co.norrilin.performance.stub

import com.google.gson.JsonObject
import java.time.OffsetDateTime

// Activity log and notifications written by the actions below

fun Ctx.log(o: Objective, event: String, action: String, comment: String? = null, newValue: String = "", previousValue: String = ""): Activity {
    val a = Activity(store.nextId(), o.id, me.id, event, now())
    a.action = action
    a.comment = comment?.takeIf { it.isNotBlank() }
    a.newValue = newValue
    a.previousValue = previousValue
    store.activities += a
    o.updatedAt = a.doneAt
    return a
}

fun Ctx.notify(recipientId: Int, category: String, event: String, html: String, setup: Notification.() -> Unit = {}): Notification? {
    if (recipientId == me.id) return null
    val n = Notification(store.nextId(), recipientId, category, event, me.id, html, now())
    n.setup()
    store.notifications += n
    store.user(recipientId)?.pushToken?.let { send("Push to ${store.user(recipientId)!!.email}: ${html.replace(Regex("<[^>]+>"), "")}") }
    return n
}

fun category(o: Objective, userId: Int) = when {
    userId in o.ids("assignee") -> "personal"
    userId in o.ids("assigner") -> "assigner"
    else -> "follower"
}

fun Ctx.b(s: String?) = "<b>" + (s ?: "").replace("<", "&lt;") + "</b>"

/** Tells everyone on the objective (but the actor) what happened, each under their role's tab. */
fun Ctx.notifyStakeholders(o: Objective, event: String, verb: String, only: Collection<Int>? = null) {
    for (id in o.stakeholders.map { it.userId }.distinct()) {
        if (only != null && id !in only) continue
        notify(id, category(o, id), event, "${b(me.name)} $verb ${b(o.name)}") { resourceType = "objective"; resourceId = o.id }
    }
}

fun Ctx.mentionsOf(body: JsonObject): List<Mention> = body.objs("meta_mentions").mapNotNull { m ->
    val id = m.int("user_id") ?: return@mapNotNull null
    store.user(id)?.takeIf { it.orgId == me.orgId } ?: return@mapNotNull null
    Mention(id, m.int("start_index") ?: 0, m.int("length") ?: 0)
}

fun Ctx.notifyMentions(o: Objective, mentions: List<Mention>, event: String) {
    for (id in mentions.map { it.userId }.distinct())
        notify(id, "personal", event, "${b(me.name)} mentioned you on ${b(o.name)}") { resourceType = "objective"; resourceId = o.id }
}

fun Ctx.require(o: Objective, permission: String) {
    if (permission !in permissionsOf(o)) fail(403, "You are not allowed to $permission this ${o.type}")
}

// Listing

private fun cmp(a: Comparable<*>?, b: Comparable<*>?): Int {
    if (a == null) return if (b == null) 0 else 1
    if (b == null) return -1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/** Sorts by sort_by (name, created_at, due_date) and sort_direction (asc, desc); due date first by default. */
fun Ctx.sorted(list: List<Objective>): List<Objective> {
    val column = req.q("sort_by") ?: "due_date"
    val desc = req.q("sort_direction")?.lowercase() == "desc"
    val key: (Objective) -> Comparable<*>? = when (column) {
        "name" -> { o -> o.name.lowercase() }
        "created_at" -> { o -> o.createdAt }
        "updated_at" -> { o -> o.updatedAt }
        "weight" -> { o -> o.weight }
        else -> { o -> o.dueDate }
    }
    return list.sortedWith { x, y ->
        val c = cmp(key(x), key(y))
        val r = if (desc && key(x) != null && key(y) != null) -c else c
        if (r != 0) r else y.id.compareTo(x.id)
    }
}

fun Ctx.period(): Pair<OffsetDateTime?, OffsetDateTime?> = parseDate(req.q("period_begin")) to parseDate(req.q("period_end_before"))

/** Applies the list filters the app sends to GET objectives (and the endpoints shaped like it). */
fun Ctx.filtered(source: List<Objective>, topLevel: Boolean = true): List<Objective> {
    val r = req
    val states = r.qList("state")
    val types = r.qList("type") + r.qList("objective_types")
    val assignees = (r.qInts("assignee_ids") + listOfNotNull(r.qInt("assignee_id"), r.qInt("owner_id"))).distinct()
    val assigners = r.qInts("assigner_ids")
    val userId = r.qInt("user_id")
    val parentId = r.qInt("parent_id")
    val q = r.q("q")?.lowercase()
    val tags = r.qList("tags")
    val (begin, end) = period()
    var list = source.filter { it.orgId == me.orgId && it.state != "purged" && store.canSee(it, me) }
    list = if (states.isNotEmpty()) list.filter { it.state in states } else list.filter { store.live(it) }
    if (types.isNotEmpty()) list = list.filter { it.type in types }
    if (assignees.isNotEmpty()) list = list.filter { o -> o.ids("assignee").any { it in assignees } }
    else if (userId != null && parentId == null) list = list.filter { o -> o.stakeholders.any { it.userId == userId } }
    if (assigners.isNotEmpty()) list = list.filter { o -> o.ids("assigner").any { it in assigners } }
    if (parentId != null) list = list.filter { it.parentId == parentId }
    r.qBool("is_company_goal")?.let { v -> list = list.filter { it.isCompanyGoal == v } }
    r.qBool("is_project")?.let { v -> list = list.filter { it.isProject == v } }
    if (q != null) list = list.filter { it.name.lowercase().contains(q) }
    if (tags.isNotEmpty()) list = list.filter { o -> o.tags.any { it in tags } }
    list = list.filter { store.inPeriod(it, begin, end) }
    // The app sends final_score_status=1 with every list, running objectives too (profile's current
    // goals, involved tasks): it asks for the final scores in the answer, it does not filter.
    when (r.q("final_score_status")) {
        "0" -> list = list.filter { it.finalMarkId == null }
    }
    when (r.q("filter")) {
        "needreview" -> list = list.filter { needsReviewBy(it, me) }
        "overdue" -> list = list.filter { store.isOverdue(it) && me.id in it.ids("assignee") }
    }
    // An assignee's list holds their top objectives; the ones under a parent of theirs show when it expands.
    if (topLevel && parentId == null && q == null && assignees.isNotEmpty()) {
        val kept = list.map { it.id }.toSet()
        list = list.filter { o -> o.parentId == null || o.parentId !in kept }
    }
    return sorted(list)
}

fun Ctx.needsReviewBy(o: Objective, u: User) = o.state == "completed" &&
    (u.id in o.ids("assigner") || (o.ids("assigner").isEmpty() && o.ids("assignee").mapNotNull { store.user(it) }.any { store.manages(u, it) }))

fun Ctx.limit(default: Int = 25) = (req.qInt("limit") ?: default).coerceIn(1, 200)

fun Ctx.taskPage(list: List<Objective>): Resp = paged(pageByCursor(list, req.qInt("older_than"), limit()) { it.id }) { taskJson(it as Objective) }

fun Ctx.getObjectives(): Resp = taskPage(filtered(store.objectives))

fun Ctx.getStarred(): Resp {
    val userId = req.qInt("user_id") ?: me.id
    return taskPage(filtered(store.objectives.filter { userId in it.starredBy }, topLevel = false))
}

fun Ctx.getDirectReportObjectives(): Resp {
    val id = req.qInt("assignee_id") ?: req.qInt("user_id") ?: me.id
    val u = userOr404(id)
    if (u.id != me.id && !store.manages(me, u)) fail(403, "${u.name} does not report to you")
    return taskPage(filtered(store.objectives))
}

fun Ctx.priorities(): List<Objective> {
    val all = store.objectives.filter { it.orgId == me.orgId && store.live(it) }
    val (begin, end) = period()
    val needReview = all.filter { needsReviewBy(it, me) }
    val overdue = all.filter { store.isOverdue(it) && me.id in it.ids("assignee") }
    val list = when (req.q("filter")) {
        "needreview" -> needReview
        "overdue" -> overdue
        else -> (needReview + overdue).distinct()
    }
    val states = req.qList("state")
    return sorted(list.filter { store.inPeriod(it, begin, end) && (states.isEmpty() || it.state in states) })
}

fun Ctx.getPriorities(): Resp = taskPage(priorities())

fun Ctx.priorityCount(): Resp = ok(priorities().size)

fun Ctx.objectiveCount(): Resp {
    val list = filtered(store.objectives, topLevel = false)
    return ok(obj("total_objectives" to list.size, "total_weights" to list.sumOf { it.weight ?: 0 }))
}

fun Ctx.parentSuggestions(): Resp {
    val goalId = req.qInt("goal_id")
    val exclude = store.objective(goalId)?.let { setOf(it.id) + store.descendants(it).map { d -> d.id } } ?: emptySet()
    val people = (req.qInts("assignee_ids") + listOfNotNull(req.qInt("assigner_id"))).mapNotNull { store.user(it) }
    val owners = (people + people.mapNotNull { store.managerOf(it) }).map { it.id }.toSet()
    val q = req.q("q")?.lowercase()
    val states = req.qList("state")
    val (begin, end) = period()
    val list = store.objectives.filter { o ->
        o.orgId == me.orgId && o.type != "task" && o.id !in exclude && store.canSee(o, me) &&
            (if (states.isEmpty()) o.state == "running" else o.state in states) &&
            (o.isCompanyGoal || owners.isEmpty() || o.ids("assignee").any { it in owners }) &&
            (q == null || o.name.lowercase().contains(q)) && store.inPeriod(o, begin, end)
    }
    return taskPage(sorted(list))
}

fun Ctx.taskSuggestions(): Resp {
    val q = req.q("q")?.lowercase()
    val names = store.objectives.filter { it.orgId == me.orgId && store.canSee(it, me) && (q == null || it.name.lowercase().contains(q)) }
        .sortedByDescending { it.updatedAt }.map { it.name }.distinct().take(10)
    return ok(names)
}

fun Ctx.getTags(): Resp {
    val q = req.q("q")?.lowercase()
    val used = store.objectives.filter { it.orgId == me.orgId && store.canSee(it, me) }.flatMap { it.tags }.distinct()
    fun match(t: String) = q == null || t.lowercase().contains(q)
    return ok(obj("predefined" to org.predefinedTags.filter(::match), "others" to used.filter { it !in org.predefinedTags && match(it) }))
}

fun Ctx.objectivesByTag(tag: String): Resp = taskPage(sorted(store.objectives.filter {
    it.orgId == me.orgId && store.live(it) && store.canSee(it, me) && it.tags.any { t -> t.equals(tag, ignoreCase = true) }
}))

/** Objectives grouped by their assignee, as WorkloadOtherResponseModel. */
fun Ctx.byAssignee(list: List<Objective>) = list.groupBy { it.ids("assignee").firstOrNull() ?: it.creatorId }
    .mapNotNull { (id, os) -> store.user(id)?.let { obj("user" to userJson(it, withManager = false), "objectives" to os.map { o -> taskJson(o) }) } }

fun Ctx.workload(role: String): Resp {
    val userId = req.qInt("user_id") ?: me.id
    val list = filtered(store.objectives.filter { o -> userId in o.ids(role) && userId !in o.ids("assignee") }, topLevel = false)
    return ok(byAssignee(list))
}

fun Ctx.subGoals(goalId: Int): Resp = ok(byAssignee(sorted(store.children(objectiveOr404(goalId)).filter { store.canSee(it, me) })))

// Create, update, state, clone

private fun num(d: Double?) = d?.let { if (it == Math.floor(it)) it.toLong().toString() else it.toString() } ?: "-"

/** Writes the fields present in a create/update body; on update each change is logged. */
fun Ctx.applyFields(o: Objective, body: JsonObject, logChanges: Boolean) {
    fun change(event: String, action: String, newValue: String = "", previousValue: String = "") {
        if (logChanges) log(o, event, action, newValue = newValue, previousValue = previousValue)
    }
    body.str("name")?.trim()?.takeIf { it.isNotEmpty() && it != o.name }?.let { change("objective.change_name", "changed the name", it, o.name); o.name = it }
    if (body.has("description")) body.str("description").let { if (it != o.description) { change("objective.change_description", "changed the description", it ?: "-", o.description ?: "-"); o.description = it } }
    body.str("start_date")?.let { parseDate(it) }?.let { if (it != o.startDate) { change("objective.change_start_date", "changed the start date", iso(it)!!, iso(o.startDate) ?: "-"); o.startDate = it } }
    body.str("due_date")?.let { parseDate(it) }?.let { if (it != o.dueDate) { change("objective.change_due_date", "changed the due date", iso(it)!!, iso(o.dueDate) ?: "-"); o.dueDate = it } }
    if (o.startDate != null && o.dueDate != null && o.dueDate!!.isBefore(o.startDate)) fail(422, "The due date is before the start date")
    body.objOf("measurement")?.let { m ->
        val unit = m.int("unit_id")
        if (unit != null && store.units.none { it.id == unit && it.orgId == o.orgId }) fail(422, "Unknown measurement unit")
        if (unit != o.unitId) { change("objective.change_unit", "changed the metric", store.units.firstOrNull { it.id == unit }?.description ?: "-", store.units.firstOrNull { it.id == o.unitId }?.description ?: "-"); o.unitId = unit }
        val start = m.dbl("starting_value")
        if (m.has("starting_value") || unit == null) if (start != o.startingValue) { change("objective.change_starting_value", "changed the starting value", num(start), num(o.startingValue)); o.startingValue = start }
        m.dbl("target_value")?.let { if (it != o.targetValue) { change("objective.change_target_value", "changed the target value", num(it), num(o.targetValue)); o.targetValue = it } }
        if (unit == null) o.targetValue = null
        m.str("roll_up").let { if (it != o.rollUp && (it != null || m.has("roll_up"))) { change("objective.change_roll_up", "changed the roll-up", it ?: "-", o.rollUp ?: "-"); o.rollUp = it } }
        if (o.currentValue == null && o.unitId != null) o.currentValue = o.startingValue ?: 0.0
    }
    body.str("calculation_type")?.let { o.calculationType = it }
    body.strs("tags")?.let { t -> if (t != o.tags) { change("objective.change_tags", "changed the labels", t.joinToString(", "), o.tags.joinToString(", ")); o.tags.clear(); o.tags += t.distinct() } }
    body.int("weight")?.let { if (it != o.weight) { change("objective.change_weight", "changed the weight", "$it", o.weight?.toString() ?: "-"); o.weight = it } }
    body.int("complexity")?.let { if (it != o.complexity) { change("objective.change_complexity", "changed the complexity", "$it", o.complexity?.toString() ?: "-"); o.complexity = it } }
    body.str("parent_id")?.toIntOrNull()?.let { pid ->
        if (pid != o.parentId) {
            val p = store.objective(pid)?.takeIf { store.canSee(it, me) && it.orgId == o.orgId } ?: fail(422, "Unknown parent goal")
            if (p.id == o.id || p in store.descendants(o)) fail(422, "A goal cannot be aligned under itself")
            change("objective.change_parent", "changed the parent", p.name, store.objective(o.parentId)?.name ?: "-")
            o.parentId = pid
        }
    }
    body.int("objective_category_id")?.let { o.categoryId = it }
    body.int("scoring_template_id")?.let { id -> store.templates.firstOrNull { it.id == id && it.orgId == o.orgId } ?: fail(422, "Unknown scoring template"); o.scoringTemplateId = id }
    body.objOf("recurrence")?.let { r ->
        val rec = Recurrence(r.str("type") ?: "month", r.int("every") ?: 1, r.str("next_date"), r.str("state") ?: "active")
        if (rec.type !in listOf("day", "week", "month", "year")) fail(422, "Unknown recurrence type")
        change("objective.change_recurrence", "changed the recurrence", "every ${rec.every} ${rec.type}", o.recurrence?.let { "every ${it.every} ${it.type}" } ?: "-")
        o.recurrence = rec
    }
    body.bool("is_private")?.let { if (it != o.isPrivate) { change(if (it) "objective.privacy.on" else "objective.privacy.off", if (it) "made this private" else "made this public"); o.isPrivate = it } }
    body.bool("is_project")?.let { o.isProject = it }
    body.bool("is_company_goal")?.let { if (it && !me.companyGoalCreator) fail(403, "You cannot create company goals"); o.isCompanyGoal = it }
    body.bool("grouped")?.let { o.grouped = it }
    val stakes = body.objs("stakeholders").ifEmpty { body.objs("involvements") }
    if (stakes.isNotEmpty()) {
        val before = o.stakeholders.map { it.userId to it.role }.toSet()
        val next = stakes.mapNotNull { s ->
            val u = store.user(s.int("user_id")) ?: return@mapNotNull null
            if (u.orgId != o.orgId) fail(422, "${u.name} is not in this organization")
            Stake(u.id, s.str("role") ?: "assignee", s.int("placement_id") ?: u.currentPlacementId, true, s.int("review_weight") ?: 100)
        }.distinctBy { it.userId to it.role }
        if (next.none { it.role == "assignee" }) fail(422, "At least one assignee is needed")
        o.stakeholders.clear(); o.stakeholders += next
        val added = next.filter { (it.userId to it.role) !in before }
        if (logChanges) for (s in added) {
            log(o, "objective.stakeholders.create", "added ${store.user(s.userId)?.name} as ${s.role}")
            notify(s.userId, category(o, s.userId), "objective.stakeholders.create", "${b(me.name)} added you as ${s.role} of ${b(o.name)}") { resourceType = "objective"; resourceId = o.id }
        }
    }
}

fun Ctx.createObjective(defaultType: String, body: JsonObject = req.body, parentOverride: Int? = null): Objective {
    val name = body.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "The name is required")
    val type = body.str("type") ?: defaultType
    if (type == "task" && defaultType == "goal") fail(422, "Use the tasks endpoint to create a task")
    val o = Objective(store.nextId(), me.orgId, type, name, me.id, now())
    o.startDate = now().toLocalDate().atStartOfDay().atOffset(now().offset)
    applyFields(o, body, logChanges = false)
    parentOverride?.let { o.parentId = it }
    if (o.stakeholders.none { it.role == "assignee" }) o.stakeholders += Stake(me.id, "assignee", me.currentPlacementId)
    if (o.scoringTemplateId == null) o.scoringTemplateId = store.templates.firstOrNull { it.orgId == o.orgId && it.type == (if (type == "task") "task_ongoing" else "goal_ongoing") }?.id
    if (o.isPrivate == null) o.isPrivate = false
    o.state = if (type != "task" && org.approvals && !o.isCompanyGoal && me.id in o.ids("assignee")) "draft" else "running"
    store.objectives += o
    log(o, "objective.create", "created this ${o.type}", comment = body.str("comment"))
    notifyStakeholders(o, "objective.create", "added you to")
    return o
}

fun Ctx.updateObjective(id: Int?): Resp {
    val o = objectiveOr404(id)
    require(o, "update")
    val body = req.body
    val comment = body.str("comment")
    if (org.commentRequired && comment.isNullOrBlank()) fail(422, "A comment is required")
    applyFields(o, body, logChanges = true)
    if (org.approvals && o.type != "task" && o.state == "running" && me.id in o.ids("assignee") && !o.isCompanyGoal) o.state = "edited"
    val mentions = mentionsOf(body)
    log(o, if (mentions.isEmpty()) "objective.update" else "objective.update.mention", "updated this ${o.type}", comment).mentions = mentions
    notifyStakeholders(o, "objective.update", "updated")
    notifyMentions(o, mentions, "objective.update.mention")
    return ok(taskJson(o))
}

fun Ctx.updateWeights(): Resp {
    val body = req.body
    val comment = body.str("comment")
    val weights = body.objs("weights")
    if (weights.isEmpty()) fail(422, "No weights to change")
    val changed = weights.map { w ->
        val o = objectiveOr404(w.int("id"))
        require(o, "update")
        val v = w.int("weight") ?: fail(422, "A weight is required")
        if (v < 0) fail(422, "A weight cannot be negative")
        o to v
    }
    for ((o, v) in changed) {
        if (v != o.weight) log(o, "objective.change_weight", "changed the weight", comment, "$v", o.weight?.toString() ?: "-")
        o.weight = v
    }
    org.maxSumWeight?.let { max ->
        val sum = store.objectives.filter { store.live(it) && it.type != "task" && me.id in it.ids("assignee") }.sumOf { it.weight ?: 0 }
        if (sum > max) send("Weights of ${me.email} add up to $sum (limit $max)")
    }
    return ok(changed.map { taskJson(it.first) })
}

/** The next occurrence of a recurring objective, created when the current one is completed. */
fun Ctx.recur(o: Objective) {
    val r = o.recurrence?.takeIf { it.state != "deleted" } ?: return
    fun shift(t: OffsetDateTime?) = t?.let {
        when (r.type) { "day" -> it.plusDays(r.every.toLong()); "week" -> it.plusWeeks(r.every.toLong()); "year" -> it.plusYears(r.every.toLong()); else -> it.plusMonths(r.every.toLong()) }
    }
    val next = copyOf(o, o.name, o.parentId)
    next.startDate = shift(o.startDate); next.dueDate = shift(o.dueDate)
    next.currentValue = next.startingValue
    next.recurrence = Recurrence(r.type, r.every, iso(shift(next.dueDate)), r.state)
    o.recurrence = null
    log(next, "objective.create", "repeated this ${next.type}")
}

fun Ctx.copyOf(o: Objective, name: String, parentId: Int?): Objective {
    val c = Objective(store.nextId(), o.orgId, o.type, name, me.id, now())
    c.description = o.description; c.startDate = o.startDate; c.dueDate = o.dueDate; c.parentId = parentId
    c.stakeholders += o.stakeholders.map { Stake(it.userId, it.role, it.placementId, it.visible, it.reviewWeight) }
    c.tags += o.tags; c.unitId = o.unitId; c.startingValue = o.startingValue; c.targetValue = o.targetValue
    c.currentValue = o.startingValue; c.rollUp = o.rollUp; c.calculationType = o.calculationType; c.weight = o.weight
    c.complexity = o.complexity; c.isPrivate = o.isPrivate; c.isProject = o.isProject; c.isCompanyGoal = o.isCompanyGoal
    c.scoringTemplateId = o.scoringTemplateId; c.categoryId = o.categoryId; c.grouped = o.grouped
    c.state = if (o.type != "task" && store.org(o.orgId).approvals && !o.isCompanyGoal) "draft" else "running"
    store.objectives += c
    return c
}

fun Ctx.deleteObjective(o: Objective, withChildren: Boolean) {
    o.state = "deleted"
    for (c in store.children(o)) if (withChildren) deleteObjective(c, true) else c.parentId = null
}

fun Ctx.changeState(id: Int?): Resp {
    val o = objectiveOr404(id)
    val body = req.body
    val target = body.str("state") ?: fail(422, "The state is required")
    val comment = body.str("comment")
    val mentions = mentionsOf(body)
    val kind = o.type
    when (target) {
        "completed" -> {
            require(o, "complete")
            o.state = "completed"
            log(o, if (mentions.isEmpty()) "objective.complete" else "objective.complete.mention", "completed this $kind", comment).mentions = mentions
            notifyStakeholders(o, "objective.complete", "completed")
            recur(o)
        }
        "running" -> {
            if (o.state == "completed") {
                require(o, "uncomplete")
                log(o, "objective.uncomplete", if (me.id in o.ids("assignee")) "reopened this $kind" else "declined this $kind", comment)
                notifyStakeholders(o, "objective.uncomplete", if (me.id in o.ids("assignee")) "reopened" else "declined")
            } else if (o.state == "draft" || o.state == "edited") {
                fail(422, "This ${kind} is waiting for approval")
            } else require(o, "update")
            o.state = "running"
        }
        "deleted" -> {
            require(o, "delete")
            val withChildren = body.bool("delete_children") == true && org.deleteChildren
            if (org.approvals && kind != "task" && o.state == "running" && me.id in o.ids("assignee") && !o.isCompanyGoal) {
                o.state = "to_be_deleted"
                log(o, "objective.delete", "asked to delete this $kind", comment)
            } else {
                log(o, "objective.delete", "deleted this $kind", comment)
                notifyStakeholders(o, "objective.delete", "deleted")
                deleteObjective(o, withChildren)
            }
        }
        else -> {
            if (target !in store.states) fail(422, "Unknown state $target")
            require(o, "update")
            log(o, "objective.change_stage", "changed the state", comment, target, o.state)
            o.state = target
        }
    }
    notifyMentions(o, mentions, "objective.complete.mention")
    return ok(taskJson(o))
}

fun Ctx.cloneObjective(id: Int): Resp {
    val src = objectiveOr404(id)
    val body = req.body
    val withChildren = body.objOf("clone_params")?.bool("sub_objectives") == true
    val name = body.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: src.name
    val c = copyOf(src, name, src.parentId)
    val shift = java.time.Duration.between(src.startDate ?: c.createdAt, parseDate(body.str("start_date")) ?: src.startDate ?: c.createdAt)
    applyFields(c, body, logChanges = false)
    if (c.stakeholders.none { it.role == "assignee" }) c.stakeholders += Stake(me.id, "assignee", me.currentPlacementId)
    log(c, "objective.create", "cloned this ${c.type} from ${src.name}")
    notifyStakeholders(c, "objective.create", "added you to")
    fun cloneChildren(from: Objective, to: Objective) {
        for (k in store.children(from)) {
            val kc = copyOf(k, k.name, to.id)
            kc.startDate = k.startDate?.plus(shift); kc.dueDate = k.dueDate?.plus(shift)
            log(kc, "objective.create", "cloned this ${kc.type} from ${k.name}")
            cloneChildren(k, kc)
        }
    }
    if (withChildren) cloneChildren(src, c)
    return ok(taskJson(c), 201)
}

// Activity, comments, attachments, followers, metric, stars, reviews

fun Ctx.activities(id: Int?): Resp {
    val o = objectiveOr404(id)
    val list = store.activities.filter { it.objectiveId == o.id }.sortedByDescending { it.id }
    return paged(pageByCursor(list, req.qInt("older_than"), limit(20)) { it.id }) { activityJson(it as Activity) }
}

fun Ctx.objectiveAttachments(id: Int?): Resp {
    val o = objectiveOr404(id)
    return ok(store.attachments.filter { it.objectiveId == o.id && it.state == "active" }.sortedByDescending { it.id }.map { attachmentJson(it) })
}

fun Ctx.attachment(id: Int?, attachmentId: Int?): Resp {
    val o = objectiveOr404(id)
    return ok(attachmentJson(store.attachments.firstOrNull { it.id == attachmentId && it.objectiveId == o.id } ?: fail(404, "Attachment not found")))
}

fun Ctx.comment(id: Int?): Resp {
    val o = objectiveOr404(id)
    require(o, "comment")
    val body = req.body
    // A chosen comment template stands for the text when none is written
    val text = body.str("comment")?.takeIf { it.isNotBlank() }
        ?: org.commentOptions.firstOrNull { it.first == body.int("comment_option_id") }?.second ?: fail(422, "The comment is empty")
    val mentions = mentionsOf(body)
    log(o, if (mentions.isEmpty()) "objective.comment" else "objective.comment.mention", "commented", text).apply {
        this.mentions = mentions; commentOptionId = body.int("comment_option_id")
    }
    notifyStakeholders(o, "objective.comment", "commented on", only = o.stakeholders.map { it.userId } - mentions.map { it.userId }.toSet())
    notifyMentions(o, mentions, "objective.comment.mention")
    return ok(obj("id" to o.id, "comment" to text))
}

fun Ctx.attach(id: Int?): Resp {
    val o = objectiveOr404(id)
    require(o, "comment")
    val body = req.body
    val path = body.str("path") ?: fail(422, "The file path is required")
    val upload = store.uploads[path]?.takeIf { it.bytes != null } ?: fail(422, "Upload the file first")
    val filename = body.str("filename") ?: path.substringAfterLast('/')
    val image = upload.contentType.startsWith("image/") || filename.substringAfterLast('.').lowercase() in listOf("jpg", "jpeg", "png", "gif", "webp")
    val a = Attachment(store.nextId(), o.id, me.id, filename, filename, upload.bytes!!.size, if (image) "image" else "document",
        path, body.str("file_timestamp"), now(), body.bool("public") ?: true)
    store.attachments += a
    val mentions = mentionsOf(body)
    log(o, if (mentions.isEmpty()) "objective.attachment.create" else "objective.attachment.create.mention", "attached a file", body.str("comment")).apply {
        objectType = "attachment"; objectId = a.id; this.mentions = mentions; commentOptionId = body.int("comment_option_id")
    }
    notifyStakeholders(o, "objective.attachment.create", "attached a file to", only = o.stakeholders.map { it.userId } - mentions.map { it.userId }.toSet())
    notifyMentions(o, mentions, "objective.attachment.create.mention")
    return ok(attachmentJson(a))
}

fun Ctx.remind(id: Int?): Resp {
    val o = objectiveOr404(id)
    val allowed = me.id !in o.ids("assignee") &&
        (me.id in o.ids("assigner") || o.creatorId == me.id || o.ids("assignee").mapNotNull { store.user(it) }.any { store.manages(me, it) })
    if (!allowed) fail(403, "Only the reviewer or a manager can send a reminder")
    log(o, "objective.remind", "sent a reminder")
    notifyStakeholders(o, "objective.remind", "reminded you about", only = o.ids("assignee"))
    return ok(obj("id" to o.id))
}

fun Ctx.addStakeholder(id: Int?): Resp {
    val o = objectiveOr404(id)
    val body = req.body
    val u = userOr404(body.int("user_id"))
    val role = body.str("role") ?: "follower"
    if (role != "follower" && "update" !in permissionsOf(o)) fail(403, "You cannot change who works on this ${o.type}")
    if (o.stakeholders.none { it.userId == u.id && it.role == role }) {
        o.stakeholders += Stake(u.id, role, body.int("placement_id") ?: u.currentPlacementId, true, body.int("review_weight") ?: 100)
        log(o, "objective.stakeholders.create", "added ${u.name} as $role")
        notify(u.id, category(o, u.id), "objective.stakeholders.create", "${b(me.name)} added you as $role of ${b(o.name)}") { resourceType = "objective"; resourceId = o.id }
    }
    return ok(taskJson(o))
}

fun Ctx.removeStakeholder(id: Int?, userId: Int?): Resp {
    val o = objectiveOr404(id)
    val u = userOr404(userId)
    if (u.id != me.id && "update" !in permissionsOf(o)) fail(403, "You cannot change who works on this ${o.type}")
    val removing = o.stakeholders.filter { it.userId == u.id && it.role != "assignee" }.ifEmpty { o.stakeholders.filter { it.userId == u.id } }
    if (removing.isEmpty()) fail(404, "${u.name} is not on this ${o.type}")
    if (o.stakeholders.count { it.role == "assignee" } - removing.count { it.role == "assignee" } < 1) fail(422, "At least one assignee is needed")
    o.stakeholders.removeAll(removing)
    log(o, "objective.stakeholders.delete", "removed ${u.name}")
    return ok(taskJson(o))
}

fun Ctx.updateCurrentValue(id: Int?): Resp {
    val o = objectiveOr404(id)
    require(o, "update_current_value")
    val v = req.body.dbl("current_value", "value") ?: fail(422, "The value is required")
    log(o, "objective.update_current_value", "updated the progress", null, num(v), num(o.currentValue))
    o.currentValue = v
    notifyStakeholders(o, "objective.update_current_value", "updated the progress of", only = o.ids("assigner") + o.ids("follower"))
    return ok(taskJson(o))
}

fun Ctx.star(id: Int, on: Boolean): Resp {
    val o = objectiveOr404(id)
    if (on) o.starredBy += me.id else o.starredBy -= me.id
    return ok(obj("id" to o.id, "is_starred" to on))
}

fun Ctx.getReview(id: Int?, reviewId: Int?): Resp {
    val o = objectiveOr404(id)
    return ok(reviewJson(store.reviews.firstOrNull { it.id == reviewId && it.objectiveId == o.id } ?: fail(404, "Review not found")))
}

/** Reads a review body into [r]: the mark (or per work attribute marks), comment, strength and weakness. */
fun Ctx.fillReview(o: Objective, r: Review, body: JsonObject) {
    val t = store.templates.firstOrNull { it.id == o.scoringTemplateId }
    val attributes = body.objs("work_attributes").map { w ->
        WorkAttributeScore(w.int("id") ?: fail(422, "A work attribute id is required"), w.int("scoring_mark_id"), w.str("comment"))
    }
    val markId = body.int("scoring_mark_id") ?: body.objOf("scoring_mark")?.int("id")
    val scores = if (attributes.isNotEmpty()) attributes.mapNotNull { store.mark(it.markId)?.score } else listOfNotNull(store.mark(markId)?.score)
    if (scores.isEmpty()) fail(422, "A rating is required")
    r.workAttributes = attributes
    r.score = scores.average()
    r.markId = markId ?: store.marks.filter { m -> t?.components?.any { m.id in it.markIds } ?: true }.minByOrNull { Math.abs(it.score - r.score) }?.id
    r.comment = body.str("comment")
    r.updatedAt = now()
    val mark = store.mark(r.markId)
    fun skill(kind: String): Behavior? {
        val nested = body.objOf(kind)
        val skillId = body.int("${kind}_skill_id", "${kind}_id") ?: nested?.int("skill_id", "id")
        val skillName = body.str("${kind}_skill", "${kind}_name") ?: nested?.str("skill", "name")
        val comment = body.str("${kind}_comment") ?: nested?.str("comment")
        if (skillId == null && skillName.isNullOrBlank()) {
            if (kind == "strength" && mark?.requireStrength == true) fail(422, "A strength is required for this rating")
            if (kind == "weakness" && mark?.requireWeakness == true) fail(422, "An improvement is required for this rating")
            return null
        }
        return giveBehavior(o.ids("assignee").firstOrNull() ?: return null, if (kind == "strength") "strength" else "weakness", skillId, skillName, comment, o.id)
    }
    r.strengthId = skill("strength")?.id
    r.weaknessId = skill("weakness")?.id
    o.finalMarkId = r.markId
    o.finalScore = store.reviews.filter { it.objectiveId == o.id }.plus(r).distinct().map { it.score }.average()
}

fun Ctx.createReview(id: Int?): Resp {
    val o = objectiveOr404(id)
    require(o, "review")
    if (store.reviews.any { it.objectiveId == o.id && it.reviewerId == me.id }) fail(422, "You already reviewed this ${o.type}")
    val r = Review(store.nextId(), o.id, me.id, now())
    fillReview(o, r, req.body)
    store.reviews += r
    o.state = "reviewed"
    log(o, "objective.review.create", "reviewed this ${o.type}", r.comment, store.mark(r.markId)?.name ?: "")
    notifyStakeholders(o, "objective.review.create", "reviewed", only = o.ids("assignee"))
    return ok(reviewJson(r), 201)
}

fun Ctx.updateReview(id: Int?, reviewId: Int?): Resp {
    val o = objectiveOr404(id)
    val r = store.reviews.firstOrNull { it.id == reviewId && it.objectiveId == o.id } ?: fail(404, "Review not found")
    if (r.reviewerId != me.id) fail(403, "Only the reviewer can change this review")
    val before = store.mark(r.markId)?.name ?: ""
    fillReview(o, r, req.body)
    log(o, "objective.review.update", "changed the review", r.comment, store.mark(r.markId)?.name ?: "", before)
    notifyStakeholders(o, "objective.review.update", "changed the review of", only = o.ids("assignee"))
    return ok(reviewJson(r))
}

// Approvals of goals

fun Ctx.latestApproval(u: User) = store.approvals.filter { it.requesterId == u.id }.maxByOrNull { it.id }

fun Ctx.approvalAvailability(): Resp = ok(approvalJson(latestApproval(me), me))

fun Ctx.pendingApprovals(): List<Approval> = store.approvals.filter { a ->
    a.status == "waiting_for_approval" && store.user(a.requesterId)?.let { it.orgId == me.orgId && store.manages(me, it) } == true
}

fun Ctx.approvalCount(): Resp = ok(pendingApprovals().size)

fun Ctx.approvalUsers(): Resp {
    val q = req.q("q")?.lowercase()
    val list = pendingApprovals().filter { a -> q == null || store.user(a.requesterId)!!.name.lowercase().contains(q) }.sortedByDescending { it.id }
    return paged(pageByCursor(list, req.qInt("older_than"), limit()) { it.id }) { a -> (a as Approval).let { approvalJson(it, store.user(it.requesterId)!!) } }
}

fun Ctx.approvalDetail(id: Int): Resp {
    val a = store.approvals.firstOrNull { it.id == id } ?: fail(404, "Approval not found")
    val requester = userOr404(a.requesterId)
    if (requester.id != me.id && !store.manages(me, requester)) fail(403, "You cannot see this approval")
    return ok(approvalJson(a, requester))
}

fun Ctx.requestApproval(): Resp {
    val json = approvalJson(latestApproval(me), me)
    if (latestApproval(me)?.status == "waiting_for_approval") fail(422, "An approval request is already waiting")
    if (json.getAsJsonArray("analytics").size() == 0) fail(422, "There is nothing to approve")
    if (json.getAsJsonObject("warnings").size() > 0) fail(422, "Fix the warnings before requesting approval")
    val manager = store.managerOf(me) ?: fail(422, "You have no manager to approve your goals")
    val a = Approval(store.nextId(), me.id, now())
    store.approvals += a
    notify(manager.id, "personal", "approval_request.request", "${b(me.name)} asked you to approve their goals") { resourceType = "approval"; resourceId = a.id }
    return ok(approvalJson(a, me))
}

fun Ctx.withdrawApproval(): Resp {
    val a = latestApproval(me)?.takeIf { it.status == "waiting_for_approval" } ?: fail(422, "No approval request is waiting")
    a.status = "withdrawn"; a.updatedAt = now()
    store.managerOf(me)?.let { notify(it.id, "personal", "approval_request.withdraw", "${b(me.name)} withdrew their approval request") { resourceType = "approval"; resourceId = a.id } }
    return ok(approvalJson(a, me))
}

fun Ctx.decideApprovals(approve: Boolean): Resp {
    val body = req.body
    val ids = body.ints("request_ids", "ids")
    if (ids.isEmpty()) fail(422, "No approval request given")
    val comment = body.str("comment")
    if (!approve && comment.isNullOrBlank()) fail(422, "A comment is required to reject")
    val list = ids.map { id -> pendingApprovals().firstOrNull { it.id == id } ?: fail(404, "Approval request $id is not waiting for you") }
    for (a in list) {
        val requester = store.user(a.requesterId)!!
        a.status = if (approve) "approved" else "rejected"
        a.comment = comment; a.reviewerId = me.id; a.updatedAt = now()
        if (approve) for (o in store.objectives.filter { it.orgId == requester.orgId && requester.id in it.ids("assignee") }) {
            when (o.state) {
                "draft", "edited" -> { o.state = "running"; log(o, "objective.update", "approved this ${o.type}") }
                "to_be_deleted" -> { log(o, "objective.delete", "approved deleting this ${o.type}"); deleteObjective(o, false) }
            }
        }
        notify(requester.id, "personal", if (approve) "approval_request.approve" else "approval_request.reject",
            "${b(me.name)} ${if (approve) "approved" else "rejected"} your goals" + (comment?.let { ": \"${it.replace("<", "&lt;")}\"" } ?: "")) {
            resourceType = "approval"; resourceId = a.id
        }
    }
    return ok(list.map { approvalJson(it, store.user(it.requesterId)!!) })
}
