// Stand-in for the app's backend REST API: the in-memory data it keeps, and the queries over it.
package co.norrilin.performance.stub

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

class Org(val id: Int, val name: String, var displayName: String, var loginType: String, var useTfa: Boolean) {
    var updateProfile = true
    var updateProfilePicture = true
    var changePasswordAllowed = true
    var resetPasswordAllowed = true
    var disableLogOut = false
    var approvals = false
    var allowUsingValues = true
    var allowUsingCompetencies = true
    var allowAddSkill = true
    var linkToCultureRecognition = false
    var weightType = "percentage"
    var minGoal: Int? = null
    var maxGoal: Int? = null
    var maxSumWeight: Int? = null
    var deleteChildren = true
    var commentRequired = false
    var locale = "en"
    var primaryColor = "#FF4874"
    val predefinedTags = mutableListOf<String>()
    val commentOptions = mutableListOf<Pair<Int, String>>()
}

class Phone(val id: String, val number: String) {
    var onWhatsapp = true   // false: WhatsApp delivery to this number fails
}

class User(val id: Int, val orgId: Int, var email: String, var name: String, var password: String?) {
    var state = "active" // active, pending (not activated yet), inactive (deactivated)
    var role = "user"
    var jobTitle = ""
    var phoneNumber = ""
    val phones = mutableListOf<Phone>()
    var profilePicture = ""
    var workloadStatus = "available"
    val info = linkedMapOf<String, String?>()
    var tutorialPassed = true
    var companyGoalCreator = false
    var currentPlacementId = 0
    var pushToken: String? = null
}

/** A position a user holds; parentId is the manager's placement. */
class Placement(val id: Int, val userId: Int, var name: String, var jobTitle: String, var parentId: Int?) {
    var startsAt: OffsetDateTime? = null
    var endsAt: OffsetDateTime? = null
    var groupLabel: String? = null
    var groupName: String? = null
    val active: Boolean get() = endsAt == null || endsAt!!.isAfter(now())
}

class Stake(val userId: Int, var role: String, var placementId: Int?, var visible: Boolean = true, var reviewWeight: Int = 100)

class Recurrence(var type: String, var every: Int, var nextDate: String?, var state: String)

class Objective(val id: Int, val orgId: Int, var type: String, var name: String, val creatorId: Int, val createdAt: OffsetDateTime) {
    var description: String? = null
    var state = "running"
    var startDate: OffsetDateTime? = null
    var dueDate: OffsetDateTime? = null
    var parentId: Int? = null
    val stakeholders = mutableListOf<Stake>()
    val tags = mutableListOf<String>()
    var unitId: Int? = null
    var startingValue: Double? = null
    var targetValue: Double? = null
    var currentValue: Double? = null
    var rollUp: String? = null
    var calculationType: String? = null
    var weight: Int? = null
    var complexity: Int? = null
    var recurrence: Recurrence? = null
    var isPrivate: Boolean? = null
    var isProject = false
    var isCompanyGoal = false
    var grouped: Boolean? = null
    var scoringTemplateId: Int? = null
    var categoryId: Int? = null
    var updatedAt: OffsetDateTime = createdAt
    val starredBy = mutableSetOf<Int>()
    var finalMarkId: Int? = null
    var finalScore: Double? = null

    fun ids(role: String) = stakeholders.filter { it.role == role }.map { it.userId }
}

class Mention(val userId: Int, val start: Int, val length: Int)

/** One entry of an objective's activity log. */
class Activity(val id: Int, val objectiveId: Int, val userId: Int, val event: String, val doneAt: OffsetDateTime) {
    var comment: String? = null
    var action = ""
    var newValue = ""
    var previousValue = ""
    var objectType: String? = null
    var objectId: Int? = null
    var mentions: List<Mention> = emptyList()
    var commentOptionId: Int? = null
}

class Attachment(
    val id: Int, val objectiveId: Int, val userId: Int, val name: String, val filename: String, val size: Int,
    val type: String, val path: String, val fileTimestamp: String?, val createdAt: OffsetDateTime, val isPublic: Boolean
) {
    var state = "active"
}

class WorkAttributeScore(val attributeId: Int, val markId: Int?, val comment: String?)

class Review(val id: Int, val objectiveId: Int, val reviewerId: Int, val createdAt: OffsetDateTime) {
    var markId: Int? = null
    var score = 0.0
    var comment: String? = null
    var workAttributes: List<WorkAttributeScore> = emptyList()
    var strengthId: Int? = null
    var weaknessId: Int? = null
    var updatedAt: OffsetDateTime = createdAt
}

class Mark(
    val id: Int, val name: String, val score: Double, val percentage: Double, val colorHex: String,
    val showStrength: Boolean, val showWeakness: Boolean, val requireStrength: Boolean, val requireWeakness: Boolean
)

class Component(val id: Int, val question: String, val ordering: String, val markIds: List<Int>)

class Template(val id: Int, val orgId: Int, val name: String, val type: String) {
    var scoringMechanism = "rating"
    var ratingType = "star"
    var formulaCalculation = "average"
    var question = "How well was this done?"
    var description = ""
    var commentQuestion = "Any comment?"
    var recognitionQuestion = "What went well?"
    var feedbackQuestion = "What could be better?"
    val workAttributes = mutableListOf<Pair<Int, String>>()
    val components = mutableListOf<Component>()
    var showOption = "score_and_label"
}

class MetricUnit(val id: Int, val orgId: Int, val description: String, val unit: String, val unitIcon: String)

class Category(val id: Int, val orgId: Int, val name: String, val weight: Double, val colorHex: String, val bgColorHex: String)

/** A culture value (type "value") or a competency (type "competency"). */
class CultureValue(val id: Int, val orgId: Int, val type: String, val title: String, val description: String) {
    var deleted = false
}

/**
 * A recognition (kind "strength") or feedback (kind "weakness") given to a user, about a value,
 * a competency or a free-named skill, with or without an objective.
 */
class Behavior(
    val id: Int, val orgId: Int, val fromId: Int, val toId: Int, val kind: String, val behaviorType: String,
    val valueId: Int?, val skill: String, val comment: String?, val objectiveId: Int?, val createdAt: OffsetDateTime
) {
    val source: String get() = if (objectiveId != null) "performance" else "culture"
}

class Notification(val id: Int, val recipientId: Int, val category: String, val event: String, val actorId: Int, val html: String, val doneAt: OffsetDateTime) {
    var resourceType = "objective"
    var resourceId: Int? = null
    var subType = ""
    var behaviorId = 0
    var behaviorType = ""
    var seen = false
}

class Team(val id: Int, val orgId: Int, val ownerId: Int, var name: String, var description: String?, var visibility: String?) {
    val memberIds = mutableListOf<Int>()
}

class Approval(val id: Int, val requesterId: Int, val createdAt: OffsetDateTime) {
    var status = "waiting_for_approval" // waiting_for_approval, approved, rejected, withdrawn
    var comment: String? = null
    var reviewerId: Int? = null
    var updatedAt: OffsetDateTime = createdAt
}

class Upload(val key: String, val contentType: String, val ownerId: Int, val isPublic: Boolean) {
    var bytes: ByteArray? = null
}

fun now(): OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC)

private val isoOut = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
fun iso(t: OffsetDateTime?): String? = t?.format(isoOut)

/** Reads the date forms the app sends: ISO-8601 with or without offset or time, or "dd MMM yyyy". */
fun parseDate(s: String?): OffsetDateTime? {
    if (s.isNullOrBlank()) return null
    // A "+" of an offset sent unencoded in a query arrives as a space
    val t = s.trim().let { if (it.length > 10 && it[10] == 'T') it.replace(' ', '+') else it }
    runCatching { return OffsetDateTime.parse(t) }
    runCatching { return ZonedDateTime.parse(t).toOffsetDateTime() }
    runCatching { return LocalDateTime.parse(t).atOffset(ZoneOffset.UTC) }
    runCatching { return LocalDate.parse(t.take(10)).atStartOfDay().atOffset(ZoneOffset.UTC) }
    runCatching { return LocalDate.parse(t, DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)).atStartOfDay().atOffset(ZoneOffset.UTC) }
    return null
}

class Store {
    private var seq = 0
    fun nextId() = ++seq

    val orgs = mutableListOf<Org>()
    val users = mutableListOf<User>()
    val placements = mutableListOf<Placement>()
    val sessions = mutableMapOf<String, Int>()          // access token -> user id
    val userTokens = mutableMapOf<String, Int>()        // sign-in step token (before the OTP) -> user id
    val otps = mutableMapOf<String, String>()           // sign-in step token -> OTP code sent
    val provisions = mutableMapOf<String, Int>()        // device provision token -> user id
    val activationTokens = mutableMapOf<Int, String>()  // user id -> activation / reset token sent
    val states = mutableListOf("running", "completed", "reviewed", "deleted")
    val units = mutableListOf<MetricUnit>()
    val categories = mutableListOf<Category>()
    val templates = mutableListOf<Template>()
    val marks = mutableListOf<Mark>()
    val values = mutableListOf<CultureValue>()
    val objectives = mutableListOf<Objective>()
    val activities = mutableListOf<Activity>()
    val attachments = mutableListOf<Attachment>()
    val reviews = mutableListOf<Review>()
    val behaviors = mutableListOf<Behavior>()
    val notifications = mutableListOf<Notification>()
    val teams = mutableListOf<Team>()
    val approvals = mutableListOf<Approval>()
    val uploads = mutableMapOf<String, Upload>()
    /** language -> (English text -> translation); "en" is empty, so the app shows its keys. */
    val locales = mutableMapOf<String, MutableMap<String, String>>()

    fun org(id: Int) = orgs.first { it.id == id }
    fun orgByName(name: String?) = orgs.firstOrNull { name != null && it.name.equals(name.trim(), ignoreCase = true) }
    fun user(id: Int?) = users.firstOrNull { it.id == id }
    fun objective(id: Int?) = objectives.firstOrNull { it.id == id && it.state != "purged" }
    fun placement(id: Int?) = placements.firstOrNull { it.id == id }
    fun mark(id: Int?) = marks.firstOrNull { it.id == id }
    fun usersByEmail(email: String?) = users.filter { email != null && it.email.equals(email.trim(), ignoreCase = true) }

    fun placementsOf(u: User) = placements.filter { it.userId == u.id }
    fun currentPlacement(u: User) = placement(u.currentPlacementId) ?: placementsOf(u).firstOrNull()
    fun placementFor(u: User, placementId: Int?) = placementsOf(u).firstOrNull { it.id == placementId } ?: currentPlacement(u)

    fun managerPlacement(p: Placement?) = placement(p?.parentId)
    fun managerOf(u: User, placementId: Int? = null) = managerPlacement(placementFor(u, placementId))?.let { user(it.userId) }
    fun reportPlacements(p: Placement?, current: Boolean = true) =
        if (p == null) emptyList() else placements.filter { it.parentId == p.id && it.active == current }
    fun directReports(u: User, placementId: Int? = null) =
        reportPlacements(placementFor(u, placementId)).mapNotNull { user(it.userId) }.distinct()

    /** True when [manager] is above [u] in the reporting line. */
    fun manages(manager: User, u: User): Boolean {
        var p = currentPlacement(u)
        val seen = mutableSetOf<Int>()
        while (p != null && seen.add(p.id)) {
            val up = managerPlacement(p) ?: return false
            if (up.userId == manager.id) return true
            p = up
        }
        return false
    }

    fun newToken() = UUID.randomUUID().toString().replace("-", "")
    fun newCode() = (100000 + java.security.SecureRandom().nextInt(900000)).toString()

    // Objectives
    fun live(o: Objective) = o.state != "deleted" && o.state != "purged"
    fun children(o: Objective) = objectives.filter { it.parentId == o.id && live(it) }
    fun descendants(o: Objective): List<Objective> = children(o).flatMap { listOf(it) + descendants(it) }
    fun isOverdue(o: Objective) = o.state == "running" && o.dueDate?.isBefore(now()) == true

    fun involved(o: Objective, u: User) = o.stakeholders.any { it.userId == u.id }
    fun canSee(o: Objective, u: User): Boolean {
        if (o.orgId != u.orgId || o.state == "purged") return false
        if (involved(o, u) || o.creatorId == u.id) return true
        if (o.ids("assignee").mapNotNull { user(it) }.any { manages(u, it) }) return true
        return o.isPrivate != true
    }

    /** Objectives overlapping [begin, endBefore); open ends and undated objectives always match. */
    fun inPeriod(o: Objective, begin: OffsetDateTime?, endBefore: OffsetDateTime?): Boolean {
        if (begin != null && o.dueDate != null && o.dueDate!!.isBefore(begin)) return false
        if (endBefore != null && o.startDate != null && o.startDate!!.isAfter(endBefore)) return false
        return true
    }
}
