/*
 * Binds a ValueDetailHistoryViewModel's icon URL, title and header observables to a detail screen
 * with a collapsing toolbar, tabs and a view pager. The constructor maps 13 views and calls
 * invalidateAll to schedule the first executeBindings. mDirtyFlags holds bits 0–2 for the three
 * observables, set by onFieldChange, plus bit 3 set by setViewModel and bit 4 set by
 * invalidateAll. executeBindings takes and clears the bits under a lock, recomputes only the
 * groups whose masks match, and writes the values into the views.
 */
package co.norrilin.performance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.norrilin.performance.pegadaian.R;
import co.norrilin.performance.util.binding.ImageViewBinding;
import co.norrilin.performance.util.binding.ViewBinding;

@SuppressWarnings("deprecation, nullness:type.argument.type.incompatible, " +
    "argument.type.incompatible, assignment.type.incompatible, dereference.of.nullable, " +
    "methodref.receiver.bound.invalid, initialization.fields.uninitialized")
public class ActivityDetailValueBindingImpl extends ActivityDetailValueBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views found by id rather than by binding tag to their slots (7–12) in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(co.norrilin.performance.R.id.textHeaderContainer, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(co.norrilin.performance.R.id.circle_collapsed_target, 10);
        sViewsWithIds.put(R.id.tab, 11);
        sViewsWithIds.put(co.norrilin.performance.R.id.tabViewpager, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout mboundView1;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView3;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;

    public ActivityDetailValueBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 13-slot bindings array (indices 0–12) from the root view tree before the
        // private constructor assigns fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityDetailValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding can register, matching local ids 0–2
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.Space) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (android.widget.FrameLayout) bindings[8]
            , (co.norrilin.performance.util.textfont.TextFont) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        this.imageViewParallax.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (co.norrilin.performance.util.textfont.TextFont) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (co.norrilin.performance.util.textfont.TextFont) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // Must come last: it schedules executeBindings, which reads the fields assigned above.
        invalidateAll();
    }

    /**
     * Assigns 0x10, which every group mask contains (0x19, 0x1a, 0x1c), so every value is
     * recomputed; the elevation block runs only for this bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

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
     * Variable id 6 is the only one handled; other ids return false, and a value of another type
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((co.norrilin.performance.viewmodel.value.ValueDetailHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 3 (0x8) is in all three group masks, so replacing the model re-reads and re-registers
     * every observable. With null, all texts and the icon URL become null.
     */
    public void setViewModel(@Nullable co.norrilin.performance.viewmodel.value.ValueDetailHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Dispatches by the local id given to updateRegistration; true asks the framework for a
     * rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIconUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHeader((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, reported when an ObservableField's whole value is set,
     * and ORs in its own bit.
     */
    private boolean onChangeViewModelIconUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelIconUrl, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeader(androidx.databinding.ObservableField<java.lang.String> ViewModelHeader, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear in one locked step, so a change during the pass sets a new bit and
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelIconUrl = null;
        java.lang.String viewModelIconUrlGet = null;
        java.lang.String viewModelHeaderGet = null;
        co.norrilin.performance.viewmodel.value.ValueDetailHistoryViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHeader = null;

        // 0x1f covers bits 0–4. For example, a title change sets 0x2: 0x2 & 0x1a != 0 updates both
        // title views, while 0x2 & 0x19 == 0 leaves the images alone.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bit 0 (iconUrl) plus bit 3 (model replaced) plus bit 4 (full rebind).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconUrl
                        viewModelIconUrl = viewModel.getIconUrl();
                    }
                    // Moves the local id 0 listener to the current iconUrl observable; null
                    // removes it.
                    updateRegistration(0, viewModelIconUrl);


                    if (viewModelIconUrl != null) {
                        // read viewModel.iconUrl.get()
                        viewModelIconUrlGet = viewModelIconUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.header
                        viewModelHeader = viewModel.getHeader();
                    }
                    updateRegistration(2, viewModelHeader);


                    if (viewModelHeader != null) {
                        // read viewModel.header.get()
                        viewModelHeaderGet = viewModelHeader.get();
                    }
            }
        }
        // Uses the same mask as the iconUrl group, so the locals passed here were computed in this
        // pass.
        if ((dirtyFlags & 0x19L) != 0) {

            // The same URL goes to two image views but in different argument positions of
            // bindImageUrl; a null URL is passed through when the model or field is null.
            ImageViewBinding.bindImageUrl(this.imageViewParallax, null, null, null, viewModelIconUrlGet, null, null);
            ImageViewBinding.bindImageUrl(this.mboundView6, null, null, viewModelIconUrlGet, null, null, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelHeaderGet);
        }
        // Elevation is applied only on a full rebind (bit 4), never on model or field changes.
        if ((dirtyFlags & 0x10L) != 0) {

            ViewBinding.bindElevationCompat(this.mboundView1, true, null);
            ViewBinding.bindElevationCompat(this.mboundView6, null, 8);
        }
        // One title value feeds both mboundView4 and textTitle, so they always show the same text.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.textTitle, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.iconUrl
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.header
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
