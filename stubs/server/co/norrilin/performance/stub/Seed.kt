// Stand-in for the app's backend REST API: fills the store with the data it starts with, from seed.json.
package co.norrilin.performance.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.lang.reflect.Modifier
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** The seed data, relative to the project root (where `mvn test` and the standalone start run). */
const val SEED_FILE = "stubs/server/seed.json"

/** Seeded logins: stubs/server/README.md. Ids are given in the order the file lists things, organizations first. */
fun Store.seed(): Store {
    val seed = JsonParser.parseString(File(SEED_FILE).readText()).asJsonObject
    val year = now().year
    fun date(s: String): OffsetDateTime = when {
        s.startsWith("now-") -> now().minusDays(s.removePrefix("now-").removeSuffix("d").toLong())
        s.startsWith("today-") -> now().minusDays(s.removePrefix("today-").removeSuffix("d").toLong()).withHour(0)
        else -> s.split('/').map { it.removePrefix("Y").toIntOrNull() ?: 0 }
            .let { OffsetDateTime.of(year + it.getOrElse(2) { 0 }, it[0], it[1], 0, 0, 0, 0, ZoneOffset.UTC) }
    }

    /** Sets the fields named by the keys of [json] but [skip] on [target]; a val collection or map is added to. */
    @Suppress("UNCHECKED_CAST")
    fun fill(target: Any, json: JsonObject, vararg skip: String) {
        for ((key, value) in json.entrySet()) if (key !in skip) {
            val f = target.javaClass.getDeclaredField(key).apply { isAccessible = true }
            val v: Any? = if (f.type != OffsetDateTime::class.java) gson.fromJson<Any?>(value, f.genericType)
                else date(value.asString).let { if (key == "dueDate") it.withHour(23).withMinute(59).withSecond(59).withNano(999_000_000) else it }
            when {
                !Modifier.isFinal(f.modifiers) -> f.set(target, v)
                v is Map<*, *> -> (f.get(target) as MutableMap<Any?, Any?>).putAll(v)
                else -> (f.get(target) as MutableCollection<Any?>).addAll(v as Collection<Any?>)
            }
        }
    }
    fun member(org: Org, email: String?) = users.first { it.orgId == org.id && it.email == email }
    fun objectiveNamed(org: Org, name: String?) = objectives.first { it.orgId == org.id && it.name == name }

    for ((language, texts) in seed.objOf("locales")!!.entrySet())
        locales[language] = texts.asJsonObject.entrySet().associateTo(mutableMapOf()) { it.key to it.value.asString }

    // Organizations, each with its own copy of the reference data
    val reference = seed.objOf("reference")!!
    val seeded = seed.objOf("orgs")!!.entrySet().map { (name, element) ->
        val o = element.asJsonObject
        val org = Org(nextId(), name, o.str("displayName")!!, o.str("loginType")!!, o.bool("useTfa")!!)
        fill(org, o, "displayName", "loginType", "useTfa", "users", "objectives", "behaviors", "teams")
        orgs += org
        for ((description, unit) in reference.objOf("units")!!.entrySet()) units += MetricUnit(nextId(), org.id, description, unit.asString, "")
        for ((category, c) in reference.objOf("categories")!!.entrySet())
            categories += c.asJsonObject.let { Category(nextId(), org.id, category, it.dbl("weight")!!, it.str("colorHex")!!, it.str("bgColorHex")!!) }
        val marks = reference.objOf("marks")!!.entrySet().map { (mark, m) ->
            m.asJsonObject.let {
                Mark(nextId(), mark, it.dbl("score")!!, it.dbl("percentage")!!, it.str("colorHex")!!, it.bool("showStrength") ?: false,
                    it.bool("showWeakness") ?: false, it.bool("requireStrength") ?: false, it.bool("requireWeakness") ?: false)
            }
        }
        this.marks += marks
        for ((type, template) in reference.objOf("templates")!!.entrySet()) {
            val t = Template(nextId(), org.id, template.asString, type)
            t.components += Component(nextId(), t.question, reference.str("ordering")!!, marks.map { it.id })
            templates += t
        }
        for ((type, titles) in reference.objOf("values")!!.entrySet())
            for ((title, description) in titles.asJsonObject.entrySet()) values += CultureValue(nextId(), org.id, type, title, description.asString)
        org.predefinedTags += reference.strs("predefinedTags")!!
        for (option in reference.strs("commentOptions")!!) org.commentOptions += nextId() to option
        org to o
    }

    // Users, each in a current position under its manager's; then the organization's past positions
    var phoneIds = 0
    for ((org, o) in seeded) {
        for (u in o.objs("users")) {
            val user = User(nextId(), org.id, u.str("email")!!, u.str("name")!!, null)
            fill(user, seed.objOf("userDefaults")!!)
            fill(user, u, "email", "name", "manager", "placement", "pastPositions", "phones")
            users += user
            val p = Placement(nextId(), user.id, user.jobTitle, user.jobTitle, u.str("manager")?.let { currentPlacement(member(org, it))?.id })
            fill(p, seed.objOf("placementDefaults")!!)
            u.objOf("placement")?.let { fill(p, it) }
            placements += p
            user.currentPlacementId = p.id
            for (number in u.strs("phones") ?: emptyList()) user.phones += Phone((++phoneIds).toString(), number)
            user.phones.firstOrNull()?.let { user.phoneNumber = it.number }
        }
        for (u in o.objs("users")) for (past in u.objs("pastPositions")) {
            val title = past.str("jobTitle")!!
            placements += Placement(nextId(), member(org, u.str("email")).id, title, title, currentPlacement(member(org, past.str("manager")))!!.id)
                .also { fill(it, past, "jobTitle", "manager") }
        }
    }

    for (p in users.filter { it.state == "pending" }) {
        activationTokens[p.id] = newCode()
        println("Activation token for ${p.email} (${org(p.orgId).name}): ${activationTokens[p.id]}")
    }

    // Goals and tasks ("goal"/"task": name), each created by its owner
    val objectiveDefaults = seed.objOf("objectiveDefaults")!!
    for ((org, o) in seeded) for (e in o.objs("objectives")) {
        val type = if (e.has("goal")) "goal" else "task"
        val owner = member(org, e.str("owner"))
        val ob = Objective(nextId(), org.id, type, e.str(type)!!, owner.id, date(e.str("createdAt") ?: objectiveDefaults.str("createdAt")!!))
        fill(ob, objectiveDefaults, "createdAt")
        ob.parentId = e.str("parent")?.let { objectiveNamed(org, it).id }
        ob.stakeholders += Stake(owner.id, "assignee", owner.currentPlacementId)
        e.str("reviewer")?.let { member(org, it) }?.let { ob.stakeholders += Stake(it.id, "assigner", it.currentPlacementId) }
        val unit = e.str("unit")?.let { unit -> units.first { it.orgId == org.id && it.unit == unit } }
        ob.unitId = unit?.id; ob.startingValue = if (unit != null) 0.0 else null
        ob.calculationType = if (unit != null) "more_is_better" else null
        ob.scoringTemplateId = templates.first { it.orgId == org.id && it.type == "${type}_ongoing" }.id
        ob.categoryId = categories.first { it.orgId == org.id }.id
        fill(ob, e, type, "owner", "reviewer", "parent", "unit", "createdAt", "followers", "starredBy", "review")
        for (follower in e.strs("followers") ?: emptyList()) member(org, follower).let { ob.stakeholders += Stake(it.id, "follower", it.currentPlacementId) }
        for (email in e.strs("starredBy") ?: emptyList()) ob.starredBy += member(org, email).id
        objectives += ob
        activities += Activity(nextId(), ob.id, owner.id, "objective.create", ob.createdAt).apply { action = "created this $type" }
        e.objOf("review")?.let { r ->
            val markIds = templates.first { it.id == ob.scoringTemplateId }.components.first().markIds
            val mark = marks.first { it.id in markIds && it.name == r.str("mark") }
            ob.finalMarkId = mark.id; ob.finalScore = r.dbl("score")
            reviews += Review(nextId(), ob.id, member(org, r.str("by")).id, date(r.str("createdAt")!!)).apply {
                markId = mark.id; score = r.dbl("score")!!; comment = r.str("comment")
            }
        }
    }

    // Recognition and feedback already given, and teams
    for ((org, o) in seeded) for (b in o.objs("behaviors")) {
        val value = values.first { it.orgId == org.id && it.title == b.str("value") }
        behaviors += Behavior(nextId(), org.id, member(org, b.str("from")).id, member(org, b.str("to")).id, b.str("kind")!!, value.type, value.id,
            value.title, b.str("comment"), b.str("objective")?.let { objectiveNamed(org, it).id }, date(b.str("createdAt")!!))
    }
    for ((org, o) in seeded) for (t in o.objs("teams")) {
        teams += Team(nextId(), org.id, member(org, t.str("owner")).id, t.str("name")!!, t.str("description"), t.str("visibility"))
            .apply { memberIds += t.strs("members")!!.map { member(org, it).id } }
    }
    return this
}
