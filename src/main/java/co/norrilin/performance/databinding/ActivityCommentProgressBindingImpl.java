/*
 * Binds a CommentProgressViewModel to a layout's view tree in both directions. Values from 21
 * view-model observables flow into texts, visibility, enabled state, a progress bar, radio options
 * and an attachment list, while edits in the checkbox, comment box and progress field flow back
 * into the view model. All pending work is kept in one bit set, mDirtyFlags: change handlers,
 * setViewModel and invalidateAll set bits under a lock, and executeBindings takes and clears them
 * in a single pass. That pass fetches only the values whose bits are set, re-registers a listener
 * on each observable it reads, combines several booleans into visibility and enabled decisions,
 * and then writes only the affected views. The constructor ends with invalidateAll so the first
 * pass also installs the fixed texts and every listener, and the comment watcher and submit click
 * reach the view model through the two callback methods at the end.
 */
package co.norrilin.performance.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import co.norrilin.performance.BR;
import co.norrilin.performance.R;
import co.norrilin.performance.models.item.AttachmentItem;
import co.norrilin.performance.models.response.CommentTemplateResponseModel;
import co.norrilin.performance.util.EditTextWatcher;
import co.norrilin.performance.util.binding.EditTextBinding;
import co.norrilin.performance.util.binding.MetricProgressBarBinding;
import co.norrilin.performance.util.binding.RadioGroupBinding;
import co.norrilin.performance.util.binding.TextViewBinding;
import co.norrilin.performance.util.binding.ViewGroupBinding;
import co.norrilin.performance.viewmodel.CommentProgressViewModel;
import co.norrilin.performance.widget.MetricProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements both callback Listener interfaces so that the OnTextChanged and OnClickListener
 * objects built in the constructor can hand events back to this instance, tagged with the source
 * id each was created with (1 and 2).
 */
public class ActivityCommentProgressBindingImpl extends ActivityCommentProgressBinding implements co.norrilin.performance.generated.callback.OnTextChanged.Listener, co.norrilin.performance.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, so mapBindings can still place them
     * in the bindings array at the given index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 24 and 25 are the indexes the private constructor casts to ImageButton and
        // RecyclerView and passes to the superclass.
        sViewsWithIds.put(R.id.btn_add_attachment, 24);
        sViewsWithIds.put(R.id.list_mention, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Taken from slot 1 of the bindings array; its visibility follows
     * viewModel.isShowInformation(), which is VISIBLE when true and GONE otherwise.
     */
    @NonNull
    private final CardView informationCard;
    /**
     * Taken from slot 18; it is shown or hidden by viewModel.isUseAttachment() under dirty bit
     * 0x1.
     */
    @NonNull
    private final RelativeLayout mboundView18;
    /**
     * Taken from slot 22; its enabled state combines isEnableSubmit and isCommentRequired, its
     * text is buttonSubmitText, and clicks go to onClickCallback.
     */
    @NonNull
    private final Button submitButton;
    /**
     * Taken from slot 23; its visibility follows viewModel.getShowMention() under dirty bit 0x100.
     */
    @NonNull
    private final LinearLayout mentionLayout;
    /**
     * Taken from slot 5; it receives the float from getMetricProgress() and a colour string from
     * getMetricProgressColorHex().
     */
    @NonNull
    private final MetricProgressBar metricProgressBar;
    /**
     * Taken from slot 6; it is visible only when the target value is non-null and
     * isUpdateCurrentValue is true (see the hideTargetProgress steps in executeBindings).
     */
    @NonNull
    private final RelativeLayout targetProgressLayout;
    // listeners
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged onTextChangedCallback;
    /**
     * Built with source id 2 in the constructor and attached to submitButton only during a full
     * rebind (bit 0x400000); a click ends in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener onClickCallback;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isUseAdditionalComment()
            //         is viewModel.isUseAdditionalComment().set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = checkbox.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isUseAdditionalComment()
            androidx.databinding.ObservableBoolean viewModelIsUseAdditionalComment = null;
            // viewModel
            co.norrilin.performance.viewmodel.CommentProgressViewModel viewModel = mViewModel;
            // viewModel.isUseAdditionalComment() != null
            boolean viewModelIsUseAdditionalCommentJavaLangObjectNull = false;



            // When no view model is bound, or the observable is null, the user's toggle is not
            // recorded anywhere and the next rebind that covers bit 0x10000 will reset the
            // checkbox from the view model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsUseAdditionalComment = viewModel.isUseAdditionalComment();

                viewModelIsUseAdditionalCommentJavaLangObjectNull = (viewModelIsUseAdditionalComment) != (null);
                if (viewModelIsUseAdditionalCommentJavaLangObjectNull) {




                    // Setting the ObservableBoolean notifies this binding through local field id
                    // 16, which marks bit 0x10000 and schedules a pass that re-applies the checked
                    // state and recomputes comment visibility.
                    viewModelIsUseAdditionalComment.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener commentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Two-way path for the comment box: it reads the box's text as a String and writes it into
        // viewModel.getCommentText(), so the view model keeps the latest typed comment.
        @Override
        public void onChange() {
            // Inverse of viewModel.getCommentText()
            //         is viewModel.getCommentText().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(comment);
            // localize variables for thread safety
            // viewModel
            co.norrilin.performance.viewmodel.CommentProgressViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCommentText()
            androidx.databinding.ObservableField<java.lang.String> viewModelCommentText = null;
            // viewModel.getCommentText() != null
            boolean viewModelCommentTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCommentText = viewModel.getCommentText();

                viewModelCommentTextJavaLangObjectNull = (viewModelCommentText) != (null);
                if (viewModelCommentTextJavaLangObjectNull) {




                    // The write reaches onChangeViewModelCommentText (local id 6), which marks bit
                    // 0x40, so the next pass pushes the same string back to the comment view
                    // through setText.
                    viewModelCommentText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Two-way path for the progress field: it reads editText's text and stores it in
        // viewModel.getProgressValueText(). It is registered together with the number-format setup
        // during the full rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.getProgressValueText()
            //         is viewModel.getProgressValueText().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel.getProgressValueText()
            androidx.databinding.ObservableField<java.lang.String> viewModelProgressValueText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            co.norrilin.performance.viewmodel.CommentProgressViewModel viewModel = mViewModel;
            // viewModel.getProgressValueText() != null
            boolean viewModelProgressValueTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelProgressValueText = viewModel.getProgressValueText();

                viewModelProgressValueTextJavaLangObjectNull = (viewModelProgressValueText) != (null);
                if (viewModelProgressValueTextJavaLangObjectNull) {




                    // The write arrives back as local field id 7, which sets bit 0x80, so the next
                    // pass re-applies the value to editText.
                    viewModelProgressValueText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x100000 stand for local field ids 0 to 20 (bit = 1 << id), 0x200000 means the
     * view model object was replaced, and 0x400000 requests a full rebind. Higher bits are only
     * set on the local copy inside executeBindings and are never written back here. The starting
     * value of -1 is replaced by exactly 0x400000 when the constructor calls invalidateAll.
     * Example: commentText changing then the view model being replaced leaves 0x40 | 0x200000 =
     * 0x200040.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the root and returns an array of 26 views, indexed the
     * way sViewsWithIds and the layout's tags place them, which the private constructor then
     * unpacks.
     */
    public ActivityCommentProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The value 21 passed to super is the number of observable slots this binding can track,
     * matching local field ids 0 to 20 used by updateRegistration and onFieldChange.
     */
    private ActivityCommentProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 21
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.CheckBox) bindings[16]
            , (com.linkedin.android.spyglass.ui.MentionsEditText) bindings[17]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Each bound view has its tag cleared after lookup, so the tag used to find it in the
        // layout is not left on the view.
        this.checkbox.setTag(null);
        this.comment.setTag(null);
        this.editText.setTag(null);
        this.linearLayout.setTag(null);
        // Slot 0 is the root LinearLayout; the remaining private view fields come from slots 1, 5,
        // 6, 18, 22 and 23.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.informationCard = (androidx.cardview.widget.CardView) bindings[1];
        this.informationCard.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.submitButton = (android.widget.Button) bindings[22];
        this.submitButton.setTag(null);
        this.mentionLayout = (android.widget.LinearLayout) bindings[23];
        this.mentionLayout.setTag(null);
        this.metricProgressBar = (co.norrilin.performance.widget.MetricProgressBar) bindings[5];
        this.metricProgressBar.setTag(null);
        this.targetProgressLayout = (android.widget.RelativeLayout) bindings[6];
        this.targetProgressLayout.setTag(null);
        this.radioGroup.setTag(null);
        this.textView.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can later be retrieved
        // from that view.
        setRootTag(root);
        // listeners
        onTextChangedCallback = new co.norrilin.performance.generated.callback.OnTextChanged(this, 1);
        // Both callbacks hold this instance and a source id; the ids (1 for the comment watcher, 2
        // for the submit click) are passed back to the _internalCallback methods, which here do
        // not branch on them.
        onClickCallback = new co.norrilin.performance.generated.callback.OnClickListener(this, 2);
        // Must come after the listeners are created, because the first executeBindings runs the
        // 0x400000 block that hands onTextChangedCallback and onClickCallback to the views; run
        // earlier, those views would receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (6 == variableId) {
                setViewModel((co.norrilin.performance.viewmodel.CommentProgressViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable co.norrilin.performance.viewmodel.CommentProgressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200000 is part of every executeBindings mask, so replacing the view model
            // re-fetches every observable and moves each registration from the old object to the
            // new one.
            mDirtyFlags |= 0x200000L;
        }
        // Notifies observers of this binding about property id 6 before requesting the rebind that
        // applies the new view model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsUseAttachment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsEnableSubmit((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsUseTemplateComment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMetric((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAttachmentList((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.AttachmentItem>) object, fieldId);
            case 5 :
                return onChangeViewModelIsShowInformation((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelCommentText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelProgressValueText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelShowMention((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelMetricProgressPercentage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelCommentTemplates((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.response.CommentTemplateResponseModel>) object, fieldId);
            case 11 :
                return onChangeViewModelMetricProgress((androidx.databinding.ObservableFloat) object, fieldId);
            case 12 :
                return onChangeViewModelButtonSubmitText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelIsUseOther((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelIsUpdateCurrentValue((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelTargetProgressValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelIsUseAdditionalComment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelIsCommentRequired((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelSelectedCommentTemplate((androidx.databinding.ObservableField<co.norrilin.performance.models.response.CommentTemplateResponseModel>) object, fieldId);
            case 19 :
                return onChangeViewModelMetricProgressColorHex((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewModelObjectiveName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An id outside 0 to 20 is not registered by this binding, so it is reported as no change
        // and nothing is scheduled.
        return false;
    }
    /**
     * Each handler below reacts only when the notification carries BR._all and returns true so a
     * rebind is scheduled; any other field id is ignored and reported as no change. This one marks
     * 0x1, which drives the attachment section's visibility.
     */
    private boolean onChangeViewModelIsUseAttachment(androidx.databinding.ObservableBoolean ViewModelIsUseAttachment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2; isEnableSubmit is read under mask 0x620002 and, together with isCommentRequired,
     * decides whether submitButton is enabled and whether the comment box gets the red background.
     */
    private boolean onChangeViewModelIsEnableSubmit(androidx.databinding.ObservableBoolean ViewModelIsEnableSubmit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4; isUseTemplateComment drives the radio group visibility and feeds showComment
     * through notUseTemplateComment.
     */
    private boolean onChangeViewModelIsUseTemplateComment(androidx.databinding.ObservableBoolean ViewModelIsUseTemplateComment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8, which re-applies the metric string to textView2.
     */
    private boolean onChangeViewModelMetric(androidx.databinding.ObservableField<java.lang.String> ViewModelMetric, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x10, which rebuilds the attachment rows in linearLayout with the same remove-click
     * listener.
     */
    private boolean onChangeViewModelAttachmentList(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.AttachmentItem> ViewModelAttachmentList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x20, which toggles informationCard between VISIBLE and GONE.
     */
    private boolean onChangeViewModelIsShowInformation(androidx.databinding.ObservableBoolean ViewModelIsShowInformation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x40, which re-applies the comment text; this is also the bit set when the comment
     * box's own inverse listener writes into the field.
     */
    private boolean onChangeViewModelCommentText(androidx.databinding.ObservableField<java.lang.String> ViewModelCommentText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x80, which re-applies progressValueText to editText.
     */
    private boolean onChangeViewModelProgressValueText(androidx.databinding.ObservableField<java.lang.String> ViewModelProgressValueText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x100, which toggles mentionLayout.
     */
    private boolean onChangeViewModelShowMention(androidx.databinding.ObservableBoolean ViewModelShowMention, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x200, which re-applies the percentage string to textView3.
     */
    private boolean onChangeViewModelMetricProgressPercentage(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricProgressPercentage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x400; the template list feeds the radio options, the radio group visibility and, when
     * empty, the comment box visibility.
     */
    private boolean onChangeViewModelCommentTemplates(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.response.CommentTemplateResponseModel> ViewModelCommentTemplates, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x800, which sends a new float to the metric progress bar.
     */
    private boolean onChangeViewModelMetricProgress(androidx.databinding.ObservableFloat ViewModelMetricProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x1000, which re-applies the submit button's label.
     */
    private boolean onChangeViewModelButtonSubmitText(androidx.databinding.ObservableField<java.lang.String> ViewModelButtonSubmitText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2000; isUseOther takes part in checkbox visibility, comment visibility, the required
     * label's companion logic and the red comment background.
     */
    private boolean onChangeViewModelIsUseOther(androidx.databinding.ObservableBoolean ViewModelIsUseOther, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4000; isUpdateCurrentValue only matters while the target value is non-null, where it
     * decides whether targetProgressLayout is visible.
     */
    private boolean onChangeViewModelIsUpdateCurrentValue(androidx.databinding.ObservableBoolean ViewModelIsUpdateCurrentValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8000, which re-applies the target value text and recomputes targetProgressLayout
     * visibility.
     */
    private boolean onChangeViewModelTargetProgressValue(androidx.databinding.ObservableField<java.lang.String> ViewModelTargetProgressValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x10000, which re-applies the checkbox's checked state and recomputes comment
     * visibility.
     */
    private boolean onChangeViewModelIsUseAdditionalComment(androidx.databinding.ObservableBoolean ViewModelIsUseAdditionalComment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x20000, which re-evaluates textView9 visibility, submitButton's enabled state and the
     * comment background.
     */
    private boolean onChangeViewModelIsCommentRequired(androidx.databinding.ObservableBoolean ViewModelIsCommentRequired, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x40000; the selected template is passed to the radio group and decides whether the
     * checkbox is hidden.
     */
    private boolean onChangeViewModelSelectedCommentTemplate(androidx.databinding.ObservableField<co.norrilin.performance.models.response.CommentTemplateResponseModel> ViewModelSelectedCommentTemplate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x80000, which sends the colour string to the metric progress bar.
     */
    private boolean onChangeViewModelMetricProgressColorHex(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricProgressColorHex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x100000, which re-applies the objective name to textView.
     */
    private boolean onChangeViewModelObjectiveName(androidx.databinding.ObservableField<java.lang.String> ViewModelObjectiveName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits in mDirtyFlags and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass works against one object even if
        // setViewModel runs in the middle.
        CommentProgressViewModel viewModel = mViewModel;
        float viewModelMetricProgressGet = 0.0f;
        boolean viewModelIsUseOtherGet = false;
        boolean viewModelTargetProgressValueIsNull = false;
        boolean viewModelIsCommentRequiredGet = false;
        ObservableField<CommentTemplateResponseModel> viewModelSelectedCommentTemplate = null;
        String viewModelCommentTextGet = null;
        String viewModelObjectiveNameGet = null;
        ObservableBoolean viewModelIsUseTemplateComment = null;
        // Visibility locals default to 0, which equals View.VISIBLE, but each is only written to
        // its view when its own mask matches, after the code below has assigned it.
        int textView9Visibility = 0;
        boolean viewModelIsEnableSubmitGet = false;
        ObservableBoolean viewModelIsUseOther = null;
        boolean notUseTemplateComment = false;
        String viewModelMetricProgressPercentageGet = null;
        boolean viewModelIsUseTemplateCommentGet = false;
        String viewModelMetricGet = null;
        EditTextWatcher viewModelTextChangeListener = null;
        String viewModelTargetProgressValueGet = null;
        ObservableArrayList<AttachmentItem> viewModelAttachmentList = null;
        String viewModelProgressValueTextGet = null;
        boolean viewModelIsUseAdditionalCommentGet = false;
        ObservableBoolean viewModelIsEnableSubmit = null;
        String viewModelMetricProgressColorHexGet = null;
        Function1<CommentTemplateResponseModel, Unit> viewModelOnClickCommentTemplate = null;
        CommentTemplateResponseModel viewModelSelectedCommentTemplateGet = null;
        int mentionLayoutVisibility = 0;
        ObservableArrayList<CommentTemplateResponseModel> viewModelCommentTemplates = null;
        String viewModelButtonSubmitTextGet = null;
        int attachmentLayoutVisibility = 0;
        int informationCardVisibility = 0;
        Function1<Integer, Unit> viewModelOnFileRemoveClickListener = null;

        // the dirty-flag bits above 0x400000 record which branch of each conditional expression was taken
        if ((dirtyFlags & 0x7fffffL) != 0) {
            // Every block below follows one pattern: fetch the observable from the view model (or
            // keep null), register it under its local id so later changes reach onFieldChange,
            // read it with a default of false or null, and derive what the views need.
            if ((dirtyFlags & 0x600001L) != 0) {
                ObservableBoolean viewModelIsUseAttachment = null;
                if (viewModel != null) {
                    viewModelIsUseAttachment = viewModel.isUseAttachment();
                }
                // Registering null unregisters the slot, so once the view model is gone the
                // previous observable no longer triggers rebinds.
                updateRegistration(0, viewModelIsUseAttachment);
                boolean viewModelIsUseAttachmentGet = false;
                if (viewModelIsUseAttachment != null) {
                    viewModelIsUseAttachmentGet = viewModelIsUseAttachment.get();
                }
                // Always true inside this block; it records which side of the visibility choice
                // was taken in a branch bit on the local copy only.
                if ((dirtyFlags & 0x600001L) != 0) {
                    if (viewModelIsUseAttachmentGet) {
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                    }
                }
                attachmentLayoutVisibility = viewModelIsUseAttachmentGet ? View.VISIBLE : View.GONE;
            }
            // The mask also holds 0x20000, because submitButton's enabled state combines
            // isEnableSubmit with isCommentRequired, and either one changing requires both to be
            // known.
            if ((dirtyFlags & 0x620002L) != 0) {
                if (viewModel != null) {
                    viewModelIsEnableSubmit = viewModel.isEnableSubmit();
                }
                updateRegistration(1, viewModelIsEnableSubmit);
                if (viewModelIsEnableSubmit != null) {
                    viewModelIsEnableSubmitGet = viewModelIsEnableSubmit.get();
                }
                if ((dirtyFlags & 0x620002L) != 0) {
                    if (viewModelIsEnableSubmitGet) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            }
            // Also runs on a template list change (0x400), since radio group visibility depends on
            // both the flag and whether the list is empty.
            if ((dirtyFlags & 0x600404L) != 0) {
                if (viewModel != null) {
                    viewModelIsUseTemplateComment = viewModel.isUseTemplateComment();
                }
                updateRegistration(2, viewModelIsUseTemplateComment);
                if (viewModelIsUseTemplateComment != null) {
                    viewModelIsUseTemplateCommentGet = viewModelIsUseTemplateComment.get();
                }
                // The negated value is kept because showComment and the radio group both work with
                // "not using templates".
                notUseTemplateComment = !viewModelIsUseTemplateCommentGet;
                if ((dirtyFlags & 0x600404L) != 0) {
                    if (notUseTemplateComment) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            }
            // Runs when either the list (0x400) or the selection (0x40000) changes, because the
            // radio group is always rebuilt from list, selection and click handler together.
            if ((dirtyFlags & 0x640400L) != 0) {
                if (viewModel != null) {
                    viewModelOnClickCommentTemplate = viewModel.getOnClickCommentTemplate();
                    viewModelCommentTemplates = viewModel.getCommentTemplates();
                    viewModelSelectedCommentTemplate = viewModel.getSelectedCommentTemplate();
                }
                updateRegistration(10, viewModelCommentTemplates);
                updateRegistration(18, viewModelSelectedCommentTemplate);
                if (viewModelSelectedCommentTemplate != null) {
                    viewModelSelectedCommentTemplateGet = viewModelSelectedCommentTemplate.get();
                }
            }
            // The text-change listener is not observable, so it is fetched only when the view
            // model is replaced or a full rebind runs.
            if ((dirtyFlags & 0x600000L) != 0 && viewModel != null) {
                viewModelTextChangeListener = viewModel.getTextChangeListener();
            }
            if ((dirtyFlags & 0x600008L) != 0) {
                ObservableField<String> viewModelMetric = null;
                if (viewModel != null) {
                    viewModelMetric = viewModel.getMetric();
                }
                updateRegistration(3, viewModelMetric);
                if (viewModelMetric != null) {
                    viewModelMetricGet = viewModelMetric.get();
                }
            }
            // The remove-click handler is fetched together with the list so the attachment rows
            // are rebuilt with a matching pair.
            if ((dirtyFlags & 0x600010L) != 0) {
                if (viewModel != null) {
                    viewModelAttachmentList = viewModel.getAttachmentList();
                    viewModelOnFileRemoveClickListener = viewModel.getOnFileRemoveClickListener();
                }
                updateRegistration(4, viewModelAttachmentList);
            }
            if ((dirtyFlags & 0x600020L) != 0) {
                ObservableBoolean viewModelIsShowInformation = null;
                if (viewModel != null) {
                    viewModelIsShowInformation = viewModel.isShowInformation();
                }
                updateRegistration(5, viewModelIsShowInformation);
                boolean viewModelIsShowInformationGet = false;
                if (viewModelIsShowInformation != null) {
                    viewModelIsShowInformationGet = viewModelIsShowInformation.get();
                }
                if ((dirtyFlags & 0x600020L) != 0) {
                    if (viewModelIsShowInformationGet) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                informationCardVisibility = viewModelIsShowInformationGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x600040L) != 0) {
                ObservableField<String> viewModelCommentText = null;
                if (viewModel != null) {
                    viewModelCommentText = viewModel.getCommentText();
                }
                updateRegistration(6, viewModelCommentText);
                if (viewModelCommentText != null) {
                    viewModelCommentTextGet = viewModelCommentText.get();
                }
            }
            if ((dirtyFlags & 0x600080L) != 0) {
                ObservableField<String> viewModelProgressValueText = null;
                if (viewModel != null) {
                    viewModelProgressValueText = viewModel.getProgressValueText();
                }
                updateRegistration(7, viewModelProgressValueText);
                if (viewModelProgressValueText != null) {
                    viewModelProgressValueTextGet = viewModelProgressValueText.get();
                }
            }
            if ((dirtyFlags & 0x600100L) != 0) {
                ObservableBoolean viewModelShowMention = null;
                if (viewModel != null) {
                    viewModelShowMention = viewModel.getShowMention();
                }
                updateRegistration(8, viewModelShowMention);
                boolean viewModelShowMentionGet = false;
                if (viewModelShowMention != null) {
                    viewModelShowMentionGet = viewModelShowMention.get();
                }
                if ((dirtyFlags & 0x600100L) != 0) {
                    if (viewModelShowMentionGet) {
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
                mentionLayoutVisibility = viewModelShowMentionGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x600200L) != 0) {
                ObservableField<String> viewModelMetricProgressPercentage = null;
                if (viewModel != null) {
                    viewModelMetricProgressPercentage = viewModel.getMetricProgressPercentage();
                }
                updateRegistration(9, viewModelMetricProgressPercentage);
                if (viewModelMetricProgressPercentage != null) {
                    viewModelMetricProgressPercentageGet = viewModelMetricProgressPercentage.get();
                }
            }
            if ((dirtyFlags & 0x600800L) != 0) {
                ObservableFloat viewModelMetricProgress = null;
                if (viewModel != null) {
                    viewModelMetricProgress = viewModel.getMetricProgress();
                }
                updateRegistration(11, viewModelMetricProgress);
                if (viewModelMetricProgress != null) {
                    viewModelMetricProgressGet = viewModelMetricProgress.get();
                }
            }
            if ((dirtyFlags & 0x601000L) != 0) {
                ObservableField<String> viewModelButtonSubmitText = null;
                if (viewModel != null) {
                    viewModelButtonSubmitText = viewModel.getButtonSubmitText();
                }
                updateRegistration(12, viewModelButtonSubmitText);
                if (viewModelButtonSubmitText != null) {
                    viewModelButtonSubmitTextGet = viewModelButtonSubmitText.get();
                }
            }
            // The mask includes 0x40000 because checkbox visibility needs isUseOther together with
            // the selected template.
            if ((dirtyFlags & 0x642000L) != 0) {
                if (viewModel != null) {
                    viewModelIsUseOther = viewModel.isUseOther();
                }
                updateRegistration(13, viewModelIsUseOther);
                if (viewModelIsUseOther != null) {
                    viewModelIsUseOtherGet = viewModelIsUseOther.get();
                }
                if ((dirtyFlags & 0x642000L) != 0) {
                    if (viewModelIsUseOtherGet) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            }
            // Runs on target value changes and also on isUpdateCurrentValue changes (0x4000),
            // since both decide targetProgressLayout visibility.
            if ((dirtyFlags & 0x60c000L) != 0) {
                ObservableField<String> viewModelTargetProgressValue = null;
                if (viewModel != null) {
                    viewModelTargetProgressValue = viewModel.getTargetProgressValue();
                }
                updateRegistration(15, viewModelTargetProgressValue);
                if (viewModelTargetProgressValue != null) {
                    viewModelTargetProgressValueGet = viewModelTargetProgressValue.get();
                }
                // A null target value always hides targetProgressLayout; the non-null branch bit
                // 0x200000000000000 is what later causes isUpdateCurrentValue to be read.
                viewModelTargetProgressValueIsNull = viewModelTargetProgressValueGet == null;
                if ((dirtyFlags & 0x60c000L) != 0) {
                    if (viewModelTargetProgressValueIsNull) {
                        dirtyFlags |= 0x400000000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000000L;
                    }
                }
            }
            // Also runs when isUseOther, the template list or isUseTemplateComment change, because
            // showComment combines all of them with this flag.
            if ((dirtyFlags & 0x612404L) != 0) {
                ObservableBoolean viewModelIsUseAdditionalComment = null;
                if (viewModel != null) {
                    viewModelIsUseAdditionalComment = viewModel.isUseAdditionalComment();
                }
                updateRegistration(16, viewModelIsUseAdditionalComment);
                if (viewModelIsUseAdditionalComment != null) {
                    viewModelIsUseAdditionalCommentGet = viewModelIsUseAdditionalComment.get();
                }
                if ((dirtyFlags & 0x612404L) != 0) {
                    if (viewModelIsUseAdditionalCommentGet) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x622002L) != 0) {
                ObservableBoolean viewModelIsCommentRequired = null;
                if (viewModel != null) {
                    viewModelIsCommentRequired = viewModel.isCommentRequired();
                }
                updateRegistration(17, viewModelIsCommentRequired);
                if (viewModelIsCommentRequired != null) {
                    viewModelIsCommentRequiredGet = viewModelIsCommentRequired.get();
                }
                if ((dirtyFlags & 0x622002L) != 0) {
                    if (viewModelIsCommentRequiredGet) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // Checks only viewModel, full-rebind or isCommentRequired bits, which are the
                // cases in which textView9 is actually written.
                if ((dirtyFlags & 0x620000L) != 0) {
                    if (viewModelIsCommentRequiredGet) {
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                // GONE only when the required flag is false and the textView9 mask matched. If
                // this block ran only because isUseOther changed, the result is VISIBLE but is
                // never applied, since textView9 is written under 0x620000 alone.
                if ((dirtyFlags & 0x620000L) != 0 && !viewModelIsCommentRequiredGet) {
                    textView9Visibility = View.GONE;
                } else {
                    textView9Visibility = View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x680000L) != 0) {
                ObservableField<String> viewModelMetricProgressColorHex = null;
                if (viewModel != null) {
                    viewModelMetricProgressColorHex = viewModel.getMetricProgressColorHex();
                }
                updateRegistration(19, viewModelMetricProgressColorHex);
                if (viewModelMetricProgressColorHex != null) {
                    viewModelMetricProgressColorHexGet = viewModelMetricProgressColorHex.get();
                }
            }
            if ((dirtyFlags & 0x700000L) != 0) {
                ObservableField<String> viewModelObjectiveName = null;
                if (viewModel != null) {
                    viewModelObjectiveName = viewModel.getObjectiveName();
                }
                updateRegistration(20, viewModelObjectiveName);
                if (viewModelObjectiveName != null) {
                    viewModelObjectiveNameGet = viewModelObjectiveName.get();
                }
            }
        }
        // Reads isUseOther when a later step needs it but the 0x642000 block did not run. Example:
        // only isCommentRequired changes to true, so bit 0x4000000 is set and
        // commentRequiredAndUseOther needs isUseOther. The other trigger is isUseAdditionalComment
        // being false.
        if ((dirtyFlags & 0x2000004000000L) != 0) {
            ObservableBoolean isUseOther = viewModel != null ? viewModel.isUseOther() : viewModelIsUseOther;
            updateRegistration(13, isUseOther);
            if (isUseOther != null) {
                viewModelIsUseOtherGet = isUseOther.get();
            }
            if ((dirtyFlags & 0x642000L) != 0) {
                if (viewModelIsUseOtherGet) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
        }
        // Reached only when the target value is non-null. A null isUpdateCurrentValue counts as
        // false, so the layout is hidden. Example: target "100" with isUpdateCurrentValue true
        // gives false here, and the layout is shown.
        boolean hideTargetProgress = false;
        if ((dirtyFlags & 0x200000000000000L) != 0) {
            ObservableBoolean viewModelIsUpdateCurrentValue = null;
            if (viewModel != null) {
                viewModelIsUpdateCurrentValue = viewModel.isUpdateCurrentValue();
            }
            updateRegistration(14, viewModelIsUpdateCurrentValue);
            hideTargetProgress = !(viewModelIsUpdateCurrentValue != null ? viewModelIsUpdateCurrentValue.get() : false);
        }
        // true only when a comment is required and isUseOther is also true; it is the first
        // condition for painting the comment box red.
        boolean commentRequiredAndUseOther = false;
        if ((dirtyFlags & 0x622002L) != 0) {
            commentRequiredAndUseOther = viewModelIsCommentRequiredGet ? viewModelIsUseOtherGet : false;
            if ((dirtyFlags & 0x622002L) != 0) {
                if (commentRequiredAndUseOther) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
        }
        boolean additionalCommentOrUseOther = false;
        if ((dirtyFlags & 0x612404L) != 0) {
            additionalCommentOrUseOther = viewModelIsUseAdditionalCommentGet ? true : viewModelIsUseOtherGet;
            if ((dirtyFlags & 0x612404L) != 0) {
                if (additionalCommentOrUseOther) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        // Worked example: a null target sets hideTargetProgress to true, so the layout is GONE
        // whatever isUpdateCurrentValue says.
        int targetProgressLayoutVisibility = 0;
        if ((dirtyFlags & 0x60c000L) != 0) {
            if (viewModelTargetProgressValueIsNull) {
                hideTargetProgress = true;
            }
            if ((dirtyFlags & 0x60c000L) != 0) {
                if (hideTargetProgress) {
                    dirtyFlags |= 0x1000000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000000L;
                }
            }
            targetProgressLayoutVisibility = hideTargetProgress ? View.GONE : View.VISIBLE;
        }
        boolean notEnableSubmit = false;
        // Reached only when commentRequiredAndUseOther is true, so isEnableSubmit is read, even
        // outside its own block, just where the background choice needs it.
        if ((dirtyFlags & 0x400000000000L) != 0) {
            ObservableBoolean isEnableSubmit = viewModel != null ? viewModel.isEnableSubmit() : viewModelIsEnableSubmit;
            updateRegistration(1, isEnableSubmit);
            if (isEnableSubmit != null) {
                viewModelIsEnableSubmitGet = isEnableSubmit.get();
            }
            if ((dirtyFlags & 0x620002L) != 0) {
                if (viewModelIsEnableSubmitGet) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            notEnableSubmit = !viewModelIsEnableSubmitGet;
        }
        // Bit 0x800000 means additional comment and isUseOther are both false, so showComment
        // depends on notUseTemplateComment. This reads isUseTemplateComment even when only, say,
        // isUseOther changed.
        if ((dirtyFlags & 0x800000L) != 0) {
            ObservableBoolean isUseTemplateComment = viewModel != null ? viewModel.isUseTemplateComment() : viewModelIsUseTemplateComment;
            updateRegistration(2, isUseTemplateComment);
            notUseTemplateComment = !(isUseTemplateComment != null ? isUseTemplateComment.get() : viewModelIsUseTemplateCommentGet);
            if ((dirtyFlags & 0x600404L) != 0) {
                if (notUseTemplateComment) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
        }
        boolean hideCheckbox = false;
        // When isUseOther is false the checkbox hides only if no template is selected, so the
        // selection is read here even if the template block above was skipped.
        if ((dirtyFlags & 0x8000000000L) != 0) {
            ObservableField<CommentTemplateResponseModel> selectedCommentTemplate = viewModel != null
                    ? viewModel.getSelectedCommentTemplate() : viewModelSelectedCommentTemplate;
            updateRegistration(18, selectedCommentTemplate);
            if (selectedCommentTemplate != null) {
                viewModelSelectedCommentTemplateGet = selectedCommentTemplate.get();
            }
            // Example: isUseOther false and no selected template gives hideCheckbox true, so the
            // checkbox is GONE. Selecting any template makes it VISIBLE.
            hideCheckbox = viewModelSelectedCommentTemplateGet == null;
        }
        boolean showComment = false;
        if ((dirtyFlags & 0x612404L) != 0) {
            // The comment box is shown outright when additional comment is on, when isUseOther is
            // on, or when templates are not in use.
            showComment = additionalCommentOrUseOther ? true : notUseTemplateComment;
            if ((dirtyFlags & 0x612404L) != 0) {
                if (showComment) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }
        int checkboxVisibility = 0;
        if ((dirtyFlags & 0x642000L) != 0) {
            // isUseOther true always hides the checkbox, whatever the selection.
            if (viewModelIsUseOtherGet) {
                hideCheckbox = true;
            }
            if ((dirtyFlags & 0x642000L) != 0) {
                if (hideCheckbox) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            checkboxVisibility = hideCheckbox ? View.GONE : View.VISIBLE;
        }
        Drawable commentBackground = null;
        if ((dirtyFlags & 0x622002L) != 0) {
            // Without both required and isUseOther the red state is cleared, so the background is
            // red only for required, isUseOther true and isEnableSubmit false. Any other
            // combination gives the gray drawable.
            if (!commentRequiredAndUseOther) {
                notEnableSubmit = false;
            }
            if ((dirtyFlags & 0x622002L) != 0) {
                if (notEnableSubmit) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            // The drawable is loaded from the comment view's own context each time this mask
            // matches.
            commentBackground = AppCompatResources.getDrawable(this.comment.getContext(),
                    notEnableSubmit ? R.drawable.btn_solid_stroke_red_transparent_background_normal_real
                    : R.drawable.btn_solid_stroke_gray_transparent_background_normal);
        }
        boolean submitEnabled = false;
        if ((dirtyFlags & 0x800000000L) != 0) {
            // Reached only when isEnableSubmit is false: the button then stays enabled unless a
            // comment is required.
            submitEnabled = !viewModelIsCommentRequiredGet;
        }
        boolean commentVisible = false;
        boolean hideRadioGroup = false;
        // Runs when showComment is false or templates are in use (branch bits 0x200000000 and
        // 0x2000000000); it re-reads the template list, and a null list counts as empty.
        if ((dirtyFlags & 0x2200000000L) != 0) {
            viewModelCommentTemplates = viewModel != null ? viewModel.getCommentTemplates() : viewModelCommentTemplates;
            updateRegistration(10, viewModelCommentTemplates);
            // Example: showComment false with an empty list still shows the comment box, so the
            // user always has a way to enter text.
            commentVisible = (dirtyFlags & 0x200000000L) != 0
                    && (viewModelCommentTemplates != null ? viewModelCommentTemplates.size() : 0) == 0;
            // With templates in use but none available, the radio group is hidden instead of
            // showing an empty choice.
            hideRadioGroup = (dirtyFlags & 0x2000000000L) != 0
                    && (viewModelCommentTemplates != null ? viewModelCommentTemplates.size() : 0) == 0;
        }
        int commentVisibility = 0;
        if ((dirtyFlags & 0x612404L) != 0) {
            // The final rule is visible if showComment, or if showComment is false and there are
            // no templates; otherwise GONE.
            if (showComment) {
                commentVisible = true;
            }
            if ((dirtyFlags & 0x612404L) != 0) {
                if (commentVisible) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            commentVisibility = commentVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x620002L) != 0) {
            // The combined rule is enabled = isEnableSubmit || !isCommentRequired. Example:
            // isEnableSubmit false and required false gives enabled, while required true gives
            // disabled.
            if (viewModelIsEnableSubmitGet) {
                submitEnabled = true;
            }
            if ((dirtyFlags & 0x620002L) != 0) {
                if (submitEnabled) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
        } else {
            // Only reached when submitButton's mask does not match, so this value is never
            // applied.
            submitEnabled = false;
        }
        int radioGroupVisibility = 0;
        if ((dirtyFlags & 0x600404L) != 0) {
            // The radio group is hidden when templates are not in use, or when they are in use but
            // the list is empty.
            if (notUseTemplateComment) {
                hideRadioGroup = true;
            }
            if ((dirtyFlags & 0x600404L) != 0) {
                if (hideRadioGroup) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            radioGroupVisibility = hideRadioGroup ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x610000L) != 0) {
            // Runs on bit 0x10000, a new view model or a full rebind. The checkbox's inverse
            // listener writes the same value back, so a user toggle ends with this call setting
            // the state it already has.
            CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelIsUseAdditionalCommentGet);
        }
        if ((dirtyFlags & 0x642000L) != 0) {
            this.checkbox.setVisibility(checkboxVisibility);
        }
        // Reached only after invalidateAll, which the constructor calls once: it installs fixed
        // labels, the comment hint, text watchers, the number format and the submit click
        // listener, none of which depend on view-model values.
        if ((dirtyFlags & 0x400000L) != 0) {
            // api target 1

            TextViewBinding.bindLocaleText(this.checkbox, "Add additional comment", (String) null, (Boolean) null);
            // No plain checked-change listener is supplied; only the inverse listener is attached,
            // so toggles reach the view model via checkboxandroidCheckedAttrChanged.
            CompoundButtonBindingAdapter.setListeners(this.checkbox, (CompoundButton.OnCheckedChangeListener) null, checkboxandroidCheckedAttrChanged);
            TextViewBinding.bindLocaleHint(this.comment, "Write your comment here\u2026");
            // The comment box gets two hooks: onTextChangedCallback, which forwards each change to
            // viewModel.onCommentChanged, and the inverse listener, which stores the text in
            // commentText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.comment, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, this.onTextChangedCallback, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentandroidTextAttrChanged);
            // Number formatting is set up before editText's text watcher is attached, and the view
            // model's own watcher is attached separately under mask 0x600000.
            EditTextBinding.bindEditTextNumberFormat(this.editText, true);
            // Only the inverse listener is given for editText, so its text reaches the view model
            // solely through progressValueText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
            // onClickCallback already exists here because the constructor creates it before
            // calling invalidateAll.
            this.submitButton.setOnClickListener(this.onClickCallback);
            TextViewBinding.bindLocaleText(this.textView10, "Tell the reason why you update this progress", (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.textView11, "Attachment", (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.textView12,
                    "Attach your proof of progression in the form of photos or other documents to corroborate your progress",
                    (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.textView4, "Update your progress here", (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.textView5, "Progress", (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.textView6, "out of", (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.textView8, "Comment", (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.textView9, "(required)", (String) null, (Boolean) null);
        }
        if ((dirtyFlags & 0x622002L) != 0) {
            // Applied under the same mask that computed commentBackground, so a null drawable is
            // only set when the mask matched and the value was computed.
            ViewBindingAdapter.setBackground(this.comment, commentBackground);
        }
        if ((dirtyFlags & 0x600040L) != 0) {
            TextViewBindingAdapter.setText(this.comment, viewModelCommentTextGet);
        }
        if ((dirtyFlags & 0x612404L) != 0) {
            // Comment visibility is rewritten whenever any input of showComment or the template
            // list changes.
            this.comment.setVisibility(commentVisibility);
        }
        if ((dirtyFlags & 0x600080L) != 0) {
            TextViewBindingAdapter.setText(this.editText, viewModelProgressValueTextGet);
        }
        if ((dirtyFlags & 0x600000L) != 0) {
            // The view model's watcher is attached only when a view model is bound or on a full
            // rebind. With no view model it receives null.
            EditTextBinding.onTextChangeWatcher(this.editText, viewModelTextChangeListener);
        }
        if ((dirtyFlags & 0x600010L) != 0) {
            // Rebuilds the attachment rows from the current list and the view model's remove-click
            // handler; with no view model both arguments are null.
            ViewGroupBinding.bindLayoutFilAttachment(this.linearLayout, viewModelAttachmentList, viewModelOnFileRemoveClickListener);
        }
        if ((dirtyFlags & 0x600020L) != 0) {
            this.informationCard.setVisibility(informationCardVisibility);
        }
        if ((dirtyFlags & 0x600001L) != 0) {
            this.mboundView18.setVisibility(attachmentLayoutVisibility);
        }
        if ((dirtyFlags & 0x620002L) != 0) {
            // The enabled state comes from the rule isEnableSubmit || !isCommentRequired worked
            // out above.
            this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x601000L) != 0) {
            TextViewBindingAdapter.setText(this.submitButton, viewModelButtonSubmitTextGet);
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            this.mentionLayout.setVisibility(mentionLayoutVisibility);
        }
        if ((dirtyFlags & 0x600800L) != 0) {
            // The float is boxed before being passed; with no view model the bar gets 0.0f.
            MetricProgressBarBinding.setProgress(this.metricProgressBar, Float.valueOf(viewModelMetricProgressGet));
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            // The colour string may be null when no view model or value exists; the second
            // argument is always null here.
            MetricProgressBarBinding.setProgressColor(this.metricProgressBar, viewModelMetricProgressColorHexGet, (Integer) null);
        }
        if ((dirtyFlags & 0x60c000L) != 0) {
            this.targetProgressLayout.setVisibility(targetProgressLayoutVisibility);
        }
        if ((dirtyFlags & 0x600404L) != 0) {
            // Visibility and the radio options are applied under different masks: visibility under
            // 0x600404 and option contents under 0x640400.
            this.radioGroup.setVisibility(radioGroupVisibility);
        }
        if ((dirtyFlags & 0x640400L) != 0) {
            // Passes the template list, the current selection and the click handler; with no view
            // model all three are null.
            RadioGroupBinding.bindOptionsCommentTemplates(this.radioGroup, viewModelCommentTemplates, viewModelSelectedCommentTemplateGet, viewModelOnClickCommentTemplate);
        }
        if ((dirtyFlags & 0x700000L) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelObjectiveNameGet);
        }
        if ((dirtyFlags & 0x600008L) != 0) {
            TextViewBindingAdapter.setText(this.textView2, viewModelMetricGet);
        }
        if ((dirtyFlags & 0x600200L) != 0) {
            TextViewBindingAdapter.setText(this.textView3, viewModelMetricProgressPercentageGet);
        }
        // Uses only the target value bit, not 0x4000, because the text does not depend on
        // isUpdateCurrentValue.
        if ((dirtyFlags & 0x608000L) != 0) {
            TextViewBindingAdapter.setText(this.textView7, viewModelTargetProgressValueGet);
        }
        if ((dirtyFlags & 0x620000L) != 0) {
            // Shown whenever a comment is required, hidden when it is not.
            this.textView9.setVisibility(textView9Visibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        co.norrilin.performance.viewmodel.CommentProgressViewModel viewModel = mViewModel;


        // Called for every change in the comment box, since this is the only OnTextChanged
        // callback created; the new text goes to viewModel.onCommentChanged, and the three int
        // arguments are not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Nothing happens while no view model is bound, so typing in that state is not
            // reported.
            viewModel.onCommentChanged(callbackArg_0);
        }
    }
    /**
     * Handles submitButton clicks, the only view given onClickCallback. The comment view itself is
     * passed to viewModel.onDoneClick, and the click is dropped while no view model is bound.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        co.norrilin.performance.viewmodel.CommentProgressViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDoneClick(this.comment);
        }
    }
}
