/*
 * Shows a user's profile as one scrolling list of mixed rows, such as the user card, score cards,
 * filter, headers, task and skill history, "see all" actions and empty or private placeholders.
 * onCreateViewHolder turns each ProfileItem's viewType number (0 to 15) into a data-binding layout
 * and a matching holder, and hands any other number to the base adapter. onBindViewHolder then
 * matches on the holder's class and pushes the item's view model into it, creating a default model
 * where the item or its field is null. Period dates and filter values are kept in adapter fields
 * by setPeriodDate and setFilterTemp, and are read only when a row is bound. Two click handlers
 * open the task-history screen and the create-task screen.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemHeaderCommonBinding
import co.norrilin.performance.databinding.ItemProfileActionSeeAllBinding
import co.norrilin.performance.databinding.ItemProfileFilterBinding
import co.norrilin.performance.databinding.ItemProfileScoreV1Binding
import co.norrilin.performance.databinding.ItemProfileScoreV2Binding
import co.norrilin.performance.databinding.ItemProfileTaskEmptyBinding
import co.norrilin.performance.databinding.ItemProfileTaskPrivateBinding
import co.norrilin.performance.databinding.ItemProfileUserBinding
import co.norrilin.performance.databinding.ItemSkillHeaderPrivateBinding
import co.norrilin.performance.databinding.ItemSkillHistoryBinding
import co.norrilin.performance.databinding.ItemTaskBinding
import co.norrilin.performance.databinding.ItemTaskHistoryBinding
import co.norrilin.performance.databinding.V2ItemHeaderCommonBinding
import co.norrilin.performance.databinding.V2ItemProfileActionSeeAllBinding
import co.norrilin.performance.databinding.V2ItemValueHeaderBinding
import co.norrilin.performance.databinding.V2ItemValueHistoryBinding
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.ui.task.CreateTaskActivity
import co.norrilin.performance.ui.task.TaskHistoryByUserActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.ItemStringViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHeaderPrivateViewModel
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
 * userId is read only when a "see all" click opens the task-history screen. isCurrentUser is fixed
 * for the adapter's lifetime and goes to the holders whose content differs for the viewer's own
 * profile.
 */
class UserProfileAdapter(private val userId: Int, private val isCurrentUser: Boolean) :
    BaseRecyclerAdapter<ProfileItem>() {

    /**
     * Filter quarter and year from setFilterTemp; they are pushed into the filter row's view model
     * on every bind of that row.
     */
    private var filterQuarterTemp: String? = null
    /**
     * End of the selected period; it is copied into skill-history and v2 "see all" view models and
     * passed to the task-history screen.
     */
    private var periodDueDate: String? = null
    /**
     * Start of the selected period; it is used in the same places as periodDueDate and always
     * together with it.
     */
    private var periodStartDate: String? = null
    /**
     * Year paired with filterQuarterTemp; null is passed on as is to updateFilter.
     */
    private var yearIdTemp: Int? = null

    /**
     * RecyclerView reuses holders per type, so this number must match a branch in
     * onCreateViewHolder. A null item falls back to the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored on the adapter so that the click listeners created in onBindViewHolder can start
        // activities. It is refreshed from whichever parent creates a holder.
        this.context = parent.context
        // Each number picks one layout and holder. For example, an item with viewType 7 gets the
        // empty-task layout, whose message and action are hidden unless isCurrentUser is true.
        return when (viewType) {
            0 -> {
                val binding: ItemProfileUserBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_profile_user,
                    parent,
                    false
                )
                // The flag is kept in the holder so that each bind can decide whether the workload
                // status shows.
                ItemUserViewHolder(binding, isCurrentUser)
            }
            1 -> {
                val binding: ItemProfileScoreV1Binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_profile_score_v1,
                    parent,
                    false
                )
                ItemProfileScoreV1ViewHolder(binding)
            }
            2 -> {
                val binding: ItemTaskHistoryBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_task_history,
                    parent,
                    false
                )
                ItemTaskHistoryViewHolder(binding)
            }
            3 -> {
                val binding: ItemSkillHistoryBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_skill_history,
                    parent,
                    false
                )
                ItemSkillHistoryViewHolder(binding)
            }
            4 -> {
                val binding: ItemTaskBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_task,
                    parent,
                    false
                )
                ItemProfileCurrentTaskViewHolder(binding)
            }
            5 -> {
                val binding: ItemHeaderCommonBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_header_common,
                    parent,
                    false
                )
                ItemProfileHeaderViewHolder(binding)
            }
            6 -> {
                val binding: ItemProfileActionSeeAllBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_profile_action_see_all,
                    parent,
                    false
                )
                ItemActionSeeAllViewHolder(binding)
            }
            7 -> {
                val binding: ItemProfileTaskEmptyBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_profile_task_empty,
                    parent,
                    false
                )
                // Visibility is set once here, in the holder's init, and not per bind.
                ItemTaskEmptyViewHolder(binding, isCurrentUser)
            }

            8 -> {
                val binding: ItemProfileTaskPrivateBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_profile_task_private,
                    parent,
                    false
                )
                // The flag is stored in the holder, but the shown setData reads only the item's
                // view model.
                ItemTaskPrivateViewHolder(binding, isCurrentUser)
            }

            9 -> {
                val binding: ItemSkillHeaderPrivateBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_skill_header_private,
                    parent,
                    false
                )
                // This holder fills its own binding in init, and onBindViewHolder has no branch
                // for it, so rows of type 9 never receive item data.
                ItemSkillHeaderPrivateViewHolder(binding, isCurrentUser)
            }

            10 -> {
                val binding: ItemProfileFilterBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_profile_filter,
                    parent,
                    false
                )
                ItemProfileFilterViewHolder(binding)
            }

            11 -> {
                val binding: ItemProfileScoreV2Binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_profile_score_v2,
                    parent,
                    false
                )
                ItemProfileScoreV2ViewHolder(binding)
            }

            12 -> {
                val binding: V2ItemValueHistoryBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.v2_item_value_history,
                    parent,
                    false
                )
                ItemProfileValueHistoryV2ViewHolder(binding)
            }

            13 -> {
                val binding: V2ItemValueHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.v2_item_value_header,
                    parent,
                    false
                )
                ItemProfileValueHeaderViewHolder(binding)
            }
            14 -> {
                val binding: V2ItemProfileActionSeeAllBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.v2_item_profile_action_see_all,
                    parent,
                    false
                )
                ItemProfileSeeAllV2ViewHolder(binding)
            }
            15 -> {
                val binding: V2ItemHeaderCommonBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.v2_item_header_common,
                    parent,
                    false
                )
                ItemProfileHeaderV2(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter binds first, and the branches below then set their own data. A holder
        // type with no branch below keeps only what the base adapter did.
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ItemUserViewHolder -> {
                val item = getItem(position)
                // With no item or no user model, a model built with -1 is bound, so the row still
                // renders instead of keeping a recycled holder's old data.
                val userViewModel = item?.userViewModel
                    ?: ItemProfileUserViewModel(-1)
                holder.setViewModel(userViewModel)
            }
            is ItemProfileFilterViewHolder -> {
                val item = getItem(position)
                val model = item?.itemProfileFilterViewModel
                    ?: ItemProfileFilterViewModel()
                // The stored filter values are applied at each bind, so a filter row scrolled back
                // into view shows the latest values from setFilterTemp.
                holder.setViewModel(model, filterQuarterTemp, yearIdTemp)
            }
            is ItemProfileScoreV1ViewHolder -> {
                val item = getItem(position)
                val model = item?.scoreV1ViewMode
                    ?: ItemProfileScoreV1ViewMode()
                holder.setViewModel(model)
            }
            is ItemProfileScoreV2ViewHolder -> {
                val item = getItem(position)
                val model = item?.scoreV2ViewMode
                    ?: ItemProfileScoreV2ViewMode()
                holder.setViewModel(model)
            }
            is ItemTaskHistoryViewHolder -> {
                val item = getItem(position)
                val model = item?.taskHistoryViewModel
                    ?: ItemTaskHistoryViewModel()
                holder.setViewModel(model)
            }
            is ItemSkillHistoryViewHolder -> {
                val item = getItem(position)
                val model = item?.skillHistoryViewModel
                    ?: ItemSkillHistoryViewModel()
                // The item's own model is overwritten with the adapter's current period on each
                // bind, so every skill-history row shows the same period.
                model.periodBegin = periodStartDate
                model.periodEndBefore = periodDueDate
                holder.setViewModel(model)
            }
            is ItemProfileCurrentTaskViewHolder -> {
                val item = getItem(position)
                // The listener captures this bind's position and reports it to itemClickListener.
                // It is attached only when the item already has a task model; the default model
                // built on the next line gets no listener.
                item?.itemTaskViewModel?.onClickListener = View.OnClickListener { itemClickListener?.invoke(position) }
                val viewModel = item?.itemTaskViewModel
                    ?: ItemTaskViewModel()
                holder.setViewModel(viewModel)
            }
            is ItemProfileHeaderViewHolder -> {
                val item = getItem(position)
                // A null item or header name becomes an empty string, so the header shows blank
                // text rather than the text "null".
                val headerName = item?.headerName.orEmpty()
                holder.setHeaderName(headerName)
            }
            is ItemActionSeeAllViewHolder -> {
                val item = getItem(position)
                val actionName = item?.actionName.orEmpty()
                holder.setActionName(actionName)
                // The listener is replaced on every bind, so a recycled holder never keeps a
                // listener from an earlier row.
                holder.setOnClick(View.OnClickListener {
                    // The item is looked up again when the click happens, not at bind time. Any
                    // actionType other than 0, or a missing item, makes the click do nothing.
                    val actionType = getItem(position)?.actionType
                    // action type 0 opens the user's task history
                    if (actionType != null && actionType == 0) {
                        // The task-history screen gets the adapter's current period, the profile's
                        // userId and the item's placementId, which may be null.
                        TaskHistoryByUserActivity.startActivity(
                            this.context, this.periodStartDate, this.periodDueDate,
                            this.userId, getItem(position)?.placementId
                        )
                    }
                })
            }
            is ItemTaskEmptyViewHolder -> {
                // The action view is shown only for the current user (see
                // ItemTaskEmptyViewHolder), so only the profile's owner can reach this listener.
                holder.setOnclick(View.OnClickListener {
                    // The create-task screen is opened with null, -1 and null for its first three
                    // arguments and a fixed label for where it was opened from.
                    CreateTaskActivity.startActivity(
                        this.context, null, -1, null,
                        "direct from profile"
                    )
                })
            }
            is ItemTaskPrivateViewHolder -> {
                val item = getItem(position)
                // A null item passes null to the binding, which clears the row's data.
                holder.setData(item?.itemProfilePrivateViewModel)
            }

            is ItemProfileValueHistoryV2ViewHolder -> {
                // Same pattern as the private row: the item's v2 value-history model, or null,
                // goes straight to the binding.
                val item = getItem(position)
                holder.setData(item?.itemValueHistoryV2ViewModel)
            }

            is ItemProfileValueHeaderViewHolder -> {
                val item = getItem(position)
                holder.setData(item?.itemValueHeaderViewModel)
            }

            is ItemProfileSeeAllV2ViewHolder -> {
                val item = getItem(position)
                // Period dates are added inside the holder's setData, which can read the adapter's
                // fields because that holder is an inner class.
                holder.setData(item?.itemProfileSeeAllV2ViewModel)
            }

            is ItemProfileHeaderV2 -> {
                val item = getItem(position)
                // The v2 header takes a string view model, unlike the v1 header, which takes plain
                // text.
                holder.setData(item?.itemStringViewModel)
            }
        }
    }

    private class ItemUserViewHolder(
        var binding: ItemProfileUserBinding,
        var isCurrentUser: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        fun setViewModel(viewModel: ItemProfileUserViewModel) {
            // Workload shows only on the viewer's own profile and only when the shared config
            // enables it. The flag is set before the model is attached, so the first render
            // already reflects it.
            viewModel.showWorkLoad.set(isCurrentUser && PrefShareUtil.getConfig().profileShowWorkloadStatus)
            binding.viewModel = viewModel
        }

    }

    private class ItemProfileScoreV1ViewHolder(var binding: ItemProfileScoreV1Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemProfileScoreV1ViewMode) {
            binding.viewModel = viewModel
        }
    }

    private class ItemProfileScoreV2ViewHolder(var binding: ItemProfileScoreV2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemProfileScoreV2ViewMode) {
            binding.viewModel = viewModel
        }
    }

    private class ItemTaskHistoryViewHolder(var binding: ItemTaskHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemTaskHistoryViewModel) {
            // The task and skill history layouts name their variable "data", while the score and
            // user layouts use "viewModel".
            binding.data = viewModel
        }
    }

    private class ItemSkillHistoryViewHolder(var binding: ItemSkillHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemSkillHistoryViewModel) {
            binding.data = viewModel
        }
    }

    private class ItemProfileCurrentTaskViewHolder(private val binding: ItemTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemTaskViewModel) {
            binding.viewModel = viewModel
        }
    }

    private class ItemProfileHeaderViewHolder(var binding: ItemHeaderCommonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setHeaderName(headerName: String) {
            // The text goes straight to the view, with no binding variable, so the string from
            // onBindViewHolder is all the row shows.
            binding.textViewHeader.setText(headerName)
        }
    }

    private class ItemActionSeeAllViewHolder(var binding: ItemProfileActionSeeAllBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setActionName(actionName: String) {
            // The text is set directly, like the v1 header's.
            binding.textView.setText(actionName)
        }

        fun setOnClick(onClick: View.OnClickListener) {
            // Only the text view is clickable, not the whole row.
            binding.textView.setOnClickListener(onClick)
        }
    }

    private class ItemTaskEmptyViewHolder(
        var binding: ItemProfileTaskEmptyBinding,
        isCurrentUser: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The message and the action are hidden together for other users, so their empty-task
            // row shows neither text nor a create button.
            binding.message.visibility = if (isCurrentUser) View.VISIBLE else View.GONE
            binding.actionTextView.visibility = if (isCurrentUser) View.VISIBLE else View.GONE
        }

        fun setOnclick(onclick: View.OnClickListener) {
            // The listener goes on the action view only. When that view is gone the listener is
            // still set but cannot be tapped.
            binding.actionTextView.setOnClickListener(onclick)
        }
    }

    private class ItemTaskPrivateViewHolder(
        var binding: ItemProfileTaskPrivateBinding,
        var isCurrentUser: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(itemProfilePrivateViewModel: ItemProfilePrivateViewModel?) {
            binding.viewModel = itemProfilePrivateViewModel
        }
    }

    private class ItemSkillHeaderPrivateViewHolder(
        var binding: ItemSkillHeaderPrivateBinding,
        isCurrentUser: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // A single view model is built when the holder is created, from isCurrentUser and two
            // true flags, and is shared by every bind of the holder.
            binding.data = ItemSkillHeaderPrivateViewModel(isCurrentUser, true, true)
        }
    }

    private class ItemProfileFilterViewHolder(var binding: ItemProfileFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(
            viewModel: ItemProfileFilterViewModel,
            filterQuarterTemp: String?,
            yearIdTemp: Int?
        ) {
            // updateFilter runs before the model is attached, so the binding first renders the
            // updated quarter and year.
            viewModel.updateFilter(filterQuarterTemp, yearIdTemp)
            binding.viewModel = viewModel
        }
    }

    private class ItemProfileValueHistoryV2ViewHolder(var binding: V2ItemValueHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(viewModel: ItemValueHistoryV2ViewModel?) {
            binding.data = viewModel
        }
    }

    private class ItemProfileValueHeaderViewHolder(var binding: V2ItemValueHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(viewModel: ItemValueHeaderViewModel?) {
            binding.data = viewModel
        }
    }

    /**
     * This holder is an inner class rather than a private nested one, so setData can read the
     * adapter's period fields directly. The other holders get such values only as arguments.
     */
    inner class ItemProfileSeeAllV2ViewHolder(internal var binding: V2ItemProfileActionSeeAllBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(viewModel: ItemSeeAllV2ViewModel?) {
            // The safe calls leave a null model untouched, and null is still assigned to the
            // binding below.
            viewModel?.periodBegin = periodStartDate
            viewModel?.periodEndBefore = periodDueDate
            binding.data = viewModel
        }
    }

    private class ItemProfileHeaderV2(var binding: V2ItemHeaderCommonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(viewModel: ItemStringViewModel?) {
            binding.data = viewModel
        }
    }
    /**
     * Only stores the dates and does not refresh the list. Rows already on screen keep their old
     * period until they are bound again, and a click on a "see all" action reads the new values at
     * once.
     */
    fun setPeriodDate(periodStartDate: String?, periodDueDate: String?) {
        this.periodStartDate = periodStartDate
        this.periodDueDate = periodDueDate
    }

    /**
     * Like setPeriodDate, this only stores the values. The filter row picks them up the next time
     * it is bound.
     */
    fun setFilterTemp(filterQuarterTemp: String?, yearIdTemp: Int?) {
        this.filterQuarterTemp = filterQuarterTemp
        this.yearIdTemp = yearIdTemp
    }
}
