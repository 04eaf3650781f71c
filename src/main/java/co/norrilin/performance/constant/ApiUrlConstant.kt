/*
 * Holds the service base address and the relative path segments that request paths are built from,
 * all as compile-time string constants. Because each is a const val, its value is inlined into
 * every place that reads it, so a changed value only takes effect in code compiled again against
 * it. Apart from the base, no value has a leading or trailing slash, so whatever joins them must
 * add the separators itself.
 */
package co.norrilin.performance.constant

object ApiUrlConstant {
    /**
     * Ends with a slash, so a relative segment resolved against it stays beneath its path instead
     * of replacing its last segment.
     */
    const val HTTPS_STAGING_API_PERFORMANCE_HAPPY5_CO = "https://staging-api.example/"
    const val OBJECTIVES = "objectives"
    const val OBJECTIVE_USER_SUGGESTIONS = "objective_user_suggestions"
    const val USER_LISTS = "user_lists"
    const val AUTH = "auth"
    const val PASSWORDS = "passwords"
    const val PASSWORD_RESET = "password_reset"
    const val PRIORITIES = "priorities"
    const val STATES = "states"
    const val CONFIGS = "configs"
    const val USERS = "users"
    const val APPROVE = "approve"
    const val REJECT = "reject"
    const val TAGS = "tags"
    const val COMPETENCY = "competency"
    const val CULTURE = "culture"
    const val SCORE = "score"
    const val GOALS = "goals"
    const val REVIEWS = "reviews"
    /**
     * Holds an embedded slash, so this one value stands for two path segments; the same is true of
     * both locales constants below.
     */
    const val UPLOAD_PRESIGN = "uploads/presign"
    const val ATTACHMENTS = "attachments"
    /**
     * The value is the singular 'objectives_category' while the name is plural; only the value
     * ends up in a request path.
     */
    const val OBJECTIVE_CATEGORIES = "objectives_category"
    const val PARENTS = "parents"
    const val CHILDREN = "children"
    const val CLONE = "clone"
    const val ACTIVITIES = "activities"
    const val MY_TEAMS = "my_teams"
    const val STARRED = "starred"
    const val FOLLOWED = "followed"
    const val INVOLVED = "involved"
    const val VALUES = "values"
    const val VALUE = "value"
    const val STRENGTHS = "strengths"
    const val ASSIGNEE_SUGGESTIONS = "assignee_suggestions"
    const val ASSIGNER_SUGGESTIONS = "assigner_suggestions"
    const val PARENT = "parent"
    const val SKILLS = "skills"
    const val DIRECT_REPORTS = "direct_reports"
    const val PLACEMENTS = "placements"
    const val REMINDERS = "reminders"
    const val POSITION = "position"
    const val AVAILABILITY = "availability"
    const val WORKLOADS = "workloads"
    const val ACTIVATION = "activation"
    const val CURRENT = "current"
    const val PARENT_SUGGESTIONS = "parent_suggestions"
    const val SUGGESTIONS = "suggestions"
    /**
     * Version segments are kept apart from the resource names, so one resource segment can be
     * placed under v1, v2 or v3.
     */
    const val V1 = "v1"
    const val V2 = "v2"
    const val V3 = "v3"
    const val REQUEST = "request"
    const val SWITCH = "switch"
    const val TEST = "test"
    const val WEAKNESS = "weakness"
    const val MERGED_STRENGTH = "merged_strength"
    const val WEAKNESSES = "weaknesses"
    const val MERGED_STRENGTHS = "merged_strengths"
    const val BEHAVIORS = "behaviors"
    const val SCORINGS = "scorings"
    const val CURRENT_VALUE = "current_value"
    const val COMMENTS = "comments"
    const val ASSIGNED = "assigned"
    const val POSITIONS = "positions"
    const val STAKEHOLDERS = "stakeholders"
    const val MEASUREMENT_UNITS = "measurement_units"
    const val APPROVALS = "approvals"
    const val WITHDRAW = "withdraw"
    const val COUNT = "count"
    const val OTHERS = "others"
    const val UNSEEN = "unseen"
    const val SUBSRIPTION = "subscription"
    const val LOCALES_DATA = "locales/data"
    const val LOCALES_MOBILE = "locales/mobile"
    const val SCORING_MARK = "scoring_mark"
    const val NOTIFICATIONS = "notifications"
    const val NEW = "new"
    const val ADMIN = "admin"
    const val GOAL_ONGOING = "goal_ongoing"
    const val TASK_ONGOING = "task_ongoing"
    const val ME = "me"
    const val TEAMS = "teams"
    const val STATE = "state"
    const val SUBGOALS = "subgoals"
}
