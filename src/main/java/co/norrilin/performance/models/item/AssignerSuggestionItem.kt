package co.norrilin.performance.models.item

/**
 * One row of the assigner picker: viewType 0 is a user row and 1 a text header. The setters
 * return this for chaining.
 */
class AssignerSuggestionItem(val viewType: Int) {
    private var _userId: Int? = null
    private var _name: String? = null
    private var _email: String? = null
    private var _role: String? = null
    private var _jobTitle: String? = null
    private var _userProfileUrl: String? = null
    private var _taskCount: Int? = null

    /**
     * Header text of a type 1 row; no converter sets it yet.
     */
    var headerName: String? = null

    /**
     * No converter sets it yet, so rows are drawn without a divider.
     */
    var withDivider: Boolean = false

    val userId: Int?
        get() = _userId

    val name: String?
        get() = _name

    val email: String?
        get() = _email

    val role: String?
        get() = _role

    val jobTitle: String?
        get() = _jobTitle

    val userProfileUrl: String?
        get() = _userProfileUrl

    val taskCount: Int?
        get() = _taskCount

    fun setUserId(userId: Int?): AssignerSuggestionItem {
        this._userId = userId
        return this
    }

    fun setName(name: String?): AssignerSuggestionItem {
        this._name = name
        return this
    }

    fun setEmail(email: String?): AssignerSuggestionItem {
        this._email = email
        return this
    }

    fun setRole(role: String?): AssignerSuggestionItem {
        this._role = role
        return this
    }

    fun setJobTitle(jobTitle: String?): AssignerSuggestionItem {
        this._jobTitle = jobTitle
        return this
    }

    fun setUserProfileUrl(userProfileUrl: String?): AssignerSuggestionItem {
        this._userProfileUrl = userProfileUrl
        return this
    }

    fun setTaskCount(taskCount: Int?): AssignerSuggestionItem {
        this._taskCount = taskCount
        return this
    }
}
