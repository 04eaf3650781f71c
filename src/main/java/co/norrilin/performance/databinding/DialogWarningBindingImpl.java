/*
 * Binds a warning dialog layout to a WarningDialog view model: nine observable properties drive
 * the text, visibility and background of the dialog's views, and two click listeners pass taps
 * back to the view model. Changes arrive through setViewModel, invalidateAll or onFieldChange, and
 * each of these only sets bits in mDirtyFlags under the instance lock and asks for a rebind.
 * executeBindings later takes and clears those bits, re-reads only the properties whose bits are
 * set, re-registers observers on the observables it finds and writes the results into the views.
 * Bits 0x1 to 0x100 stand for single properties, 0x200 for a new view model and 0x400 for a full
 * invalidate.
 */
package co.norrilin.performance.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so the two click listeners built in the constructor can route
 * clicks into _internalCallbackOnClick with their source ids.
 */
public class DialogWarningBindingImpl extends DialogWarningBinding implements co.norrilin.performance.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the root_error view is found by id; it goes to slot 12 of the 13 slots that
        // mapBindings fills, while slots 0 to 11 hold the bound views taken by index in the
        // constructor.
        sViewsWithIds.put(co.norrilin.performance.pegadaian.R.id.root_error, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Title icon; its visibility follows showTitleWarningIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Negative view: shows negativeText, hides when that text is empty and calls onNegativeClick
     * through mCallback4.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView10;
    /**
     * Positive view: shows positiveText on the positiveBackground drawable, hides when the text is
     * empty and calls onPositiveClick through mCallback5.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView11;
    /**
     * Title text, then description text; each hides when its string is empty.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView2;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView3;
    /**
     * Row whose visibility follows the warning text, which mboundView5 shows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView5;
    /**
     * Row whose visibility follows anotherWarning, which mboundView7 shows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView7;
    /**
     * Row whose visibility follows info, which mboundView9 shows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView9;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback4 carries source id 1 and mCallback5 source id 2; _internalCallbackOnClick switches
     * on those ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the inflated root and returns 13 slots, which the private constructor
     * casts into typed fields; a cast throws ClassCastException if a view in the layout has a
     * different type.
     */
    public DialogWarningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 9 passed up is the number of observable slots, matching local field ids 0 to 8 used
        // by updateRegistration and onFieldChange; slot 12 becomes the superclass's root_error
        // view.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (co.norrilin.performance.util.textfont.TextFont) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (co.norrilin.performance.util.textfont.TextFont) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (co.norrilin.performance.util.textfont.TextFont) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (co.norrilin.performance.util.textfont.TextFont) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (co.norrilin.performance.util.textfont.TextFont) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (co.norrilin.performance.util.textfont.TextFont) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (co.norrilin.performance.util.textfont.TextFont) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so the binding can later be found from the root.
        setRootTag(root);
        // listeners
        mCallback4 = new co.norrilin.performance.generated.callback.OnClickListener(this, 1);
        // Both listeners exist before invalidateAll, so the first pass, driven by bit 0x400, can
        // attach them to mboundView10 and mboundView11.
        mCallback5 = new co.norrilin.performance.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flag value with 0x400 and schedules the first pass; until
        // that pass runs, no view shows view model data.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x400 alone is enough because every property mask in
     * executeBindings (0x601 to 0x700) contains it, so all nine properties and the click listeners
     * are refreshed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings; the read is locked because change
     * callbacks also set these bits.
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
     * Accepts only variable id 6, the view model; any other id returns false and changes nothing.
     * A non-null object of another type throws ClassCastException in the cast. This variable id 6
     * is separate from local field id 6 (description) in onFieldChange.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((co.norrilin.performance.viewmodel.WarningDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before setting 0x200 so the pass that reads mViewModel sees the new
     * one; 0x200 is in every property mask, so setting a view model, or null, re-reads all nine
     * properties and moves every observer registration.
     */
    public void setViewModel(@Nullable co.norrilin.performance.viewmodel.WarningDialog ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies this binding's own property listeners that the viewModel variable, id 6, has
        // changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, slot 0
        // positiveBackground through slot 8 anotherWarning, so each cast matches the type
        // registered there. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPositiveBackground((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelPositiveText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNegativeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowTitleWarningIcon((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelAnotherWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means that every property of the observable changed
    private boolean onChangeViewModelPositiveBackground(androidx.databinding.ObservableInt ViewModelPositiveBackground, int fieldId) {
        // Only a whole-object change (fieldId 0) sets bit 0x1, which selects the background block
        // in executeBindings; any other fieldId returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveText(androidx.databinding.ObservableField<java.lang.String> ViewModelPositiveText, int fieldId) {
        // Bit 0x2 selects the positive view's text and visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNegativeText(androidx.databinding.ObservableField<java.lang.String> ViewModelNegativeText, int fieldId) {
        // Bit 0x4 selects the negative view's text and visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTitleWarningIcon(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowTitleWarningIcon, int fieldId) {
        // Bit 0x8 selects the title icon's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWarning(androidx.databinding.ObservableField<java.lang.String> ViewModelWarning, int fieldId) {
        // Bit 0x10 selects the warning row and its text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Bit 0x20 selects the title text and visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        // Bit 0x40 selects the description text and visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelInfo, int fieldId) {
        // Bit 0x80 selects the info row and its text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnotherWarning(androidx.databinding.ObservableField<java.lang.String> ViewModelAnotherWarning, int fieldId) {
        // Bit 0x100 selects the anotherWarning row and its text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each property block runs when its own bit, or 0x200 or 0x400, is set: it reads the
     * observable, re-registers on it and derives text and visibility. The write section then
     * touches only the views whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed in one locked step, so a change that lands while the
        // views are being written sets a fresh bit and leads to another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        co.norrilin.performance.viewmodel.WarningDialog viewModel = mViewModel;
        // These defaults reach the views when the view model or an observable is null: null text,
        // and visibility 0, which is View.VISIBLE.
        android.graphics.drawable.Drawable viewModelPositiveBackgroundDrawable = null;
        java.lang.String viewModelPositiveTextGet = null;
        int viewModelPositiveTextVisibility = 0;
        java.lang.String viewModelNegativeTextGet = null;
        int viewModelNegativeTextVisibility = 0;
        int viewModelShowTitleWarningIconVisibility = 0;
        java.lang.String viewModelWarningGet = null;
        int viewModelWarningVisibility = 0;
        java.lang.String viewModelTitleGet = null;
        int viewModelTitleVisibility = 0;
        java.lang.String viewModelDescriptionGet = null;
        int viewModelDescriptionVisibility = 0;
        java.lang.String viewModelInfoGet = null;
        int viewModelInfoVisibility = 0;
        java.lang.String viewModelAnotherWarningGet = null;
        int viewModelAnotherWarningVisibility = 0;

        // 0x7ff covers all eleven defined bits: the nine properties, 0x200 and 0x400.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Example: a new view model sets 0x200, and 0x200 & 0x601 is non-zero, so this block
            // runs even though bit 0x1 is clear.
            if ((dirtyFlags & 0x601L) != 0) {
                    androidx.databinding.ObservableInt viewModelPositiveBackground = null;
                    int viewModelPositiveBackgroundGet = 0;

                    if (viewModel != null) {
                        // read viewModel.positiveBackground
                        viewModelPositiveBackground = viewModel.getPositiveBackground();
                    }
                    // Registering slot 0 with the observable just read moves the listener onto it,
                    // so later changes to it reach onFieldChange as slot 0; with a null observable
                    // the slot is left with none.
                    updateRegistration(0, viewModelPositiveBackground);

                    if (viewModelPositiveBackground != null) {
                        // read viewModel.positiveBackground.get()
                        viewModelPositiveBackgroundGet = viewModelPositiveBackground.get();
                    }
                // The int is used as a drawable resource id and resolved against the root view's
                // context each time this block runs; it stays 0 when the view model or the
                // observable is null.
                viewModelPositiveBackgroundDrawable = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), viewModelPositiveBackgroundGet);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelPositiveText = null;
                    boolean viewModelPositiveTextEmpty = false;

                    if (viewModel != null) {
                        // read viewModel.positiveText
                        viewModelPositiveText = viewModel.getPositiveText();
                    }
                    // Same re-registration for slot 1, positiveText.
                    updateRegistration(1, viewModelPositiveText);

                    if (viewModelPositiveText != null) {
                        // read viewModel.positiveText.get()
                        viewModelPositiveTextGet = viewModelPositiveText.get();
                    }
                    // Only an empty string hides the view: a null string skips this check, leaves
                    // empty false and keeps the view VISIBLE with null text. Example: "" gives
                    // GONE, "OK" gives VISIBLE.
                    if (viewModelPositiveTextGet != null) {
                        // read viewModel.positiveText.get().equals("")
                        viewModelPositiveTextEmpty = viewModelPositiveTextGet.equals("");
                    }

                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelPositiveTextEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.positiveText.get().equals("") ? View.GONE : View.VISIBLE
                    viewModelPositiveTextVisibility = ((viewModelPositiveTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelNegativeText = null;
                    boolean viewModelNegativeTextEmpty = false;

                    if (viewModel != null) {
                        // read viewModel.negativeText
                        viewModelNegativeText = viewModel.getNegativeText();
                    }
                    // Slot 2 follows negativeText, and the same empty-string rule decides the
                    // negative view's visibility.
                    updateRegistration(2, viewModelNegativeText);

                    if (viewModelNegativeText != null) {
                        // read viewModel.negativeText.get()
                        viewModelNegativeTextGet = viewModelNegativeText.get();
                    }
                    if (viewModelNegativeTextGet != null) {
                        // read viewModel.negativeText.get().equals("")
                        viewModelNegativeTextEmpty = viewModelNegativeTextGet.equals("");
                    }

                if((dirtyFlags & 0x604L) != 0) {
                    if(viewModelNegativeTextEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read viewModel.negativeText.get().equals("") ? View.GONE : View.VISIBLE
                    viewModelNegativeTextVisibility = ((viewModelNegativeTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowTitleWarningIcon = null;
                    java.lang.Boolean viewModelShowTitleWarningIconGet = null;
                    boolean viewModelShowTitleWarningIconGetBoolean = false;

                    if (viewModel != null) {
                        // read viewModel.showTitleWarningIcon
                        viewModelShowTitleWarningIcon = viewModel.getShowTitleWarningIcon();
                    }
                    // Slot 3 follows showTitleWarningIcon.
                    updateRegistration(3, viewModelShowTitleWarningIcon);

                    // safeUnbox below turns a null Boolean into false, so a missing value hides
                    // the icon; unlike the text fields, this one is VISIBLE only when true.
                    if (viewModelShowTitleWarningIcon != null) {
                        // read viewModel.showTitleWarningIcon.get()
                        viewModelShowTitleWarningIconGet = viewModelShowTitleWarningIcon.get();
                    }

                    // read safeUnbox(viewModel.showTitleWarningIcon.get())
                    viewModelShowTitleWarningIconGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTitleWarningIconGet);
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelShowTitleWarningIconGetBoolean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read safeUnbox(viewModel.showTitleWarningIcon.get()) ? View.VISIBLE : View.GONE
                    viewModelShowTitleWarningIconVisibility = (viewModelShowTitleWarningIconGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelWarning = null;
                    boolean viewModelWarningEmpty = false;

                    if (viewModel != null) {
                        // read viewModel.warning
                        viewModelWarning = viewModel.getWarning();
                    }
                    // Slot 4 follows warning; when it is empty, its whole row mboundView4 is
                    // hidden, not only the text view.
                    updateRegistration(4, viewModelWarning);

                    if (viewModelWarning != null) {
                        // read viewModel.warning.get()
                        viewModelWarningGet = viewModelWarning.get();
                    }
                    if (viewModelWarningGet != null) {
                        // read viewModel.warning.get().equals("")
                        viewModelWarningEmpty = viewModelWarningGet.equals("");
                    }

                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelWarningEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.warning.get().equals("") ? View.GONE : View.VISIBLE
                    viewModelWarningVisibility = ((viewModelWarningEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                    boolean viewModelTitleEmpty = false;

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Slot 5 follows title.
                    updateRegistration(5, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                    if (viewModelTitleGet != null) {
                        // read viewModel.title.get().equals("")
                        viewModelTitleEmpty = viewModelTitleGet.equals("");
                    }

                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelTitleEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // read viewModel.title.get().equals("") ? View.GONE : View.VISIBLE
                    viewModelTitleVisibility = ((viewModelTitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
                    boolean viewModelDescriptionEmpty = false;

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    // Slot 6 follows description.
                    updateRegistration(6, viewModelDescription);

                    if (viewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
                    if (viewModelDescriptionGet != null) {
                        // read viewModel.description.get().equals("")
                        viewModelDescriptionEmpty = viewModelDescriptionGet.equals("");
                    }

                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelDescriptionEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read viewModel.description.get().equals("") ? View.GONE : View.VISIBLE
                    viewModelDescriptionVisibility = ((viewModelDescriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelInfo = null;
                    boolean viewModelInfoEmpty = false;

                    if (viewModel != null) {
                        // read viewModel.info
                        viewModelInfo = viewModel.getInfo();
                    }
                    // Slot 7 follows info; when it is empty, the row mboundView8 is hidden.
                    updateRegistration(7, viewModelInfo);

                    if (viewModelInfo != null) {
                        // read viewModel.info.get()
                        viewModelInfoGet = viewModelInfo.get();
                    }
                    if (viewModelInfoGet != null) {
                        // read viewModel.info.get().equals("")
                        viewModelInfoEmpty = viewModelInfoGet.equals("");
                    }

                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelInfoEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read viewModel.info.get().equals("") ? View.GONE : View.VISIBLE
                    viewModelInfoVisibility = ((viewModelInfoEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x700L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelAnotherWarning = null;
                    boolean viewModelAnotherWarningEmpty = false;

                    if (viewModel != null) {
                        // read viewModel.anotherWarning
                        viewModelAnotherWarning = viewModel.getAnotherWarning();
                    }
                    // Slot 8 follows anotherWarning; when it is empty, the row mboundView6 is
                    // hidden.
                    updateRegistration(8, viewModelAnotherWarning);

                    if (viewModelAnotherWarning != null) {
                        // read viewModel.anotherWarning.get()
                        viewModelAnotherWarningGet = viewModelAnotherWarning.get();
                    }
                    if (viewModelAnotherWarningGet != null) {
                        // read viewModel.anotherWarning.get().equals("")
                        viewModelAnotherWarningEmpty = viewModelAnotherWarningGet.equals("");
                    }

                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelAnotherWarningEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    // read viewModel.anotherWarning.get().equals("") ? View.GONE : View.VISIBLE
                    viewModelAnotherWarningVisibility = ((viewModelAnotherWarningEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x608L) != 0) {

            // The icon's visibility is written only when showTitleWarningIcon, the view model or
            // the full-invalidate bit has changed.
            this.mboundView1.setVisibility(viewModelShowTitleWarningIconVisibility);
        }
        // Listeners are attached only on a full invalidate (0x400), which the constructor
        // triggers; setViewModel does not reattach them, and the callbacks read mViewModel at
        // click time.
        if ((dirtyFlags & 0x400L) != 0) {

            this.mboundView10.setOnClickListener(mCallback4);
            this.mboundView11.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // The adapter receives the string as read, null included; text and visibility are
            // written in the same branch so they stay in step.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelNegativeTextGet);
            this.mboundView10.setVisibility(viewModelNegativeTextVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The background has its own mask, 0x601, apart from the positive text's 0x602, so a
            // background change alone leaves the text untouched.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, viewModelPositiveBackgroundDrawable);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelPositiveTextGet);
            this.mboundView11.setVisibility(viewModelPositiveTextVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
            this.mboundView2.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDescriptionGet);
            this.mboundView3.setVisibility(viewModelDescriptionVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Row visibility and the warning text are written together under mask 0x610.
            this.mboundView4.setVisibility(viewModelWarningVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelWarningGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // The anotherWarning row and its text are written together under mask 0x700.
            this.mboundView6.setVisibility(viewModelAnotherWarningVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelAnotherWarningGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // The info row and its text are written together under mask 0x680.
            this.mboundView8.setVisibility(viewModelInfoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelInfoGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @SuppressWarnings("RedundantIfStatement")
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        co.norrilin.performance.viewmodel.WarningDialog viewModel = mViewModel;

        // Source ids match those given to the listeners in the constructor: 1 is the negative
        // view, 2 the positive view, and any other id does nothing. mViewModel is read at click
        // time, so a click while no view model is set is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);


                if (viewModelNotNull) {


                    viewModel.onNegativeClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);


                if (viewModelNotNull) {


                    viewModel.onPositiveClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
