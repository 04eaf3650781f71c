/*
 * Binds one task row's views to an ItemHomeTaskViewModel. It reads nineteen observable values and
 * two click listeners from the model and pushes them into the text, colour, padding, visibility
 * and click state of the row's views. Each observable is registered in a numbered slot, and a
 * change in slot n sets bit 1<<n in a shared dirty mask. Bit 0x80000 marks a new view model and
 * bit 0x100000 marks a full invalidation. setViewModel, invalidateAll or a field change schedules
 * a rebind, and executeBindings then takes a snapshot of the mask, recomputes only the expressions
 * whose bits are set, and updates only the views those expressions feed.
 */
package co.norrilin.performance.databinding;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import co.norrilin.performance.R;
import co.norrilin.performance.models.item.UserItem;
import co.norrilin.performance.models.response.ObjectiveCategoryModel;
import co.norrilin.performance.util.binding.ImageViewBinding;
import co.norrilin.performance.util.binding.MetricProgressBarBinding;
import co.norrilin.performance.util.binding.TextViewBinding;
import co.norrilin.performance.util.binding.UserViewBinding;
import co.norrilin.performance.util.binding.ViewBinding;
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel;

/**
 * The layout's 24 views are split between the six handed to the superclass constructor and the
 * eighteen private fields below. The views in slots 22 and 23 are the ones listed in
 * sViewsWithIds, and executeBindings never updates them.
 */
public class ItemHomeTaskV2BindingImpl extends ItemHomeTaskV2Binding  {

    /**
     * The layout includes no other layouts, so mapBindings gets null here and resolves every view
     * from this layout alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, for views that mapBindings finds by id rather
     * than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads: imageView7 goes to slot 22 and metric to slot 23,
        // matching the two last casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView7, 22);
        sViewsWithIds.put(R.id.metric, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout objectiveContainer;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont objectiveName;
    @NonNull
    private final android.widget.RelativeLayout metricCalcContainer;
    @NonNull
    private final android.widget.LinearLayout noMetricContainer;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont noMetricText;
    @NonNull
    private final android.widget.LinearLayout metricInfoContainer;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont metricValueText;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont metricPercentageText;
    @NonNull
    private final co.norrilin.performance.widget.MetricProgressBar metricProgressBar;
    @NonNull
    private final android.widget.LinearLayout ownersContainer;
    @NonNull
    private final android.widget.FrameLayout asGoalContainer;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont dueDateText;
    @NonNull
    private final android.widget.FrameLayout expandContainer;
    @NonNull
    private final android.widget.LinearLayout expandTarget;
    @NonNull
    private final android.view.View expandHandle;
    @NonNull
    private final android.widget.ImageView projectIcon;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont taskNameText;
    @NonNull
    private final androidx.cardview.widget.CardView objectiveCard;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Walks the inflated root once, collects its 24 views into an array indexed by slot, and
     * passes that array to the private constructor.
     */
    public ItemHomeTaskV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ItemHomeTaskV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 19 is the number of observable slots, matching localFieldId 0 through 18 in
        // onFieldChange. Each cast must match the view type the layout puts at that slot, or
        // inflation fails with ClassCastException.
        super(bindingComponent, root, 19
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            );
        // Clearing each tag removes the marker that mapBindings matched when it located the view,
        // now that the view is held in a field.
        this.containerTaskName.setTag(null);
        this.flContainerTaskGoal.setTag(null);
        this.iconExpand.setTag(null);
        this.iconStatus.setTag(null);
        // Bindings slots are not in declaration order; for example, slot 2 is asGoalContainer and
        // slot 9 is objectiveCard. Changing the layout means these indices must stay in step with
        // it.
        this.objectiveContainer = (android.widget.RelativeLayout) bindings[10];
        this.objectiveContainer.setTag(null);
        this.objectiveName = (co.norrilin.performance.util.textfont.TextFont) bindings[11];
        this.objectiveName.setTag(null);
        this.metricCalcContainer = (android.widget.RelativeLayout) bindings[12];
        this.metricCalcContainer.setTag(null);
        this.noMetricContainer = (android.widget.LinearLayout) bindings[13];
        this.noMetricContainer.setTag(null);
        this.noMetricText = (co.norrilin.performance.util.textfont.TextFont) bindings[14];
        this.noMetricText.setTag(null);
        this.metricInfoContainer = (android.widget.LinearLayout) bindings[15];
        this.metricInfoContainer.setTag(null);
        this.metricValueText = (co.norrilin.performance.util.textfont.TextFont) bindings[16];
        this.metricValueText.setTag(null);
        this.metricPercentageText = (co.norrilin.performance.util.textfont.TextFont) bindings[17];
        this.metricPercentageText.setTag(null);
        this.metricProgressBar = (co.norrilin.performance.widget.MetricProgressBar) bindings[18];
        this.metricProgressBar.setTag(null);
        this.ownersContainer = (android.widget.LinearLayout) bindings[19];
        this.ownersContainer.setTag(null);
        this.asGoalContainer = (android.widget.FrameLayout) bindings[2];
        this.asGoalContainer.setTag(null);
        this.dueDateText = (co.norrilin.performance.util.textfont.TextFont) bindings[20];
        this.dueDateText.setTag(null);
        this.expandContainer = (android.widget.FrameLayout) bindings[21];
        this.expandContainer.setTag(null);
        this.expandTarget = (android.widget.LinearLayout) bindings[3];
        this.expandTarget.setTag(null);
        this.expandHandle = (android.view.View) bindings[5];
        this.expandHandle.setTag(null);
        this.projectIcon = (android.widget.ImageView) bindings[6];
        this.projectIcon.setTag(null);
        this.taskNameText = (co.norrilin.performance.util.textfont.TextFont) bindings[7];
        this.taskNameText.setTag(null);
        this.objectiveCard = (androidx.cardview.widget.CardView) bindings[9];
        this.objectiveCard.setTag(null);
        // setRootTag ties the root view to this binding object, so the binding can later be looked
        // up from the root.
        setRootTag(root);
        // Schedules the first full pass. Until that pass runs, no view shows model data or the
        // constant "No Metric" text.
        invalidateAll();
    }

    /**
     * Replaces the mask with only the full-invalidation bit 0x100000. Every recompute mask in
     * executeBindings contains this bit, so the next pass rebuilds everything. That includes the
     * constant text and the progress of 100, which nothing else triggers. It also replaces the
     * all-ones start value of the field.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit remains, meaning a field change, a new model or a full invalidation
        // has not yet been consumed. executeBindings zeroes the mask at its start.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 6 is accepted, and it is routed to setViewModel. Any other id leaves the
     * binding untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type for id 6 throws ClassCastException here instead of being
        // ignored. A null passes the cast and clears the model.
        if (6 == variableId) {
            setViewModel((co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x80000, so the rebind that follows reads the new
     * instance. Every recompute mask includes that bit, so swapping the model refreshes every
     * expression, including the listeners. A null model is allowed: each read below then stays at
     * its default of false, 0 or null.
     */
    @Override
    public void setViewModel(@Nullable co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        // Notifies observers of this binding that variable 6 changed. requestRebind then schedules
        // executeBindings rather than running it on the spot.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called when an observable registered through updateRegistration reports a change;
     * localFieldId is the slot it was registered under. Each handler sets bit 1<<slot; for
     * example, slot 11 (metricProgressPercentage) sets 0x800. Returning true makes the framework
     * request a rebind. Unknown slots return false and trigger nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsExpand((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsProject((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowMetricInfo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelTaskName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAsGoal((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMetricCalculationType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelOwners((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem>) object, fieldId);
            case 7 :
                return onChangeViewModelIsReviewed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelObjectiveType((androidx.databinding.ObservableField<co.norrilin.performance.models.response.ObjectiveCategoryModel>) object, fieldId);
            case 9 :
                return onChangeViewModelDueDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsOverdue((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelMetricProgressPercentage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelIsNoMetric((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelMetricProgress((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 14 :
                return onChangeViewModelMetricValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelShowExpand((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelTaskLevel((androidx.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeViewModelMetricProgressColorHex((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelIconStatus((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the id an ObservableBoolean, ObservableInt or ObservableField
     * reports when its whole value is set. Any other id is ignored and no rebind follows. Every
     * handler below repeats this pattern and differs only in its bit.
     */
    private boolean onChangeViewModelIsExpand(androidx.databinding.ObservableBoolean ViewModelIsExpand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the project icon's visibility.
     */
    private boolean onChangeViewModelIsProject(androidx.databinding.ObservableBoolean ViewModelIsProject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only metricInfoContainer's visibility.
     */
    private boolean onChangeViewModelIsShowMetricInfo(androidx.databinding.ObservableBoolean ViewModelIsShowMetricInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaskName(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds two outputs: the goal container's visibility and, together with showExpand,
     * the expand icon's visibility.
     */
    private boolean onChangeViewModelAsGoal(androidx.databinding.ObservableBoolean ViewModelAsGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-runs the "less_is_better" string test that shows or hides metricCalcContainer.
     */
    private boolean onChangeViewModelMetricCalculationType(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricCalculationType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The owners list stays registered in slot 6 by its contents. Adding, removing or replacing
     * items also arrives here with fieldId 0 and sets 0x40, so the owner circles are rebuilt.
     */
    private boolean onChangeViewModelOwners(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem> ViewModelOwners, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsReviewed(androidx.databinding.ObservableBoolean ViewModelIsReviewed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the objective card's background, name, text colour and visibility
     * together, because all four come from one ObjectiveCategoryModel.
     */
    private boolean onChangeViewModelObjectiveType(androidx.databinding.ObservableField<co.norrilin.performance.models.response.ObjectiveCategoryModel> ViewModelObjectiveType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 updates both the due date text and its visibility. The overdue colour has its own
     * bit, 0x400.
     */
    private boolean onChangeViewModelDueDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOverdue(androidx.databinding.ObservableBoolean ViewModelIsOverdue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetricProgressPercentage(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricProgressPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoMetric(androidx.databinding.ObservableBoolean ViewModelIsNoMetric, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 re-applies the bar progress from a boxed Float, which may be null.
     */
    private boolean onChangeViewModelMetricProgress(androidx.databinding.ObservableField<java.lang.Float> ViewModelMetricProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetricValue(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 appears in two masks: the expand container step (0x188000) and the combined
     * expand icon step (0x188010).
     */
    private boolean onChangeViewModelShowExpand(androidx.databinding.ObservableBoolean ViewModelShowExpand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 recomputes the left/start padding of containerTaskName and expandContainer.
     */
    private boolean onChangeViewModelTaskLevel(androidx.databinding.ObservableInt ViewModelTaskLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetricProgressColorHex(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricProgressColorHex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 updates both the status icon's visibility and the image it is given, since both
     * come from the same int.
     */
    private boolean onChangeViewModelIconStatus(androidx.databinding.ObservableInt ViewModelIconStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the model, re-registers each observable whose bits are dirty, derives display values,
     * and then applies them view by view. Bits above 0x100000 are branch markers that exist only
     * in the local dirtyFlags copy and record which side a condition took.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the mask and clears it in one locked step. Any change reported while the views
        // are being updated sets fresh bits on mDirtyFlags and leads to another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so this pass works against a single model instance even if
        // setViewModel runs meanwhile.
        ItemHomeTaskViewModel viewModel = mViewModel;
        ObservableBoolean viewModelIsExpand = null;
        boolean viewModelIsExpandGet = false;
        boolean viewModelIsExpandInverse = false;
        ObservableBoolean viewModelIsProject = null;
        boolean viewModelIsProjectGet = false;
        int viewModelIsProjectViewVISIBLEViewGONE = 0;
        View.OnClickListener viewModelOnExpandClick = null;
        ObservableBoolean viewModelShowExpand = null;
        boolean viewModelShowExpandGet = false;
        int viewModelShowExpandViewVISIBLEViewGONE = 0;
        View.OnLongClickListener viewModelOnLongClickTask = null;
        ObservableBoolean viewModelIsShowMetricInfo = null;
        boolean viewModelIsShowMetricInfoGet = false;
        int viewModelIsShowMetricInfoViewVISIBLEViewGONE = 0;
        ObservableField<String> viewModelTaskName = null;
        String viewModelTaskNameGet = null;
        ObservableBoolean viewModelAsGoal = null;
        boolean viewModelAsGoalGet = false;
        boolean viewModelAsGoalInverse = false;
        int viewModelAsGoalViewGONEViewVISIBLE = 0;
        ObservableField<String> viewModelMetricCalculationType = null;
        String viewModelMetricCalculationTypeGet = null;
        boolean viewModelMetricCalculationTypeLessIsBetter = false;
        int viewModelMetricCalculationTypeLessIsBetterViewVISIBLEViewGONE = 0;
        ObservableArrayList<UserItem> viewModelOwners = null;
        ObservableBoolean viewModelIsReviewed = null;
        boolean viewModelIsReviewedGet = false;
        int viewModelIsReviewedColorN800ColorN900 = 0;
        ObservableField<ObjectiveCategoryModel> viewModelObjectiveType = null;
        ObjectiveCategoryModel viewModelObjectiveTypeGet = null;
        String viewModelObjectiveTypeGetName = null;
        int viewModelObjectiveTypeGetFormattedColorHex = 0;
        int viewModelObjectiveTypeGetFormattedBgColorHex = 0;
        boolean viewModelObjectiveTypeGetNull = false;
        int viewModelObjectiveTypeGetNullViewGONEViewVISIBLE = 0;
        ObservableField<String> viewModelDueDate = null;
        String viewModelDueDateGet = null;
        boolean viewModelDueDateGetNull = false;
        int viewModelDueDateGetNullViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelIsOverdue = null;
        boolean viewModelIsOverdueGet = false;
        int viewModelIsOverdueColorErrorGuiColorTextColorTertiary = 0;
        ObservableField<String> viewModelMetricProgressPercentage = null;
        String viewModelMetricProgressPercentageGet = null;
        ObservableBoolean viewModelIsNoMetric = null;
        boolean viewModelIsNoMetricGet = false;
        int viewModelIsNoMetricViewVISIBLEViewGONE = 0;
        ObservableField<Float> viewModelMetricProgress = null;
        Float viewModelMetricProgressGet = null;
        ObservableField<String> viewModelMetricValue = null;
        String viewModelMetricValueGet = null;
        ObservableInt viewModelTaskLevel = null;
        int viewModelTaskLevelGet = 0;
        boolean viewModelTaskLevelInt1 = false;
        ObservableField<String> viewModelMetricProgressColorHex = null;
        String viewModelMetricProgressColorHexGet = null;
        ObservableInt viewModelIconStatus = null;
        int viewModelIconStatusGet = 0;
        boolean viewModelIconStatusMinus1 = false;
        int viewModelIconStatusMinus1ViewGONEViewVISIBLE = 0;
        int viewModelTaskLevelIndentPadding = 0;
        int viewModelShowExpandViewVISIBLEViewINVISIBLE = 0;
        // Starts at 16, but both branches of the taskLevel step further down overwrite it before
        // it is used.
        int viewModelTaskLevelPadding = 16;
        int viewModelAsGoalInverseViewGONEViewModelShowExpand = 0;

        // 0x1fffff covers bits 0 to 20: the nineteen slots, the model bit and the
        // full-invalidation bit. If none of them is set, no model value is read at all.
        if ((dirtyFlags & 0x1fffffL) != 0) {


            // Each block below combines 0x180000 (new model or full invalidation) with its own
            // slot bit, here 0x1 for isExpand. A block therefore runs on a model swap, a full
            // pass, or a change to its own observable.
            if ((dirtyFlags & 0x180001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isExpand
                            viewModelIsExpand = viewModel.isExpand();
                        }
                        // Points slot 0 at whatever observable the current model returns and drops
                        // the previous one. Passing null only unregisters the slot, so a missing
                        // observable produces no further notifications.
                        updateRegistration(0, viewModelIsExpand);


                        // With no model or no observable, the value stays false. The inverse below
                        // then becomes true, so the arrow helper sees the same input as for a
                        // collapsed item.
                        if (viewModelIsExpand != null) {
                            // read viewModel.isExpand.get()
                            viewModelIsExpandGet = viewModelIsExpand.get();
                        }
                    // read !viewModel.isExpand.get()
                    viewModelIsExpandInverse = !viewModelIsExpandGet;
            }
            if ((dirtyFlags & 0x180002L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isProject
                            viewModelIsProject = viewModel.isProject();
                        }
                        updateRegistration(1, viewModelIsProject);


                        if (viewModelIsProject != null) {
                            // read viewModel.isProject.get()
                            viewModelIsProjectGet = viewModelIsProject.get();
                        }
                    // These branch bits are OR-ed only into the local dirtyFlags and are never
                    // written back to mDirtyFlags.
                    if((dirtyFlags & 0x180002L) != 0) {
                        if(viewModelIsProjectGet) {
                                dirtyFlags |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000L;
                        }
                    }
                        // read viewModel.isProject.get() ? View.VISIBLE : View.GONE
                        viewModelIsProjectViewVISIBLEViewGONE = ((viewModelIsProjectGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The expand listener is read alongside showExpand, so a showExpand-only change also
            // refreshes the listener given to expandContainer's setOnClick step, which shares this
            // 0x188000 mask.
            if ((dirtyFlags & 0x188000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onExpandClick
                            viewModelOnExpandClick = viewModel.getOnExpandClick();
                            // read viewModel.showExpand
                            viewModelShowExpand = viewModel.getShowExpand();
                        }
                        updateRegistration(15, viewModelShowExpand);


                        if (viewModelShowExpand != null) {
                            // read viewModel.showExpand.get()
                            viewModelShowExpandGet = viewModelShowExpand.get();
                        }
                    if((dirtyFlags & 0x188000L) != 0) {
                        if(viewModelShowExpandGet) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                    if((dirtyFlags & 0x800000000L) != 0) {
                        if(viewModelShowExpandGet) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                        // read viewModel.showExpand.get() ? View.VISIBLE : View.GONE
                        viewModelShowExpandViewVISIBLEViewGONE = ((viewModelShowExpandGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The long-click listener comes from a plain getter, not an observable, so nothing is
            // registered for it. A model that later returns a different listener is picked up only
            // when the model is set again or everything is invalidated.
            if ((dirtyFlags & 0x180000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onLongClickTask
                            viewModelOnLongClickTask = viewModel.getOnLongClickTask();
                        }
            }
            if ((dirtyFlags & 0x180004L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isShowMetricInfo
                            viewModelIsShowMetricInfo = viewModel.isShowMetricInfo();
                        }
                        updateRegistration(2, viewModelIsShowMetricInfo);


                        if (viewModelIsShowMetricInfo != null) {
                            // read viewModel.isShowMetricInfo.get()
                            viewModelIsShowMetricInfoGet = viewModelIsShowMetricInfo.get();
                        }
                    if((dirtyFlags & 0x180004L) != 0) {
                        if(viewModelIsShowMetricInfoGet) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                        // read viewModel.isShowMetricInfo.get() ? View.VISIBLE : View.GONE
                        viewModelIsShowMetricInfoViewVISIBLEViewGONE = ((viewModelIsShowMetricInfoGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x180008L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.taskName
                            viewModelTaskName = viewModel.getTaskName();
                        }
                        // Slot 3 is re-pointed on every run. A null observable or a null value
                        // passes null on to the task name text.
                        updateRegistration(3, viewModelTaskName);


                        if (viewModelTaskName != null) {
                            // read viewModel.taskName.get()
                            viewModelTaskNameGet = viewModelTaskName.get();
                        }
            }
            // The mask includes showExpand's bit 0x8000 as well as asGoal's 0x10, because the
            // expand icon's visibility combines both. The narrower 0x180010 checks inside limit
            // the goal container's value to asGoal changes only.
            if ((dirtyFlags & 0x188010L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.asGoal
                            viewModelAsGoal = viewModel.getAsGoal();
                        }
                        updateRegistration(4, viewModelAsGoal);


                        if (viewModelAsGoal != null) {
                            // read viewModel.asGoal.get()
                            viewModelAsGoalGet = viewModelAsGoal.get();
                        }
                    if((dirtyFlags & 0x180010L) != 0) {
                        if(viewModelAsGoalGet) {
                                dirtyFlags |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000L;
                        }
                    }
                        // read !viewModel.asGoal.get()
                        viewModelAsGoalInverse = !viewModelAsGoalGet;
                    // Sets 0x800000000 when asGoal is true, which means the inverse is false. That
                    // bit opens the later block that reads showExpand to choose between VISIBLE
                    // and INVISIBLE. When asGoal is false, the icon is simply GONE and showExpand
                    // is not consulted for it.
                    if((dirtyFlags & 0x188010L) != 0) {
                        if(viewModelAsGoalInverse) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                    }
                // The mapping is inverted: the goal container is shown when asGoal is false and
                // hidden with GONE when it is true.
                if ((dirtyFlags & 0x180010L) != 0) {

                        // read viewModel.asGoal.get() ? View.GONE : View.VISIBLE
                        viewModelAsGoalViewGONEViewVISIBLE = ((viewModelAsGoalGet) ? (View.GONE) : (View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x180020L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.metricCalculationType
                            viewModelMetricCalculationType = viewModel.getMetricCalculationType();
                        }
                        updateRegistration(5, viewModelMetricCalculationType);


                        if (viewModelMetricCalculationType != null) {
                            // read viewModel.metricCalculationType.get()
                            viewModelMetricCalculationTypeGet = viewModelMetricCalculationType.get();
                        }


                        // read viewModel.metricCalculationType.get().equals("less_is_better")
                        viewModelMetricCalculationTypeLessIsBetter = (viewModelMetricCalculationTypeGet) != null ? (viewModelMetricCalculationTypeGet.equals("less_is_better")) : (false);
                    if((dirtyFlags & 0x180020L) != 0) {
                        if(viewModelMetricCalculationTypeLessIsBetter) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                        // read viewModel.metricCalculationType.get().equals("less_is_better") ? View.VISIBLE : View.GONE
                        viewModelMetricCalculationTypeLessIsBetterViewVISIBLEViewGONE = ((viewModelMetricCalculationTypeLessIsBetter) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x180040L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.owners
                            viewModelOwners = viewModel.getOwners();
                        }
                        // Only the registration happens here. The list itself goes to
                        // bindUsersCircle in the apply step, and a null model passes null.
                        updateRegistration(6, viewModelOwners);
            }
            if ((dirtyFlags & 0x180080L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isReviewed
                            viewModelIsReviewed = viewModel.isReviewed();
                        }
                        updateRegistration(7, viewModelIsReviewed);


                        if (viewModelIsReviewed != null) {
                            // read viewModel.isReviewed.get()
                            viewModelIsReviewedGet = viewModelIsReviewed.get();
                        }
                    if((dirtyFlags & 0x180080L) != 0) {
                        if(viewModelIsReviewedGet) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                    }
                        // read viewModel.isReviewed.get() ? @color/n_800 : @color/n_900
                        viewModelIsReviewedColorN800ColorN900 = ((viewModelIsReviewedGet) ? (getColorFromResource(taskNameText, R.color.n_800)) : (getColorFromResource(taskNameText, R.color.n_900)));
            }
            if ((dirtyFlags & 0x180100L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.objectiveType
                            viewModelObjectiveType = viewModel.getObjectiveType();
                        }
                        updateRegistration(8, viewModelObjectiveType);


                        if (viewModelObjectiveType != null) {
                            // read viewModel.objectiveType.get()
                            viewModelObjectiveTypeGet = viewModelObjectiveType.get();
                        }


                        // When objectiveType holds null, the name stays null and both colour ints
                        // stay 0. The card is hidden in that case, so these defaults land only on
                        // invisible views.
                        if (viewModelObjectiveTypeGet != null) {
                            // read viewModel.objectiveType.get().formattedColorHex
                            viewModelObjectiveTypeGetFormattedColorHex = viewModelObjectiveTypeGet.getFormattedColorHex();
                            // read viewModel.objectiveType.get().name
                            viewModelObjectiveTypeGetName = viewModelObjectiveTypeGet.getName();
                            // read viewModel.objectiveType.get().formattedBgColorHex
                            viewModelObjectiveTypeGetFormattedBgColorHex = viewModelObjectiveTypeGet.getFormattedBgColorHex();
                        }
                    // read viewModel.objectiveType.get() == null
                    viewModelObjectiveTypeGetNull = (viewModelObjectiveTypeGet) == (null);
                    if((dirtyFlags & 0x180100L) != 0) {
                        if(viewModelObjectiveTypeGetNull) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    // read viewModel.objectiveType.get() == null ? View.GONE : View.VISIBLE
                    viewModelObjectiveTypeGetNullViewGONEViewVISIBLE = ((viewModelObjectiveTypeGetNull) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x180200L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.dueDate
                            viewModelDueDate = viewModel.getDueDate();
                        }
                        updateRegistration(9, viewModelDueDate);


                        if (viewModelDueDate != null) {
                            // read viewModel.dueDate.get()
                            viewModelDueDateGet = viewModelDueDate.get();
                        }
                    // read viewModel.dueDate.get() == null
                    viewModelDueDateGetNull = (viewModelDueDateGet) == (null);
                    if((dirtyFlags & 0x180200L) != 0) {
                        if(viewModelDueDateGetNull) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                        // read viewModel.dueDate.get() == null ? View.GONE : View.VISIBLE
                        viewModelDueDateGetNullViewGONEViewVISIBLE = ((viewModelDueDateGetNull) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x180400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isOverdue
                            viewModelIsOverdue = viewModel.isOverdue();
                        }
                        updateRegistration(10, viewModelIsOverdue);


                        if (viewModelIsOverdue != null) {
                            // read viewModel.isOverdue.get()
                            viewModelIsOverdueGet = viewModelIsOverdue.get();
                        }
                    if((dirtyFlags & 0x180400L) != 0) {
                        if(viewModelIsOverdueGet) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }
                        // read viewModel.isOverdue.get() ? @color/color_error_gui : @color/textColorTertiary
                        viewModelIsOverdueColorErrorGuiColorTextColorTertiary = ((viewModelIsOverdueGet) ? (getColorFromResource(dueDateText, R.color.color_error_gui)) : (getColorFromResource(dueDateText, R.color.textColorTertiary)));
            }
            // The percentage string is passed through unchanged. Formatting is up to the model.
            if ((dirtyFlags & 0x180800L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.metricProgressPercentage
                            viewModelMetricProgressPercentage = viewModel.getMetricProgressPercentage();
                        }
                        updateRegistration(11, viewModelMetricProgressPercentage);


                        if (viewModelMetricProgressPercentage != null) {
                            // read viewModel.metricProgressPercentage.get()
                            viewModelMetricProgressPercentageGet = viewModelMetricProgressPercentage.get();
                        }
            }
            if ((dirtyFlags & 0x181000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isNoMetric
                            viewModelIsNoMetric = viewModel.isNoMetric();
                        }
                        updateRegistration(12, viewModelIsNoMetric);


                        if (viewModelIsNoMetric != null) {
                            // read viewModel.isNoMetric.get()
                            viewModelIsNoMetricGet = viewModelIsNoMetric.get();
                        }
                    if((dirtyFlags & 0x181000L) != 0) {
                        if(viewModelIsNoMetricGet) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                        // read viewModel.isNoMetric.get() ? View.VISIBLE : View.GONE
                        viewModelIsNoMetricViewVISIBLEViewGONE = ((viewModelIsNoMetricGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x182000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.metricProgress
                            viewModelMetricProgress = viewModel.getMetricProgress();
                        }
                        updateRegistration(13, viewModelMetricProgress);


                        // Kept as a boxed Float, so a null observable or value reaches
                        // MetricProgressBarBinding.setProgress as null.
                        if (viewModelMetricProgress != null) {
                            // read viewModel.metricProgress.get()
                            viewModelMetricProgressGet = viewModelMetricProgress.get();
                        }
            }
            if ((dirtyFlags & 0x184000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.metricValue
                            viewModelMetricValue = viewModel.getMetricValue();
                        }
                        updateRegistration(14, viewModelMetricValue);


                        if (viewModelMetricValue != null) {
                            // read viewModel.metricValue.get()
                            viewModelMetricValueGet = viewModelMetricValue.get();
                        }
            }
            if ((dirtyFlags & 0x190000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.taskLevel
                            viewModelTaskLevel = viewModel.getTaskLevel();
                        }
                        updateRegistration(16, viewModelTaskLevel);


                        if (viewModelTaskLevel != null) {
                            // read viewModel.taskLevel.get()
                            viewModelTaskLevelGet = viewModelTaskLevel.get();
                        }


                        // read viewModel.taskLevel.get() >= 1
                        viewModelTaskLevelInt1 = (viewModelTaskLevelGet) >= (1);
                    if((dirtyFlags & 0x190000L) != 0) {
                        if(viewModelTaskLevelInt1) {
                                // The 0x40000000 bit set here is what enables the indent
                                // computation right after this section.
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }
            }
            if ((dirtyFlags & 0x1a0000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.metricProgressColorHex
                            viewModelMetricProgressColorHex = viewModel.getMetricProgressColorHex();
                        }
                        updateRegistration(17, viewModelMetricProgressColorHex);


                        // The colour string is passed as is to setProgressColor. This method does
                        // no parsing of the hex text.
                        if (viewModelMetricProgressColorHex != null) {
                            // read viewModel.metricProgressColorHex.get()
                            viewModelMetricProgressColorHexGet = viewModelMetricProgressColorHex.get();
                        }
            }
            if ((dirtyFlags & 0x1c0000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.iconStatus
                            viewModelIconStatus = viewModel.getIconStatus();
                        }
                        updateRegistration(18, viewModelIconStatus);


                        if (viewModelIconStatus != null) {
                            // read viewModel.iconStatus.get()
                            viewModelIconStatusGet = viewModelIconStatus.get();
                        }
                    // read viewModel.iconStatus.get() == -1
                    viewModelIconStatusMinus1 = (viewModelIconStatusGet) == (-1);
                    if((dirtyFlags & 0x1c0000L) != 0) {
                        if(viewModelIconStatusMinus1) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                    }
                        // read viewModel.iconStatus.get() == -1 ? View.GONE : View.VISIBLE
                        viewModelIconStatusMinus1ViewGONEViewVISIBLE = ((viewModelIconStatusMinus1) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Runs only when taskLevel was at least 1 in this pass. Example: level 2 gives 16 + 16 * 2
        // = 48.
        if ((dirtyFlags & 0x40000000L) != 0) {

                // read 16 + 16 * viewModel.taskLevel.get()
                viewModelTaskLevelIndentPadding = 16 + 16 * viewModelTaskLevelGet;
        }
        // Runs only when asGoal was true in this pass. It re-reads showExpand, which re-registers
        // slot 15 to the same observable, and then picks VISIBLE or INVISIBLE. With INVISIBLE the
        // icon keeps its layout space.
        if ((dirtyFlags & 0x800000000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showExpand
                        viewModelShowExpand = viewModel.getShowExpand();
                    }
                    updateRegistration(15, viewModelShowExpand);


                    if (viewModelShowExpand != null) {
                        // read viewModel.showExpand.get()
                        viewModelShowExpandGet = viewModelShowExpand.get();
                    }
                if((dirtyFlags & 0x188000L) != 0) {
                    if(viewModelShowExpandGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x800000000L) != 0) {
                    if(viewModelShowExpandGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // read viewModel.showExpand.get() ? View.VISIBLE : View.INVISIBLE
                    viewModelShowExpandViewVISIBLEViewINVISIBLE = ((viewModelShowExpandGet) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Example: level 0 or below gives 16, level 1 gives 32 and level 4 gives 80. The else
        // branch sets 0, but the padding step uses the same 0x190000 mask, so that 0 is never
        // applied.
        if ((dirtyFlags & 0x190000L) != 0) {

                // read viewModel.taskLevel.get() >= 1 ? 16 + 16 * viewModel.taskLevel.get() : 16
                viewModelTaskLevelPadding = ((viewModelTaskLevelInt1) ? (viewModelTaskLevelIndentPadding) : (16));
        }
        else {
                viewModelTaskLevelPadding = 0;
        }
        // Example: asGoal false gives GONE whatever showExpand is. asGoal true with showExpand
        // false gives INVISIBLE, and both true gives VISIBLE.
        if ((dirtyFlags & 0x188010L) != 0) {

                // read !viewModel.asGoal.get() ? View.GONE : (viewModel.showExpand.get() ? View.VISIBLE : View.INVISIBLE)
                viewModelAsGoalInverseViewGONEViewModelShowExpand = ((viewModelAsGoalInverse) ? (View.GONE) : (viewModelShowExpandViewVISIBLEViewINVISIBLE));
        }
        if ((dirtyFlags & 0x190000L) != 0) {

            // Left and start padding are both set on each of the two containers, so the indent
            // applies in either layout direction mode the helpers handle.
            ViewBinding.bindPaddingLeft(this.containerTaskName, viewModelTaskLevelPadding);
            ViewBinding.bindPaddingStart(this.containerTaskName, viewModelTaskLevelPadding);
            ViewBinding.bindPaddingLeft(this.expandContainer, viewModelTaskLevelPadding);
            ViewBinding.bindPaddingStart(this.expandContainer, viewModelTaskLevelPadding);
        }
        // Listeners are attached only on a model swap or a full pass. A null model attaches null
        // listeners, which removes any earlier ones from these views.
        if ((dirtyFlags & 0x180000L) != 0) {

            this.containerTaskName.setOnLongClickListener(viewModelOnLongClickTask);
            this.iconExpand.setOnClickListener(viewModelOnExpandClick);
            this.expandTarget.setOnClickListener(viewModelOnExpandClick);
            this.expandHandle.setOnClickListener(viewModelOnExpandClick);
        }
        if ((dirtyFlags & 0x180001L) != 0) {

            // The arrow helper receives the inverse of isExpand, so a collapsed item passes true.
            ImageViewBinding.rotateArrow270(this.iconExpand, viewModelIsExpandInverse);
        }
        if ((dirtyFlags & 0x188010L) != 0) {

            this.iconExpand.setVisibility(viewModelAsGoalInverseViewGONEViewModelShowExpand);
        }
        // The same status int sets visibility and is handed to bindImageUrl as its second
        // argument, with every other source null. An icon with status -1 is hidden but still
        // receives the call.
        if ((dirtyFlags & 0x1c0000L) != 0) {

            this.iconStatus.setVisibility(viewModelIconStatusMinus1ViewGONEViewVISIBLE);
            ImageViewBinding.bindImageUrl(this.iconStatus, viewModelIconStatusGet, (String) null, (String) null, (String) null, (Integer) null, (Uri) null);
        }
        if ((dirtyFlags & 0x180100L) != 0) {

            // Converters.convertColorToDrawable wraps the background colour int in a ColorDrawable
            // before it is set as the container background.
            ViewBindingAdapter.setBackground(this.objectiveContainer, Converters.convertColorToDrawable(viewModelObjectiveTypeGetFormattedBgColorHex));
            TextViewBindingAdapter.setText(this.objectiveName, viewModelObjectiveTypeGetName);
            this.objectiveName.setTextColor(viewModelObjectiveTypeGetFormattedColorHex);
            this.objectiveCard.setVisibility(viewModelObjectiveTypeGetNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x180020L) != 0) {

            this.metricCalcContainer.setVisibility(viewModelMetricCalculationTypeLessIsBetterViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181000L) != 0) {

            this.noMetricContainer.setVisibility(viewModelIsNoMetricViewVISIBLEViewGONE);
        }
        // Gated only by the full-invalidation bit, so the "No Metric" label and the progress of
        // 100 are applied once per invalidateAll and never on field or model changes alone. In a
        // full pass, the model-driven setProgress step below also runs afterwards on the same bar.
        if ((dirtyFlags & 0x100000L) != 0) {

            TextViewBinding.bindLocaleText(this.noMetricText, "No Metric", (String) null, (Boolean) null);
            MetricProgressBarBinding.setProgress(this.metricProgressBar, Integer.valueOf(100));
        }
        if ((dirtyFlags & 0x180004L) != 0) {

            this.metricInfoContainer.setVisibility(viewModelIsShowMetricInfoViewVISIBLEViewGONE);
        }
        // Text and percentage are separate steps with separate bits, so changing one does not
        // rewrite the other.
        if ((dirtyFlags & 0x184000L) != 0) {

            TextViewBindingAdapter.setText(this.metricValueText, viewModelMetricValueGet);
        }
        if ((dirtyFlags & 0x180800L) != 0) {

            TextViewBindingAdapter.setText(this.metricPercentageText, viewModelMetricProgressPercentageGet);
        }
        if ((dirtyFlags & 0x182000L) != 0) {

            MetricProgressBarBinding.setProgress(this.metricProgressBar, viewModelMetricProgressGet);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {

            // The second argument is always null here, so only the colour string from the model is
            // supplied.
            MetricProgressBarBinding.setProgressColor(this.metricProgressBar, viewModelMetricProgressColorHexGet, (Integer) null);
        }
        if ((dirtyFlags & 0x180040L) != 0) {

            // 5, 24 and the flags are fixed arguments of bindUsersCircle. The owners list, which
            // may be null, is the only model-driven input.
            UserViewBinding.bindUsersCircle(this.ownersContainer, viewModelOwners, 5, false, 24, false, false, (String) null);
        }
        if ((dirtyFlags & 0x180010L) != 0) {

            this.asGoalContainer.setVisibility(viewModelAsGoalViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x180200L) != 0) {

            // Text and visibility change together under bit 0x200. The colour is applied
            // separately under 0x400, so an overdue flip leaves the text alone.
            TextViewBindingAdapter.setText(this.dueDateText, viewModelDueDateGet);
            this.dueDateText.setVisibility(viewModelDueDateGetNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x180400L) != 0) {

            this.dueDateText.setTextColor(viewModelIsOverdueColorErrorGuiColorTextColorTertiary);
        }
        if ((dirtyFlags & 0x188000L) != 0) {

            this.expandContainer.setVisibility(viewModelShowExpandViewVISIBLEViewGONE);
            // ViewBindingAdapter.setOnClick attaches the listener and sets clickability from
            // showExpand. When showExpand is false the container is not clickable and is also
            // GONE.
            ViewBindingAdapter.setOnClick(this.expandContainer, viewModelOnExpandClick, viewModelShowExpandGet);
        }
        if ((dirtyFlags & 0x180002L) != 0) {

            this.projectIcon.setVisibility(viewModelIsProjectViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180080L) != 0) {

            // Colour and text are applied under different bits, so toggling isReviewed recolours
            // the name without resetting it, and renaming keeps the colour.
            this.taskNameText.setTextColor(viewModelIsReviewedColorN800ColorN900);
        }
        if ((dirtyFlags & 0x180008L) != 0) {

            TextViewBindingAdapter.setText(this.taskNameText, viewModelTaskNameGet);
        }
    }
}
