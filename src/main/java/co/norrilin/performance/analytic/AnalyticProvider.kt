/*
 * Records usage events in memory. Each public track method turns its arguments into a fixed event
 * name and a property map, then calls the one private track, which appends the pair to the shared
 * events list and logs it. init only logs the package name and sets no state, so tracking works
 * whether or not it was called. The list grows by one entry per call.
 */
package co.norrilin.performance.analytic

import android.content.Context
import co.norrilin.performance.util.AppLogger

/**
 * Records usage events. No analytics service is connected, so each event is kept in memory,
 * oldest first, as its name and properties, and written to the debug log.
 */
object AnalyticProvider {

    private const val TAG = "AnalyticProvider"

    /**
     * Entries are added only inside track, under its lock, so concurrent callers append one at a
     * time.
     */
    private val events = ArrayList<Pair<String, Map<String, Any?>>>()

    /**
     * The context is used only to read its package name for the log line.
     */
    fun init(context: Context) {
        AppLogger.d(TAG, "tracking started for ${context.packageName}")
    }

    @Synchronized
    private fun track(name: String, properties: Map<String, Any?> = emptyMap()) {
        events.add(Pair(name, properties))
        // The map's toString forms the log text: trackSignIn("success") logs "sign in
        // {status=success}".
        AppLogger.d(TAG, "$name $properties")
    }

    fun trackOpenApp(source: String) {
        track("open app", mapOf("source" to source))
    }

    fun trackCloseApp() {
        // No properties are passed, so the default empty map is stored and logged as "close app
        // {}".
        track("close app")
    }

    fun trackPreloginOnboarding(action: String?) {
        // A null action is kept as a null value and logged as action=null, not dropped.
        track("prelogin onboarding", mapOf("action" to action))
    }

    fun trackSignIn(status: String) {
        track("sign in", mapOf("status" to status))
    }

    fun trackSignOut() {
        track("sign out")
    }

    fun trackEnterVerificationCode(status: String) {
        track("enter verification code", mapOf("status" to status))
    }

    fun trackResendVerificationCode(status: String) {
        track("resend verification code", mapOf("status" to status))
    }

    fun trackClickMainButton(button: String) {
        track("click main button", mapOf("button" to button))
    }

    fun trackClickCreateObjective(action: String) {
        track("click create objective", mapOf("action" to action))
    }

    fun trackViewMyGoalsPage() {
        track("view my goals page")
    }

    fun trackViewMyTeamGoalsPage() {
        track("view my team goals page")
    }

    fun trackViewSubGoals(taskId: Int?) {
        // A null taskId stays in the map as task_id=null.
        track("view sub goals", mapOf("task_id" to taskId))
    }

    fun trackOpenSorting(pageName: String?, sortBy: String?) {
        // trackOpenSorting(null, "due") stores {page_name=null, sort_by=due}; mapOf keeps this key
        // order.
        track("open sorting", mapOf("page_name" to pageName, "sort_by" to sortBy))
    }

    fun trackCancelSorting() {
        track("cancel sorting")
    }

    fun trackApplySorting(previousSortBy: String?, sortBy: String) {
        track("apply sorting", mapOf("previous_sort_by" to previousSortBy, "sort_by" to sortBy))
    }

    fun trackViewOption(showReviewed: Boolean, showCompleted: Boolean, showOthers: Boolean) {
        // The three flags are stored as Boolean values, not as text.
        track(
            "view option",
            mapOf(
                "show_reviewed" to showReviewed,
                "show_completed" to showCompleted,
                "show_others" to showOthers
            )
        )
    }

    fun trackFilterObjective(period: String, objectives: String, year: String) {
        track("filter objective", mapOf("period" to period, "objectives" to objectives, "year" to year))
    }

    fun trackOpenObjectiveDetail(
        objectiveEventType: String,
        from: String?,
        taskId: Int?,
        section: String?,
        assigneeEmail: String,
        reviewerEmail: String,
        followerEmail: String
    ) {
        // The parameter names differ from the keys: objectiveEventType is stored under "type".
        track(
            "open objective detail",
            mapOf(
                "type" to objectiveEventType,
                "from" to from,
                "task_id" to taskId,
                "section" to section,
                "assignee_email" to assigneeEmail,
                "reviewer_email" to reviewerEmail,
                "follower_email" to followerEmail
            )
        )
    }

    fun trackUpdatePermissionObjective(
        permissionTaskType: String?,
        status: String,
        taskId: Int?,
        objectiveEventType: String?
    ) {
        // permissionTaskType is stored under "permission", next to objectiveEventType under
        // "type".
        track(
            "update permission objective",
            mapOf(
                "permission" to permissionTaskType,
                "status" to status,
                "task_id" to taskId,
                "type" to objectiveEventType
            )
        )
    }

    fun trackUpdateTargetMetric(type: String, currentValue: Double?, value: Double?) {
        // Both doubles may be null and are stored as given, without formatting.
        track(
            "update target metric",
            mapOf("type" to type, "current_value" to currentValue, "value" to value)
        )
    }

    fun trackCreateObjectiveEvent(
        fromWhere: String?,
        checkWeight: Int,
        checkDownStream: Boolean,
        countOwner: Int,
        metric: String,
        tag: String,
        countFollower: Int,
        recurrence: String,
        memberType: Boolean,
        type: String,
        status: String,
        complexity: Int?,
        rollup: String?,
        ownerCollection: String,
        followerCollection: String,
        startDate: String?,
        dueDate: String?
    ) {
        // Seventeen entries in parameter order; several keys are renamed, for example fromWhere to
        // "from", checkWeight to "weight", countOwner to "owner_count" and ownerCollection to
        // "owners".
        track(
            "create objective",
            mapOf(
                "from" to fromWhere,
                "weight" to checkWeight,
                "downstream" to checkDownStream,
                "owner_count" to countOwner,
                "metric" to metric,
                "tag" to tag,
                "follower_count" to countFollower,
                "recurrence" to recurrence,
                "member_type" to memberType,
                "type" to type,
                "status" to status,
                "complexity" to complexity,
                "rollup" to rollup,
                "owners" to ownerCollection,
                "followers" to followerCollection,
                "start_date" to startDate,
                "due_date" to dueDate
            )
        )
    }

    fun trackIdentifyStrengthAndImprovementEvent(
        type: String?,
        from: String?,
        skillName: String?,
        isPredefined: Boolean,
        taskId: Int?,
        status: String
    ) {
        // isPredefined goes under "is_predefined"; the nullable strings and taskId may be stored
        // as null.
        track(
            "identify strength and improvement",
            mapOf(
                "type" to type,
                "from" to from,
                "skill_name" to skillName,
                "is_predefined" to isPredefined,
                "task_id" to taskId,
                "status" to status
            )
        )
    }

    fun trackViewAttachments(type: String) {
        // The attachment type is the only property of this event.
        track("view attachments", mapOf("type" to type))
    }

    fun trackDownloadDocument() {
        // Like the other argument-less events, this stores an empty property map.
        track("download document")
    }

    fun trackDownloadImage() {
        track("download image")
    }
}
