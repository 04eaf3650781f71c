/*
 * Holds one picker row in private backing fields that are read through read-only properties. Each
 * chained setter writes one field and returns the same instance, so a row is built in one
 * expression, such as AssigneeSuggestionItem(0).setUserId(7).setTaskCount(3).setChecked(true).
 * Only isChecked and the three group fields are public vars, so they are the only values that can
 * change outside the setters.
 */
package co.norrilin.performance.models.item

/**
 * One row of the assignee picker. viewType 0 is a user row. The setters return this for
 * chaining; every field is null or false until set.
 */
class AssigneeSuggestionItem(val viewType: Int) {
    /**
     * These fields are written only by the chained setters below.
     */
    private var _userId: Int? = null
    private var _name: String? = null
    private var _email: String? = null
    private var _role: String? = null
    private var _jobTitle: String? = null
    private var _userProfileUrl: String? = null
    private var _managerId: Int? = null
    private var _managerName: String? = null
    private var _managerProfileUrl: String? = null
    private var _taskCount: Int? = null
    /**
     * checkable, clickable and withDivider stay false unless the builder sets them.
     */
    private var _checkable: Boolean = false
    private var _clickable: Boolean = false
    private var _withDivider: Boolean = false

    /**
     * Also set directly by the adapter when a row is unchecked. The JVM setter name is moved so
     * it does not clash with the chained setChecked.
     */
    var isChecked: Boolean = false
        @JvmName("setIsCheckedValue") set

    /**
     * Group rows are not built by any converter yet, so these stay null.
     */
    var groupId: Int? = null
    var groupName: String? = null
    var groupMember: String? = null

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

    val managerId: Int?
        get() = _managerId

    val managerName: String?
        get() = _managerName

    val managerProfileUrl: String?
        get() = _managerProfileUrl

    /**
     * Null means no count was set, which differs from a count of 0.
     */
    val taskCount: Int?
        get() = _taskCount

    val checkable: Boolean
        get() = _checkable

    val clickable: Boolean
        get() = _clickable

    val withDivider: Boolean
        get() = _withDivider

    /**
     * Null is accepted, so passing it clears a value set earlier.
     */
    fun setUserId(userId: Int?): AssigneeSuggestionItem {
        this._userId = userId
        return this
    }

    fun setName(name: String?): AssigneeSuggestionItem {
        this._name = name
        return this
    }

    fun setEmail(email: String?): AssigneeSuggestionItem {
        this._email = email
        return this
    }

    fun setRole(role: String?): AssigneeSuggestionItem {
        this._role = role
        return this
    }

    fun setJobTitle(jobTitle: String?): AssigneeSuggestionItem {
        this._jobTitle = jobTitle
        return this
    }

    fun setUserProfileUrl(userProfileUrl: String?): AssigneeSuggestionItem {
        this._userProfileUrl = userProfileUrl
        return this
    }

    fun setManagerId(managerId: Int?): AssigneeSuggestionItem {
        this._managerId = managerId
        return this
    }

    fun setManagerName(managerName: String?): AssigneeSuggestionItem {
        this._managerName = managerName
        return this
    }

    fun setManagerProfileUrl(managerProfileUrl: String?): AssigneeSuggestionItem {
        this._managerProfileUrl = managerProfileUrl
        return this
    }

    fun setTaskCount(taskCount: Int?): AssigneeSuggestionItem {
        this._taskCount = taskCount
        return this
    }

    fun setChecked(isChecked: Boolean): AssigneeSuggestionItem {
        // Goes through the property setter, so a chained call and a direct assignment update the
        // same value.
        this.isChecked = isChecked
        return this
    }

    fun setCheckable(checkable: Boolean): AssigneeSuggestionItem {
        this._checkable = checkable
        return this
    }

    fun setClickable(clickable: Boolean): AssigneeSuggestionItem {
        this._clickable = clickable
        return this
    }

    /**
     * Like every setter here, it mutates this instance and does not copy it.
     */
    fun setWithDivider(withDivider: Boolean): AssigneeSuggestionItem {
        this._withDivider = withDivider
        return this
    }
}
