// Stand-in for the app's backend REST API: reference data (states, units, scoring, categories),
// presigned uploads, notifications and user groups (teams).
package co.norrilin.performance.stub

import java.util.UUID

fun Ctx.states(): Resp = ok(store.states.map { stateJson(it) })

fun Ctx.units(): Resp = ok(store.units.filter { it.orgId == me.orgId }.map {
    obj("id" to it.id, "description" to it.description, "unit" to it.unit, "unit_icon" to it.unitIcon, "roll_up" to null,
        "starting_value" to 0.0, "progress_color" to 0, "progress_percentage" to 0.0, "current_value" to 0.0,
        "expected_progress_value" to 0.0, "target_value" to 0.0, "progress_color_hex" to null)
})

fun Ctx.scorings(): Resp = ok(store.templates.filter { it.orgId == me.orgId }.map { obj("id" to it.id, "name" to it.name, "show_option" to it.showOption) })

/** The scoring template of a type (goal_ongoing, task_ongoing) for the owner's organization. */
fun Ctx.scoring(type: String): Resp {
    val owner = req.qInt("owner_id")?.let { userOr404(it) }
        ?: store.placement(req.qInt("placement_id"))?.let { store.user(it.userId) } ?: me
    if (owner.orgId != me.orgId) fail(404, "User not found")
    return ok(templateJson(store.templates.firstOrNull { it.orgId == owner.orgId && it.type == type } ?: fail(404, "No scoring template for $type")))
}

fun Ctx.categories(): Resp = ok(store.categories.filter { it.orgId == me.orgId }.map {
    obj("id" to it.id, "name" to it.name, "weight" to it.weight, "color_hex" to it.colorHex, "bg_color_hex" to it.bgColorHex)
})

// Presigned upload: the answer points at this server, which takes the PUT and serves the file back.

fun Ctx.presign(): Resp {
    val directory = (req.q("directory") ?: "files").trim('/').replace(Regex("[^A-Za-z0-9_/-]"), "")
    val ext = (req.q("file_type") ?: "bin").trim('.').replace(Regex("[^A-Za-z0-9]"), "").lowercase().ifEmpty { "bin" }
    val key = "$directory/${UUID.randomUUID()}.$ext"
    val type = when (ext) {
        "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"; "pdf" -> "application/pdf"
        else -> "application/octet-stream"
    }
    store.uploads[key] = Upload(key, type, me.id, req.qBool("public") ?: true)
    val url = fileUrl(key)
    return ok(obj("path" to key, "key" to key, "upload_url" to url, "url" to url, "download_url" to url))
}

fun Ctx.putFile(key: String): Resp {
    val u = store.uploads[key] ?: fail(403, "This upload URL is not valid")
    if (u.bytes != null) fail(403, "This upload URL was already used")
    u.bytes = req.raw
    return Resp(200)
}

fun Ctx.getFile(key: String): Resp {
    val u = store.uploads[key]?.takeIf { it.bytes != null } ?: fail(404, "File not found")
    if (!u.isPublic) me.also { if (it.orgId != store.user(u.ownerId)?.orgId) fail(404, "File not found") }
    return Resp(200, u.bytes!!, u.contentType)
}

// Notifications: "personal" (the app's Activities tab also asks for it as "assignee"), "assigner" and "follower" tabs

fun Ctx.myNotifications(type: String?) = (if (type == "assignee") "personal" else type).let { tab ->
    store.notifications.filter { it.recipientId == me.id && (tab == null || tab !in listOf("personal", "assigner", "follower") || it.category == tab) }
}

fun Ctx.notifications(): Resp {
    val list = myNotifications(req.q("type")).sortedByDescending { it.id }
    return paged(pageByCursor(list, req.qInt("older_than"), limit(20)) { it.id }) { notificationJson(it as Notification) }
}

fun Ctx.unseenCount(): Resp = ok(myNotifications(req.q("type")).count { !it.seen })

/** Marks the tab (or the one notification given by id) as seen and answers what is still unseen there. */
fun Ctx.markTabSeen(): Resp {
    val type = req.q("type")
    val id = req.qInt("id")
    myNotifications(type).filter { id == null || id < 0 || it.id == id }.forEach { it.seen = true }
    return ok(myNotifications(type).count { !it.seen })
}

/** Marks one notification as seen; -1 marks them all. Answers how many are still unseen. */
fun Ctx.markSeen(id: Int): Resp {
    if (id < 0) myNotifications(null).forEach { it.seen = true }
    else (myNotifications(null).firstOrNull { it.id == id } ?: fail(404, "Notification not found")).seen = true
    return ok(myNotifications(null).count { !it.seen })
}

// User groups (teams)

fun Ctx.team(id: Int?): Team = store.teams.firstOrNull { it.id == id && it.orgId == me.orgId }
    ?.takeIf { it.visibility != "private" || me.id in it.memberIds || it.ownerId == me.id } ?: fail(404, "Team not found")

fun Ctx.teamPage(list: List<Team>): Resp = paged(Page(list, list.size)) { teamJson(it as Team) }

fun Ctx.myTeams(): Resp = teamPage(store.teams.filter { it.orgId == me.orgId && (me.id in it.memberIds || it.ownerId == me.id) })

fun Ctx.otherTeams(): Resp = teamPage(store.teams.filter {
    it.orgId == me.orgId && me.id !in it.memberIds && it.ownerId != me.id && it.visibility != "private"
})

fun Ctx.fillTeam(t: Team) {
    val body = req.body
    body.str("name")?.trim()?.let { if (it.isEmpty()) fail(422, "The team name is required"); t.name = it }
    if (body.has("description")) t.description = body.str("description")
    body.str("visibility")?.let { t.visibility = it.lowercase() }
    if (body.has("memberships")) {
        val ids = body.objs("memberships").mapNotNull { it.int("user_id") }.distinct()
        ids.forEach { userOr404(it) }
        t.memberIds.clear(); t.memberIds += ids
        if (t.ownerId !in t.memberIds) t.memberIds.add(0, t.ownerId)
    }
    if (t.memberIds.size < 2) fail(422, "A team needs at least two members")
}

fun Ctx.createTeam(): Resp {
    val name = req.body.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "The team name is required")
    val t = Team(store.nextId(), me.orgId, me.id, name, null, "open")
    t.memberIds += me.id
    fillTeam(t)
    store.teams += t
    for (id in t.memberIds) notify(id, "personal", "team.create", "${b(me.name)} added you to the team ${b(t.name)}") { resourceType = "team"; resourceId = t.id }
    return ok(teamJson(t), 201)
}

fun Ctx.updateTeam(id: Int): Resp {
    val t = team(id)
    if (t.ownerId != me.id && me.role != "admin") fail(403, "Only the team's creator can change it")
    fillTeam(t)
    return ok(teamJson(t))
}

fun Ctx.deleteTeam(id: Int): Resp {
    val t = team(id)
    if (t.ownerId != me.id && me.role != "admin") fail(403, "Only the team's creator can delete it")
    store.teams.remove(t)
    return ok(obj("id" to t.id))
}

fun Ctx.teamObjectives(id: Int): Resp {
    val t = team(req.qInt("group_id") ?: id)
    val members = t.memberIds.toSet()
    val list = store.objectives.filter { o ->
        o.orgId == me.orgId && o.state in listOf("running", "completed", "reviewed") && store.canSee(o, me) && o.ids("assignee").any { it in members }
    }
    val kept = list.map { it.id }.toSet()
    return taskPage(sorted(list.filter { it.parentId == null || it.parentId !in kept }))
}

fun Ctx.teamObjectiveChildren(teamId: Int?, objectiveId: Int): Resp {
    team(teamId)
    return ok(sorted(store.children(objectiveOr404(objectiveId)).filter { store.canSee(it, me) }).map { taskJson(it) })
}
