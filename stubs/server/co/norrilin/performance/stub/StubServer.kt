// Stand-in for the app's backend REST API: the HTTP server, its router and main().
package co.norrilin.performance.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves the API on 127.0.0.1; port 0 takes a free port (read it back from [port]). Requests are
 * handled one at a time against [store].
 */
class StubServer(port: Int = 0, val store: Store = Store().seed(), private val verbose: Boolean = false) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "stub-api").apply { isDaemon = true } }
    private val lock = Any()

    init {
        server.createContext("/") { handle(it) }
        server.executor = executor
    }

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): StubServer = apply { server.start() }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val resp = try {
            val req = Req(exchange)
            synchronized(lock) { route(Ctx(req, store)) }
        } catch (e: ApiError) {
            json(e.status, obj("errors" to obj("code" to e.status, "message" to e.message)))
        } catch (e: Exception) {
            e.printStackTrace()
            json(500, obj("errors" to obj("code" to 500, "message" to (e.message ?: e.javaClass.simpleName))))
        }
        if (verbose) println("${exchange.requestMethod} ${exchange.requestURI} -> ${resp.status}")
        exchange.responseHeaders.set("Content-Type", resp.contentType)
        resp.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
        val noBody = resp.body.isEmpty() || exchange.requestMethod == "HEAD"
        exchange.sendResponseHeaders(resp.status, if (noBody) -1 else resp.body.size.toLong())
        if (!noBody) exchange.responseBody.use { it.write(resp.body) }
        exchange.close()
    }
}

/** One router: a when over (method, path pattern); "#" matches a number, "*" any one segment. */
fun route(c: Ctx): Resp {
    val s = c.req.segs
    val m = c.req.method
    fun at(method: String, pattern: String): Boolean {
        if (m != method) return false
        val p = pattern.split('/')
        return p.size == s.size && p.indices.all { p[it] == "*" || p[it] == s[it] || (p[it] == "#" && s[it].toIntOrNull() != null) }
    }
    fun id(i: Int): Int = s[i].toIntOrNull() ?: fail(404, "Not found")

    if (s.firstOrNull() == "files" && s.size > 1) {
        val key = s.drop(1).joinToString("/")
        return when (m) {
            "PUT", "POST" -> c.putFile(key)
            "GET", "HEAD" -> c.getFile(key)
            else -> fail(405, "Method not allowed")
        }
    }

    return when {
        at("GET", "sso/*/*/*") -> c.sso(s[1], s[2], s[3])

        // Sign-in, organizations, activation and passwords
        at("GET", "v1/auth") -> c.getAuth()
        at("POST", "v1/auth") -> c.signIn(c.req.body.str("username", "email"), c.req.body.str("password"), null)
        at("DELETE", "v1/auth") -> c.signOut()
        at("POST", "v2/auth") -> c.req.body.let { c.signIn(it.str("email"), it.str("password"), it.str("provision_token")) }
        at("POST", "v2/auth/request") -> c.requestOtp()
        at("POST", "v2/auth/activation") -> c.submitOtp()
        at("GET", "v1/test") -> c.testOrgName()
        at("GET", "v2/users/test") -> c.checkUserOrganization()
        at("GET", "v2/activation") -> c.checkActivationStatus()
        at("POST", "v1/users/activation") -> c.checkUserActivation()
        at("POST", "v1/activation/test") -> c.checkActivationToken()
        at("POST", "v1/activation/request") -> c.sendActivation(c.req.body.str("email")).let { ok(obj("email" to it.email)) }
        at("POST", "v1/activation") -> c.submitActivation()
        at("POST", "v1/password_reset") -> c.sendActivation(c.req.body.str("email")).let { empty() }
        at("PUT", "v1/users/#/passwords") -> c.changePassword(id(2))
        at("POST", "v1/notifications/subscription") -> c.subscribe(true)
        at("DELETE", "v1/notifications/subscription") -> c.subscribe(false)
        at("GET", "v1/locales/mobile") -> c.localeMobile()
        at("GET", "v1/locales/data") -> c.localeData()

        // Reference data and uploads
        at("GET", "v1/states") -> c.states()
        at("GET", "v1/measurement_units") -> c.units()
        at("GET", "v1/scorings") -> c.scorings()
        at("GET", "v1/scorings/*") -> c.scoring(s[2])
        at("GET", "v1/objectives_category") -> c.categories()
        at("GET", "v1/skills") -> c.skills()
        at("GET", "v1/tags") -> c.getTags()
        at("GET", "v1/tags/*/objectives") -> c.objectivesByTag(s[2])
        at("GET", "v1/uploads/presign") -> c.presign()
        at("GET", "v1/values") -> c.values()
        at("POST", "v1/behaviors") -> c.createRecognitionFeedback()
        at("POST", "v1/reviews/strengths") -> c.skillReview("strength")
        at("POST", "v1/reviews/weaknesses") -> c.skillReview("weakness")

        // Notifications
        at("GET", "v1/notifications") -> c.notifications()
        at("GET", "v1/notifications/unseen/count") -> c.unseenCount()
        at("DELETE", "v1/notifications/unseen/count") -> c.markTabSeen()
        at("DELETE", "v1/notifications/#/unseen") -> c.markSeen(id(2))

        // Objectives (literal segments before ids)
        at("GET", "v1/objectives") -> c.getObjectives()
        at("POST", "v1/objectives") -> c.createObjective("task").let { ok(c.taskJson(it), 201) }
        at("PUT", "v1/objectives") -> c.updateWeights()
        at("GET", "v1/objectives/starred") -> c.getStarred()
        at("GET", "v1/objectives/priorities") -> c.getPriorities()
        at("GET", "v1/objectives/priorities/count") -> c.priorityCount()
        at("GET", "v1/objectives/count") -> c.objectiveCount()
        at("GET", "v1/objectives/direct_reports") -> c.getDirectReportObjectives()
        at("GET", "v1/objectives/parent_suggestions") -> c.parentSuggestions()
        at("GET", "v1/objectives/suggestions") -> c.taskSuggestions()
        at("GET", "v1/objectives/#") || at("GET", "v3/objectives/#") -> ok(c.taskJson(c.objectiveOr404(id(2))))
        at("PUT", "v1/objectives/#") -> c.updateObjective(id(2))
        at("PUT", "v1/objectives/#/state") -> c.changeState(id(2))
        at("POST", "v1/objectives/#/clone") -> c.cloneObjective(id(2))
        at("GET", "v1/objectives/#/activities") -> c.activities(id(2))
        at("GET", "v1/objectives/#/activities/attachments") -> c.objectiveAttachments(id(2))
        at("POST", "v1/objectives/#/comments") -> c.comment(id(2))
        at("POST", "v1/objectives/#/attachments") -> c.attach(id(2))
        at("GET", "v1/objectives/#/attachments/#") -> c.attachment(id(2), id(4))
        at("POST", "v1/objectives/#/reminders") -> c.remind(id(2))
        at("POST", "v1/objectives/#/stakeholders") -> c.addStakeholder(id(2))
        at("DELETE", "v1/objectives/#/stakeholders/#") -> c.removeStakeholder(id(2), id(4))
        at("PUT", "v1/objectives/#/current_value") -> c.updateCurrentValue(id(2))
        at("POST", "v1/objectives/#/starred") -> c.star(id(2), true)
        at("DELETE", "v1/objectives/#/starred") -> c.star(id(2), false)
        at("GET", "v1/objectives/#/reviews/#") -> c.getReview(id(2), id(4))
        at("POST", "v1/objectives/#/reviews") -> c.createReview(id(2))
        at("PUT", "v1/objectives/#/reviews/#") -> c.updateReview(id(2), id(4))
        at("POST", "v1/goals") -> c.createObjective("goal").let { ok(c.taskJson(it), 201) }
        at("PUT", "v1/goals/#") -> c.updateObjective(id(2))
        at("GET", "v1/goals/#/subgoals") -> c.subGoals(id(2))

        // Approvals and workloads
        at("GET", "v1/approvals/availability") -> c.approvalAvailability()
        at("GET", "v1/approvals/count") -> c.approvalCount()
        at("GET", "v1/approvals/users") -> c.approvalUsers()
        at("GET", "v1/approvals/objectives") -> c.taskPage(c.filtered(c.store.objectives, topLevel = false))
        at("POST", "v1/approvals/request") -> c.requestApproval()
        at("POST", "v1/approvals/withdraw") -> c.withdrawApproval()
        at("POST", "v1/approvals/approve") -> c.decideApprovals(true)
        at("POST", "v1/approvals/reject") -> c.decideApprovals(false)
        at("GET", "v1/approvals/#") -> c.approvalDetail(id(2))
        at("GET", "v1/workloads/assigned") -> c.workload("assigner")
        at("GET", "v1/workloads/followed") -> c.workload("follower")

        // Teams
        at("GET", "v1/my_teams") -> c.myTeams()
        at("GET", "v1/teams/others") -> c.otherTeams()
        at("POST", "v1/teams") -> c.createTeam()
        at("GET", "v1/teams/#") -> ok(c.teamJson(c.team(id(2))))
        at("PUT", "v1/teams/#") -> c.updateTeam(id(2))
        at("DELETE", "v1/teams/#") -> c.deleteTeam(id(2))
        at("GET", "v1/teams/#/objectives") -> c.teamObjectives(id(2))
        at("GET", "v1/teams/#/objectives/#/children") -> c.teamObjectiveChildren(id(2), id(4))

        // Users
        at("GET", "v1/users") -> c.listUsers()
        at("GET", "v1/users/suggestions") -> c.userSuggestions()
        at("GET", "v1/users/parents") -> c.userParents()
        at("GET", "v1/users/#") -> c.getUser(id(2))
        at("PUT", "v1/users/#") -> c.updateUser(id(2))
        at("GET", "v1/users/#/children") -> c.userChildren(id(2))
        at("GET", "v1/users/#/direct_reports") -> c.userChildren(id(2), previous = c.req.q("state") == "previous")
        at("GET", "v1/users/#/positions") -> c.positions(id(2))
        at("PUT", "v1/users/#/positions/switch") -> c.switchPosition(id(2))
        at("GET", "v1/users/#/positions/#") -> c.positionById(id(2), id(4))
        at("GET", "v1/users/#/score") -> c.userScore(id(2))
        at("GET", "v1/users/#/objectives/count") -> c.userTaskCount(id(2))
        at("GET", "v1/users/#/skills") -> c.userSkills(id(2), null)
        at("GET", "v1/users/#/skills/strengths") -> c.userSkills(id(2), "strength")
        at("GET", "v1/users/#/skills/weaknesses") -> c.userSkills(id(2), "weakness")
        at("GET", "v1/users/#/strengths") -> c.userSkillHistory(id(2), "strength")
        at("GET", "v1/users/#/weaknesses") -> c.userSkillHistory(id(2), "weakness")
        at("GET", "v1/users/#/culture/values") -> c.cultureValues(id(2))
        at("GET", "v1/users/#/culture/values/#") -> c.cultureValueDetail(id(2), id(5))
        at("GET", "v1/users/#/culture/skills/#") -> c.cultureSkillDetail(id(2), id(5))
        m == "GET" && s.size in 5..7 && s[0] == "v2" && s[1] == "users" && s[3] in setOf("strengths", "weaknesses") && s[4] in setOf("skills", "values") -> {
            val kind = if (s[3] == "strengths") "strength" else "weakness"
            val type = if (s[4] == "values") "value" else "competency"
            when {
                s.size == 5 -> c.v2Values(id(2), kind, type)
                s.size == 7 && s[6] == "comments" -> c.v2Comments(id(2), kind, type, id(5))
                s.size == 7 && s[6] == "count" -> c.v2Count(id(2), kind, type, id(5))
                else -> fail(404, "Not found")
            }
        }

        s.isEmpty() && m == "GET" -> ok(obj("name" to "performance stub api", "organizations" to c.store.orgs.map { it.name }))
        else -> fail(404, "No such endpoint: $m /${s.joinToString("/")}")
    }
}

/** Standalone: `main(port)` serves the seeded data on 127.0.0.1 (port 8080 by default) until stopped. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val server = StubServer(port, verbose = true).start()
    println("Stand-in API listening on ${server.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
