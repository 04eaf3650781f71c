/*
 * Binds a date-picker screen of 23 views to a DatePickerViewModel: two calendars with their
 * visibility, range and selection, the date texts beside them, and three quick-pick rows.
 * Observable fields of the view model are registered under local ids 0 to 12, and a change to id n
 * sets bit 1<<n in mDirtyFlags, while a new view model sets 0x2000 and invalidateAll sets 0x4000.
 * executeBindings takes and clears those bits, re-reads only the view model values whose masks
 * they hit, then pushes the values into the views. Clicks on mboundView2 and mboundView7 go
 * through two OnClickListener callbacks into _internalCallbackOnClick, which calls the view model,
 * while the quick-pick rows take their listeners straight from the view model.
 */
package co.norrilin.performance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the callback Listener so the two click callbacks built in the constructor can report
 * back here with their source id, 1 or 2.
 */
public class ActivityDatePickerBindingImpl extends ActivityDatePickerBinding implements co.norrilin.performance.generated.callback.OnClickListener.Listener {

    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no views are looked up by id alone; every held view comes from the bindings array
     * by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Due date calendar: its visibility follows showDueDate and its range, selection and change
     * listener come from the due date strings and onDueDateChange.
     */
    @NonNull
    private final com.prolificinteractive.materialcalendarview.MaterialCalendarView mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    /**
     * Tomorrow row; its click listener is read from the view model, not from a callback object.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView13;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView14;
    @NonNull
    private final android.widget.FrameLayout mboundView15;
    @NonNull
    private final android.widget.FrameLayout mboundView16;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView17;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView18;
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    /**
     * Start date frame; clicks reach viewModel.onClickStartDate through mCallbackStartDate.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView20;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView21;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView22;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView3;
    /**
     * Shows the plain startDate string; it is rebound only when bit 0x4, 0x2000 or 0x4000 is set.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView4;
    /**
     * Start date calendar: visibility follows showStartDate, and range, selection and listener
     * come from the start date strings and onStartDateChange.
     */
    @NonNull
    private final com.prolificinteractive.materialcalendarview.MaterialCalendarView mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    /**
     * Due date frame; clicks reach viewModel.onClickDueDate through mCallbackDueDate.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView8;
    /**
     * Shows the plain dueDate string, rebound on bit 0x800, 0x2000 or 0x4000.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallbackDueDate;
    /**
     * Both listeners are built once and kept for the life of the binding, so the click path never
     * has to be rebuilt when the view model changes; it reads mViewModel only at click time.
     */
    private final android.view.View.OnClickListener mCallbackStartDate;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's view tree and fills an array of 23 views, indexes 0 to 22,
     * which the private constructor casts into the fields.
     */
    public ActivityDatePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 13 passed up is the number of observable local ids, 0 to 12, that updateRegistration and
     * onFieldChange use.
     */
    private ActivityDatePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            );
        // Each cast must match the view type at that index in the layout, or a ClassCastException
        // is thrown here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each view's tag is cleared once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (co.norrilin.performance.util.textfont.TextFont) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (co.norrilin.performance.util.textfont.TextFont) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.FrameLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (co.norrilin.performance.util.textfont.TextFont) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (co.norrilin.performance.util.textfont.TextFont) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.FrameLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (co.norrilin.performance.util.textfont.TextFont) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (co.norrilin.performance.util.textfont.TextFont) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (co.norrilin.performance.util.textfont.TextFont) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (co.norrilin.performance.util.textfont.TextFont) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (co.norrilin.performance.util.textfont.TextFont) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (co.norrilin.performance.util.textfont.TextFont) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view so it can be found from the root later.
        setRootTag(root);
        // listeners
        mCallbackDueDate = new co.norrilin.performance.generated.callback.OnClickListener(this, 2);
        // Source ids 2 and 1 pick the due date and start date cases in _internalCallbackOnClick;
        // both callbacks exist before invalidateAll runs, because the first pass installs them on
        // mboundView7 and mboundView2.
        mCallbackStartDate = new co.norrilin.performance.generated.callback.OnClickListener(this, 1);
        // runs bindings with this [new] values
        invalidateAll();
    }

    /**
     * Replaces every pending bit, including the all-ones start value, with 0x4000 alone. Each mask
     * tested in executeBindings contains 0x4000, so this one bit reruns every block: for example
     * 0x4000 & 0x6142 is nonzero, so the start calendar is rebound. It is also the only bit that
     * runs the block of fixed labels, elevation and the two callback click listeners.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against observable changes arriving on other threads while
        // the bits are written.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // Schedules a pass instead of binding now; executeBindings then consumes the 0x4000 bit.
        requestRebind();
    }

    /**
     * True while any bit is set, including bits set by a change that arrived after executeBindings
     * took its snapshot.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((co.norrilin.performance.viewmodel.DatePickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable co.norrilin.performance.viewmodel.DatePickerViewModel ViewModel) {
        // The field is written before the bit is set, so the pass that the bit triggers reads the
        // new reference.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2000 lies in every data mask, so a new view model re-reads and re-registers all 13
            // observables and all listeners; it is not in 0x4000, so the fixed labels and
            // elevation are not redone.
            mDirtyFlags |= 0x2000L;
        }
        // Tells observers of this binding that its variable id 6 has a new value.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local id given to updateRegistration; id n maps to bit 1<<n, for example
        // id 9, maxDueDateIso8601, to 0x200. An unknown id returns false and marks nothing, and a
        // true result is what lets the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowDueDate((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelStartDateIso8601((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTomorrow((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelNextWeek((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelNextMonth((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMaxStartDateIso8601((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelShowStartDate((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelMinStartDateIso8601((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelMaxDueDateIso8601((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelDueDateIso8601((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelDueDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelMinDueDateIso8601((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowDueDate(androidx.databinding.ObservableBoolean ViewModelShowDueDate, int fieldId) {
        // Only field id 0 is handled; any other field id returns false and leaves the dirty bits
        // unchanged. The other handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in mask 0x6142, so a new start date selection rebinds the start calendar
     * together with its min and max.
     */
    private boolean onChangeViewModelStartDateIso8601(androidx.databinding.ObservableField<java.lang.String> ViewModelStartDateIso8601, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies in mask 0x6004, which only refreshes the startDate text in mboundView4.
     */
    private boolean onChangeViewModelStartDate(androidx.databinding.ObservableField<java.lang.String> ViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTomorrow(androidx.databinding.ObservableField<java.lang.String> ViewModelTomorrow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextWeek(androidx.databinding.ObservableField<java.lang.String> ViewModelNextWeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextMonth(androidx.databinding.ObservableField<java.lang.String> ViewModelNextMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is one of the three start-calendar bits in 0x6142, so a new maximum alone still
     * rebinds the whole calendar.
     */
    private boolean onChangeViewModelMaxStartDateIso8601(androidx.databinding.ObservableField<java.lang.String> ViewModelMaxStartDateIso8601, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 lies in mask 0x6080, which recomputes the start calendar's visibility.
     */
    private boolean onChangeViewModelShowStartDate(androidx.databinding.ObservableBoolean ViewModelShowStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMinStartDateIso8601(androidx.databinding.ObservableField<java.lang.String> ViewModelMinStartDateIso8601, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxDueDateIso8601(androidx.databinding.ObservableField<java.lang.String> ViewModelMaxDueDateIso8601, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 lies in mask 0x7600, so a new due date selection rebinds the due calendar with its
     * min and max strings as well.
     */
    private boolean onChangeViewModelDueDateIso8601(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDateIso8601, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 lies in mask 0x6800, which only refreshes the dueDate text in mboundView9.
     */
    private boolean onChangeViewModelDueDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is one of the three due-calendar bits in 0x7600.
     */
    private boolean onChangeViewModelMinDueDateIso8601(androidx.databinding.ObservableField<java.lang.String> ViewModelMinDueDateIso8601, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that lands while the views
        // are being set marks a new bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when mViewModel or one of its observables is null:
        // null text and listeners, false flags and GONE visibility.
        int viewModelShowDueDateViewVISIBLEViewGONE = 0;
        boolean viewModelShowDueDateGet = false;
        androidx.databinding.ObservableBoolean viewModelShowDueDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartDateIso8601 = null;
        java.lang.String viewModelStartDateIso8601Get = null;
        co.norrilin.performance.util.listener.StringListener viewModelOnStartDateChange = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartDate = null;
        java.lang.String viewModelStartDateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTomorrow = null;
        java.lang.String viewModelTomorrowGet = null;
        android.view.View.OnClickListener viewModelOnClickNextWeek = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMaxStartDateIso8601 = null;
        java.lang.String viewModelMaxStartDateIso8601Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNextWeek = null;
        java.lang.String viewModelNextWeekGet = null;
        android.view.View.OnClickListener viewModelOnClickTomorrow = null;
        // The view model is read into a local once, so every value in this pass comes from the
        // same instance even if setViewModel runs meanwhile.
        co.norrilin.performance.viewmodel.DatePickerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMinStartDateIso8601 = null;
        java.lang.String viewModelMinStartDateIso8601Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNextMonth = null;
        java.lang.String viewModelNextMonthGet = null;
        androidx.databinding.ObservableBoolean viewModelShowStartDate = null;
        boolean viewModelShowStartDateGet = false;
        int viewModelShowStartDateViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelMaxDueDateIso8601 = null;
        java.lang.String viewModelMaxDueDateIso8601Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDueDateIso8601 = null;
        java.lang.String viewModelDueDateIso8601Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMinDueDateIso8601 = null;
        java.lang.String viewModelMinDueDateIso8601Get = null;
        co.norrilin.performance.util.listener.StringListener viewModelOnDueDateChange = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDueDate = null;
        java.lang.String viewModelDueDateGet = null;
        android.view.View.OnClickListener viewModelOnClickNextMonth = null;

        // 0x7fff covers bits 0 to 14, that is every observable bit plus 0x2000 and 0x4000; with
        // none of them set no view model value is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // The three row listeners are plain getter values, not observables, so they are only
            // re-read when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x6000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickNextWeek
                        viewModelOnClickNextWeek = viewModel.getOnClickNextWeek();
                        // read viewModel.onClickTomorrow
                        viewModelOnClickTomorrow = viewModel.getOnClickTomorrow();
                        // read viewModel.onClickNextMonth
                        viewModelOnClickNextMonth = viewModel.getOnClickNextMonth();
                    }
            }
            // Mask 0x6001 is the showDueDate bit plus the view model and invalidate bits.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showDueDate
                        viewModelShowDueDate = viewModel.getShowDueDate();
                    }
                    // Registration runs even when the observable is null, so id 0 always follows
                    // the observable of the current view model.
                    updateRegistration(0, viewModelShowDueDate);


                    // A missing observable leaves the flag false, which gives GONE below.
                    if (viewModelShowDueDate != null) {
                        // read viewModel.showDueDate.get()
                        viewModelShowDueDateGet = viewModelShowDueDate.get();
                    }
                if((dirtyFlags & 0x6001L) != 0) {
                    if(viewModelShowDueDateGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read viewModel.showDueDate.get() ? View.VISIBLE : View.GONE
                    viewModelShowDueDateViewVISIBLEViewGONE = ((viewModelShowDueDateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x6142 joins bits 0x2, 0x40 and 0x100 with 0x2000 and 0x4000; a change to any
            // one of startDateIso8601, maxStartDateIso8601 or minStartDateIso8601 re-reads all
            // three plus onStartDateChange.
            if ((dirtyFlags & 0x6142L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startDateIso8601
                        viewModelStartDateIso8601 = viewModel.getStartDateIso8601();
                        // read viewModel.onStartDateChange
                        viewModelOnStartDateChange = viewModel.getOnStartDateChange();
                        // read viewModel.maxStartDateIso8601
                        viewModelMaxStartDateIso8601 = viewModel.getMaxStartDateIso8601();
                        // read viewModel.minStartDateIso8601
                        viewModelMinStartDateIso8601 = viewModel.getMinStartDateIso8601();
                    }
                    // Ids 1, 6 and 8 must match the cases in onFieldChange and the bits 0x2, 0x40
                    // and 0x100 of this block's mask.
                    updateRegistration(1, viewModelStartDateIso8601);
                    updateRegistration(6, viewModelMaxStartDateIso8601);
                    updateRegistration(8, viewModelMinStartDateIso8601);


                    if (viewModelStartDateIso8601 != null) {
                        // read viewModel.startDateIso8601.get()
                        viewModelStartDateIso8601Get = viewModelStartDateIso8601.get();
                    }
                    if (viewModelMaxStartDateIso8601 != null) {
                        // read viewModel.maxStartDateIso8601.get()
                        viewModelMaxStartDateIso8601Get = viewModelMaxStartDateIso8601.get();
                    }
                    if (viewModelMinStartDateIso8601 != null) {
                        // read viewModel.minStartDateIso8601.get()
                        viewModelMinStartDateIso8601Get = viewModelMinStartDateIso8601.get();
                    }
            }
            // Mask 0x6004 covers only the startDate observable, id 2.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startDate
                        viewModelStartDate = viewModel.getStartDate();
                    }
                    updateRegistration(2, viewModelStartDate);


                    if (viewModelStartDate != null) {
                        // read viewModel.startDate.get()
                        viewModelStartDateGet = viewModelStartDate.get();
                    }
            }
            // Mask 0x6008 covers only the tomorrow observable, id 3.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tomorrow
                        viewModelTomorrow = viewModel.getTomorrow();
                    }
                    updateRegistration(3, viewModelTomorrow);


                    if (viewModelTomorrow != null) {
                        // read viewModel.tomorrow.get()
                        viewModelTomorrowGet = viewModelTomorrow.get();
                    }
            }
            // Mask 0x6010 covers only the nextWeek observable, id 4.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextWeek
                        viewModelNextWeek = viewModel.getNextWeek();
                    }
                    updateRegistration(4, viewModelNextWeek);


                    if (viewModelNextWeek != null) {
                        // read viewModel.nextWeek.get()
                        viewModelNextWeekGet = viewModelNextWeek.get();
                    }
            }
            // Mask 0x6020 covers only the nextMonth observable, id 5.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextMonth
                        viewModelNextMonth = viewModel.getNextMonth();
                    }
                    updateRegistration(5, viewModelNextMonth);


                    if (viewModelNextMonth != null) {
                        // read viewModel.nextMonth.get()
                        viewModelNextMonthGet = viewModelNextMonth.get();
                    }
            }
            // Mask 0x6080 covers the showStartDate observable, id 7, which drives the start
            // calendar's visibility.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showStartDate
                        viewModelShowStartDate = viewModel.getShowStartDate();
                    }
                    updateRegistration(7, viewModelShowStartDate);


                    if (viewModelShowStartDate != null) {
                        // read viewModel.showStartDate.get()
                        viewModelShowStartDateGet = viewModelShowStartDate.get();
                    }
                if((dirtyFlags & 0x6080L) != 0) {
                    if(viewModelShowStartDateGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read viewModel.showStartDate.get() ? View.VISIBLE : View.GONE
                    viewModelShowStartDateViewVISIBLEViewGONE = ((viewModelShowStartDateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x7600 joins bits 0x200, 0x400 and 0x1000 with 0x2000 and 0x4000; any change
            // among the three due date strings re-reads all of them plus onDueDateChange.
            if ((dirtyFlags & 0x7600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxDueDateIso8601
                        viewModelMaxDueDateIso8601 = viewModel.getMaxDueDateIso8601();
                        // read viewModel.dueDateIso8601
                        viewModelDueDateIso8601 = viewModel.getDueDateIso8601();
                        // read viewModel.onDueDateChange
                        viewModelOnDueDateChange = viewModel.getOnDueDateChange();
                        // read viewModel.minDueDateIso8601
                        viewModelMinDueDateIso8601 = viewModel.getMinDueDateIso8601();
                    }
                    // Ids 9, 10 and 12 must match onFieldChange and the bits 0x200, 0x400 and
                    // 0x1000 of this block's mask.
                    updateRegistration(9, viewModelMaxDueDateIso8601);
                    updateRegistration(10, viewModelDueDateIso8601);
                    updateRegistration(12, viewModelMinDueDateIso8601);


                    if (viewModelMaxDueDateIso8601 != null) {
                        // read viewModel.maxDueDateIso8601.get()
                        viewModelMaxDueDateIso8601Get = viewModelMaxDueDateIso8601.get();
                    }
                    if (viewModelDueDateIso8601 != null) {
                        // read viewModel.dueDateIso8601.get()
                        viewModelDueDateIso8601Get = viewModelDueDateIso8601.get();
                    }
                    if (viewModelMinDueDateIso8601 != null) {
                        // read viewModel.minDueDateIso8601.get()
                        viewModelMinDueDateIso8601Get = viewModelMinDueDateIso8601.get();
                    }
            }
            // Mask 0x6800 covers only the dueDate observable, id 11.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dueDate
                        viewModelDueDate = viewModel.getDueDate();
                    }
                    updateRegistration(11, viewModelDueDate);


                    if (viewModelDueDate != null) {
                        // read viewModel.dueDate.get()
                        viewModelDueDateGet = viewModelDueDate.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4000L) != 0) {

            // This block runs only after invalidateAll, since only that sets 0x4000; it raises the
            // five card frames, sets the five fixed labels and installs the two callback click
            // listeners.
            co.norrilin.performance.util.binding.ViewBinding.bindElevationCompat(this.mboundView1, (java.lang.Boolean) true, (java.lang.Integer) null);
            co.norrilin.performance.util.binding.ViewBinding.bindElevationCompat(this.mboundView11, (java.lang.Boolean) true, (java.lang.Integer) null);
            // Fixed English strings are handed to bindLocaleText with null for its other two
            // arguments.
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView13, (java.lang.String) "Tomorrow", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.ViewBinding.bindElevationCompat(this.mboundView15, (java.lang.Boolean) true, (java.lang.Integer) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView17, (java.lang.String) "Next Week", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.ViewBinding.bindElevationCompat(this.mboundView19, (java.lang.Boolean) true, (java.lang.Integer) null);
            // The start date frame's click goes through callback source id 1.
            this.mboundView2.setOnClickListener(mCallbackStartDate);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView21, (java.lang.String) "Next Month", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView3, (java.lang.String) "Start Date", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.ViewBinding.bindElevationCompat(this.mboundView6, (java.lang.Boolean) true, (java.lang.Integer) null);
            // The due date frame's click goes through callback source id 2.
            this.mboundView7.setOnClickListener(mCallbackDueDate);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView8, (java.lang.String) "Due Date", (java.lang.String) null, (java.lang.Boolean) null);
        }
        // Visibility of the due calendar is set before bindCalendar below when both masks match in
        // the same pass.
        if ((dirtyFlags & 0x6001L) != 0) {

            // true gives VISIBLE and false gives GONE, so a hidden calendar takes no space in the
            // layout.
            this.mboundView10.setVisibility(viewModelShowDueDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7600L) != 0) {

            // Arguments are passed as a true flag, then min, max and selected date strings, then
            // the change listener; any of them may be null when the view model or its observable
            // is missing.
            co.norrilin.performance.util.binding.CalendarViewBinding.bindCalendar(this.mboundView10, (java.lang.Boolean) true, viewModelMinDueDateIso8601Get, viewModelMaxDueDateIso8601Get, viewModelDueDateIso8601Get, viewModelOnDueDateChange);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // The listeners are set as read; a null from the view model leaves the row without
            // one.
            this.mboundView12.setOnClickListener(viewModelOnClickTomorrow);
            this.mboundView16.setOnClickListener(viewModelOnClickNextWeek);
            this.mboundView20.setOnClickListener(viewModelOnClickNextMonth);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            // Updates the tomorrow text only when bit 0x8, 0x2000 or 0x4000 was set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelTomorrowGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, viewModelNextWeekGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelNextMonthGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            // Updates the start date text from startDate, which is separate from the
            // startDateIso8601 value that feeds the calendar.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelStartDateGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            // Same VISIBLE or GONE rule as the due calendar, driven by showStartDate.
            this.mboundView5.setVisibility(viewModelShowStartDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6142L) != 0) {

            // Same argument order as the due calendar: min, max, selected start date strings, then
            // onStartDateChange.
            co.norrilin.performance.util.binding.CalendarViewBinding.bindCalendar(this.mboundView5, (java.lang.Boolean) true, viewModelMinStartDateIso8601Get, viewModelMaxStartDateIso8601Get, viewModelStartDateIso8601Get, viewModelOnStartDateChange);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            // Updates the due date text from dueDate, separate from dueDateIso8601 used by the
            // calendar.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelDueDateGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback was built with: 2 for mboundView7, the due date frame,
        // and 1 for mboundView2, the start date frame; any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                co.norrilin.performance.viewmodel.DatePickerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The check uses the local copy, so the field cannot turn null between the check
                // and the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // A click while no view model is set is silently dropped.
                    viewModel.onClickDueDate();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                co.norrilin.performance.viewmodel.DatePickerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached only from mboundView2's callback with a non-null view model read at
                    // click time.
                    viewModel.onClickStartDate();
                }
                break;
            }
        }
    }
}
