/*
 * Keeps a task and goal filter form in step with a FilterTaskViewModel. It holds the 26 views of
 * the layout, sets fixed labels, hints and click handlers on a full invalidation, and copies nine
 * observable view-model fields into the views whenever they change. Change notices arrive through
 * onFieldChange, which only sets bits in mDirtyFlags; executeBindings later takes a snapshot of
 * those bits, clears them, and refreshes only the views whose bits were set. User actions go the
 * other way: click and ViewListeners wrappers call back with a numeric source id, which is routed
 * to a view-model method, and typing in the keyword field writes into viewModel.keyword.
 */
package co.norrilin.performance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import co.norrilin.performance.viewmodel.task.FilterTaskViewModel;

/**
 * Implements both listener interfaces so that one method per kind receives every click or
 * ViewListeners event; the events are told apart by the source id given to each wrapper in the
 * constructor.
 */
public class ActivityFilterTaskBindingImpl extends ActivityFilterTaskBinding implements co.norrilin.performance.generated.callback.OnClickListener.Listener, co.norrilin.performance.generated.callback.ViewListeners.Listener {

    /**
     * Both stay null, so mapBindings gets no included layouts and no id-only views to look up;
     * every view it returns sits at one of the 26 indexed positions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView1;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView15;
    /**
     * Tags view that shows viewModel.labels. It has two click routes, a plain click (source 7) and
     * a tag click (source 8), and both end in onClickLabel.
     */
    @NonNull
    private final com.rengwuxian.materialedittext.MaterialTagsTextView mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView18;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView21;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView22;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView23;
    /**
     * Sort-by spinner. Its items, selected position and selection listener all come from the view
     * model in a single SpinnerBinding.setSpinnerItem call.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatSpinner mboundView24;
    @NonNull
    private final android.widget.Button mboundView25;
    /**
     * Keyword field, the only two-way view here: executeBindings writes viewModel.keyword into it,
     * and mboundView3androidTextAttrChanged writes the user's edits back.
     */
    @NonNull
    private final com.rengwuxian.materialedittext.MaterialEditText mboundView3;
    /**
     * Installed on the keyword field through setTextWatcher in the full-invalidation block of
     * executeBindings, so it fires on each text change once that block has run.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.get()
            //         is viewModel.keyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.keyword
            androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.keyword != null
            boolean viewModelKeywordNotNull = false;
            // viewModel
            FilterTaskViewModel viewModel = mViewModel;

            // Reads mViewModel at the time of the edit, not at bind time, so a view model swapped
            // in with setViewModel receives later edits; with no view model or no keyword field
            // the edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelKeyword = viewModel.getKeyword();

                viewModelKeywordNotNull = (viewModelKeyword) != (null);
                if (viewModelKeywordNotNull) {

                    // When the value changes, this binding is notified like any other observer:
                    // onChangeViewModelKeyword sets bit 0x80, and the next executeBindings writes
                    // the same text back into the field. TextViewBindingAdapter.setText leaves the
                    // view alone when the contents are unchanged, which stops the round trip from
                    // looping.
                    viewModelKeyword.set(callbackArg_0);
                }
            }
        }
    };
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView5;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView8;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView9;
    /**
     * Click wrappers built in the constructor, each with a fixed source id that
     * _internalCallbackOnClick switches on: mCallback85 to 87 carry ids 1 to 3, and mCallback90 to
     * 95 carry ids 6 to 11. Ids 4 and 5 belong to the two ViewListeners wrappers instead.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    /**
     * ViewListeners wrappers for ids 4 and 5. They are handed, together with isReset, to
     * ViewBinding.bindGetView for the state and type rows, and their events come back through
     * _internalCallbackListen.
     */
    @Nullable
    private final co.norrilin.performance.util.listener.ViewListeners mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    @Nullable
    private final co.norrilin.performance.util.listener.ViewListeners mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback85;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;

    /**
     * Receives the views mapBindings already found, indexed 0 to 25 to match the mboundView field
     * numbers. It passes 9 to the base class as the number of observable slots that
     * updateRegistration may use (local field ids 0 to 8).
     */
    private ActivityFilterTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            );
        final Object binding_2_raw = bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched, now that the field holds the view.
        this.mboundView0.setTag(null);
        final Object binding_3_raw = bindings[3];
        this.mboundView1 = (co.norrilin.performance.util.textfont.TextFont) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (co.norrilin.performance.util.textfont.TextFont) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (co.norrilin.performance.util.textfont.TextFont) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (co.norrilin.performance.util.textfont.TextFont) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.rengwuxian.materialedittext.MaterialTagsTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (co.norrilin.performance.util.textfont.TextFont) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (co.norrilin.performance.util.textfont.TextFont) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) binding_2_raw;
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (co.norrilin.performance.util.textfont.TextFont) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (co.norrilin.performance.util.textfont.TextFont) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (co.norrilin.performance.util.textfont.TextFont) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatSpinner) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.Button) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView3 = (com.rengwuxian.materialedittext.MaterialEditText) binding_3_raw;
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (co.norrilin.performance.util.textfont.TextFont) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (co.norrilin.performance.util.textfont.TextFont) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (co.norrilin.performance.util.textfont.TextFont) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (co.norrilin.performance.util.textfont.TextFont) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback87 = new co.norrilin.performance.generated.callback.OnClickListener(this, 3);
        // Source ids run from 1 to 11 and must match the cases in _internalCallbackOnClick and
        // _internalCallbackListen; an id with no case there makes its event do nothing.
        mCallback86 = new co.norrilin.performance.generated.callback.OnClickListener(this, 2);
        mCallback94 = new co.norrilin.performance.generated.callback.OnClickListener(this, 10);
        mCallback90 = new co.norrilin.performance.generated.callback.OnClickListener(this, 6);
        mCallback88 = new co.norrilin.performance.generated.callback.ViewListeners(this, 4);
        mCallback95 = new co.norrilin.performance.generated.callback.OnClickListener(this, 11);
        mCallback91 = new co.norrilin.performance.generated.callback.OnClickListener(this, 7);
        mCallback89 = new co.norrilin.performance.generated.callback.ViewListeners(this, 5);
        mCallback92 = new co.norrilin.performance.generated.callback.OnClickListener(this, 8);
        mCallback85 = new co.norrilin.performance.generated.callback.OnClickListener(this, 1);
        mCallback93 = new co.norrilin.performance.generated.callback.OnClickListener(this, 9);
        // Called last so the rebind it requests finds every view and callback field set. It also
        // replaces the all-ones start value of mDirtyFlags with just 0x400.
        invalidateAll();
    }

    /**
     * Public entry point. mapBindings walks root and returns an array of 26 views, and the two
     * null statics tell it there is nothing else to collect.
     */
    public ActivityFilterTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 10 is set, but every section of executeBindings tests a mask that
                // contains 0x400 (0x601, 0x612 and so on). A full invalidation therefore redoes
                // the one-time setup and re-reads all nine fields from the view model.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits that onFieldChange records before
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 6, the view model, is known here. Any other id returns false and leaves
        // the binding unchanged, and a non-null value that is not a FilterTaskViewModel makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
            // variable id 6: viewModel
            if (6 == variableId) {
                setViewModel((FilterTaskViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FilterTaskViewModel ViewModel) {
        // Stored before the flag is raised so that the rebind reads the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every field mask, so the next executeBindings re-reads all nine
            // fields from the new model and updateRegistration moves each listener from the old
            // observables to the new ones. A null model clears every registration and leaves the
            // views with null text, false and position 0.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 6 changed before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one given to updateRegistration. Slots 0 to 8 map one-to-one to
        // bits 0x1 to 0x100 of mDirtyFlags, as in the flag mapping at the end of the class, and an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsReset((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSortByPosition((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelAssigners((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSortByList((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.SimpleDropdownItem>) object, fieldId);
            case 5 :
                return onChangeViewModelAssignees((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelLabels((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelDueDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsReset(androidx.databinding.ObservableBoolean ViewModelIsReset, int fieldId) {
        // Reacts only to fieldId 0, the id used when the observable as a whole changes; any other
        // field id returns false. Only a bit is set here, so several changes made before
        // executeBindings runs collapse into one pass.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as the isReset handler, for bit 0x2. The spinner block also rereads the list
     * and the listener whenever this bit is set.
     */
    private boolean onChangeViewModelSortByPosition(androidx.databinding.ObservableInt ViewModelSortByPosition, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAssigners(androidx.databinding.ObservableField<java.lang.String> ViewModelAssigners, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStartDate(androidx.databinding.ObservableField<java.lang.String> ViewModelStartDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * List edits reach this handler with fieldId 0 as well, so adding or removing a sort option
     * sets 0x10 and refreshes the spinner.
     */
    private boolean onChangeViewModelSortByList(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.SimpleDropdownItem> ViewModelSortByList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAssignees(androidx.databinding.ObservableField<java.lang.String> ViewModelAssignees, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Labels is a list like the sort options, so adding or removing a label sets 0x40 and hands
     * the list to the tags view again.
     */
    private boolean onChangeViewModelLabels(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelLabels, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Runs both for outside changes to the keyword and for the field's own edits that the inverse
     * listener echoes back.
     */
    private boolean onChangeViewModelKeyword(androidx.databinding.ObservableField<java.lang.String> ViewModelKeyword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDueDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags in one locked step. A change reported while the
        // views are being updated then sets a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or a field is null: null strings, false, position 0,
        // and null lists and listener.
        java.lang.String viewModelDueDateGet = null;
        boolean viewModelIsResetGet = false;
        java.lang.String viewModelKeywordGet = null;
        int viewModelSortByPositionGet = 0;
        java.lang.String viewModelAssignersGet = null;
        java.lang.String viewModelStartDateGet = null;
        androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.SimpleDropdownItem> viewModelSortByList = null;
        co.norrilin.performance.util.listener.IntListener viewModelSortByListener = null;
        java.lang.String viewModelAssigneesGet = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewModelLabels = null;
        co.norrilin.performance.viewmodel.task.FilterTaskViewModel viewModel = mViewModel;


        // 0x7ff covers all eleven bits; the reads below run only if at least one of them is set.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Example: if only isReset changed, dirtyFlags is 0x1. 0x1 & 0x601 is nonzero, so this
            // block and the bindGetView block below run, while every other mask misses.
            if ((dirtyFlags & 0x601L) != 0) {
                androidx.databinding.ObservableBoolean viewModelIsReset = null;

                if (viewModel != null) {
                    // read viewModel.isReset
                    viewModelIsReset = viewModel.isReset();
                }
                // Binds slot 0 to whatever observable is current; a new observable replaces the
                // old registration, and null drops it.
                updateRegistration(0, viewModelIsReset);

                // With no view model or no isReset field, the value stays false.
                if (viewModelIsReset != null) {
                    // read viewModel.isReset.get()
                    viewModelIsResetGet = viewModelIsReset.get();
                }
            }
            // Three view-model values feed one spinner call, so a change to sortByPosition (0x2)
            // or to sortByList (0x10) rereads all of them. Example: 0x10 & 0x612 = 0x10, so a list
            // change refreshes items, listener and position together. sortByListener has no slot
            // of its own, so a new listener is seen only when this block runs for another reason.
            if ((dirtyFlags & 0x612L) != 0) {
                androidx.databinding.ObservableInt viewModelSortByPosition = null;

                if (viewModel != null) {
                    // read viewModel.sortByListener
                    viewModelSortByListener = viewModel.getSortByListener();
                    // read viewModel.sortByPosition
                    viewModelSortByPosition = viewModel.getSortByPosition();
                    // read viewModel.sortByList
                    viewModelSortByList = viewModel.getSortByList();
                }
                updateRegistration(1, viewModelSortByPosition);
                updateRegistration(4, viewModelSortByList);

                // A null sortByPosition leaves position 0, which is then passed to the spinner as
                // the selected index.
                if (viewModelSortByPosition != null) {
                    // read viewModel.sortByPosition.get()
                    viewModelSortByPositionGet = viewModelSortByPosition.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelAssigners = null;

                if (viewModel != null) {
                    // read viewModel.assigners
                    viewModelAssigners = viewModel.getAssigners();
                }
                updateRegistration(2, viewModelAssigners);

                if (viewModelAssigners != null) {
                    // read viewModel.assigners.get()
                    viewModelAssignersGet = viewModelAssigners.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelStartDate = null;

                if (viewModel != null) {
                    // read viewModel.startDate
                    viewModelStartDate = viewModel.getStartDate();
                }
                updateRegistration(3, viewModelStartDate);

                if (viewModelStartDate != null) {
                    // read viewModel.startDate.get()
                    viewModelStartDateGet = viewModelStartDate.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelAssignees = null;

                if (viewModel != null) {
                    // read viewModel.assignees
                    viewModelAssignees = viewModel.getAssignees();
                }
                updateRegistration(5, viewModelAssignees);

                if (viewModelAssignees != null) {
                    // read viewModel.assignees.get()
                    viewModelAssigneesGet = viewModelAssignees.get();
                }
            }
            // Passes on the list itself rather than a value read from it, so
            // TagsViewBinding.setTags receives the live ObservableArrayList.
            if ((dirtyFlags & 0x640L) != 0) {

                if (viewModel != null) {
                    // read viewModel.labels
                    viewModelLabels = viewModel.getLabels();
                }
                updateRegistration(6, viewModelLabels);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;

                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
                // The keyword slot stays registered, so the inverse listener's writes come back
                // here as bit 0x80.
                updateRegistration(7, viewModelKeyword);

                if (viewModelKeyword != null) {
                    // read viewModel.keyword.get()
                    viewModelKeywordGet = viewModelKeyword.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelDueDate = null;

                if (viewModel != null) {
                    // read viewModel.dueDate
                    viewModelDueDate = viewModel.getDueDate();
                }
                updateRegistration(8, viewModelDueDate);

                if (viewModelDueDate != null) {
                    // read viewModel.dueDate.get()
                    viewModelDueDateGet = viewModelDueDate.get();
                }
            }
        }
        // Bit 0x400 is set only by invalidateAll, so listeners, fixed labels, hints, elevation and
        // the keyword text watcher are applied on a full invalidation and skipped on ordinary
        // field changes.
        if ((dirtyFlags & 0x400L) != 0) {

            // View 1 is the reset control; its click is source 1 and goes to onClickReset.
            this.mboundView1.setOnClickListener(mCallback85);
            // Fixed label texts go through TextViewBinding.bindLocaleText with its last two
            // arguments null.
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView1, "Reset Filter", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView10, "Task/Goal state", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView12, "Task/Goal type", (java.lang.String) null, (java.lang.Boolean) null);
            this.mboundView14.setOnClickListener(mCallback90);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView15, "Label (Optional, up to 5 labels)", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView16, "Choose Labels");
            // The tags view gets two handlers: an ordinary click (source 7), and a per-tag click
            // set through TagsViewBinding.setOnClickTag (source 8). Both, like the label row's
            // source 6, call onClickLabel.
            this.mboundView16.setOnClickListener(mCallback91);
            co.norrilin.performance.util.binding.TagsViewBinding.setOnClickTag(this.mboundView16, mCallback92);
            // The start-date row (source 9) calls onStartDate and shows its value in view 19; the
            // due-date row set next (source 10) calls onDueDate and shows its value in view 22.
            this.mboundView17.setOnClickListener(mCallback93);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView18, "Start Date", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView19, "Choose start date");
            co.norrilin.performance.util.binding.ViewBinding.bindElevationCompat(this.mboundView2, true, (Integer) null);
            this.mboundView20.setOnClickListener(mCallback94);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView21, "Due Date", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView22, "Choose due date");
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView23, "Sort By", (java.lang.String) null, (java.lang.Boolean) null);
            this.mboundView25.setOnClickListener(mCallback95);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView25, "Apply Filter", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.ViewBinding.bindElevationCompat(this.mboundView25, true, (Integer) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView3, "Enter Keywords");
            co.norrilin.performance.util.binding.TextViewBinding.bindFloatingLabelText(this.mboundView3, "Keywords");
            // Only the after-change slot is filled; the inverse listener pushes each edit into
            // viewModel.keyword.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            // Row 4 opens assignee selection (source 2) and shows the result in view 6; row 7
            // opens assigner selection (source 3) and shows the result in view 9.
            this.mboundView4.setOnClickListener(mCallback86);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView5, "Owner(s)", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView6, "Choose Owner(s)");
            this.mboundView7.setOnClickListener(mCallback87);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView8, "Reviewer(s)", (java.lang.String) null, (java.lang.Boolean) null);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView9, "Choose Reviewer(s)");
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The state row and the type row get the same isReset value, each with its own
            // ViewListeners wrapper (sources 4 and 5).
            co.norrilin.performance.util.binding.ViewBinding.bindGetView(this.mboundView11, mCallback88, viewModelIsResetGet);
            co.norrilin.performance.util.binding.ViewBinding.bindGetView(this.mboundView13, mCallback89, viewModelIsResetGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            co.norrilin.performance.util.binding.TagsViewBinding.setTags(this.mboundView16, viewModelLabels);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // Each date string is passed through as read; a missing view model or field gives
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelStartDateGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelDueDateGet);
        }
        if ((dirtyFlags & 0x612L) != 0) {

            // Only the IntListener path is supplied; the StringListener and the last string
            // argument are null.
            co.norrilin.performance.util.binding.SpinnerBinding.setSpinnerItem(this.mboundView24, viewModelSortByList, viewModelSortByListener, (co.norrilin.performance.util.listener.StringListener) null, viewModelSortByPositionGet, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Writes into the same field the inverse listener reads; unchanged text is skipped by
            // setText, as noted at that listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelKeywordGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelAssigneesGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelAssignersGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        FilterTaskViewModel viewModel = mViewModel;
        // Reading mViewModel once into a local keeps one view model for the whole call, even if
        // setViewModel runs at the same time. A null view model turns every click into a no-op.
        boolean viewModelJavaLangObjectNull = false;



        // Ids 1 to 3 and 6 to 11 come from the OnClickListener wrappers. Ids 6, 7 and 8 (label
        // row, tags view, single tag) share onClickLabel, and any id without a case, such as 4 or
        // 5, is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickReset(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAssignees(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAssigners(callbackArg_0);
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickLabel(callbackArg_0);
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickLabel(callbackArg_0);
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickLabel(callbackArg_0);
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onStartDate(callbackArg_0);
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDueDate(callbackArg_0);
                }
                break;
            }
            // Source 11 is the apply button, view 25.
            case 11: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickApply(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackListen(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        FilterTaskViewModel viewModel = mViewModel;



        // Only ids 4 and 5 are handled: the state row calls onSetTaskState and the type row calls
        // onSetTaskType, each receiving the view its wrapper passes. Other ids and a null view
        // model are ignored.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetTaskState(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetTaskType(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isReset
        flag 1 (0x2L): viewModel.sortByPosition
        flag 2 (0x4L): viewModel.assigners
        flag 3 (0x8L): viewModel.startDate
        flag 4 (0x10L): viewModel.sortByList
        flag 5 (0x20L): viewModel.assignees
        flag 6 (0x40L): viewModel.labels
        flag 7 (0x80L): viewModel.keyword
        flag 8 (0x100L): viewModel.dueDate
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
