// Stand-in for the app's backend REST API: the small data set it starts with.
package co.norrilin.performance.stub

import java.time.OffsetDateTime
import java.time.ZoneOffset

/*
 * Seeded logins (password "secret123" unless noted; organization = Organization header / team name):
 *   acme     (password, TFA off, goal approvals on)
 *     maria@acme.test   manager of dan and rita
 *     dan@acme.test     direct report of maria
 *     rita@acme.test    direct report of maria
 *     sam@shared.test   also in globex (the e-mail that needs the organization-name step)
 *     new@acme.test     not activated yet: its activation token is printed at start
 *   globex   (password, TFA on; OTP codes are printed as "OTP for <email>: 123456")
 *     gina@globex.test  two phone numbers
 *     sam@shared.test   one phone number
 *   initech  (google SSO; no password) ian@initech.test; old@initech.test is deactivated
 *   umbrella (azure SSO; no password)  ada@umbrella.test
 */
fun Store.seed(): Store {
    val year = now().year
    fun date(month: Int, day: Int): OffsetDateTime = OffsetDateTime.of(year, month, day, 0, 0, 0, 0, ZoneOffset.UTC)

    locales["en"] = mutableMapOf()
    locales["id"] = mutableMapOf(
        "Email Address" to "Alamat Email", "Password" to "Kata Sandi", "Sign In" to "Masuk",
        "Logout" to "Keluar", "Cancel" to "Batal", "OK" to "OK", "Goal" to "Sasaran", "Task" to "Tugas",
        "Need Review" to "Perlu Ditinjau", "Overdue" to "Terlambat", "Approval" to "Persetujuan",
        "Review" to "Tinjau", "Mark as Complete" to "Tandai Selesai", "Completed" to "Selesai"
    )

    // Shared reference data of every organization
    fun reference(org: Org) {
        units += MetricUnit(nextId(), org.id, "Percentage", "%", "")
        units += MetricUnit(nextId(), org.id, "Revenue", "USD", "")
        units += MetricUnit(nextId(), org.id, "Count", "pcs", "")
        categories += Category(nextId(), org.id, "Business", 60.0, "1A73E8", "E8F0FE")
        categories += Category(nextId(), org.id, "People", 40.0, "1FBF7A", "E6F8EF")
        val marks = listOf(
            Mark(nextId(), "Poor", 1.0, 20.0, "FF4874", false, true, false, true),
            Mark(nextId(), "Fair", 2.0, 40.0, "FF8A48", false, true, false, false),
            Mark(nextId(), "Good", 3.0, 60.0, "FFC427", true, true, false, false),
            Mark(nextId(), "Great", 4.0, 80.0, "4A90E2", true, false, false, false),
            Mark(nextId(), "Outstanding", 5.0, 100.0, "1FBF7A", true, false, true, false)
        )
        this.marks += marks
        for (type in listOf("goal_ongoing", "task_ongoing")) {
            val t = Template(nextId(), org.id, if (type == "goal_ongoing") "Goal rating" else "Task rating", type)
            t.components += Component(nextId(), t.question, "worst_to_best", marks.map { it.id })
            templates += t
        }
        for ((title, desc) in listOf("Integrity" to "Do the right thing", "Teamwork" to "Win together", "Customer first" to "Start from the customer"))
            values += CultureValue(nextId(), org.id, "value", title, desc)
        for ((title, desc) in listOf("Communication" to "Clear and timely", "Problem solving" to "Finds the root cause", "Leadership" to "Sets direction", "Planning" to "Plans ahead"))
            values += CultureValue(nextId(), org.id, "competency", title, desc)
        org.predefinedTags += listOf("q1", "q2", "q3", "q4", "sales", "hiring")
        org.commentOptions += nextId() to "Done as planned"
        org.commentOptions += nextId() to "Blocked by a dependency"
    }

    fun addOrg(name: String, display: String, login: String, tfa: Boolean) =
        Org(nextId(), name, display, login, tfa).also { orgs += it; reference(it) }

    fun addUser(org: Org, email: String, name: String, title: String, manager: User? = null, password: String? = "secret123"): User {
        val u = User(nextId(), org.id, email, name, password)
        u.jobTitle = title
        u.info["division"] = "Operations"
        u.info["city"] = "Jakarta"
        u.info["region"] = "West"
        users += u
        val p = Placement(nextId(), u.id, title, title, manager?.let { currentPlacement(it)?.id })
        p.startsAt = date(1, 1)
        placements += p
        u.currentPlacementId = p.id
        return u
    }

    val acme = addOrg("acme", "Acme Corporation", "password", false).apply { approvals = true; minGoal = 1; maxGoal = 10; maxSumWeight = 100 }
    val globex = addOrg("globex", "Globex", "password", true)
    val initech = addOrg("initech", "Initech", "google", false).apply { changePasswordAllowed = false; resetPasswordAllowed = false }
    val umbrella = addOrg("umbrella", "Umbrella", "azure", false).apply { changePasswordAllowed = false; resetPasswordAllowed = false }

    val maria = addUser(acme, "maria@acme.test", "Maria Manager", "Head of Sales").apply { role = "admin"; companyGoalCreator = true }
    currentPlacement(maria)!!.apply { groupLabel = "Division"; groupName = "Sales" }
    val dan = addUser(acme, "dan@acme.test", "Dan Report", "Sales Executive", maria)
    val rita = addUser(acme, "rita@acme.test", "Rita Report", "Account Manager", maria)
    val samAcme = addUser(acme, "sam@shared.test", "Sam Shared", "Analyst", maria)
    addUser(acme, "new@acme.test", "Nina New", "Trainee", maria, password = null).apply { state = "pending" }
    // Dan held a second, earlier position, so position switching and history have something to show
    placements += Placement(nextId(), dan.id, "Sales Intern", "Sales Intern", currentPlacement(maria)!!.id).apply {
        startsAt = date(1, 1).minusYears(1); endsAt = date(1, 1).minusDays(1)
    }

    val gina = addUser(globex, "gina@globex.test", "Gina Globex", "Engineer").apply {
        phones += Phone("1", "+6281200000001"); phones += Phone("2", "+6281200000002"); phoneNumber = "+6281200000001"
    }
    addUser(globex, "sam@shared.test", "Sam Shared", "Consultant", gina).apply { phones += Phone("3", "+6281200000003"); phoneNumber = "+6281200000003" }
    val ian = addUser(initech, "ian@initech.test", "Ian Initech", "Developer", password = null)
    addUser(initech, "old@initech.test", "Olga Old", "Tester", ian, password = null).apply { state = "inactive" }
    addUser(umbrella, "ada@umbrella.test", "Ada Umbrella", "Researcher", password = null)

    for (p in users.filter { it.state == "pending" }) {
        activationTokens[p.id] = newCode()
        println("Activation token for ${p.email} (${org(p.orgId).name}): ${activationTokens[p.id]}")
    }

    // Goals and tasks of acme
    val percent = units.first { it.orgId == acme.id && it.unit == "%" }
    val revenue = units.first { it.orgId == acme.id && it.unit == "USD" }
    val goalTemplate = templates.first { it.orgId == acme.id && it.type == "goal_ongoing" }
    val taskTemplate = templates.first { it.orgId == acme.id && it.type == "task_ongoing" }
    fun objective(type: String, name: String, owner: User, reviewer: User?, parent: Objective? = null, start: OffsetDateTime = date(1, 1),
                  due: OffsetDateTime = date(12, 31), unit: MetricUnit? = null, target: Double? = null, current: Double? = null): Objective {
        val o = Objective(nextId(), owner.orgId, type, name, owner.id, now().minusDays(30))
        o.startDate = start; o.dueDate = due; o.parentId = parent?.id
        o.stakeholders += Stake(owner.id, "assignee", owner.currentPlacementId)
        reviewer?.let { o.stakeholders += Stake(it.id, "assigner", it.currentPlacementId) }
        o.unitId = unit?.id; o.startingValue = if (unit != null) 0.0 else null; o.targetValue = target; o.currentValue = current
        o.calculationType = if (unit != null) "more_is_better" else null
        o.scoringTemplateId = (if (type == "task") taskTemplate else goalTemplate).id
        o.categoryId = categories.first { it.orgId == owner.orgId }.id
        objectives += o
        activities += Activity(nextId(), o.id, owner.id, "objective.create", o.createdAt).apply { action = "created this $type" }
        return o
    }

    val companyGoal = objective("goal", "Grow revenue", maria, null, unit = revenue, target = 1_000_000.0, current = 350_000.0).apply {
        isCompanyGoal = true; rollUp = "average"; tags += "sales"
    }
    val danGoal = objective("goal", "Close 20 new accounts", dan, maria, companyGoal, unit = percent, target = 100.0, current = 45.0).apply { weight = 60; tags += "sales" }
    objective("task", "Call the top 50 leads", dan, maria, danGoal, due = date(3, 31))
    objective("task", "Prepare the quarterly pitch deck", dan, maria, danGoal, due = now().minusDays(3).withHour(0)).apply { tags += "q1" }
    val danGoal2 = objective("goal", "Improve demo conversion", dan, maria, unit = percent, target = 30.0, current = 12.0).apply { weight = 40 }
    objective("task", "Record a product demo video", dan, maria, danGoal2).apply { state = "completed"; currentValue = null }
    val ritaGoal = objective("goal", "Keep churn below 5%", rita, maria, companyGoal, unit = percent, target = 5.0, current = 4.0).apply {
        calculationType = "less_is_better"; startingValue = null; weight = 100
    }
    objective("task", "Run quarterly business reviews", rita, maria, ritaGoal).apply {
        state = "reviewed"; finalMarkId = marks.first { it.name == "Great" }.id; finalScore = 4.0
        reviews += Review(nextId(), id, maria.id, now().minusDays(5)).apply { markId = finalMarkId; score = 4.0; comment = "Well run reviews" }
    }
    objective("goal", "Hire two account managers", maria, null).apply { tags += "hiring"; stakeholders += Stake(rita.id, "follower", rita.currentPlacementId) }
    objective("goal", "Draft next year's territory plan", samAcme, maria).apply { state = "draft" }
    danGoal.stakeholders += Stake(rita.id, "follower", rita.currentPlacementId)
    danGoal.starredBy += dan.id

    // A couple of goals elsewhere so other organizations are not empty
    objective("goal", "Ship the new API", gina, null, unit = units.first { it.orgId == globex.id && it.unit == "%" }, target = 100.0, current = 70.0)
    objective("goal", "Migrate the build", ian, null)

    // Recognition and feedback already given
    val teamwork = values.first { it.orgId == acme.id && it.title == "Teamwork" }
    val communication = values.first { it.orgId == acme.id && it.title == "Communication" }
    behaviors += Behavior(nextId(), acme.id, maria.id, dan.id, "strength", "value", teamwork.id, teamwork.title, "Great help on the Q1 push", danGoal.id, now().minusDays(10))
    behaviors += Behavior(nextId(), acme.id, rita.id, dan.id, "strength", "competency", communication.id, communication.title, "Clear weekly updates", null, now().minusDays(8))
    behaviors += Behavior(nextId(), acme.id, maria.id, dan.id, "weakness", "competency", communication.id, communication.title, "Share risks earlier", danGoal.id, now().minusDays(6))

    teams += Team(nextId(), acme.id, maria.id, "Sales team", "Everyone selling", "open").apply { memberIds += listOf(maria.id, dan.id, rita.id) }
    return this
}
