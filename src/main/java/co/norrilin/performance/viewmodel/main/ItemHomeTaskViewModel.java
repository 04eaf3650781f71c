/*
 * Holds the state of one goal or task row in two kinds of storage. Plain fields hold the ids, the
 * response flag, the tutorial state, the permissions, the comment options and the metric target,
 * current and target values. Final observables, which the row layout binds to, hold the name, due
 * date, owners, status, progress, level, expansion and metric display. The full constructor fixes
 * the team and task ids, marks the row as goal or task, sets its level and decides whether it can
 * expand. The no-argument constructor leaves every one of those at its default. onTaskClick opens
 * the detail screen for taskId.
 */
package co.norrilin.performance.viewmodel.main;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import co.norrilin.performance.models.item.UserItem;
import co.norrilin.performance.models.response.CommentTemplateResponseModel;
import co.norrilin.performance.models.response.ObjectiveCategoryModel;
import co.norrilin.performance.ui.task.DetailTaskActivity;

/**
 * One goal/task row of the home lists (item_home_task_v2). Written in Java because its callers use
 * both accessor calls (isOverdue(), setPermissions(..)) and property syntax (isExpand, taskName).
 */
public class ItemHomeTaskViewModel extends ViewModel {

    /**
     * Boxed, so it is null after the no-argument constructor or when a null team id is passed.
     */
    private Integer teamId;
    /**
     * Stays -1 for a row built with the no-argument constructor, and onTaskClick passes that -1 on
     * unchanged.
     */
    private int taskId = -1;
    private boolean isNeedResponse;
    /**
     * Starts non-null, but setTutorialState stores its argument as is, so null can still reach
     * callers.
     */
    private String tutorialState = "";
    /**
     * Never null: it starts empty, this is its only initializer, and setPermissions replaces a
     * null argument with a new empty list.
     */
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Has no setter, so this list can change only in place, through the reference
     * getCommentOptionList returns.
     */
    private ArrayList<CommentTemplateResponseModel> commentOptionList = new ArrayList<>();
    /**
     * Spanned, so the target text can carry styling; it is null until setMetricTarget runs.
     */
    private Spanned metricTarget;
    private String currentValue;
    private String targetValue;

    private final ObservableField<String> taskName = new ObservableField<>();
    private final ObservableField<String> dueDate = new ObservableField<>();
    private final ObservableField<String> ownerName = new ObservableField<>();
    private final ObservableArrayList<UserItem> owners = new ObservableArrayList<>();
    /**
     * Starts at -1, while colorProgress and taskLevel start at the ObservableInt default of 0.
     */
    private final ObservableInt iconStatus = new ObservableInt(-1);
    private final ObservableInt colorProgress = new ObservableInt();
    private final ObservableInt taskLevel = new ObservableInt();
    private final ObservableBoolean asGoal = new ObservableBoolean();
    private final ObservableBoolean showExpand = new ObservableBoolean();
    /**
     * Starts false, so even a row whose showExpand is true starts collapsed until something sets
     * this.
     */
    private final ObservableBoolean isExpand = new ObservableBoolean(false);
    private final ObservableBoolean isOverdue = new ObservableBoolean();
    private final ObservableBoolean isReviewed = new ObservableBoolean();
    private final ObservableBoolean isProject = new ObservableBoolean();
    private final ObservableBoolean isNoMetric = new ObservableBoolean();
    private final ObservableBoolean isShowMetricInfo = new ObservableBoolean();
    private final ObservableBoolean showInfoAutomaticUpdate = new ObservableBoolean();
    private final ObservableField<String> metric = new ObservableField<>();
    private final ObservableField<String> metricUnit = new ObservableField<>();
    private final ObservableField<String> metricValue = new ObservableField<>();
    private final ObservableField<String> metricProgressPercentage = new ObservableField<>();
    private final ObservableField<String> metricProgressColorHex = new ObservableField<>();
    private final ObservableField<String> metricCalculationType = new ObservableField<>();
    /**
     * Starts at 0f, so get() yields a number rather than null before the first set.
     */
    private final ObservableField<Float> metricProgress = new ObservableField<>(0f);
    private final ObservableField<ObjectiveCategoryModel> objectiveType = new ObservableField<>();

    /**
     * A plain field, null until setOnExpandClick runs; setting it later raises no change
     * notification for the binding.
     */
    private View.OnClickListener onExpandClick;
    private View.OnLongClickListener onLongClickTask;

    /**
     * Leaves taskId at -1, teamId null, and asGoal, showExpand and isExpand false, with taskLevel
     * at 0.
     */
    public ItemHomeTaskViewModel() {
    }

    /**
     * Example: childrenCount 3 with isObjectiveRecognition false gives showExpand true.
     * childrenCount 0, or any count with isObjectiveRecognition true, gives false. isExpand is
     * left false in every case.
     */
    public ItemHomeTaskViewModel(Integer teamId, int taskId, boolean isGoal, int taskLevel, int childrenCount,
                                 boolean isShowOwnerName, boolean isObjectiveRecognition) {
        this.teamId = teamId;
        this.taskId = taskId;
        this.asGoal.set(isGoal);
        this.taskLevel.set(taskLevel);
        // Rows picked as a recognition objective are not expanded; others expand when they have
        // children. isShowOwnerName has no use in item_home_task_v2, which always lists owners.
        this.showExpand.set(childrenCount > 0 && !isObjectiveRecognition);
    }

    /**
     * Opens the goal/task detail page of this row.
     */
    public void onTaskClick(Context context) {
        // Java reaches the Kotlin companion function through Companion; both string arguments are
        // the same literals for every row.
        DetailTaskActivity.Companion.startActivity(context, taskId, "direct", "my goals and task");
    }

    public Integer getTeamId() {
        return teamId;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * With setNeedResponse as its pair, Kotlin sees this as one read-write property named
     * isNeedResponse.
     */
    public boolean isNeedResponse() {
        return isNeedResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        isNeedResponse = needResponse;
    }

    public String getTutorialState() {
        return tutorialState;
    }

    public void setTutorialState(String tutorialState) {
        this.tutorialState = tutorialState;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this row's
     * permissions.
     */
    public ArrayList<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions != null ? permissions : new ArrayList<>();
    }

    public ArrayList<CommentTemplateResponseModel> getCommentOptionList() {
        return commentOptionList;
    }

    public Spanned getMetricTarget() {
        return metricTarget;
    }

    public void setMetricTarget(Spanned metricTarget) {
        this.metricTarget = metricTarget;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public ObservableField<String> getTaskName() {
        return taskName;
    }

    public ObservableField<String> getDueDate() {
        return dueDate;
    }

    public ObservableField<String> getOwnerName() {
        return ownerName;
    }

    public ObservableArrayList<UserItem> getOwners() {
        return owners;
    }

    public ObservableInt getIconStatus() {
        return iconStatus;
    }

    public ObservableInt getColorProgress() {
        return colorProgress;
    }

    public ObservableInt getTaskLevel() {
        return taskLevel;
    }

    public ObservableBoolean getAsGoal() {
        return asGoal;
    }

    public ObservableBoolean getShowExpand() {
        return showExpand;
    }

    /**
     * Hands out the observable itself, so callers toggle expansion with set() on it; no setter
     * replaces it.
     */
    public ObservableBoolean isExpand() {
        return isExpand;
    }

    public ObservableBoolean isOverdue() {
        return isOverdue;
    }

    public ObservableBoolean isReviewed() {
        return isReviewed;
    }

    public ObservableBoolean isProject() {
        return isProject;
    }

    public ObservableBoolean isNoMetric() {
        return isNoMetric;
    }

    public ObservableBoolean isShowMetricInfo() {
        return isShowMetricInfo;
    }

    public ObservableBoolean getShowInfoAutomaticUpdate() {
        return showInfoAutomaticUpdate;
    }

    public ObservableField<String> getMetric() {
        return metric;
    }

    public ObservableField<String> getMetricUnit() {
        return metricUnit;
    }

    public ObservableField<String> getMetricValue() {
        return metricValue;
    }

    public ObservableField<String> getMetricProgressPercentage() {
        return metricProgressPercentage;
    }

    public ObservableField<String> getMetricProgressColorHex() {
        return metricProgressColorHex;
    }

    public ObservableField<String> getMetricCalculationType() {
        return metricCalculationType;
    }

    public ObservableField<Float> getMetricProgress() {
        return metricProgress;
    }

    public ObservableField<ObjectiveCategoryModel> getObjectiveType() {
        return objectiveType;
    }

    public View.OnClickListener getOnExpandClick() {
        return onExpandClick;
    }

    public void setOnExpandClick(View.OnClickListener onExpandClick) {
        this.onExpandClick = onExpandClick;
    }

    public View.OnLongClickListener getOnLongClickTask() {
        return onLongClickTask;
    }

    public void setOnLongClickTask(View.OnLongClickListener onLongClickTask) {
        this.onLongClickTask = onLongClickTask;
    }
}
