/*
 * Holds the data for one profile feed row as a set of nullable slots. Each slot is written through
 * a chaining setter and read back through a read-only property of its own. A caller creates the
 * item with its viewType and fills the slots for that row in one chain of setter calls. Nothing in
 * this class ties a slot to a viewType, so any slot that was not set reads as null, and the reader
 * must allow for that. No slot reads or writes another.
 */
package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.ItemStringViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHistoryViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskViewModel
import co.norrilin.performance.viewmodel.user.profile.ItemProfileFilterViewModel
import co.norrilin.performance.viewmodel.user.profile.ItemProfilePrivateViewModel
import co.norrilin.performance.viewmodel.user.profile.ItemProfileScoreV1ViewMode
import co.norrilin.performance.viewmodel.user.profile.ItemProfileScoreV2ViewMode
import co.norrilin.performance.viewmodel.user.profile.ItemProfileUserViewModel
import co.norrilin.performance.viewmodel.value.ItemSeeAllV2ViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHeaderViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

/**
 * One row of the profile feed; viewType picks the layout and only the matching model is set.
 * The setters return this for chaining. Some setters are named after the feed section while the
 * adapter reads the model under its view model name; each such pair shares one field.
 */
class ProfileItem(val viewType: Int) {
    /**
     * Every backing field starts as null and is private, so the matching setter is the only way to
     * fill it. Calling that setter again overwrites the value, and passing null clears it.
     */
    private var _userViewModel: ItemProfileUserViewModel? = null
    private var _scoreV1ViewMode: ItemProfileScoreV1ViewMode? = null
    private var _scoreV2ViewMode: ItemProfileScoreV2ViewMode? = null
    private var _taskHistoryViewModel: ItemTaskHistoryViewModel? = null
    private var _itemTaskViewModel: ItemTaskViewModel? = null
    /**
     * These four plain values sit beside the models rather than inside one, and the class does not
     * check them against viewType. For example, a row on which only setHeaderName was called
     * reports null for actionName, actionType and placementId.
     */
    private var _headerName: String? = null
    private var _actionName: String? = null
    private var _actionType: Int? = null
    private var _placementId: Int? = null
    private var _itemProfilePrivateViewModel: ItemProfilePrivateViewModel? = null
    private var _itemProfileFilterViewModel: ItemProfileFilterViewModel? = null
    private var _itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel? = null
    private var _itemValueHeaderViewModel: ItemValueHeaderViewModel? = null
    private var _itemProfileSeeAllV2ViewModel: ItemSeeAllV2ViewModel? = null
    private var _itemStringViewModel: ItemStringViewModel? = null

    /**
     * Read by the skill history row; no profile converter sets it yet.
     */
    var skillHistoryViewModel: ItemSkillHistoryViewModel? = null

    /**
     * Each property below returns its backing field with no copy and no default, so the reader
     * gets exactly what the setter stored, null included.
     */
    val userViewModel: ItemProfileUserViewModel?
        get() = _userViewModel

    val scoreV1ViewMode: ItemProfileScoreV1ViewMode?
        get() = _scoreV1ViewMode

    val scoreV2ViewMode: ItemProfileScoreV2ViewMode?
        get() = _scoreV2ViewMode

    val taskHistoryViewModel: ItemTaskHistoryViewModel?
        get() = _taskHistoryViewModel

    val itemTaskViewModel: ItemTaskViewModel?
        get() = _itemTaskViewModel

    val headerName: String?
        get() = _headerName

    val actionName: String?
        get() = _actionName

    val actionType: Int?
        get() = _actionType

    val placementId: Int?
        get() = _placementId

    val itemProfilePrivateViewModel: ItemProfilePrivateViewModel?
        get() = _itemProfilePrivateViewModel

    val itemProfileFilterViewModel: ItemProfileFilterViewModel?
        get() = _itemProfileFilterViewModel

    val itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel?
        get() = _itemValueHistoryV2ViewModel

    val itemValueHeaderViewModel: ItemValueHeaderViewModel?
        get() = _itemValueHeaderViewModel

    val itemProfileSeeAllV2ViewModel: ItemSeeAllV2ViewModel?
        get() = _itemProfileSeeAllV2ViewModel

    val itemStringViewModel: ItemStringViewModel?
        get() = _itemStringViewModel

    /**
     * Returns the same instance rather than a new one. So a chain such as
     * ProfileItem(t).setUserViewModel(m) both fills the slot and yields the item to add to the
     * list.
     */
    fun setUserViewModel(userViewModel: ItemProfileUserViewModel?): ProfileItem {
        this._userViewModel = userViewModel
        return this
    }

    /**
     * Read back as scoreV1ViewMode.
     */
    fun setScoreV1ViewModel(scoreV1ViewMode: ItemProfileScoreV1ViewMode?): ProfileItem {
        // The V1 and V2 score slots are separate fields, so setting one leaves the other as it
        // was.
        this._scoreV1ViewMode = scoreV1ViewMode
        return this
    }

    /**
     * Read back as scoreV2ViewMode.
     */
    fun setScoreV2ViewModel(scoreV2ViewMode: ItemProfileScoreV2ViewMode?): ProfileItem {
        this._scoreV2ViewMode = scoreV2ViewMode
        return this
    }

    fun setTaskHistoryViewModel(taskHistoryViewModel: ItemTaskHistoryViewModel?): ProfileItem {
        this._taskHistoryViewModel = taskHistoryViewModel
        return this
    }

    fun setItemTaskViewModel(itemTaskViewModel: ItemTaskViewModel?): ProfileItem {
        this._itemTaskViewModel = itemTaskViewModel
        return this
    }

    fun setHeaderName(headerName: String?): ProfileItem {
        this._headerName = headerName
        return this
    }

    fun setActionName(actionName: String?): ProfileItem {
        this._actionName = actionName
        return this
    }

    /**
     * Nullable, so an unset action type reads as null rather than 0. Comparing it with a number,
     * for example actionType == 0, gives false for a row where it was never set.
     */
    fun setActionType(actionType: Int?): ProfileItem {
        this._actionType = actionType
        return this
    }

    /**
     * Like actionType, an unset placement reads as null, not 0.
     */
    fun setPlacementId(placementId: Int?): ProfileItem {
        this._placementId = placementId
        return this
    }

    /**
     * Read back as itemProfilePrivateViewModel.
     */
    fun setPrivateProfilePrivate(itemProfilePrivateViewModel: ItemProfilePrivateViewModel?): ProfileItem {
        this._itemProfilePrivateViewModel = itemProfilePrivateViewModel
        return this
    }

    fun setItemProfileFilterViewModel(itemProfileFilterViewModel: ItemProfileFilterViewModel?): ProfileItem {
        this._itemProfileFilterViewModel = itemProfileFilterViewModel
        return this
    }

    /**
     * Read back as itemValueHistoryV2ViewModel.
     */
    fun setProfileValueHistoryV2ViewModel(itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel?): ProfileItem {
        // ValueItem has setters with this same name and parameter type, so the same history model
        // can be placed in a row of either class.
        this._itemValueHistoryV2ViewModel = itemValueHistoryV2ViewModel
        return this
    }

    /**
     * Read back as itemValueHeaderViewModel.
     */
    fun setProfileValueHeaderViewModel(itemValueHeaderViewModel: ItemValueHeaderViewModel?): ProfileItem {
        this._itemValueHeaderViewModel = itemValueHeaderViewModel
        return this
    }

    /**
     * Read back as itemProfileSeeAllV2ViewModel.
     */
    fun setProfileSeeAllV2(itemProfileSeeAllV2ViewModel: ItemSeeAllV2ViewModel?): ProfileItem {
        this._itemProfileSeeAllV2ViewModel = itemProfileSeeAllV2ViewModel
        return this
    }

    /**
     * The item keeps the reference it is given, so later changes made to that model object show
     * through this row.
     */
    fun setItemStringViewModel(itemStringViewModel: ItemStringViewModel?): ProfileItem {
        this._itemStringViewModel = itemStringViewModel
        return this
    }
}
