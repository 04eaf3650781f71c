package co.norrilin.performance.viewmodel.main

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.event.UserGroupEvent

/**
 * Header row of a person or team in the home lists (item_home_header).
 */
class ItemHomeHeaderViewModel(
    val id: Int?,
    val placementId: Int? = null,
    asUser: Boolean = false,
    isTeam: Boolean = false
) : ViewModel() {

    val name = ObservableField<String>()
    val profileUrl = ObservableField<String>()
    val objectiveCountString = ObservableField<String>()
    val asUser = ObservableBoolean(asUser)
    val asTeam = ObservableBoolean(isTeam)
    val isNeedResponse = ObservableBoolean(false)

    /**
     * Starts expanded: rows built together with their tasks collapse on the first click.
     */
    val isExpand = ObservableBoolean(true)
    val showExpandIcon = ObservableBoolean(false)
    val teamMember = ObservableField<UserGroupEvent>()
    var onExpandClick: View.OnClickListener? = null

    private var objectiveCount = 0
    val objectiveCountInt: Int
        get() = objectiveCount

    fun setObjectiveCountInt(count: Int) {
        objectiveCount = count
    }

    // Callers use both isExpand and isExpand(); the function gets its own JVM name.
    @JvmName("isExpandObservable")
    fun isExpand(): ObservableBoolean = isExpand

    fun isShowExpandIcon(): ObservableBoolean = showExpandIcon

    fun setTeamMember(event: UserGroupEvent) {
        teamMember.set(event)
    }
}
