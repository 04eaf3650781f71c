// Stand-in for the app's backend REST API: users, positions, managers and direct reports, scores,
// and recognition / feedback with the value, competency and skill histories built from them.
package co.norrilin.performance.stub

import com.google.gson.JsonObject

// Users and positions

fun Ctx.activeUsers() = store.users.filter { it.orgId == me.orgId && it.state == "active" }

fun Ctx.matches(u: User, q: String?) = q == null || u.name.lowercase().contains(q.lowercase()) || u.email.lowercase().contains(q.lowercase())

fun Ctx.userPage(list: List<User>, limit: Int): Resp =
    paged(pageByCursor(list, req.qInt("older_than"), limit) { it.id }) { userJson(it as User, withManager = false) }

fun Ctx.listUsers(): Resp {
    val exclude = req.qInts("exclude_ids")
    val list = activeUsers().filter { it.id !in exclude && matches(it, req.q("q")) }.sortedBy { it.name.lowercase() }
    return userPage(list, limit(10))
}

/** Assignees start with the user and their reports, assigners with their manager; everyone else follows. */
fun Ctx.userSuggestions(): Resp {
    val exclude = req.qInts("exclude_ids")
    val first = when (req.q("type")) {
        "assignee" -> listOf(me) + store.directReports(me)
        "assigner" -> listOfNotNull(store.managerOf(me))
        else -> emptyList()
    }
    val rest = activeUsers().sortedBy { it.name.lowercase() }
    val list = (first + rest).distinct().filter { it.id !in exclude && it.state == "active" && matches(it, req.q("q")) }
    return userPage(list, limit(20))
}

fun Ctx.getUser(id: Int?): Resp = ok(userJson(userOr404(id), req.qInt("placement_id")))

fun Ctx.updateUser(id: Int?): Resp {
    val u = userOr404(id)
    if (u.id != me.id && me.role != "admin") fail(403, "You can only edit your own profile")
    val body = req.body
    val profileFields = listOf("name", "phone_number", "job_title", "info").filter { body.has(it) && !body.get(it).isJsonNull }
    if (profileFields.isNotEmpty() && !org.updateProfile) fail(403, "Editing the profile is not allowed")
    if (body.str("profile_picture") != null && !org.updateProfilePicture) fail(403, "Changing the profile picture is not allowed")
    body.str("name")?.trim()?.let { if (it.isEmpty()) fail(422, "The name is required"); u.name = it }
    body.str("phone_number")?.let { u.phoneNumber = it }
    body.str("job_title")?.let { u.jobTitle = it; store.currentPlacement(u)?.jobTitle = it }
    body.objOf("info")?.entrySet()?.forEach { (k, v) -> if (!v.isJsonNull) u.info[k] = v.asString }
    body.str("workload_status")?.trim()?.takeIf { it.isNotEmpty() }?.let { u.workloadStatus = it }
    body.str("profile_picture")?.let { u.profilePicture = it }
    return ok(userJson(u))
}

fun Ctx.placementParam(): Placement? = store.placement(req.qInt("placement_id"))?.takeIf { store.user(it.userId)?.orgId == me.orgId }

fun Ctx.userParents(): Resp {
    val p = placementParam() ?: store.currentPlacement(me)
    val up = store.managerPlacement(p)
    val manager = up?.let { store.user(it.userId) }
    return ok(if (manager == null) obj("id" to 0, "name" to "", "profile_picture" to "", "placement_id" to 0) else personPositionJson(manager, up))
}

fun Ctx.userChildren(userId: Int?, previous: Boolean = false): Resp {
    val u = userOr404(userId)
    val p = store.placementFor(u, req.qInt("placement_id"))
    return ok(store.reportPlacements(p, current = !previous).map { directReportJson(it) })
}

fun Ctx.positions(userId: Int?): Resp {
    val u = userOr404(userId)
    val list = store.placementsOf(u).sortedWith(compareByDescending<Placement> { it.id == u.currentPlacementId }.thenByDescending { it.active }.thenByDescending { it.id })
    return paged(pageByCursor(list, req.qInt("older_than"), limit()) { it.id }) { positionJson(it as Placement) }
}

fun Ctx.positionById(userId: Int, placementId: Int): Resp {
    val u = userOr404(userId)
    return ok(listOf(positionJson(store.placementsOf(u).firstOrNull { it.id == placementId } ?: fail(404, "Position not found"))))
}

fun Ctx.switchPosition(userId: Int): Resp {
    if (userId != me.id) fail(403, "You can only switch your own position")
    val p = store.placementsOf(me).firstOrNull { it.id == req.body.int("placement_id") } ?: fail(404, "Position not found")
    if (!p.active) fail(422, "This position has ended")
    me.currentPlacementId = p.id
    return ok(userJson(me))
}

/** Objectives of a user within the request's period, optionally of one type. */
fun Ctx.userObjectives(u: User, type: String? = null): List<Objective> {
    val (begin, end) = period()
    return store.objectives.filter {
        it.orgId == u.orgId && store.live(it) && u.id in it.ids("assignee") && store.inPeriod(it, begin, end) && (type == null || it.type == type)
    }
}

fun Ctx.userTaskCount(userId: Int?): Resp {
    val list = userObjectives(userOr404(userId), req.q("type"))
    return ok(obj("running" to list.count { it.state == "running" }, "completed" to list.count { it.state == "completed" },
        "reviewed" to list.count { it.state == "reviewed" }))
}

/** Average review scores per objective type, against the user's peers (same manager). */
fun Ctx.userScore(userId: Int?): Resp {
    val u = userOr404(userId)
    val manager = store.managerOf(u)
    val peers = if (manager == null) listOf(u) else store.directReports(manager)
    fun scope(people: List<User>, type: String): JsonObject? {
        val reviewed = people.flatMap { userObjectives(it, type) }.filter { it.finalScore != null }.distinct()
        if (reviewed.isEmpty()) return null
        val avg = reviewed.mapNotNull { it.finalScore }.average()
        val mark = store.marks.filter { m -> reviewed.any { it.finalMarkId == m.id } }.minByOrNull { Math.abs(it.score - avg) }
        return obj("score" to avg, "scoring_mark" to mark?.let { markJson(it) }, "mandays" to 0.0,
            "objective_count" to reviewed.size.toDouble() / people.size.coerceAtLeast(1))
    }
    val scores = listOf("goal", "task").map { type ->
        obj("type" to type, "peers_count" to peers.size, "personal" to scope(listOf(u), type), "average" to scope(peers, type))
    }
    return ok(obj("type" to "objective", "scores" to scores))
}

// Recognition and feedback

/** A value or competency by id, or by name (a skill the giver names is added as a competency when allowed). */
fun Ctx.valueFor(valueId: Int?, name: String?): CultureValue {
    valueId?.let { id -> return store.values.firstOrNull { it.id == id && it.orgId == me.orgId && !it.deleted } ?: fail(422, "Unknown value or competency") }
    val n = name?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "A value or skill is required")
    store.values.firstOrNull { it.orgId == me.orgId && it.type != "value" && it.title.equals(n, ignoreCase = true) }?.let { return it }
    if (!org.allowAddSkill) fail(422, "New skills cannot be added")
    return CultureValue(store.nextId(), me.orgId, "competency", n, "").also { store.values += it }
}

fun Ctx.giveBehavior(toId: Int, kind: String, valueId: Int?, name: String?, comment: String?, objectiveId: Int?): Behavior {
    val to = userOr404(toId)
    if (to.id == me.id) fail(422, "You cannot give this to yourself")
    val v = valueFor(valueId, name)
    if (v.type == "value" && !org.allowUsingValues) fail(422, "Values are not used in this organization")
    if (v.type == "competency" && !org.allowUsingCompetencies) fail(422, "Competencies are not used in this organization")
    objectiveId?.let { objectiveOr404(it) }
    val beh = Behavior(store.nextId(), me.orgId, me.id, to.id, kind, v.type, v.id, v.title, comment?.takeIf { it.isNotBlank() }, objectiveId, now())
    store.behaviors += beh
    val what = if (kind == "strength") "recognized you for" else "gave you feedback on"
    notify(to.id, "personal", "skill.$kind", "${b(me.name)} $what ${b(v.title)}") {
        resourceType = "recognition_feedback"; resourceId = beh.id; subType = "behavior::$kind"; behaviorId = v.id; behaviorType = v.type
    }
    return beh
}

fun kindOf(type: String?) = if (type?.lowercase()?.let { it.contains("feedback") || it.contains("weakness") } == true) "weakness" else "strength"

fun Ctx.createRecognitionFeedback(): Resp {
    val body = req.body
    val to = body.int("recipient_id", "user_id") ?: fail(422, "The recipient is required")
    val items = body.objs("behaviors")
    if (items.isEmpty()) fail(422, "Choose at least one value or competency")
    val kind = kindOf(body.str("type"))
    val given = items.map { giveBehavior(to, kind, it.int("id"), it.str("skill", "title"), it.str("comment") ?: body.str("comment"), body.int("objective_id")) }
    return ok(given.map { skillReviewedJson(it) }, 201)
}

fun Ctx.skillReview(kind: String): Resp {
    val body = req.body
    val to = body.int("user_id") ?: fail(422, "The user is required")
    return ok(skillReviewedJson(giveBehavior(to, kind, body.int("skill_id"), body.str("skill"), body.str("comment"), body.int("objective_id"))), 201)
}

/** Feedback (weaknesses) is seen by its giver, its receiver and the receiver's managers; recognition by all. */
fun Ctx.canSee(b: Behavior): Boolean {
    if (b.orgId != me.orgId) return false
    if (b.kind == "strength" || b.fromId == me.id || b.toId == me.id) return true
    return store.user(b.toId)?.let { store.manages(me, it) } == true
}

fun Ctx.received(userId: Int?, kind: String? = null, valueType: String? = null, usePeriod: Boolean = true): List<Behavior> {
    val u = userOr404(userId)
    val (begin, end) = if (usePeriod) period() else null to null
    return store.behaviors.filter {
        it.toId == u.id && canSee(it) && (kind == null || it.kind == kind) &&
            (valueType == null || (if (valueType == "value") it.behaviorType == "value" else it.behaviorType != "value")) &&
            (begin == null || !it.createdAt.isBefore(begin)) && (end == null || it.createdAt.isBefore(end))
    }.sortedByDescending { it.id }
}

fun Ctx.values(): Resp {
    val type = req.q("type") ?: "value"
    val q = req.q("q")?.lowercase()
    val list = store.values.filter { it.orgId == me.orgId && !it.deleted && it.type == type && (q == null || it.title.lowercase().contains(q)) }
        .sortedBy { it.title.lowercase() }
    return paged(pageByOffset(list, req.qInt("offset"), limit(10))) { (it as CultureValue).let { v -> obj("id" to v.id, "title" to v.title, "description" to v.description) } }
}

/** SkillResponseModel counts for each competency or skill over [list]. */
fun Ctx.skillStats(list: List<Behavior>, names: List<CultureValue>): List<JsonObject> = names.map { v ->
    val of = list.filter { it.valueId == v.id }
    obj("culture_id" to v.id, "skill" to v.title, "performance_count" to of.count { it.objectiveId != null },
        "culture_count" to of.count { it.objectiveId == null }, "strength_count" to of.count { it.kind == "strength" },
        "weakness_count" to of.count { it.kind == "weakness" }, "from_count" to of.map { it.fromId }.distinct().size)
}

fun Ctx.skills(): Resp {
    val q = req.q("q")?.lowercase()
    val names = store.values.filter { it.orgId == me.orgId && !it.deleted && it.type != "value" && (q == null || it.title.lowercase().contains(q)) }
    return ok(skillStats(store.behaviors.filter { canSee(it) }, names))
}

fun Ctx.userSkills(userId: Int?, kind: String?): Resp {
    val list = received(userId, kind, "competency")
    val name = req.q("skill_name")?.lowercase()
    val names = store.values.filter { v -> list.any { it.valueId == v.id } && (name == null || v.title.lowercase().contains(name)) }
    return ok(skillStats(list, names).sortedByDescending { it.get(if (kind == "weakness") "weakness_count" else "strength_count").asInt })
}

fun Ctx.userSkillHistory(userId: Int?, kind: String): Resp {
    val name = req.q("skill_name")
    return ok(received(userId, kind).filter { name == null || behaviorTitle(it).equals(name, ignoreCase = true) }.map { skillReviewedJson(it) })
}

fun Ctx.cultureValues(userId: Int?): Resp {
    val list = received(userId, "strength", "value")
    val people = activeUsers().size.coerceAtLeast(1)
    val all = store.behaviors.filter { it.orgId == me.orgId && it.kind == "strength" && it.behaviorType == "value" }
    val out = store.values.filter { it.orgId == me.orgId && it.type == "value" }.map { v ->
        obj("id" to v.id, "title" to v.title, "description" to v.description, "value_received" to list.count { it.valueId == v.id },
            "average_value_received" to all.count { it.valueId == v.id }.toDouble() / people,
            "icon_image" to obj("secure_url" to "", "width" to 48, "height" to 48), "deleted" to v.deleted, "culture_id" to v.id)
    }.sortedByDescending { it.get("value_received").asInt }
    return ok(req.qInt("limit")?.let { out.take(it) } ?: out)
}

fun Ctx.cultureValueDetail(userId: Int?, valueId: Int?): Resp {
    val v = store.values.firstOrNull { it.id == valueId && it.orgId == me.orgId } ?: fail(404, "Value not found")
    return ok(received(userId, "strength", usePeriod = false).filter { it.valueId == v.id }.map {
        obj("from" to store.user(it.fromId)?.let { u -> userJson(u, withManager = false) }, "endorsed_at" to iso(it.createdAt),
            "value" to obj("id" to v.id, "title" to v.title, "description" to v.description, "value_received" to 0,
                "average_value_received" to 0.0, "icon_image" to null, "deleted" to v.deleted, "culture_id" to v.id))
    })
}

fun Ctx.cultureSkillDetail(userId: Int?, skillId: Int?): Resp {
    val v = store.values.firstOrNull { it.id == skillId && it.orgId == me.orgId } ?: fail(404, "Skill not found")
    val list = received(userId, "strength").filter { it.valueId == v.id }
    val stats = skillStats(list, listOf(v)).first()
    return ok(list.map { obj("from" to store.user(it.fromId)?.let { u -> userJson(u, withManager = false) }, "endorsed_at" to iso(it.createdAt), "skill" to stats) })
}

/** V2ValueResponseModel: one row per value or competency received, with its counts. */
fun Ctx.v2Values(userId: Int?, kind: String, valueType: String): Resp {
    val list = received(userId, kind, valueType)
    val rows = list.groupBy { it.valueId }.map { (id, of) ->
        obj("behavior_id" to id, "behavior_title" to behaviorTitle(of.first()), "performance_count" to of.count { it.objectiveId != null },
            "culture_count" to of.count { it.objectiveId == null }, "total_count" to of.size, "icon_image_attributes" to iconJson())
    }.sortedByDescending { it.get("total_count").asInt }
    return paged(pageByOffset(rows, req.qInt("offset"), limit(10))) { it }
}

fun Ctx.v2Comments(userId: Int?, kind: String, valueType: String, valueId: Int?): Resp {
    val list = received(userId, kind, valueType, usePeriod = false).filter { it.valueId == valueId }
    return paged(pageByOffset(list, req.qInt("offset"), limit(10))) { x ->
        (x as Behavior).let {
            obj("behavior_id" to it.valueId, "behavior_title" to behaviorTitle(it),
                "from_user" to store.user(it.fromId)?.let { u -> userJson(u, withManager = false) }, "comment" to it.comment,
                "objective" to store.objective(it.objectiveId)?.let { o -> obj("id" to o.id, "name" to o.name) },
                "source" to it.source, "created_at" to iso(it.createdAt))
        }
    }
}

fun Ctx.v2Count(userId: Int?, kind: String, valueType: String, valueId: Int?): Resp {
    val list = received(userId, kind, valueType, usePeriod = false).filter { it.valueId == valueId }
    val title = store.values.firstOrNull { it.id == valueId && it.orgId == me.orgId }?.title ?: fail(404, "Not found")
    return ok(obj("behavior_id" to valueId, "behavior_title" to title, "icon_image_attributes" to iconJson(),
        "performance_count" to list.count { it.objectiveId != null }, "culture_count" to list.count { it.objectiveId == null }, "total_count" to list.size))
}
