/*
 * Binds a gallery picker screen's views to a GalleryPickerViewModel. Five observable fields of the
 * model drive the crop view, the controls row, the video view, the multiple-choice button and the
 * directory spinner, and three image buttons pass their clicks to model methods. The constructor
 * pulls eleven views out of the inflated layout, builds the click forwarders and marks everything
 * dirty. Setting the model, or a change in any registered observable, ORs a bit into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the object lock
 * and updates only the views whose mask overlaps them.
 */
package co.norrilin.performance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.norrilin.performance.pegadaian.R;
import co.norrilin.performance.util.listener.IntListener;
import co.norrilin.performance.util.listener.StringListener;

/**
 * Also acts as the target of the click forwarders, so every button click arrives in
 * _internalCallbackOnClick with its numeric source id.
 */
public class ActivityGalleryPickerBindingImpl extends ActivityGalleryPickerBinding implements co.norrilin.performance.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array built by mapBindings. Slots 8 to 10 are
        // views that have ids but no bound expressions. The other slots are located through the
        // view tags that the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(co.norrilin.performance.R.id.imageLayout, 9);
        sViewsWithIds.put(co.norrilin.performance.R.id.rvGallery, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout controlsLayout;
    @Nullable
    private final android.widget.ImageView zoomButton;
    @Nullable
    private final android.widget.ImageView rotateButton;
    @Nullable
    private final android.widget.ImageView multipleButton;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityGalleryPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 is the number of view slots: indices 0 to 10 across the tagged and
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityGalleryPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable model fields watched through local field ids 0 to 4, which
        // are the ids that onFieldChange switches on.
        super(bindingComponent, root, 5
            , (com.fenchtose.nocropper.CropperView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.VideoView) bindings[3]
            );
        // Clears the placeholder tag that was used to find this view during mapping, so the tag is
        // free for other use.
        this.cropImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.controlsLayout = (android.widget.LinearLayout) bindings[4];
        this.controlsLayout.setTag(null);
        this.zoomButton = (android.widget.ImageView) bindings[5];
        this.zoomButton.setTag(null);
        this.rotateButton = (android.widget.ImageView) bindings[6];
        this.rotateButton.setTag(null);
        this.multipleButton = (android.widget.ImageView) bindings[7];
        this.multipleButton.setTag(null);
        this.spinDirectory.setTag(null);
        this.videoView.setTag(null);
        // Ties this binding to the root view so the binding can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new co.norrilin.performance.generated.callback.OnClickListener(this, 3);
        mCallback2 = new co.norrilin.performance.generated.callback.OnClickListener(this, 1);
        mCallback4 = new co.norrilin.performance.generated.callback.OnClickListener(this, 2);
        // Forces a first full pass, so listeners get attached and every model field is read even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here. Every group mask in executeBindings includes
                // 0x40, so this single bit recomputes all views and also attaches the click
                // listeners.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it now, so several changes made close
        // together can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means some view still shows stale data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the variable id of viewModel, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id is rejected by returning false.
        if (6 == variableId) {
            setViewModel((co.norrilin.performance.util.gallerypicker.GalleryPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable co.norrilin.performance.util.gallerypicker.GalleryPickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 marks the model itself as replaced. Every group mask includes it, so all
            // five fields are read again from the new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the updateRegistration calls in executeBindings: 0 is
        // directoriesName, 1 is showVideo, 2 is showMultipleButton, 3 is isMultiple and 4 is
        // showImage. An unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDirectoriesName((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.SimpleDropdownItem>) object, fieldId);
            case 1 :
                return onChangeViewModelShowVideo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowMultipleButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsMultiple((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelShowImage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDirectoriesName(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.SimpleDropdownItem> ViewModelDirectoriesName, int fieldId) {
        // Only a whole-object change notification (BR._all) sets the bit. Any other fieldId is
        // ignored and returns false, so no rebind is needed.
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowVideo(androidx.databinding.ObservableBoolean ViewModelShowVideo, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMultipleButton(androidx.databinding.ObservableBoolean ViewModelShowMultipleButton, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMultiple(androidx.databinding.ObservableBoolean ViewModelIsMultiple, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowImage(androidx.databinding.ObservableBoolean ViewModelShowImage, int fieldId) {
        if (fieldId == co.norrilin.performance.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock. A change that arrives while the views are
        // being updated therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.SimpleDropdownItem> viewModelDirectoriesName = null;
        int viewModelShowVideoViewVISIBLEViewGONE = 0;
        // Read once into a local, so a model swapped on another thread mid-pass cannot mix fields
        // from two models.
        co.norrilin.performance.util.gallerypicker.GalleryPickerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowVideo = null;
        int viewModelShowMultipleButtonViewVISIBLEViewGONE = 0;
        int viewModelIsMultipleDrawableIntegerIciMultipleChooseAccent32dpDrawableIntegerIciMultipleChooseGray32dp = 0;
        androidx.databinding.ObservableBoolean viewModelShowMultipleButton = null;
        androidx.databinding.ObservableBoolean viewModelIsMultiple = null;
        StringListener viewModelDirectoriesSpinnerItemListener = null;
        androidx.databinding.ObservableBoolean viewModelShowImage = null;
        int viewModelShowImageViewVISIBLEViewGONE = 0;

        // 0x7f covers all seven input bits: five observables, the model and full invalidation.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the directories bit 0x1 plus the model bit 0x20 plus the invalidate bit
            // 0x40. The other masks follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.directoriesName
                        viewModelDirectoriesName = viewModel.getDirectoriesName();
                        // read ViewModel.directoriesSpinnerItemListener
                        viewModelDirectoriesSpinnerItemListener = viewModel.getDirectoriesSpinnerItemListener();
                    }
                // Moves the change listener for local id 0 onto the current list. When the model
                // is null this passes null, which drops any earlier registration.
                updateRegistration(0, viewModelDirectoriesName);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showVideo
                        viewModelShowVideo = viewModel.getShowVideo();
                    }
                updateRegistration(1, viewModelShowVideo);


                    // read ViewModel.showVideo.get()
                    boolean viewModelShowVideoGet = false;
                    // A null model or a null observable leaves the value false, so the view ends
                    // up GONE rather than throwing.
                    if (viewModelShowVideo != null) {
                        viewModelShowVideoGet = viewModelShowVideo.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelShowVideoGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ViewModel.showVideo.get() ? View.VISIBLE : View.GONE
                    viewModelShowVideoViewVISIBLEViewGONE = ((viewModelShowVideoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A change in showMultipleButton only affects the visibility of multipleButton.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showMultipleButton
                        viewModelShowMultipleButton = viewModel.getShowMultipleButton();
                    }
                updateRegistration(2, viewModelShowMultipleButton);


                    // read ViewModel.showMultipleButton.get()
                    boolean viewModelShowMultipleButtonGet = false;
                    if (viewModelShowMultipleButton != null) {
                        viewModelShowMultipleButtonGet = viewModelShowMultipleButton.get();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelShowMultipleButtonGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ViewModel.showMultipleButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowMultipleButtonViewVISIBLEViewGONE = ((viewModelShowMultipleButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isMultiple selects between two drawables: accent when true, gray when false or when
            // there is no model.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isMultiple
                        viewModelIsMultiple = viewModel.isMultiple();
                    }
                updateRegistration(3, viewModelIsMultiple);


                    // read ViewModel.isMultiple.get()
                    boolean viewModelIsMultipleGet = false;
                    if (viewModelIsMultiple != null) {
                        viewModelIsMultipleGet = viewModelIsMultiple.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelIsMultipleGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read ViewModel.isMultiple.get() ? @drawable/ic_multiple_choose_accent_32dp : @drawable/ic_multiple_choose_gray_32dp
                    viewModelIsMultipleDrawableIntegerIciMultipleChooseAccent32dpDrawableIntegerIciMultipleChooseGray32dp = ((viewModelIsMultipleGet) ? (co.norrilin.performance.R.drawable.ic_multiple_choose_accent_32dp) : (co.norrilin.performance.R.drawable.ic_multiple_choose_gray_32dp));
            }
            // showImage drives two views at once, the crop view and the controls row.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showImage
                        viewModelShowImage = viewModel.getShowImage();
                    }
                updateRegistration(4, viewModelShowImage);


                    // read ViewModel.showImage.get()
                    boolean viewModelShowImageGet = false;
                    if (viewModelShowImage != null) {
                        viewModelShowImageGet = viewModelShowImage.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelShowImageGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ViewModel.showImage.get() ? View.VISIBLE : View.GONE
                    viewModelShowImageViewVISIBLEViewGONE = ((viewModelShowImageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: showImage fires, onFieldChange sets 0x10, and the pass sees 0x10. That overlaps
        // 0x70, so only these two views change. 0x10 does not overlap 0x62, so the video view is
        // left alone.
        if ((dirtyFlags & 0x70L) != 0) {

            this.cropImage.setVisibility(viewModelShowImageViewVISIBLEViewGONE);
            this.controlsLayout.setVisibility(viewModelShowImageViewVISIBLEViewGONE);
        }
        // Listeners are only attached on a full invalidation. They read mViewModel at click time,
        // so replacing the model does not require attaching them again.
        if ((dirtyFlags & 0x40L) != 0) {

            this.zoomButton.setOnClickListener(mCallback2);
            this.rotateButton.setOnClickListener(mCallback4);
            this.multipleButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.multipleButton.setVisibility(viewModelShowMultipleButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Passes the chosen drawable resource id, with every other source argument null.
            co.norrilin.performance.util.binding.ImageViewBinding.bindImageUrl(this.multipleButton, viewModelIsMultipleDrawableIntegerIciMultipleChooseAccent32dpDrawableIntegerIciMultipleChooseGray32dp, (String) null, (String) null, (String) null, (Integer) null, (android.net.Uri) null);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Gives the spinner both the item list and the model's selection listener. The
            // int-listener slot and the remaining arguments are null.
            co.norrilin.performance.util.binding.SpinnerBinding.setSpinnerItem(this.spinDirectory, viewModelDirectoriesName, (IntListener) null, viewModelDirectoriesSpinnerItemListener, (Integer) null, (String) null);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.videoView.setVisibility(viewModelShowVideoViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Clicks from a button whose source id matches no case are ignored.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // ViewModel
                co.norrilin.performance.util.gallerypicker.GalleryPickerViewModel viewModel = mViewModel;
                // ViewModel != null

                boolean viewModelJavaLangObjectNull = false;

                // The local copy is used for both the null check and the call, so the model cannot
                // become null between them. Without a model, the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickMultipleImage();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // ViewModel
                co.norrilin.performance.util.gallerypicker.GalleryPickerViewModel viewModel = mViewModel;
                // ViewModel != null

                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickZoom();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // ViewModel
                co.norrilin.performance.util.gallerypicker.GalleryPickerViewModel viewModel = mViewModel;
                // ViewModel != null

                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickRotate();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
