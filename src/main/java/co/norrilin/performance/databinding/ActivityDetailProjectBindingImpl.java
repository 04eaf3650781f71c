/*
 * Binds a DetailProjectViewModel's observable fields to the views of a project detail screen. The
 * constructor pulls 17 views out of the inflated layout and then calls invalidateAll, which
 * schedules the first executeBindings pass. All pending work lives in the mDirtyFlags bit set.
 * Bits 0–7 are raised by onFieldChange when the matching observable reports a change, bit 8 by
 * setViewModel and bit 9 by invalidateAll. executeBindings takes and clears that set under a lock,
 * re-reads and re-registers only the observables whose group bits are set, and writes the results
 * into the views.
 */
package co.norrilin.performance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import co.norrilin.performance.R;
import co.norrilin.performance.util.binding.MetricProgressBarBinding;
import co.norrilin.performance.util.binding.TextViewBinding;
import co.norrilin.performance.util.binding.UserViewBinding;

@SuppressWarnings("deprecation, nullness:type.argument.type.incompatible, " +
    "argument.type.incompatible, assignment.type.incompatible, dereference.of.nullable, " +
    "methodref.receiver.bound.invalid, initialization.fields.uninitialized")
public class ActivityDetailProjectBindingImpl extends ActivityDetailProjectBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag; slots 14, 15 and 16 are the ones handed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 14);
        sViewsWithIds.put(co.norrilin.performance.pegadaian.R.id.toolbar, 15);
        sViewsWithIds.put(R.id.flListChildProject, 16);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Shows the title formatted through R.string.text_arrow_right and is hidden when the title is
     * empty.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView1;
    /**
     * Gets its progress from metricProgress and its colour from metricProgressColorHex, in two
     * separate dirty groups, so either can update without the other.
     */
    @NonNull
    private final co.norrilin.performance.widget.MetricProgressBar mboundView10;
    /**
     * Visible only while metricValue holds null, which is always the opposite of mboundView7.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView12;
    /**
     * Its text "No Metric" is set only on a full rebind, while its visibility follows title
     * emptiness together with mboundView1 and mboundView12.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView13;
    /**
     * Shows the description and is hidden when the description is null or empty.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView2;
    /**
     * Hidden (GONE) whenever objectiveType holds null.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    /**
     * Background comes from the objective's formatted background colour.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    /**
     * Shows the objective name in the objective's formatted text colour.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView5;
    /**
     * Filled with user circles from the involvements list.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Shows the raw metricValue string.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView8;

    /**
     * mapBindings walks the root view tree and fills an array of 17 slots (indices 0–16), using
     * binding tags and the sViewsWithIds map to decide each view's slot.
     */
    public ActivityDetailProjectBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityDetailProjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable fields this binding can register, matching local field ids
        // 0–7 in onFieldChange.
        super(bindingComponent, root, 8
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (co.norrilin.performance.util.textfont.TextFont) bindings[9]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view; the same is done for
        // every bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (co.norrilin.performance.util.textfont.TextFont) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (co.norrilin.performance.widget.MetricProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (co.norrilin.performance.util.textfont.TextFont) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (co.norrilin.performance.util.textfont.TextFont) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (co.norrilin.performance.util.textfont.TextFont) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (co.norrilin.performance.util.textfont.TextFont) bindings[8];
        this.mboundView8.setTag(null);
        this.tvPercentage.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Must come after all fields are assigned, because it schedules executeBindings, which
        // reads them.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x200, dropping any other pending bits. This loses nothing, because
     * every group mask in executeBindings contains 0x200 (for example 0x200 & 0x380 != 0), so
     * everything is recomputed. The 0x200-only block, the "No Metric" text, runs only in this
     * case.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True when any change was recorded after the last executeBindings cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 6 is the only one handled; any other id returns false and changes nothing. A
     * value that is not a DetailProjectViewModel fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((co.norrilin.performance.viewmodel.project.DetailProjectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 8 (0x100) is in every group mask, so the next pass re-reads every observable from the
     * new model and moves each registration to it. With null, every read yields null: texts become
     * null and each visibility takes its null or empty branch.
     */
    public void setViewModel(@Nullable co.norrilin.performance.viewmodel.project.DetailProjectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Lets listeners on this binding see that variable 6 was replaced.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * localFieldId is the id that executeBindings passed to updateRegistration for that
     * observable. Returning true tells the framework a rebind is needed; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObjectiveType((androidx.databinding.ObservableField<co.norrilin.performance.models.response.ObjectiveCategoryModel>) object, fieldId);
            case 1 :
                return onChangeViewModelMetricProgress((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelInvolvements((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem>) object, fieldId);
            case 5 :
                return onChangeViewModelMetricProgressColorHex((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMetricValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMetricProgressPercentage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id reported when an ObservableField's whole value
     * is set, and ORs in its own bit; any other property id is ignored and returns false.
     */
    private boolean onChangeViewModelObjectiveType(androidx.databinding.ObservableField<co.norrilin.performance.models.response.ObjectiveCategoryModel> ViewModelObjectiveType, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetricProgress(androidx.databinding.ObservableField<java.lang.Float> ViewModelMetricProgress, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * List edits on the involvements list also arrive here as BR._all, so any add, remove or
     * replace sets 0x10.
     */
    private boolean onChangeViewModelInvolvements(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem> ViewModelInvolvements, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetricProgressColorHex(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricProgressColorHex, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetricValue(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricValue, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetricProgressPercentage(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricProgressPercentage, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the framework's rebind pass and turns the dirty bits into view updates.
     */
    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared in one locked step. A change that arrives during the
        // pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If a group below is skipped, its locals keep these null/0/false defaults. That is why
        // each view update further down uses exactly the same mask as the group that computes its
        // value; a mismatched mask would push a default into a view.
        java.lang.String viewModelObjectiveTypeName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        co.norrilin.performance.viewmodel.project.DetailProjectViewModel viewModel = mViewModel;
        java.lang.Float viewModelMetricProgressGet = null;
        java.lang.String viewModelMetricProgressPercentageGet = null;
        int viewModelMetricValueGetVISIBILITY = 0;
        int viewModelObjectiveTypeIsNullIntVISIBILITYVISIBLEViewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelMetricProgress = null;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<co.norrilin.performance.models.response.ObjectiveCategoryModel> viewModelObjectiveType = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMetricProgressColorHex = null;
        java.lang.String viewModelMetricProgressColorHexGet = null;
        int viewModelObjectiveTypeBgObjective = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelMetricProgressPercentage = null;
        co.norrilin.performance.models.response.ObjectiveCategoryModel viewModelObjectiveTypeGet = null;
        boolean viewModelObjectiveTypeIsNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMetricValue = null;
        java.lang.String viewModelMetricValueGet = null;
        int viewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYVISIBLEViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE = 0;
        java.lang.String viewModelDescriptionGet = null;
        androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem> viewModelInvolvements = null;
        int viewModelObjectiveTypeBgObjectiveColor = 0;
        int viewModelObjectiveTypeIsNullViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE = 0;
        java.lang.String viewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGet = null;
        boolean viewModelTitleIsEmpty = false;
        boolean viewModelMetricValueIsNull = false;
        int viewModelMetricValueIsNullIntVISIBILITYVISIBLEIntVISIBILITYGONE = 0;
        boolean viewModelDescriptionIsEmpty = false;

        // 0x3ff covers bits 0–9. For example, setting the title observable makes
        // onChangeViewModelTitle OR in 0x4; then 0x4 & 0x304 != 0 recomputes the title group,
        // while 0x4 & 0x301 == 0 skips the objective group and leaves mboundView3 untouched.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is bit 0 (objectiveType) plus bit 8 (model replaced) plus bit 9 (full rebind),
            // the pattern every group mask follows with its own bit.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.objectiveType
                        viewModelObjectiveType = viewModel.getObjectiveType();
                    }
                    // Re-attaches the listener for local id 0 to the current observable, replacing
                    // any earlier one; passing null removes the listener.
                    updateRegistration(0, viewModelObjectiveType);


                    if (viewModelObjectiveType != null) {
                        // read viewModel.objectiveType.get()
                        viewModelObjectiveTypeGet = viewModelObjectiveType.get();
                    }
                    // When objectiveType holds null, the name stays null and both colours stay 0.
                    // mboundView4 then gets a drawable of colour 0 and mboundView5 text colour 0,
                    // while mboundView3 is hidden anyway.
                    if (viewModelObjectiveTypeGet != null) {
                        // read viewModel.objectiveType.get().getName()
                        viewModelObjectiveTypeName = viewModelObjectiveTypeGet.getName();
                        // read viewModel.objectiveType.get().getFormattedColorHex()
                        viewModelObjectiveTypeBgObjectiveColor = viewModelObjectiveTypeGet.getFormattedColorHex();
                        // read viewModel.objectiveType.get().getFormattedBgColorHex()
                        viewModelObjectiveTypeBgObjective = viewModelObjectiveTypeGet.getFormattedBgColorHex();
                    }

                    // read viewModel.objectiveType.get() == null
                    viewModelObjectiveTypeIsNull = (viewModelObjectiveTypeGet) == (null);
                if ((dirtyFlags & 0x301L) != 0) {
                    if(viewModelObjectiveTypeIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.objectiveType.get() == null ? View.GONE : View.VISIBLE
                    viewModelObjectiveTypeIsNullIntVISIBILITYVISIBLEViewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYGONE = ((viewModelObjectiveTypeIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The Float may be null and is passed to setProgress as is.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metricProgress
                        viewModelMetricProgress = viewModel.getMetricProgress();
                    }
                    // Registers the metricProgress observable under local id 1, so its changes
                    // come back through onFieldChange case 1.
                    updateRegistration(1, viewModelMetricProgress);


                    if (viewModelMetricProgress != null) {
                        // read viewModel.metricProgress.get()
                        viewModelMetricProgressGet = viewModelMetricProgress.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }


                    // read TextUtils.isEmpty(viewModel.title.get())
                    viewModelTitleIsEmpty = android.text.TextUtils.isEmpty(viewModelTitleGet);
                    // read @string/text_arrow_right formatted with viewModel.title.get()
                    viewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGet = mboundView1.getResources().getString(R.string.text_arrow_right, viewModelTitleGet);
                if ((dirtyFlags & 0x304L) != 0) {
                    if(viewModelTitleIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.title.get()) ? View.GONE : View.VISIBLE
                    viewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYVISIBLEViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE = ((viewModelTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateRegistration(3, viewModelDescription);


                    if (viewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }


                    // read TextUtils.isEmpty(viewModel.description.get())
                    viewModelDescriptionIsEmpty = android.text.TextUtils.isEmpty(viewModelDescriptionGet);
                if ((dirtyFlags & 0x308L) != 0) {
                    if(viewModelDescriptionIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.description.get()) ? View.GONE : View.VISIBLE
                    viewModelObjectiveTypeIsNullViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE = ((viewModelDescriptionIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The list itself is only registered and passed on. Edits to its contents come back
            // through local id 4 and rerun bindUsersCircle.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.involvements
                        viewModelInvolvements = viewModel.getInvolvements();
                    }
                    updateRegistration(4, viewModelInvolvements);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metricProgressColorHex
                        viewModelMetricProgressColorHex = viewModel.getMetricProgressColorHex();
                    }
                    // Registers the colour string observable under local id 5; its value goes
                    // unchanged to setProgressColor.
                    updateRegistration(5, viewModelMetricProgressColorHex);


                    if (viewModelMetricProgressColorHex != null) {
                        // read viewModel.metricProgressColorHex.get()
                        viewModelMetricProgressColorHexGet = viewModelMetricProgressColorHex.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metricValue
                        viewModelMetricValue = viewModel.getMetricValue();
                    }
                    updateRegistration(6, viewModelMetricValue);


                    if (viewModelMetricValue != null) {
                        // read viewModel.metricValue.get()
                        viewModelMetricValueGet = viewModelMetricValue.get();
                    }


                    // read viewModel.metricValue.get() == null
                    viewModelMetricValueIsNull = (viewModelMetricValueGet) == (null);
                if ((dirtyFlags & 0x340L) != 0) {
                    if(viewModelMetricValueIsNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x340L) != 0) {
                    if(viewModelMetricValueIsNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read viewModel.metricValue.get() == null ? View.GONE : View.VISIBLE
                    viewModelMetricValueGetVISIBILITY = ((viewModelMetricValueIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.metricValue.get() == null ? View.VISIBLE : View.GONE
                    viewModelMetricValueIsNullIntVISIBILITYVISIBLEIntVISIBILITYGONE = ((viewModelMetricValueIsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metricProgressPercentage
                        viewModelMetricProgressPercentage = viewModel.getMetricProgressPercentage();
                    }
                    // Registers the percentage string under local id 7; it is shown verbatim in
                    // tvPercentage.
                    updateRegistration(7, viewModelMetricProgressPercentage);


                    if (viewModelMetricProgressPercentage != null) {
                        // read viewModel.metricProgressPercentage.get()
                        viewModelMetricProgressPercentageGet = viewModelMetricProgressPercentage.get();
                    }
            }
        }
        // Apply phase: each block's mask matches the group that computed its values, so views are
        // only touched when their inputs changed.
        if ((dirtyFlags & 0x304L) != 0) {

            mboundView1.setVisibility(viewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYVISIBLEViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGet);
            mboundView12.setVisibility(viewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYVISIBLEViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE);
            mboundView13.setVisibility(viewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYVISIBLEViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            MetricProgressBarBinding.setProgress(this.mboundView10, viewModelMetricProgressGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            MetricProgressBarBinding.setProgressColor(this.mboundView10, viewModelMetricProgressColorHexGet, null);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            mboundView11.setVisibility(viewModelMetricValueIsNullIntVISIBILITYVISIBLEIntVISIBILITYGONE);
            mboundView7.setVisibility(viewModelMetricValueGetVISIBILITY);
            TextViewBindingAdapter.setText(this.mboundView8, viewModelMetricValueGet);
        }
        // Bit 9 is set only by invalidateAll, so a setViewModel or field change never re-applies
        // this text.
        if ((dirtyFlags & 0x200L) != 0) {

            TextViewBinding.bindLocaleText(mboundView13, "No Metric", null, null);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelDescriptionGet);
            mboundView2.setVisibility(viewModelObjectiveTypeIsNullViewModelDescriptionGetViewsDescriptionAndroidStringTextArrowRightViewModelDescriptionGetViewModelDescriptionIsEmptyIntVISIBILITYVISIBLEIntVISIBILITYGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            mboundView3.setVisibility(viewModelObjectiveTypeIsNullIntVISIBILITYVISIBLEViewModelObjectiveTypeIsNullViewModelTitleGetViewsMboundView1AndroidStringTextArrowRightViewModelTitleGetViewModelTitleIsEmptyVISIBILITYGONE);
            ViewBindingAdapter.setBackground(this.mboundView4, Converters.convertColorToDrawable(viewModelObjectiveTypeBgObjective));
            this.mboundView5.setTextColor(viewModelObjectiveTypeBgObjectiveColor);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelObjectiveTypeName);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // The list and fixed arguments are passed straight to bindUsersCircle; a null list is
            // passed through when the model or the list is null.
            UserViewBinding.bindUsersCircle(mboundView6, viewModelInvolvements, 5, false, 24, false, false, null);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.tvPercentage, viewModelMetricProgressPercentageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.objectiveType
        flag 1 (0x2L): viewModel.metricProgress
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.description
        flag 4 (0x10L): viewModel.involvements
        flag 5 (0x20L): viewModel.metricProgressColorHex
        flag 6 (0x40L): viewModel.metricValue
        flag 7 (0x80L): viewModel.metricProgressPercentage
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.objectiveType.get() == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): viewModel.objectiveType.get() == null ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): TextUtils.isEmpty(viewModel.description.get()) ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): TextUtils.isEmpty(viewModel.description.get()) ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): viewModel.metricValue.get() != null ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.metricValue.get() != null ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): TextUtils.isEmpty(viewModel.title.get()) ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): TextUtils.isEmpty(viewModel.title.get()) ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): viewModel.metricValue.get() == null ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.metricValue.get() == null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
