/*
 * Binds a screen for cloning an objective to a CloneObjectiveViewModel. It captures 24 views from
 * the inflated layout and watches 18 observable values on the view model and its reviewerOwner,
 * then copies them into text, hints, images, enabled state and visibility. One long bit mask,
 * shared by the observer handlers, setViewModel, invalidateAll and executeBindings, records what
 * changed. Handlers only set bits and ask for a rebind; executeBindings later takes and clears the
 * mask and rewrites just the views those bits touch. Six click listeners built in the constructor
 * all route through _internalCallbackOnClick, which picks a view-model method by source id.
 */
package co.norrilin.performance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.norrilin.performance.generated.callback.OnClickListener;

/**
 * Implements the callback Listener so the shared OnClickListener objects can call back into
 * _internalCallbackOnClick with their source id. mViewModel and rootLayout are not declared here;
 * they are inherited, and this class reads and writes both.
 */
public class ActivityCloneObjectiveBindingImpl extends ActivityCloneObjectiveBinding implements co.norrilin.performance.generated.callback.OnClickListener.Listener {

    /**
     * Both tables stay null, so mapBindings is given no included layouts and no id-to-index table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView12;
    /**
     * mboundView13 is the only editable view: it receives a hint from hintText, its text from name
     * and a text watcher from the view model.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.EditTextFont mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView15;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView18;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView19;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView20;
    /**
     * The checkbox mboundView21 is shown only while childCount is above zero, and it is also the
     * source of click id 5.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView21;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView22;
    @NonNull
    private final android.widget.Button mboundView23;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * A plain View whose only binding is its visibility, which it always shares with mboundView8
     * through the showReviewer flag.
     */
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback59;
    /**
     * mCallback62 carries source id 5 and is set on the checkbox mboundView21, so a tap there
     * reaches onClickSubObjective.
     */
    private final android.view.View.OnClickListener mCallback62;
    /**
     * mCallback63 carries source id 6 and is set on the button mboundView23, so a tap there
     * reaches submitCLone with the clicked view.
     */
    private final android.view.View.OnClickListener mCallback63;
    /**
     * mCallback60 carries source id 3 and is set on mboundView16, which leads to onClickDate(view,
     * true, false).
     */
    private final android.view.View.OnClickListener mCallback60;
    /**
     * mCallback58 carries source id 1 and is set on rootLayout, which leads to
     * hideSoftKeyboard(view).
     */
    private final android.view.View.OnClickListener mCallback58;
    /**
     * mCallback61 carries source id 4 and is set on mboundView19, which leads to onClickDate(view,
     * false, false).
     */
    private final android.view.View.OnClickListener mCallback61;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and returns an array of 24 slots, one per binding index
     * from 0 to 23. The private constructor then casts each slot to its known view type.
     */
    public ActivityCloneObjectiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 18 to the superclass, which matches the local field ids 0 through 17 used by
     * onFieldChange and updateRegistration. Slot 0, the root FrameLayout, becomes rootLayout. A
     * slot holding a view of another type fails the cast here with a ClassCastException.
     */
    private ActivityCloneObjectiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18
            , (android.widget.FrameLayout) bindings[0]
            );
        // Each view is stored in a final field and its tag is cleared right away, so it no longer
        // carries the layout's binding marker. Every slot from 1 to 23 gets the same two steps.
        this.mboundView1 = (co.norrilin.performance.util.textfont.TextFont) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (co.norrilin.performance.util.textfont.TextFont) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (co.norrilin.performance.util.textfont.EditTextFont) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (co.norrilin.performance.util.textfont.TextFont) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (co.norrilin.performance.util.textfont.TextFont) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (co.norrilin.performance.util.textfont.TextFont) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (co.norrilin.performance.util.textfont.TextFont) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (co.norrilin.performance.util.textfont.TextFont) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (co.norrilin.performance.util.textfont.TextFont) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.Button) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (co.norrilin.performance.util.textfont.TextFont) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (co.norrilin.performance.util.textfont.TextFont) bindings[9];
        this.mboundView9.setTag(null);
        this.rootLayout.setTag(null);
        // setRootTag links the root view back to this binding, so the binding can later be found
        // from the view.
        setRootTag(root);
        // listeners
        mCallback59 = new OnClickListener(this, 2);
        // Source ids 1 to 6 are the values _internalCallbackOnClick switches on. Each listener
        // object is made once here and reused on every pass, and mCallback59 just above carries id
        // 2.
        mCallback62 = new OnClickListener(this, 5);
        mCallback63 = new OnClickListener(this, 6);
        mCallback60 = new OnClickListener(this, 3);
        mCallback58 = new OnClickListener(this, 1);
        mCallback61 = new OnClickListener(this, 4);
        // Replaces the all-ones starting mask with 0x80000 and schedules the first
        // executeBindings. The block that sets the fixed texts and click listeners runs only when
        // that bit is set.
        invalidateAll();
    }

    /**
     * Assigns the mask rather than ORing into it, which drops any pending bits. Nothing is lost,
     * because every mask tested in executeBindings includes 0x80000: with that bit alone, every
     * value is reread and every view rewritten.
     */
    @Override
    public void invalidateAll() {
        // Guarded by this, the same lock executeBindings holds while it copies and clears the
        // mask, so a write cannot land between that read and that reset.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, for example 0x40000 after setViewModel and before the
     * next executeBindings clears it.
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
     * Accepts only variable id 6, the view model. Any other id leaves the binding unchanged and
     * returns false. A null value is passed on. A non-null object of another type makes the cast
     * throw a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6: viewModel variable id
        if (6 == variableId) {
            setViewModel((co.norrilin.performance.ui.clone.CloneObjectiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, marks bit 0x40000, announces property 6 and asks for a rebind.
     * Listeners are not moved to the new view model's observables here; that happens in
     * executeBindings, where every read block tests 0x40000. A null view model makes the next pass
     * bind defaults: null strings, false flags and a zero count.
     */
    @Override
    public void setViewModel(@Nullable co.norrilin.performance.ui.clone.CloneObjectiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // Tells observers of this binding that variable 6 changed, before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Dispatches on the local field id that executeBindings gave to updateRegistration. Each id
     * from 0 to 17 maps to one handler and one mask bit; for example, id 4 (childCount) maps to
     * 0x10. A true result means a bit was set and a rebind is needed. An unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHintText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelWarningText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelReviewerOwnerShowReviewer((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelReviewerOwnerReviewerImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelChildCount((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelReviewerOwnerOwners((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem>) object, fieldId);
            case 6 :
                return onChangeViewModelStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelReviewerOwnerOwnerName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelReviewerOwnerReviewerName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelShowDate((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelReviewerOwnerEnableOwner((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelReviewerOwnerOwnerImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelReviewerOwnerShowOwnersProfile((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelIsEnableClone((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelReviewerOwnerShowMultipleOwner((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelIsDateNull((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelDueDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for "all properties changed"
    private boolean onChangeViewModelHintText(androidx.databinding.ObservableField<java.lang.String> ViewModelHintText, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other fieldId is ignored and returns false. Every
        // handler below follows the same pattern, each with the next power of two, up to 0x20000
        // for name.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWarningText(androidx.databinding.ObservableField<java.lang.String> ViewModelWarningText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerShowReviewer(androidx.databinding.ObservableBoolean ViewModelReviewerOwnerShowReviewer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerReviewerImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelReviewerOwnerReviewerImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChildCount(androidx.databinding.ObservableInt ViewModelChildCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any notification with fieldId 0 from the owners list marks 0x20. That bit is part of mask
     * 0xc1020, so it reruns bindUsersCircle on mboundView6 in the next pass.
     */
    private boolean onChangeViewModelReviewerOwnerOwners(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem> ViewModelReviewerOwnerOwners, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDate(androidx.databinding.ObservableField<java.lang.String> ViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerOwnerName(androidx.databinding.ObservableField<java.lang.String> ViewModelReviewerOwnerOwnerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerReviewerName(androidx.databinding.ObservableField<java.lang.String> ViewModelReviewerOwnerReviewerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDate(androidx.databinding.ObservableBoolean ViewModelShowDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerEnableOwner(androidx.databinding.ObservableBoolean ViewModelReviewerOwnerEnableOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerOwnerImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelReviewerOwnerOwnerImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerShowOwnersProfile(androidx.databinding.ObservableBoolean ViewModelReviewerOwnerShowOwnersProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEnableClone(androidx.databinding.ObservableBoolean ViewModelIsEnableClone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewerOwnerShowMultipleOwner(androidx.databinding.ObservableBoolean ViewModelReviewerOwnerShowMultipleOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDateNull(androidx.databinding.ObservableBoolean ViewModelIsDateNull, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x10000. Combined with 0x40000 and 0x80000, it forms mask 0xd0000, which guards the
     * dueDate read and the writes to mboundView18, mboundView19 and mboundView20.
     */
    private boolean onChangeViewModelDueDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x20000. Combined with 0x40000 and 0x80000, it forms mask 0xe0000, which guards the
     * name read and the text of mboundView13.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads from the view model only the values whose bits are set
     * and re-registers their listeners. Then it writes only the views whose masks meet those bits.
     * Locals start at null, false or 0, and those defaults reach the views when the view model or
     * any link in a chain is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the mask and zeroes it under the lock. A change reported while this pass runs
        // then sets a fresh bit and triggers another pass, instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        co.norrilin.performance.ui.clone.CloneObjectiveViewModel viewModel = mViewModel;
        // viewModel.hintText
        androidx.databinding.ObservableField<java.lang.String> viewModelHintText = null;
        // viewModel.hintText.get()
        java.lang.String viewModelHintTextGet = null;
        // viewModel.warningText
        androidx.databinding.ObservableField<java.lang.String> viewModelWarningText = null;
        // viewModel.warningText.get()
        java.lang.String viewModelWarningTextGet = null;
        // viewModel.reviewerOwner
        co.norrilin.performance.viewmodel.task.IncludeReviewerOwnerViewModel viewModelReviewerOwner = null;
        // viewModel.reviewerOwner.showReviewer
        androidx.databinding.ObservableBoolean viewModelReviewerOwnerShowReviewer = null;
        // viewModel.reviewerOwner.showReviewer.get()
        boolean viewModelReviewerOwnerShowReviewerGet = false;
        // viewModel.reviewerOwner.showReviewer.get() ? View.VISIBLE : View.GONE
        int viewModelReviewerOwnerShowReviewerGetViewVISIBLEViewGONE = 0;
        // viewModel.reviewerOwner.reviewerImageUrl
        androidx.databinding.ObservableField<java.lang.String> viewModelReviewerOwnerReviewerImageUrl = null;
        // viewModel.reviewerOwner.reviewerImageUrl.get()
        java.lang.String viewModelReviewerOwnerReviewerImageUrlGet = null;
        // viewModel.reviewerOwner.reviewerName
        androidx.databinding.ObservableField<java.lang.String> viewModelReviewerOwnerReviewerName = null;
        // viewModel.reviewerOwner.reviewerName.get()
        java.lang.String viewModelReviewerOwnerReviewerNameGet = null;
        // viewModel.reviewerOwner.owners
        androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem> viewModelReviewerOwnerOwners = null;
        // viewModel.reviewerOwner.showOwnersProfile
        androidx.databinding.ObservableBoolean viewModelReviewerOwnerShowOwnersProfile = null;
        // viewModel.reviewerOwner.showOwnersProfile.get()
        boolean viewModelReviewerOwnerShowOwnersProfileGet = false;
        // viewModel.reviewerOwner.ownerName
        androidx.databinding.ObservableField<java.lang.String> viewModelReviewerOwnerOwnerName = null;
        // viewModel.reviewerOwner.ownerName.get()
        java.lang.String viewModelReviewerOwnerOwnerNameGet = null;
        // viewModel.reviewerOwner.ownerImageUrl
        androidx.databinding.ObservableField<java.lang.String> viewModelReviewerOwnerOwnerImageUrl = null;
        // viewModel.reviewerOwner.ownerImageUrl.get()
        java.lang.String viewModelReviewerOwnerOwnerImageUrlGet = null;
        // viewModel.reviewerOwner.onClickReviewer
        android.view.View.OnClickListener viewModelReviewerOwnerOnClickReviewer = null;
        // viewModel.reviewerOwner.onClickOwner
        android.view.View.OnClickListener viewModelReviewerOwnerOnClickOwner = null;
        // viewModel.reviewerOwner.enableOwner
        androidx.databinding.ObservableBoolean viewModelReviewerOwnerEnableOwner = null;
        // viewModel.reviewerOwner.enableOwner.get()
        boolean viewModelReviewerOwnerEnableOwnerGet = false;
        // viewModel.reviewerOwner.showMultipleOwner
        androidx.databinding.ObservableBoolean viewModelReviewerOwnerShowMultipleOwner = null;
        // viewModel.reviewerOwner.showMultipleOwner.get()
        boolean viewModelReviewerOwnerShowMultipleOwnerGet = false;
        // viewModel.reviewerOwner.showMultipleOwner.get() ? View.GONE : View.VISIBLE
        int viewModelReviewerOwnerShowMultipleOwnerGetViewGONEViewVISIBLE = 0;
        // viewModel.reviewerOwner.showMultipleOwner.get() ? View.VISIBLE : View.GONE
        int viewModelReviewerOwnerShowMultipleOwnerGetViewVISIBLEViewGONE = 0;
        // viewModel.childCount
        androidx.databinding.ObservableInt viewModelChildCount = null;
        // viewModel.childCount.get()
        int viewModelChildCountGet = 0;
        // viewModel.childCount.get() > 0
        boolean viewModelChildCountGt0 = false;
        // viewModel.childCount.get() > 0 ? View.VISIBLE : View.GONE
        int viewModelChildCountGt0ViewVISIBLEViewGONE = 0;
        // viewModel.childCount.get() > 0 ? View.GONE : View.VISIBLE
        int viewModelChildCountGt0ViewGONEViewVISIBLE = 0;
        // viewModel.startDate
        androidx.databinding.ObservableField<java.lang.String> viewModelStartDate = null;
        // viewModel.startDate.get()
        java.lang.String viewModelStartDateGet = null;
        // viewModel.textChangeListener
        co.norrilin.performance.util.EditTextWatcher viewModelTextChangeListener = null;
        // viewModel.showDate
        androidx.databinding.ObservableBoolean viewModelShowDate = null;
        // viewModel.showDate.get()
        boolean viewModelShowDateGet = false;
        // viewModel.showDate.get() ? View.VISIBLE : View.GONE
        int viewModelShowDateGetViewVISIBLEViewGONE = 0;
        // viewModel.isEnableClone
        androidx.databinding.ObservableBoolean viewModelIsEnableClone = null;
        // viewModel.isEnableClone.get()
        boolean viewModelIsEnableCloneGet = false;
        // viewModel.isDateNull
        androidx.databinding.ObservableBoolean viewModelIsDateNull = null;
        // viewModel.isDateNull.get()
        boolean viewModelIsDateNullGet = false;
        // !viewModel.isDateNull.get()
        boolean viewModelIsDateNullGetNot = false;
        // !viewModel.isDateNull.get() ? View.GONE : View.VISIBLE
        int viewModelIsDateNullGetNotViewGONEViewVISIBLE = 0;
        // viewModel.isDateNull.get() ? View.GONE : View.VISIBLE
        int viewModelIsDateNullGetViewGONEViewVISIBLE = 0;
        // viewModel.dueDate
        androidx.databinding.ObservableField<java.lang.String> viewModelDueDate = null;
        // viewModel.dueDate.get()
        java.lang.String viewModelDueDateGet = null;
        // viewModel.dueDate.get() != null
        boolean viewModelDueDateGetNotNull = false;
        // viewModel.dueDate.get() == null
        boolean viewModelDueDateGetNull = false;
        // viewModel.dueDate.get() != null ? View.VISIBLE : View.GONE
        int viewModelDueDateGetNotNullViewVISIBLEViewGONE = 0;
        // viewModel.dueDate.get() == null ? View.GONE : View.VISIBLE
        int viewModelDueDateGetNullViewGONEViewVISIBLE = 0;
        // viewModel.name
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        // viewModel.name.get()
        java.lang.String viewModelNameGet = null;

        // 0xfffff covers bits 0x1 through 0x80000, which are all the bits that the handlers,
        // setViewModel and invalidateAll can set. If none is set, no value is read.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // 0xc0001 is the hintText bit plus 0x40000 (new view model) and 0x80000
            // (invalidateAll). Every read block follows this pattern: its own bits ORed with
            // 0xc0000.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hintText
                        viewModelHintText = viewModel.getHintText();
                    }
                // Points local field 0 at the current hintText observable, so its later changes
                // arrive in onFieldChange with id 0. This runs even when the view model is null,
                // with a null observable.
                updateRegistration(0, viewModelHintText);


                    if (viewModelHintText != null) {
                        // read viewModel.hintText.get()
                        viewModelHintTextGet = viewModelHintText.get();
                    }
            }
            // Same pattern for warningText on bit 0x2; the string ends up as the text of
            // mboundView22.
            if ((dirtyFlags & 0xc0002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.warningText
                        viewModelWarningText = viewModel.getWarningText();
                    }
                updateRegistration(1, viewModelWarningText);


                    if (viewModelWarningText != null) {
                        // read viewModel.warningText.get()
                        viewModelWarningTextGet = viewModelWarningText.get();
                    }
            }
            // 0xc5dac is 0xc0000 plus every reviewerOwner bit (0x4, 0x8, 0x20, 0x80, 0x100, 0x400,
            // 0x800, 0x1000, 0x4000), so reviewerOwner is fetched once for all the sub-blocks
            // below. reviewerOwner itself has no registration, so a replaced reviewerOwner object
            // is seen only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc5dacL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reviewerOwner
                        viewModelReviewerOwner = viewModel.getReviewerOwner();
                    }

                // With showReviewer true, mboundView7 and mboundView8 become VISIBLE. With
                // showReviewer false, or with a null view model, reviewerOwner or observable, both
                // become GONE.
                if ((dirtyFlags & 0xc0004L) != 0) {

                        if (viewModelReviewerOwner != null) {
                            // read viewModel.reviewerOwner.showReviewer
                            viewModelReviewerOwnerShowReviewer = viewModelReviewerOwner.getShowReviewer();
                        }
                    updateRegistration(2, viewModelReviewerOwnerShowReviewer);


                        if (viewModelReviewerOwnerShowReviewer != null) {
                            // read viewModel.reviewerOwner.showReviewer.get()
                            viewModelReviewerOwnerShowReviewerGet = viewModelReviewerOwnerShowReviewer.get();
                        }
                    // Bits from 0x100000 upward are set only in this local copy, to record which
                    // branch a conditional took. They are never written back to mDirtyFlags, so
                    // they last only for this pass.
                    if((dirtyFlags & 0xc0004L) != 0) {
                        if(viewModelReviewerOwnerShowReviewerGet) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read viewModel.reviewerOwner.showReviewer.get() ? View.VISIBLE : View.GONE
                        viewModelReviewerOwnerShowReviewerGetViewVISIBLEViewGONE = ((viewModelReviewerOwnerShowReviewerGet) ? (View.VISIBLE) : (View.GONE));
                }
                // Image URL and name are read together and both feed bindImageUser on
                // mboundView11, so mask 0xc0108 reruns it when either 0x8 or 0x100 is set. The
                // name alone also drives mboundView12's text.
                if ((dirtyFlags & 0xc0108L) != 0) {

                        if (viewModelReviewerOwner != null) {
                            // read viewModel.reviewerOwner.reviewerImageUrl
                            viewModelReviewerOwnerReviewerImageUrl = viewModelReviewerOwner.getReviewerImageUrl();
                            // read viewModel.reviewerOwner.reviewerName
                            viewModelReviewerOwnerReviewerName = viewModelReviewerOwner.getReviewerName();
                        }
                    updateRegistration(3, viewModelReviewerOwnerReviewerImageUrl);
                    updateRegistration(8, viewModelReviewerOwnerReviewerName);


                        if (viewModelReviewerOwnerReviewerImageUrl != null) {
                            // read viewModel.reviewerOwner.reviewerImageUrl.get()
                            viewModelReviewerOwnerReviewerImageUrlGet = viewModelReviewerOwnerReviewerImageUrl.get();
                        }
                        if (viewModelReviewerOwnerReviewerName != null) {
                            // read viewModel.reviewerOwner.reviewerName.get()
                            viewModelReviewerOwnerReviewerNameGet = viewModelReviewerOwnerReviewerName.get();
                        }
                }
                // The owners list is passed on whole rather than read item by item. Only
                // showOwnersProfile is unwrapped to a boolean, and both register their own
                // listeners, ids 5 and 12.
                if ((dirtyFlags & 0xc1020L) != 0) {

                        if (viewModelReviewerOwner != null) {
                            // read viewModel.reviewerOwner.owners
                            viewModelReviewerOwnerOwners = viewModelReviewerOwner.getOwners();
                            // read viewModel.reviewerOwner.showOwnersProfile
                            viewModelReviewerOwnerShowOwnersProfile = viewModelReviewerOwner.getShowOwnersProfile();
                        }
                    updateRegistration(5, viewModelReviewerOwnerOwners);
                    updateRegistration(12, viewModelReviewerOwnerShowOwnersProfile);


                        if (viewModelReviewerOwnerShowOwnersProfile != null) {
                            // read viewModel.reviewerOwner.showOwnersProfile.get()
                            viewModelReviewerOwnerShowOwnersProfileGet = viewModelReviewerOwnerShowOwnersProfile.get();
                        }
                }
                if ((dirtyFlags & 0xc0880L) != 0) {

                        if (viewModelReviewerOwner != null) {
                            // read viewModel.reviewerOwner.ownerName
                            viewModelReviewerOwnerOwnerName = viewModelReviewerOwner.getOwnerName();
                            // read viewModel.reviewerOwner.ownerImageUrl
                            viewModelReviewerOwnerOwnerImageUrl = viewModelReviewerOwner.getOwnerImageUrl();
                        }
                    updateRegistration(7, viewModelReviewerOwnerOwnerName);
                    updateRegistration(11, viewModelReviewerOwnerOwnerImageUrl);


                        if (viewModelReviewerOwnerOwnerName != null) {
                            // read viewModel.reviewerOwner.ownerName.get()
                            viewModelReviewerOwnerOwnerNameGet = viewModelReviewerOwnerOwnerName.get();
                        }
                        if (viewModelReviewerOwnerOwnerImageUrl != null) {
                            // read viewModel.reviewerOwner.ownerImageUrl.get()
                            viewModelReviewerOwnerOwnerImageUrlGet = viewModelReviewerOwnerOwnerImageUrl.get();
                        }
                }
                // The two click listeners are plain values with no observable behind them, and
                // they are read only on mask 0xc0000. A listener replaced on reviewerOwner later
                // reaches the views only after setViewModel or invalidateAll.
                if ((dirtyFlags & 0xc0000L) != 0) {

                        if (viewModelReviewerOwner != null) {
                            // read viewModel.reviewerOwner.onClickReviewer
                            viewModelReviewerOwnerOnClickReviewer = viewModelReviewerOwner.getOnClickReviewer();
                            // read viewModel.reviewerOwner.onClickOwner
                            viewModelReviewerOwnerOnClickOwner = viewModelReviewerOwner.getOnClickOwner();
                        }
                }
                // enableOwner goes, unchanged, to setEnabled on mboundView3. A null chain leaves
                // it false, so that view is disabled.
                if ((dirtyFlags & 0xc0400L) != 0) {

                        if (viewModelReviewerOwner != null) {
                            // read viewModel.reviewerOwner.enableOwner
                            viewModelReviewerOwnerEnableOwner = viewModelReviewerOwner.getEnableOwner();
                        }
                    updateRegistration(10, viewModelReviewerOwnerEnableOwner);


                        if (viewModelReviewerOwnerEnableOwner != null) {
                            // read viewModel.reviewerOwner.enableOwner.get()
                            viewModelReviewerOwnerEnableOwnerGet = viewModelReviewerOwnerEnableOwner.get();
                        }
                    if((dirtyFlags & 0xc0400L) != 0) {
                        if(viewModelReviewerOwnerEnableOwnerGet) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                }
                // One flag drives two opposite visibilities. If true, mboundView3 becomes GONE and
                // mboundView6 becomes VISIBLE. If false, including a null chain, they swap.
                if ((dirtyFlags & 0xc4000L) != 0) {

                        if (viewModelReviewerOwner != null) {
                            // read viewModel.reviewerOwner.showMultipleOwner
                            viewModelReviewerOwnerShowMultipleOwner = viewModelReviewerOwner.getShowMultipleOwner();
                        }
                    updateRegistration(14, viewModelReviewerOwnerShowMultipleOwner);


                        if (viewModelReviewerOwnerShowMultipleOwner != null) {
                            // read viewModel.reviewerOwner.showMultipleOwner.get()
                            viewModelReviewerOwnerShowMultipleOwnerGet = viewModelReviewerOwnerShowMultipleOwner.get();
                        }
                    if((dirtyFlags & 0xc4000L) != 0) {
                        if(viewModelReviewerOwnerShowMultipleOwnerGet) {
                                dirtyFlags |= 0x20000000000L;
                                dirtyFlags |= 0x80000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                                dirtyFlags |= 0x40000000000L;
                        }
                    }


                        // read viewModel.reviewerOwner.showMultipleOwner.get() ? View.GONE : View.VISIBLE
                        viewModelReviewerOwnerShowMultipleOwnerGetViewGONEViewVISIBLE = ((viewModelReviewerOwnerShowMultipleOwnerGet) ? (View.GONE) : (View.VISIBLE));
                        // read viewModel.reviewerOwner.showMultipleOwner.get() ? View.VISIBLE : View.GONE
                        viewModelReviewerOwnerShowMultipleOwnerGetViewVISIBLEViewGONE = ((viewModelReviewerOwnerShowMultipleOwnerGet) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // Only a count above zero counts as having children. With 0 or a negative count,
            // mboundView21 is GONE and mboundView22 is VISIBLE. With 3, it is the reverse.
            if ((dirtyFlags & 0xc0010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.childCount
                        viewModelChildCount = viewModel.getChildCount();
                    }
                updateRegistration(4, viewModelChildCount);


                    if (viewModelChildCount != null) {
                        // read viewModel.childCount.get()
                        viewModelChildCountGet = viewModelChildCount.get();
                    }


                    // read viewModel.childCount.get() > 0
                    viewModelChildCountGt0 = (viewModelChildCountGet) > (0);
                if((dirtyFlags & 0xc0010L) != 0) {
                    if(viewModelChildCountGt0) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read viewModel.childCount.get() > 0 ? View.VISIBLE : View.GONE
                    viewModelChildCountGt0ViewVISIBLEViewGONE = ((viewModelChildCountGt0) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.childCount.get() > 0 ? View.GONE : View.VISIBLE
                    viewModelChildCountGt0ViewGONEViewVISIBLE = ((viewModelChildCountGt0) ? (View.GONE) : (View.VISIBLE));
            }
            // startDate is read on bit 0x40 and becomes the text of mboundView16. A null
            // observable yields null text.
            if ((dirtyFlags & 0xc0040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startDate
                        viewModelStartDate = viewModel.getStartDate();
                    }
                updateRegistration(6, viewModelStartDate);


                    if (viewModelStartDate != null) {
                        // read viewModel.startDate.get()
                        viewModelStartDateGet = viewModelStartDate.get();
                    }
            }
            // The text watcher has no observable behind it, so like the click listeners it is
            // picked up only on a new view model or invalidateAll.
            if ((dirtyFlags & 0xc0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textChangeListener
                        viewModelTextChangeListener = viewModel.getTextChangeListener();
                    }
            }
            // A true showDate makes mboundView14 VISIBLE; false, or a missing observable, makes it
            // GONE.
            if ((dirtyFlags & 0xc0200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showDate
                        viewModelShowDate = viewModel.getShowDate();
                    }
                updateRegistration(9, viewModelShowDate);


                    if (viewModelShowDate != null) {
                        // read viewModel.showDate.get()
                        viewModelShowDateGet = viewModelShowDate.get();
                    }
                if((dirtyFlags & 0xc0200L) != 0) {
                    if(viewModelShowDateGet) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }


                    // read viewModel.showDate.get() ? View.VISIBLE : View.GONE
                    viewModelShowDateGetViewVISIBLEViewGONE = ((viewModelShowDateGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The boolean goes straight to setEnabled on the button mboundView23. A null
            // observable leaves it false, so the button is disabled.
            if ((dirtyFlags & 0xc2000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEnableClone
                        viewModelIsEnableClone = viewModel.isEnableClone();
                    }
                updateRegistration(13, viewModelIsEnableClone);


                    if (viewModelIsEnableClone != null) {
                        // read viewModel.isEnableClone.get()
                        viewModelIsEnableCloneGet = viewModelIsEnableClone.get();
                    }
                if((dirtyFlags & 0xc2000L) != 0) {
                    if(viewModelIsEnableCloneGet) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
            }
            // Computes the flag and its negation. With isDateNull true, mboundView15 is VISIBLE
            // and mboundView16 and mboundView17 are GONE; with false, the reverse. Exactly one
            // side shows.
            if ((dirtyFlags & 0xc8000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDateNull
                        viewModelIsDateNull = viewModel.isDateNull();
                    }
                updateRegistration(15, viewModelIsDateNull);


                    if (viewModelIsDateNull != null) {
                        // read viewModel.isDateNull.get()
                        viewModelIsDateNullGet = viewModelIsDateNull.get();
                    }


                    // read !viewModel.isDateNull.get()
                    viewModelIsDateNullGetNot = !viewModelIsDateNullGet;
                if((dirtyFlags & 0xc8000L) != 0) {
                    if(viewModelIsDateNullGetNot) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if((dirtyFlags & 0xc8000L) != 0) {
                    if(viewModelIsDateNullGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read !viewModel.isDateNull.get() ? View.GONE : View.VISIBLE
                    viewModelIsDateNullGetNotViewGONEViewVISIBLE = ((viewModelIsDateNullGetNot) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.isDateNull.get() ? View.GONE : View.VISIBLE
                    viewModelIsDateNullGetViewGONEViewVISIBLE = ((viewModelIsDateNullGet) ? (View.GONE) : (View.VISIBLE));
            }
            // Any non-null dueDate string shows both mboundView18 and mboundView20 and becomes
            // mboundView19's text. A null dueDate hides both and clears that text.
            if ((dirtyFlags & 0xd0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dueDate
                        viewModelDueDate = viewModel.getDueDate();
                    }
                updateRegistration(16, viewModelDueDate);


                    if (viewModelDueDate != null) {
                        // read viewModel.dueDate.get()
                        viewModelDueDateGet = viewModelDueDate.get();
                    }


                    // read viewModel.dueDate.get() != null
                    viewModelDueDateGetNotNull = (viewModelDueDateGet) != (null);
                    // read viewModel.dueDate.get() == null
                    viewModelDueDateGetNull = (viewModelDueDateGet) == (null);
                if((dirtyFlags & 0xd0000L) != 0) {
                    if(viewModelDueDateGetNotNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0xd0000L) != 0) {
                    if(viewModelDueDateGetNull) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read viewModel.dueDate.get() != null ? View.VISIBLE : View.GONE
                    viewModelDueDateGetNotNullViewVISIBLEViewGONE = ((viewModelDueDateGetNotNull) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.dueDate.get() == null ? View.GONE : View.VISIBLE
                    viewModelDueDateGetNullViewGONEViewVISIBLE = ((viewModelDueDateGetNull) ? (View.GONE) : (View.VISIBLE));
            }
            // name is read only on mask 0xe0000, so a change to it touches no view but
            // mboundView13's text.
            if ((dirtyFlags & 0xe0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                updateRegistration(17, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80000L) != 0) {

            // Runs only on bit 0x80000, so the fixed strings and the six click listeners are set
            // after invalidateAll, not on each setViewModel. The listeners read mViewModel at
            // click time, so they keep working after the view model is replaced.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, "All objective detail and configuration from selected objectives will be applied");
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView12, "Reviewer");
            // mboundView14 gets mCallback59, source id 2, which leads to onClickDate(view, true,
            // true).
            this.mboundView14.setOnClickListener(mCallback59);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView15, "Set Date");
            // mboundView16 and mboundView19 get source ids 3 and 4. They reach onClickDate with
            // (true, false) and (false, false) respectively.
            this.mboundView16.setOnClickListener(mCallback60);
            this.mboundView19.setOnClickListener(mCallback61);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView2, "Select Owner", (java.lang.String)null, (java.lang.Boolean)null);
            // The checkbox gets both a fixed click listener (id 5) and localized text, while its
            // visibility comes later from childCount.
            this.mboundView21.setOnClickListener(mCallback62);
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView21, "Clone Sub Objective", (java.lang.String)null, (java.lang.Boolean)null);
            // The button gets source id 6 and the fixed label; its enabled state is set separately
            // from isEnableClone.
            this.mboundView23.setOnClickListener(mCallback63);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, "Clone");
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleHint(this.mboundView5, "Owner");
            co.norrilin.performance.util.binding.TextViewBinding.bindLocaleText(this.mboundView9, "Reviewer", (java.lang.String)null, (java.lang.Boolean)null);
            // A tap on the root layout, id 1, reaches hideSoftKeyboard with the tapped view.
            this.rootLayout.setOnClickListener(mCallback58);
        }
        // Listeners from the view model replace any set earlier. mboundView3 and mboundView6 share
        // the same onClickOwner listener, while mboundView10 gets onClickReviewer.
        if ((dirtyFlags & 0xc0000L) != 0) {

            this.mboundView10.setOnClickListener(viewModelReviewerOwnerOnClickReviewer);
            // The watcher from the view model is handed to the EditTextBinding adapter for
            // mboundView13 each time a new view model or invalidateAll arrives.
            co.norrilin.performance.util.binding.EditTextBinding.onTextChangeWatcher(this.mboundView13, viewModelTextChangeListener);
            this.mboundView3.setOnClickListener(viewModelReviewerOwnerOnClickOwner);
            this.mboundView6.setOnClickListener(viewModelReviewerOwnerOnClickOwner);
        }
        if ((dirtyFlags & 0xc0108L) != 0) {

            // Passes the ic_user_plus drawable id as the last argument; the owner image on
            // mboundView4 passes null in that place.
            co.norrilin.performance.util.binding.ImageViewBinding.bindImageUser(this.mboundView11, viewModelReviewerOwnerReviewerImageUrlGet, viewModelReviewerOwnerReviewerNameGet, (java.lang.Integer)(co.norrilin.performance.R.drawable.ic_user_plus));
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelReviewerOwnerReviewerNameGet);
        }
        // The hint and the text of mboundView13 use separate masks, 0xc0001 and 0xe0000, so a name
        // change rewrites the text without touching the hint.
        if ((dirtyFlags & 0xc0001L) != 0) {

            this.mboundView13.setHint(viewModelHintTextGet);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelNameGet);
        }
        // Applies the showDate visibility computed earlier; the click listener on mboundView14
        // stays set either way.
        if ((dirtyFlags & 0xc0200L) != 0) {

            this.mboundView14.setVisibility(viewModelShowDateGetViewVISIBLEViewGONE);
        }
        // mboundView16 and mboundView17 always get the same value, and mboundView15 gets the
        // opposite one.
        if ((dirtyFlags & 0xc8000L) != 0) {

            this.mboundView15.setVisibility(viewModelIsDateNullGetNotViewGONEViewVISIBLE);
            this.mboundView16.setVisibility(viewModelIsDateNullGetViewGONEViewVISIBLE);
            this.mboundView17.setVisibility(viewModelIsDateNullGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelStartDateGet);
        }
        // All three dueDate views update together on mask 0xd0000, whether the date was set,
        // cleared or changed.
        if ((dirtyFlags & 0xd0000L) != 0) {

            this.mboundView18.setVisibility(viewModelDueDateGetNotNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelDueDateGet);
            this.mboundView20.setVisibility(viewModelDueDateGetNullViewGONEViewVISIBLE);
        }
        // mboundView21 and mboundView22 always receive opposite visibilities from the same
        // childCount test.
        if ((dirtyFlags & 0xc0010L) != 0) {

            this.mboundView21.setVisibility(viewModelChildCountGt0ViewVISIBLEViewGONE);
            this.mboundView22.setVisibility(viewModelChildCountGt0ViewGONEViewVISIBLE);
        }
        // The warning text updates on its own bit, 0x2, independently of whether mboundView22 is
        // currently visible.
        if ((dirtyFlags & 0xc0002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelWarningTextGet);
        }
        // Only isEnableClone decides whether the button is enabled; the click listener is attached
        // regardless, on id 6.
        if ((dirtyFlags & 0xc2000L) != 0) {

            this.mboundView23.setEnabled(viewModelIsEnableCloneGet);
        }
        // enableOwner changes only mboundView3's enabled state; mboundView6 shares the same owner
        // listener but is not disabled here.
        if ((dirtyFlags & 0xc0400L) != 0) {

            this.mboundView3.setEnabled(viewModelReviewerOwnerEnableOwnerGet);
        }
        // showMultipleOwner true leaves mboundView6 in view and removes mboundView3; false does
        // the opposite.
        if ((dirtyFlags & 0xc4000L) != 0) {

            this.mboundView3.setVisibility(viewModelReviewerOwnerShowMultipleOwnerGetViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(viewModelReviewerOwnerShowMultipleOwnerGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0880L) != 0) {

            // The owner image uses the owner URL and name, with null as the last argument, rerun
            // on mask 0xc0880 when either bit changes.
            co.norrilin.performance.util.binding.ImageViewBinding.bindImageUser(this.mboundView4, viewModelReviewerOwnerOwnerImageUrlGet, viewModelReviewerOwnerOwnerNameGet, (java.lang.Integer)(null));
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelReviewerOwnerOwnerNameGet);
        }
        // The fixed arguments 3, 30, true, false and null are passed as they are. Only the owners
        // list and showOwnersProfile vary between passes, on mask 0xc1020.
        if ((dirtyFlags & 0xc1020L) != 0) {

            co.norrilin.performance.util.binding.UserViewBinding.bindUsersCircle(this.mboundView6, viewModelReviewerOwnerOwners, 3, viewModelReviewerOwnerShowOwnersProfileGet, 30, true, false, (java.lang.String)(null));
        }
        // Both views take the same showReviewer visibility, so they always appear and disappear
        // together.
        if ((dirtyFlags & 0xc0004L) != 0) {

            this.mboundView7.setVisibility(viewModelReviewerOwnerShowReviewerGetViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelReviewerOwnerShowReviewerGetViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;
        // viewModel
        co.norrilin.performance.ui.clone.CloneObjectiveViewModel viewModel = mViewModel;


        // Source ids come from the OnClickListener objects built in the constructor. The view
        // model is read once at click time, so a null view model turns every click into a no-op,
        // and an id outside 1 to 6 does nothing.
        switch(sourceId) {
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull4) {


                    // Id 6, from the button mboundView23, hands the clicked view to submitCLone.
                    viewModel.submitCLone(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull3) {


                    // Id 5, from the checkbox mboundView21, calls onClickSubObjective with no
                    // arguments.
                    viewModel.onClickSubObjective();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    // Id 1, from rootLayout, passes the tapped view to hideSoftKeyboard.
                    viewModel.hideSoftKeyboard(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull2) {


                    // Id 2, from mboundView14, passes (true, true). Ids 3 and 4 below pass (true,
                    // false) and (false, false), which is the only difference between the three
                    // date taps.
                    viewModel.onClickDate(callbackArg_0, true, true);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull1) {


                    // Id 4, from mboundView19, passes (false, false) together with the tapped
                    // view.
                    viewModel.onClickDate(callbackArg_0, false, false);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull2) {


                    // Id 3, from mboundView16, passes (true, false) together with the tapped view.
                    viewModel.onClickDate(callbackArg_0, true, false);
                }
                break;
            }
        }
    }
}
