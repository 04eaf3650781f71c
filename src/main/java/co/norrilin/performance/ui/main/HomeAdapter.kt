/*
 * Drives a home-screen list whose rows are labels, headers, tasks and empty placeholders, with
 * each row's layout chosen from its item's viewType. Expanding and collapsing edit the inherited
 * items list in place. Collapsing moves the following rows into the clicked item's invisibleItem
 * list, and expanding splices them back. The first expand of a header or task with no known
 * children fetches them through CommonProvider, behind a temporary null loading row. Each list
 * edit is followed by the matching notify call so RecyclerView stays in step, and task rows
 * register tutorial target views that setItems and header fetches clear.
 */
package co.norrilin.performance.ui.main

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.ItemHomeEmptyBinding
import co.norrilin.performance.databinding.ItemHomeHeaderBinding
import co.norrilin.performance.databinding.ItemHomeLabelBinding
import co.norrilin.performance.databinding.ItemHomeTaskV2Binding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.main.ItemHomeEmptyViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeHeaderViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeLabelViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel
import co.norrilin.performance.widget.SnackBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HomeAdapter : BaseRecyclerAdapter<HomeItem>() {
    /**
     * Called only after a task's children have loaded and been inserted.
     */
    private var onLoadExpandItemsListener: (() -> Unit)? = null
    /**
     * Set on attach and used only to smooth-scroll after task expands. While it is null, the
     * scrolls are skipped.
     */
    var recyclerView: RecyclerView? = null
    /**
     * One-way switch: once set, taps on a task name go to itemClickListener instead of the task
     * view model's own click handling.
     */
    private var isRecognitionFeedback = false
    /**
     * These three values are copied into an empty-row holder when it is created, so changing them
     * later affects only holders created afterwards.
     */
    private var emptyTitle: String? = null
    private var emptyMessage: String? = null
    private var emptyBackgroundColor: Int? = null
    /**
     * Maps each tutorial state to true once a view has been registered for it, so each state gets
     * at most one target until clearTutorView runs.
     */
    private val tutorTargetStates = HashMap<String, Boolean>()
    /**
     * Every view added here has its tag set to the tutorial state string it was registered for.
     */
    var tutorTargetViews: ArrayList<View> = arrayListOf()
    var childState = ObservableField<Array<String>>(arrayOf())

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Targets are dropped before new rows arrive because binding the new rows registers them
     * again.
     */
    override fun setItems(items: ArrayList<out HomeItem>?) {
        clearTutorView()
        super.setItems(items)
    }

    /**
     * Null rows, such as the loading placeholder from addLoadingChild, have no viewType and fall
     * back to the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int =
            getItem(position)?.viewType ?: super.getItemViewType(position)

    fun setRecognitionFeedback() {
        isRecognitionFeedback = true
    }

    // View types: 0 label, 1 header, 2 task, 3 empty
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored in the inherited context field, which the task dialog and onTaskClick use later.
        context = parent.context
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ItemHomeLabelBinding>(LayoutInflater.from(context), R.layout.item_home_label, parent, false)
                ItemHomeLabelViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ItemHomeHeaderBinding>(LayoutInflater.from(context), R.layout.item_home_header, parent, false)
                ItemHomeHeaderViewHolder(binding)
            }
            2 ->
            {
                val binding = DataBindingUtil.inflate<ItemHomeTaskV2Binding>(LayoutInflater.from(context), R.layout.item_home_task_v2, parent, false)
                ItemHomeTaskViewHolder(binding)
            }

            3 ->
            {
                val binding = DataBindingUtil.inflate<ItemHomeEmptyBinding>(LayoutInflater.from(context), R.layout.item_home_empty, parent, false)
                // Receives the empty-row settings current at creation time.
                ItemHomeEmptyViewHolder(binding, emptyTitle, emptyMessage, emptyBackgroundColor)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The Disposable from the header fetch is not kept, so lint's check on an ignored subscribe
     * result is suppressed here.
     */
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ItemHomeLabelViewHolder -> {
                val referralItem = getItem(position)
                // The item is kept on the holder because click handlers look up its current index
                // with indexOf; the bind-time position goes stale once rows are inserted or
                // removed above it.
                holder.referralItem = referralItem

                val labelViewModel = (getItem(position)?.labelViewModel ?: ItemHomeLabelViewModel()).apply {
                    onExpandClick = View.OnClickListener {
                        // A null invisibleItem means the label is expanded. Collapsing moves every
                        // following row up to the next label into invisibleItem. Example: with [L,
                        // H, T, T, L2], clicking L removes indices 1–3 and notifies (1, 3).
                        if (referralItem?.invisibleItem == null) {
                            referralItem?.invisibleItem = arrayListOf()
                            var itemRemoveIndex = (items?.indexOf(holder.referralItem) ?: 0) + 1
                            var count = 0
                            // A null loading row has a null viewType, which is not 0, so it is
                            // hidden along with the others.
                            while ((items?.size ?: 0) > itemRemoveIndex && items?.get(itemRemoveIndex)?.viewType != 0) {
                                items?.removeAt(itemRemoveIndex)?.let {
                                    referralItem?.invisibleItem?.add(it)
                                }

                                count += 1
                            }
                            isExpand.set(false)
                            notifyItemRangeRemoved(itemRemoveIndex, count)
                        } else if (referralItem?.invisibleItem != null) {
                            // Hidden rows go back directly after the label in their stored order.
                            // Example: a label at 2 with three hidden rows gives sizeInsert 3 and
                            // a final insertIndex of 5, so it notifies (3, 5 − 2) = (3, 3).
                            var insertIndex = items?.indexOf(holder.referralItem) ?: 0
                            val sizeInsert = insertIndex + 1
                            referralItem?.invisibleItem?.forEach {
                                items?.add(insertIndex + 1, it)
                                insertIndex += 1
                            }
                            isExpand.set(true)
                            notifyItemRangeInserted(sizeInsert, insertIndex - (sizeInsert - 1))
                            // Resetting to null marks the label as expanded again.
                            referralItem?.invisibleItem = null
                        }
                    }
                }
                holder.setViewModel(labelViewModel)

            }
            is ItemHomeHeaderViewHolder -> {
                // With the fallback's null id, any fetch for this header is sent with id -1.
                val headerViewModel = getItem(position)?.headerViewModel
                        ?: ItemHomeHeaderViewModel(id = null)
                val referralItem = getItem(position)
                holder.referralItem = referralItem
                // Decides whether a click toggles rows locally or fetches them. The result is
                // false if a response is needed. Otherwise, as a user it is true only when
                // objectiveCountInt > 0, and when not acting as a user it is the negation of
                // asTeam.
                holder.isHasChilds = !(headerViewModel.isNeedResponse.get() || if (headerViewModel.asUser.get()) headerViewModel.objectiveCountInt <= 0 else headerViewModel.asTeam.get() || headerViewModel.asUser.get())

                // Local to this bind, this flag blocks a second header fetch while one is in
                // flight.
                var isLoading = false
                headerViewModel.onExpandClick = View.OnClickListener { v ->
                    if (holder.isHasChilds) {
                        if (referralItem?.invisibleItem == null) {
                            referralItem?.invisibleItem = arrayListOf()
                            var itemRemoveIndex = (items?.indexOf(holder.referralItem) ?: 0) + 1
                            var count = 0
                            // A header's collapse stops at the next header or label, so it hides
                            // only its own run of rows.
                            while ((items?.size ?: 0) > itemRemoveIndex && items?.get(itemRemoveIndex)?.viewType != 1
                                    && items?.get(itemRemoveIndex)?.viewType != 0) {
                                items?.removeAt(itemRemoveIndex)?.let {
                                    referralItem?.invisibleItem?.add(it)
                                }
                                count += 1
                            }
                            headerViewModel.isExpand.set(false)
                            notifyItemRangeRemoved(itemRemoveIndex, count)
                        } else if (referralItem?.invisibleItem != null) {
                            var insertIndex = items?.indexOf(holder.referralItem) ?: 0

                            val sizeInsert = insertIndex + 1
                            referralItem?.invisibleItem?.forEach {
                                items?.add(insertIndex + 1, it)
                                insertIndex += 1
                            }
                            headerViewModel.isExpand.set(true)
                            notifyItemRangeInserted(sizeInsert, insertIndex - (sizeInsert - 1))
                            referralItem?.invisibleItem = null
                        }
                    } else if (!isLoading) {
                        isLoading = true
                        // Puts a null placeholder row just after the header's bind-time position
                        // while the request runs.
                        addLoadingChild(position)
                        CommonProvider.getGoalsHome(headerViewModel.id ?: -1, headerViewModel.asUser.get(), headerViewModel.asTeam.get(), headerViewModel.isNeedResponse.get())
                                .delay(300, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe {
                                    // Tutorial targets are cleared when the request starts; the
                                    // rows bound afterwards register again.
                                    clearTutorView()
                                }
                                .subscribe({ retList ->
                                    removeLoadingChild(position)
                                    isLoading = false
                                    // From now on, clicks on this header toggle its rows locally
                                    // instead of fetching.
                                    holder.isHasChilds = true
                                    // The index is looked up again because the list may have
                                    // changed during the request. The placeholder is already
                                    // removed, so index + 1 is directly under the header.
                                    var insertIndex = (items?.indexOf(holder.referralItem) ?: 0) + 1
                                    val sizeInsert = insertIndex
                                    retList.forEach {
                                        items?.add(insertIndex, it)
                                        insertIndex += 1
                                    }

                                    headerViewModel.isExpand.set(true)
                                    // The range length equals retList's size; an empty result
                                    // notifies a zero-length insert.
                                    notifyItemRangeInserted(sizeInsert, insertIndex - sizeInsert)
                                    referralItem?.invisibleItem = null

                                }, {
                                    // On failure, the placeholder is removed and the flag released
                                    // so the user can retry. The error text comes from ErrorUtil,
                                    // shown in a snackbar on the clicked view.
                                    removeLoadingChild(position)
                                    isLoading = false
                                    SnackBar.make(v, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
                                })
                    }
                }
                holder.setViewModel(headerViewModel)
            }
            is ItemHomeTaskViewHolder -> {
                // When the item has no task view model, no click handlers are attached and a blank
                // view model is bound below.
                val taskViewModel = getItem(position)?.taskViewModel
                val referralItem = getItem(position)
                holder.referralItem = referralItem

                // Holds the in-flight child request for this bind; a second click while it runs
                // cancels it instead of starting another.
                var disposable: Disposable? = null
                taskViewModel?.onExpandClick = View.OnClickListener { v ->
                    if (taskViewModel?.taskLevel?.get() == 6) {
                        // Deepest viewable level reached
                        val dialog = AlertDialog.Builder(context, R.style.AlertDialog)
                                .setTitle(LocaleProvider.getString("You reached the limit view"))
                                .setMessage(LocaleProvider.getString("Go to Goal Alignment page on the web to view all child goals/tasks."))
                                .setPositiveButton(LocaleProvider.getString("OK")) { dialogInterface: DialogInterface, _: Int ->
                                    dialogInterface.dismiss()
                                }
                        // At level 6 only this dialog shows; no rows are changed and nothing is
                        // fetched.
                        dialog.show()
                    } else if (taskViewModel?.isExpand?.get() == true) {
                        // Collapse the children deeper than this task
                        referralItem?.invisibleItem = arrayListOf()
                        // Collapse hides only descendants: it takes following rows whose task
                        // level is deeper and stops at the first row at the same or a shallower
                        // level, or at any header or label. Example: level 2 followed by 3, 4, 3,
                        // 2 hides three rows.
                        var itemRemoveIndex = (items?.indexOf(holder.referralItem) ?: 0) + 1
                        var count = 0
                        while ((items?.size ?: 0) > itemRemoveIndex && items?.get(itemRemoveIndex)?.viewType != 1
                                && items?.get(itemRemoveIndex)?.viewType != 0) {
                            // Rows without a task view model count as level -1 here.
                            if (items?.get(itemRemoveIndex)?.taskViewModel?.taskLevel?.get()
                                            ?: -1 > taskViewModel.taskLevel.get()) {
                                items?.removeAt(itemRemoveIndex)?.let {
                                    referralItem?.invisibleItem?.add(it)
                                }
                                count += 1
                            } else {
                                break
                            }
                        }

                        taskViewModel.isExpand.set(false)
                        notifyItemRangeRemoved(itemRemoveIndex, count)
                    } else if (holder.isHasChilds && referralItem?.invisibleItem != null) {
                        // Expand the previously collapsed children
                        val firstIndexParent = items?.indexOf(holder.referralItem) ?: 0
                        var insertIndex = firstIndexParent
                        val arrayInsert = referralItem.invisibleItem
                        insertIndex += 1
                        val lastIndexParent = insertIndex
                        arrayInsert?.forEach {
                            items?.add(insertIndex, it)
                            insertIndex += 1
                        }
                        taskViewModel?.isExpand?.set(true)
                        notifyItemRangeInserted(lastIndexParent, insertIndex - firstIndexParent - 1)
                        referralItem.invisibleItem = null
                        recyclerView?.smoothScrollToPosition(lastIndexParent)
                    } else {
                        // Children are requested one level deeper than this task, or at level 0 if
                        // it has no level.
                        val taskLevel = (taskViewModel?.taskLevel?.get() ?: -1) + 1
                        // A new request starts only when none is pending; the later branch cancels
                        // a pending one.
                        if (disposable == null || disposable?.isDisposed == true) {
                            addLoadingChild(position)
                            recyclerView?.smoothScrollToPosition((items?.indexOf(holder.referralItem)
                                    ?: 0) + 1)

                            // A missing task id is sent as -1, and a missing isNeedResponse as
                            // false.
                            disposable = CommonProvider.getGoalChildHome(taskViewModel?.teamId, taskViewModel?.taskId
                                    ?: -1, taskLevel, taskViewModel?.isNeedResponse ?: false)
                                    .delay(300, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ retList ->
                                        removeLoadingChild(position)
                                        holder.isHasChilds = true

                                        var itemRemoveIndex = items?.indexOf(holder.referralItem) ?: 0
                                        val lastIndexParent = itemRemoveIndex
                                        itemRemoveIndex += 1
                                        val firstIndexParent = itemRemoveIndex
                                        retList.forEach {
                                            items?.add(itemRemoveIndex, it)
                                            itemRemoveIndex += 1
                                        }
                                        recyclerView?.smoothScrollToPosition(firstIndexParent)
                                        // An empty result hides the expand control, yet the task
                                        // is still marked expanded.
                                        taskViewModel?.showExpand?.set(retList.isNotEmpty())
                                        taskViewModel?.isExpand?.set(true)
                                        // The count is itemRemoveIndex − lastIndexParent − 1,
                                        // which equals retList's size.
                                        notifyItemRangeInserted(firstIndexParent, itemRemoveIndex - lastIndexParent - 1)
                                        referralItem?.invisibleItem = null
                                        AnalyticProvider.trackViewSubGoals(taskViewModel?.taskId)
                                        onLoadExpandItemsListener?.invoke()
                                    }, {
                                        removeLoadingChild(position)
                                        SnackBar.make(v, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
                                    })
                        } else if (disposable?.isDisposed == false) {
                            removeLoadingChild(position)
                            disposable?.dispose()
                            disposable = null
                        }
                    }
                }
                taskViewModel?.onLongClickTask = View.OnLongClickListener {
                    // Reports the bind-time position. When no long-click listener is set, the
                    // press still counts as handled.
                    itemLongClickListener?.invoke(position, holder.binding.containerTaskName)
                            ?: true
                }
                holder.setViewModel(taskViewModel ?: ItemHomeTaskViewModel())
                // Targets are registered only while the tutorial is unfinished. The three metric
                // states point at the metric view, the expand state at the expand icon, and any
                // other non-blank state at the status icon.
                if (!PrefShareUtil.isTutorialPassed) {
                    val tutorPerformance = referralItem?.taskViewModel?.tutorialState ?: ""
                    if (tutorPerformance == "tutorExpandButton") {
                        invokeTutorView(holder.binding.iconExpand, tutorPerformance)
                    } else if (tutorPerformance.isNotBlank()) {
                        if (tutorPerformance == "tutorStatusYellow" || tutorPerformance == "tutorStatusProgressGreen" || tutorPerformance == "tutorStatusProgressRed") {
                            invokeTutorView(holder.binding.metric, tutorPerformance)
                        } else {
                            invokeTutorView(holder.binding.iconStatus, tutorPerformance)
                        }
                    }
                }

                // In recognition-feedback mode the tap goes to the inherited itemClickListener
                // with the bind-time position; otherwise the view model handles it.
                holder.binding.containerTaskName.setOnClickListener {
                    if (isRecognitionFeedback) {
                        itemClickListener?.invoke(position)
                    } else {
                        taskViewModel?.onTaskClick(context)
                    }
                }
            }

            is ItemHomeEmptyViewHolder -> {
                // A row without its own empty view model gets a fresh one, filled in by the
                // holder.
                val emptyViewModel = getItem(position)?.emptyViewModel
                        ?: ItemHomeEmptyViewModel()
                holder.setViewModel(emptyViewModel)
            }
        }
    }

    fun setOnLoadExpandItemsListener(listener: () -> Unit) {
        onLoadExpandItemsListener = listener
    }

    /**
     * Called before new items are set and whenever a header fetch starts.
     */
    fun clearTutorView() {
        tutorTargetViews.clear()
        tutorTargetStates.clear()
    }

    fun setEmptyMessage(message: String) {
        emptyMessage = message
    }

    fun setEmptyTitle(title: String) {
        emptyTitle = title
    }

    fun setEmptyBackgroundColor(backgroundColor: Int) {
        emptyBackgroundColor = backgroundColor
    }

    /**
     * Registers the view only if its state is not yet passed in preferences and has no target
     * since the last clear. Only true values are ever stored, so a present key always blocks a
     * duplicate.
     */
    private fun invokeTutorView(viewTarget: View, tutorState: String) {
        val exist = if (tutorTargetStates.containsKey(tutorState)) {
            tutorTargetStates.getValue(tutorState)
        } else {
            false
        }
        if (!PrefShareUtil.isTutorialStatePassed(tutorState) && !exist) {
            viewTarget.tag = tutorState
            tutorTargetViews.add(viewTarget)
            tutorTargetStates[tutorState] = true
        }
    }

    /**
     * Removes the row after the parent only if it is null, so a real row at that index is never
     * taken. Example: parent 3 checks index 4.
     */
    private fun removeLoadingChild(positionParent: Int) {
        val positionChild = positionParent + 1
        if (items != null && itemCount > 1 && positionChild < itemCount && items?.get(positionChild) == null) {
            items?.removeAt(positionChild)
            notifyItemRemoved(positionChild)
        }
    }

    /**
     * Inserts a null row after the parent when the list is non-empty. A child index equal to
     * itemCount appends the row at the end.
     */
    private fun addLoadingChild(positionParent: Int) {
        val positionChild = positionParent + 1
        if (items != null && itemCount > 0 && positionChild <= itemCount) {
            items?.add(positionChild, null)
            if (positionChild >= 0) {
                notifyItemInserted(positionChild)
            }
        }
    }

    private class ItemHomeLabelViewHolder(val binding: ItemHomeLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        var referralItem: HomeItem? = null

        fun setViewModel(viewModel: ItemHomeLabelViewModel) {
            binding.viewModel = viewModel
        }
    }

    /**
     * Title, message and color are fixed when the holder is created. A null title or message falls
     * back to the localized default, and a null color leaves the view model's color unchanged.
     */
    private class ItemHomeEmptyViewHolder(val binding: ItemHomeEmptyBinding, val emptyTitle: String?, val emptyMessage: String?, val backgroundColor: Int?) : RecyclerView.ViewHolder(binding.root) {

        fun setViewModel(viewModel: ItemHomeEmptyViewModel) {
            viewModel.emptyTitle.set(emptyTitle ?: LocaleProvider.getString("No Objectives"))
            viewModel.emptySubTitle.set(emptyMessage
                    ?: LocaleProvider.getString("You don\u2019t have any objectives"))
            backgroundColor?.let { color ->
                viewModel.backgroundColor.set(color)
            }
            binding.viewModel = viewModel
        }
    }

    internal class ItemHomeHeaderViewHolder(val binding: ItemHomeHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        var referralItem: HomeItem? = null

        /**
         * False until this holder's children have been fetched once; it decides whether a header
         * click toggles rows or fetches them.
         */
        var isHasChilds: Boolean = false

        fun setViewModel(viewModel: ItemHomeHeaderViewModel) {
            binding.viewModel = viewModel
        }
    }

    internal class ItemHomeTaskViewHolder(val binding: ItemHomeTaskV2Binding) : RecyclerView.ViewHolder(binding.root) {
        var referralItem: HomeItem? = null
        /**
         * Becomes true after a successful child fetch; the expand branch needs it before it
         * restores hidden rows.
         */
        var isHasChilds: Boolean = false

        fun setViewModel(viewModel: ItemHomeTaskViewModel) {
            // Deeper levels get a darker grey: each channel is 255 − level × 10, so level 3 gives
            // rgb(225, 225, 225). Levels below 0 or above 25 fall back to white.
            var taskLevelColor = viewModel.taskLevel.get() * 10
            if (taskLevelColor < 0 || taskLevelColor > 255) {
                taskLevelColor = 0
            }
            binding.flContainerTaskGoal.setBackgroundColor(Color.rgb(255 - taskLevelColor, 255 - taskLevelColor, 255 - taskLevelColor))
            binding.viewModel = viewModel
        }
    }
}
