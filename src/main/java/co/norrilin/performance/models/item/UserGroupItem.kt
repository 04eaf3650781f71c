package co.norrilin.performance.models.item

import java.io.Serializable

/**
 * A group of users, either a saved team or an ad hoc selection. The setters return this for
 * chaining. Serializable, because it is passed as an Intent extra.
 */
class UserGroupItem : Serializable {
    private var _groupId: Int? = null
    private var _groupName: String? = null
    private var _description: String? = null
    private var visibility: String? = null
    private var _users: ArrayList<UserItem>? = null
    private var groupMemberName: String? = null

    val groupId: Int?
        get() = _groupId

    val groupName: String?
        get() = _groupName

    val description: String?
        get() = _description

    val users: ArrayList<UserItem>?
        get() = _users

    fun setGroupId(groupId: Int?): UserGroupItem {
        this._groupId = groupId
        return this
    }

    fun setGroupName(groupName: String?): UserGroupItem {
        this._groupName = groupName
        return this
    }

    fun setDescription(description: String?): UserGroupItem {
        this._description = description
        return this
    }

    fun setVisibility(visibility: String?): UserGroupItem {
        this.visibility = visibility
        return this
    }

    /**
     * Keeps the list passed in, not a copy.
     */
    fun setUsers(users: ArrayList<UserItem>?): UserGroupItem {
        this._users = users
        return this
    }

    fun setGroupMemberName(groupMemberName: String?): UserGroupItem {
        this.groupMemberName = groupMemberName
        return this
    }
}
