/*
 * Loads the personal home screen's approval state and its objective and weight totals, then turns
 * them into observable fields for data binding. getObjectivesCount fetches both results together,
 * stores them in the fields and in PrefShareUtil, and then runs the weight check, the objective
 * check and buildApprovalButton in that order. The order matters because the button reads
 * isGoalError and isWeightError. Filter chips and warning rows are inflated directly into the
 * activity's root_filter and root_warnings layouts. onClickApproval either requests or withdraws
 * approval, and on success it reloads everything through getObjectivesCount.
 */
package co.norrilin.performance.ui.main.home.personal

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity

import co.norrilin.performance.R
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.ConfigUtils
import co.norrilin.performance.models.response.ObjectiveCountModel
import co.norrilin.performance.models.zip.HomePersonalApprovalZipModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.ColorExt
import co.norrilin.performance.util.DrawableBuilder
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.textfont.TextFont
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.WarningDialog
import co.norrilin.performance.widget.SnackBar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * The type parameter T is only passed through to CommonRecyclerViewModel; the adapter is handed to
 * the superclass as well.
 */
class HomePersonalViewModel<T>(val navigator: HomePersonalNavigator,
                                    adapter: BaseRecyclerAdapter<*>) : CommonRecyclerViewModel<T>(adapter) {

    /**
     * buildFilter uses this to index analytics when it preselects a chip, so it must be below the
     * analytics size. With an empty analytics list that lookup throws.
     */
    var filterPosition = 0

    //Filter
    val isFilterEmpty = ObservableField<Boolean>(true)
    val filterState = ObservableField<String>("")
    val approvalStatus = ObservableField<String>("")
    val approvalPermissions = ObservableField<String>("")
    val approvalButtonText = ObservableField<String>("")
    /**
     * These hold resource ids rather than resolved values. buildApprovalButton swaps them between
     * the approval, warning and cancel looks.
     */
    val approvalButtonIcon = ObservableField<Int>(R.drawable.approval)
    val approvalButtonTextColor = ObservableField<Int>(R.color.colorAccent)
    val isApprovalError = ObservableField<Boolean>(false)
    val totalObjective = ObservableField<Int>(0)
    val totalObjectiveString = ObservableField<String>("0")
    val totalWeight = ObservableField<Int>(0)
    val totalWeightString = ObservableField<String>("0")
    val configUtils = ConfigUtils
    /**
     * The config is read once when the view model is built. The four goal-limit fields below are
     * snapshots of it and do not follow later config changes.
     */
    val config = PrefShareUtil.config
    val isMaxGoal = ObservableField<Boolean>(config.objectivesConfig.isMaxGoal)
    val isMinGoal = ObservableField<Boolean>(config.objectivesConfig.isMinGoal)
    val maxGoal = ObservableField<Int>(config.objectivesConfig.maxGoal)
    val minGoal = ObservableField<Int>(config.objectivesConfig.minGoal)
    /**
     * buildObjectiveError sets this to maxGoal when a maximum is enabled, to minGoal when only a
     * minimum is enabled, and leaves it unchanged otherwise.
     */
    val minMaxGoals = ObservableField<Int>(0)
    val objectiveMessage = ObservableField<String>("")
    val weightMessage = ObservableField<String>("")
    val isGoalError = ObservableField<Boolean>(false)
    val isWeightError = ObservableField<Boolean>(false)
    val showApprovalButtonLoading = ObservableField<Boolean>(false)
    val showSetWeight = ObservableField<Boolean>(false)
    val showApprovalButton = ObservableField<Boolean>(false)

    //Overall
    val isShowOverallProgress = ObservableBoolean(showLoading.get() && config.permissions.goalSee && config.permissions.approvalSee)

    fun onClickSetWeight() {
        navigator.onClickSetWeight()
    }

    /**
     * The Set Weight action is shown unless the weight type is active. The sum check runs only
     * when both the max-sum flags are on; otherwise isWeightError and weightMessage keep whatever
     * they held before.
     */
    fun buildWeightError() {
        showSetWeight.set(true)
        if (configUtils.isWeightType()){
            showSetWeight.set(false)
        }

        if (configUtils.isMaxSumWeight() && configUtils.isMaxSumOn()){
            // Elvis binds tighter than '>', so this reads as (total ?: 0) > max. For example, with
            // a max of 100 and a total of 120, the message becomes "Total weight must be 100 %".
            if (totalWeight.get() ?: 0 > configUtils.maxSumWeight()) {

                // The unit follows the number after a space, so the weight type leaves a trailing
                // space in the message.
                val unit = if (configUtils.isWeightType()) "" else "%"

                //warning weight
                isWeightError.set(true)
                weightMessage.set(String.format(LocaleProvider.getString("Total weight must be %s"),
                    "${configUtils.maxSumWeight()} $unit"))
            }else{
                //no error weight
                isWeightError.set(false)
                weightMessage.set("")
            }
        }
    }

    /**
     * Max is checked before min, so if both limits fail, the min message overwrites the max
     * message. isError is captured after those calls, and the checks are then run again: the error
     * is cleared only when it was set and neither limit fails now.
     */
    fun buildObjectiveError() {
        buildMaxError()
        buildMinError()

        val isError = isGoalError.get() ?: false
        val isMax = isMaxGoal.get() ?: false
        val isMin = isMinGoal.get() ?: false
        val max = maxGoal.get() ?: 0
        val min = minGoal.get() ?: 0
        val total = totalObjective.get() ?: 0

        // This is the only place isGoalError returns to false. buildMaxError and buildMinError
        // only ever set it to true.
        if (isError && !buildMaxError() && !buildMinError()){
            //noerror
            isGoalError.set(false)
            objectiveMessage.set("")
        }

        //remaining quotas
        if (!(isGoalError.get() ?: false) && isMax){
            // This applies only when no goal error remains. For example, with a max of 10 and 7
            // objectives, the message becomes "3 quotas available". If the total exceeds the max,
            // the max error fires first, so this line is skipped.
            objectiveMessage.set(String.format(LocaleProvider.getString("%s quotas available"),
                max-total))
        }

        if (isMax){
            minMaxGoals.set(max)
        }else if (!isMax && isMin){
            minMaxGoals.set(min)
        }
    }

    /**
     * This returns true and writes the error message when the max limit is on and the total is
     * above it. For example, with a max of 5 and 6 objectives, the message is "Maximum 5 goals". A
     * false result changes no field.
     */
    fun buildMaxError(): Boolean{
        if (isMaxGoal.get() ?: false && totalObjective.get() ?: 0 >
            maxGoal.get() ?: -1){
            isGoalError.set(true)
            objectiveMessage.set(String.format(LocaleProvider.getString("Maximum %s goals"),
                maxGoal.get() ?: -1))
            return true
        }
        return false
    }

    /**
     * This mirrors buildMaxError for the lower bound. A null total counts as 0, so with a min of 3
     * and no count yet, the message becomes "Minimum 3 goals".
     */
    fun buildMinError(): Boolean{
        if (isMinGoal.get() ?: false && totalObjective.get() ?: 0 <
            minGoal.get() ?: -1){
            isGoalError.set(true)
            objectiveMessage.set(String.format(LocaleProvider.getString("Minimum %s goals"),
                minGoal.get() ?: -1))
            return true
        }
            return false
    }

    /**
     * Without the approvalSee permission, no network call is made, and navigator.onLoad is called
     * instead. The live PrefShareUtil config is checked here, not the snapshot held in config.
     */
    fun getObjectivesCount() {
        if (!PrefShareUtil.config.permissions.approvalSee) {
            navigator.onLoad()
            return
        }

        val approvalService = CommonProvider.getApprovalAvailability()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val countService = CommonProvider.getObjectiveWeightCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // zip emits once both sources have emitted, pairing their first items. An error from
        // either source goes to the error callback, and no partial result is applied.
        compositeDisposable.add(
                Observable.zip(approvalService, countService,
                    BiFunction{ approval: ApprovalResponseModel, count: ObjectiveCountModel ->
                        HomePersonalApprovalZipModel(count, approval)
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->

                            val countModel = response.count
                            val approvalModel = response.approval

                            // A null count model sets both totals to null. Their toString then
                            // produces the text "null" in the display strings below.
                            totalObjective.set(countModel?.totalObjective)
                            totalWeight.set(countModel?.totalWeights)

                            // Both totals are also saved to preferences, so the values persist
                            // outside this view model.
                            countModel?.let { PrefShareUtil.putTotalObjective(it.totalObjective) }
                            countModel?.let { PrefShareUtil.putTotalWeight(it.totalWeights) }

                            totalObjectiveString.set(totalObjective.get().toString())

                            val unit = if(configUtils.isWeightType())
                                ""
                            else
                                "%"

                            // For example, a total of 80 without the weight type shows as "80 %".
                            totalWeightString.set("${totalWeight.get().toString()} $unit")
                            showLoading.set(false)
                            showApprovalButtonLoading.set(false)
                            approvalStatus.set(approvalModel?.approval_status)
                            // Only the first permission is kept. onClickApproval compares it with
                            // "request" to choose between requesting and withdrawing.
                            if (approvalModel?.permissions?.isNotEmpty() == true){
                                approvalPermissions.set(approvalModel.permissions[0])
                            }

                            // An empty model replaces null here. buildWarnings,
                            // buildApprovalButton and onClickApproval read PrefShareUtil.approval,
                            // so they depend on this store happening first.
                            PrefShareUtil.approval = approvalModel ?: ApprovalResponseModel()

                            // Both error builders must run before buildApprovalButton, because the
                            // button's icon and colour come from the error flags they set.
                            buildWeightError()
                            buildObjectiveError()

                            approvalModel?.let { navigator.onGetFilter(it) }

                            if (config.permissions.approvalSee){
                                approvalModel?.let { buildApprovalButton(it) }
                            }
                        },
                        { error ->
                            showLoading.set(false)
                            showApprovalButtonLoading.set(false)
                            // On failure the counts and the approval fields keep their old values.
                            // The navigator still receives an empty model so it can build its
                            // filter.
                            navigator.onGetFilter(ApprovalResponseModel())
                        }
                    )
            )
    }

    /**
     * The warnings container is cleared first, so repeated calls do not stack rows. One row is
     * then added per warning, using the model stored by getObjectivesCount.
     */
    fun buildWarnings(activity: FragmentActivity){
        activity.findViewById<LinearLayout>(R.id.root_warnings).removeAllViews()

        for (item in buildApprovalWarnings(PrefShareUtil.approval.warnings)){
            // Inflating with attachToRoot set to false supplies the parent's layout params. The
            // row is attached explicitly a few lines below.
            val view = LayoutInflater.from(activity).inflate(R.layout.item_home_warnings,
                activity.findViewById<LinearLayout>(R.id.root_warnings), false) as ViewGroup

            view.findViewById<TextFont>(R.id.title).text = item
            activity.findViewById<LinearLayout>(R.id.root_warnings).addView(view)
        }
    }

    /**
     * The button is hidden when the filter is empty or the stored approval has no permissions. The
     * warning look is chosen when any approval warning, weight error or goal error exists. Any
     * status other than "inactive" then overrides the icon and colour with the cancel look. So the
     * warning icon appears only while the status is "inactive".
     */
    fun buildApprovalButton(approvalFilter: ApprovalResponseModel){
        val objectiveError = isGoalError.get() ?: false
        val weightError = isWeightError.get() ?: false
        showApprovalButton.set(true)
        // isFilterEmpty starts as true, so the button stays hidden until something sets it to
        // false.
        if (isFilterEmpty.get() == true)
            showApprovalButton.set(false)
        if (PrefShareUtil.approval.permissions.isEmpty()){
            showApprovalButton.set(false)
        }
        if (buildApprovalWarnings(PrefShareUtil.approval.warnings).isEmpty() && !weightError && !objectiveError){
            approvalButtonIcon.set(R.drawable.approval)
            approvalButtonTextColor.set(R.color.colorAccent)
            isApprovalError.set(false)
        }else{
            approvalButtonIcon.set(R.drawable.warning_red)
            approvalButtonTextColor.set(R.color.blackPrimary)
            isApprovalError.set(true)
        }

        when(approvalFilter.approval_status){
            "inactive" -> {
                approvalButtonText.set(LocaleProvider.getString("Request Approval"))
            }
            else -> {
                approvalButtonTextColor.set(R.color.blackPrimary)
                approvalButtonIcon.set(R.drawable.cancel_red)
                approvalButtonText.set(LocaleProvider.getString("Withdraw Approval"))
            }
        }
    }

    /**
     * The container is cleared and then gets one chip per analytics entry. The chip's child index
     * equals its analytics index, which selectFilter relies on when it restyles chips by position.
     */
    fun buildFilter(approvalFilter: ApprovalResponseModel, activity: FragmentActivity){
        activity.findViewById<LinearLayout>(R.id.root_filter).removeAllViews()
        for (i in 0 until approvalFilter.analytics.size){
            val item = approvalFilter.analytics[i]
            val view = LayoutInflater.from(activity).inflate(R.layout.item_filter_home,
                activity.findViewById<LinearLayout>(R.id.root_filter), false) as ViewGroup
            // The index is copied into a val so that each click listener captures its own
            // position.
            val position = i

            view.findViewById<TextFont>(R.id.title).text = "${item.count} ${LocaleProvider.getString(item.state)}"

            view.findViewById<TextFont>(R.id.title).setTextColor(activity.resources.getColor(R.color.colorAccent))
            view.findViewById<TextFont>(R.id.title).background = getSelectedBackground(activity)

            view.findViewById<TextFont>(R.id.title).setOnClickListener {
                selectFilter(position, item.state, activity)
            }
            activity.findViewById<LinearLayout>(R.id.root_filter).addView(view)
        }

        // Preselecting calls selectFilter, which also notifies the navigator. So every rebuild
        // reports a selection, even without a tap.
        selectFilter(filterPosition,
            approvalFilter.analytics[filterPosition].state,
            activity)
    }

    /**
     * A new drawable is built on each call: an accent fill at 5% alpha, with an accent stroke of
     * width 3. The 1000 corner radius rounds the ends fully at normal chip heights.
     */
    fun getSelectedBackground(activity: Activity) : GradientDrawable{
        return DrawableBuilder().setColor(ColorExt.adjustAlpha(activity.resources.getColor(R.color.colorAccent),
            0.05f))
            .setStroke(activity.resources
                .getColor(R.color.colorAccent),
                3)
            .setCornerRadius(1000f)
            .build()
    }

    /**
     * The navigator is told about the selection first. Then every chip in root_filter is restyled,
     * so at most the chip at selectedPosition keeps the accent look and the rest get the gray
     * border.
     */
    fun selectFilter(selectedPosition: Int, state: String, activity: Activity){
        navigator.onSelectFilter(state,
            selectedPosition)
        for (i in 0 until activity.findViewById<LinearLayout>(R.id.root_filter).childCount){
            if (i != selectedPosition){
                activity.findViewById<LinearLayout>(R.id.root_filter).getChildAt(i).findViewById<TextFont>(R.id.title)
                    .setTextColor(activity.resources.getColor(R.color.textColorPrimary))
                activity.findViewById<LinearLayout>(R.id.root_filter).getChildAt(i).findViewById<TextFont>(R.id.title).background =
                    activity.resources.getDrawable(R.drawable.
                        shp_tag_background_white_gray_border)
            }else{
                activity.findViewById<LinearLayout>(R.id.root_filter).getChildAt(i).findViewById<TextFont>(R.id.title)
                    .setTextColor(activity.resources.getColor(R.color.colorAccent))
                activity.findViewById<LinearLayout>(R.id.root_filter).getChildAt(i).findViewById<TextFont>(R.id.title)
                    .background = getSelectedBackground(activity)
            }
        }
    }

    /**
     * The map's keys are ignored, and every message from every entry is localized into one flat
     * list. Because HashMap has no defined iteration order, the order of the warnings can vary.
     */
    fun buildApprovalWarnings(warnings: HashMap<String, ArrayList<String>>) : ArrayList<String>{
        val temp = arrayListOf<String>()

        for(value in warnings.entries){
            for (item in value.value){
                temp.add(LocaleProvider.getString(item))
            }
        }

        return temp
    }

    /**
     * When the stored permission is "request", the action is a request, which is blocked by a
     * dialog while any warning or error exists. Any other permission value leads to the withdraw
     * confirmation instead.
     */
    fun onClickApproval(view: View){
        val objectiveError = isGoalError.get() ?: false
        val weightError = isWeightError.get() ?: false
        val dialog = WarningDialog(view.context)

        if (approvalPermissions.get() == "request"){
            // The error flags are read as they stand, so they reflect the last getObjectivesCount
            // run.
            if (!buildApprovalWarnings(PrefShareUtil.approval.warnings).isEmpty() || weightError || objectiveError){
                dialog
                    .setTitle(LocaleProvider.getString("Can't request approval"))
                    .useTitleWarningIcon(true)
                    .setCancelable(false)
                    .setDescription(LocaleProvider.getString("You have to fix these status before you can request approval:"))
                    .setError(buildApprovalWarnings(PrefShareUtil.approval.warnings))
                    .setNegativeButton(LocaleProvider.getString("Cancel")){
                        dialog.dismiss()
                    }
                    .show()

                return
            }

            // On success, showLoading is raised and everything is reloaded. getObjectivesCount
            // then clears both loading flags when its results arrive.
            showApprovalButtonLoading.set(true)
            //Request Approval
            compositeDisposable.add(
                ApiNetwork.startService().requestApproval()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            showLoading.set(true)
                            getObjectivesCount()
                        },
                        { error ->
                            showApprovalButtonLoading.set(false)
                            // On failure, only the button's spinner is reset; the approval state
                            // is left as it was.
                            SnackBar.make(view, ErrorUtil.handleApiError(error), SnackBar.SHORT).show()
                        }
                    )
            )
        }else{
            dialog
                .setTitle(LocaleProvider.getString("Withdraw approval request?"))
                .setCancelable(false)
                .setDescription(LocaleProvider.getString("Are you sure want to withdraw your approval request? Your status right now:"))
                .setInfo(approvalStatus.get().toString())
                .setNegativeButton(LocaleProvider.getString("No")){
                    dialog.dismiss()
                }
                .setPositiveButton(LocaleProvider.getString("Yes")){
                    // The spinner is set before the dialog closes, and the withdraw call is made
                    // only after the user confirms with "Yes".
                    showApprovalButtonLoading.set(true)
                    dialog.dismiss()
                    //Withdraw Approval
                    compositeDisposable.add(
                        ApiNetwork.startService().withdrawApproval()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    // Withdrawal reloads through the same path as a request, so
                                    // the button text and icon switch once the new status arrives.
                                    showLoading.set(true)
                                    getObjectivesCount()
                                },
                                { error ->
                                    showApprovalButtonLoading.set(false)
                                    SnackBar.make(view, ErrorUtil.handleApiError(error), SnackBar.SHORT).show()
                                }
                            )
                    )
                }
            .show()
        }
    }
}
