/*
 * Binds a task-editing screen to a CreateTaskViewModel by pushing the view model's observable
 * values into views and sending clicks and edits back to it. Each observable the view model
 * exposes is registered under a local field id from 0 to 21, and a change to one sets the bit 1 <<
 * id in mDirtyFlags; setViewModel sets bit 0x400000 and invalidateAll sets bit 0x800000. Each
 * requestRebind leads to executeBindings, which takes and clears the flags under the object's
 * lock, recomputes only the values whose bits are set, and writes them to their views. Sixteen
 * numbered click listeners all call _internalCallbackOnClick, and five inverse listeners copy
 * radio and text edits into the view model. Three included layouts keep their own bindings, which
 * get their view models and lifecycle owner from here and run at the end of every pass.
 */
package co.norrilin.performance.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import co.norrilin.performance.R;
import co.norrilin.performance.generated.callback.OnClickListener;
import co.norrilin.performance.models.item.UserItem;
import co.norrilin.performance.util.binding.EditTextBinding;
import co.norrilin.performance.util.binding.MetricProgressBarBinding;
import co.norrilin.performance.util.binding.SwitchViewBinding;
import co.norrilin.performance.util.binding.TextViewBinding;
import co.norrilin.performance.util.binding.UserViewBinding;
import co.norrilin.performance.util.listener.BoolListener;
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel;
import co.norrilin.performance.viewmodel.task.IncludeMenuCreateTaskViewModel;
import co.norrilin.performance.viewmodel.task.IncludeReviewerOwnerViewModel;

/**
 * Implements OnClickListener.Listener so that each numbered click listener created in the
 * constructor calls back into this instance with its source id, and one switch dispatches every
 * click.
 */
public class ActivityCreateTaskBindingImpl extends ActivityCreateTaskBinding implements co.norrilin.performance.generated.callback.OnClickListener.Listener {

    /**
     * Describes which of the 40 binding slots hold included layouts; mapBindings reads it once in
     * the public constructor to build each include's binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 40 matches the slot count passed to mapBindings. Each setIncludes call names
        // the parent slot, then the include's layout name, the slot that receives its binding, and
        // its layout resource.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
        // The menu include sits inside slot 1, contentLayout, and its binding is stored in slot
        // 39, which the constructor reads back as menuCreateTaskBinding.
        sIncludes.setIncludes(1, 
            new String[] {"include_menu_create_task"},
            new int[] {39},
            new int[] {co.norrilin.performance.R.layout.include_menu_create_task});
        // The reviewer/owner include sits inside slot 2, topFrame, and its binding is stored in
        // slot 37.
        sIncludes.setIncludes(2, 
            new String[] {"include_reviewer_owner"},
            new int[] {37},
            new int[] {co.norrilin.performance.R.layout.include_reviewer_owner});
        // The badge include sits inside slot 11, metricLayout, and its binding is stored in slot
        // 38. Its root's visibility follows the less_is_better check in executeBindings.
        sIncludes.setIncludes(11, 
            new String[] {"badge_icon_text_less_is_better"},
            new int[] {38},
            new int[] {co.norrilin.performance.R.layout.badge_icon_text_less_is_better});
        // Null means no view is looked up by id alone; every view field below is read from a
        // numbered slot of the bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * Slot 1; it is VISIBLE while showContent is true and GONE otherwise, and it hosts the menu
     * include.
     */
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    /**
     * Slot 10; its progress, colour and visibility follow metricProgress, metricProgressColorHex
     * and metric, and a click reaches onClickMetric through source id 3.
     */
    @NonNull
    private final co.norrilin.performance.widget.MetricProgressBar metricProgressBar;
    /**
     * Slot 11; it shares the metric visibility with the progress bar, hosts the badge include, and
     * a click reaches onClickMetric through source id 4.
     */
    @NonNull
    private final android.widget.LinearLayout metricLayout;
    /**
     * Binding of the included badge layout; only its root's visibility is driven from here.
     */
    @NonNull
    private final co.norrilin.performance.databinding.BadgeIconTextLessIsBetterBinding badgeBinding;
    /**
     * Shows metricProgressValue, a Spanned, so any styling in that value reaches the view.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont metricProgressText;
    /**
     * Background is the gray chip drawable while dueDate is null and the white one once it is set.
     */
    @NonNull
    private final android.widget.LinearLayout dueDateLayout;
    /**
     * Shows startDate with a fixed hint and calendar icon; a click calls onClickDate with true as
     * its second argument.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont startDateText;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont dueDateTitle;
    /**
     * Shows dueDate and is GONE while it is null; a click calls onClickDate with false as its
     * second argument.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont dueDateText;
    /**
     * Visible only when a due date exists; its HTML sentence depends on whether recurring is null,
     * and a click calls onClickRecurring.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont recurringLabel;
    /**
     * Shows the recurring value itself and is GONE while it is null; a click also calls
     * onClickRecurring.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont recurringText;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont complexityLabel;
    /**
     * Slot 2; it hosts the reviewer/owner include and binds nothing itself.
     */
    @NonNull
    private final android.widget.FrameLayout topFrame;
    /**
     * Two-way bound to islevelOneComplexity: the view model sets its checked state and
     * levelOneCheckedAttrChanged copies user changes back.
     */
    @NonNull
    private final android.widget.RadioButton levelOneRadio;
    /**
     * Two-way bound to islevelTwoComplexity in the same way as the level-one radio.
     */
    @NonNull
    private final android.widget.RadioButton levelTwoRadio;
    /**
     * Two-way bound to islevelThreeComplexity in the same way as the level-one radio.
     */
    @NonNull
    private final android.widget.RadioButton levelThreeRadio;
    /**
     * GONE while parentGoal is null; it shares that visibility with the remove icon.
     */
    @NonNull
    private final android.widget.LinearLayout parentGoalLayout;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont parentGoalText;
    /**
     * Visible only while a parent goal exists; a click calls onRemoveGoalParent.
     */
    @NonNull
    private final android.widget.ImageView removeParentGoalIcon;
    /**
     * GONE while label is null; it shares that visibility with its remove icon.
     */
    @NonNull
    private final android.widget.LinearLayout labelLayout;
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont labelText;
    @NonNull
    private final android.widget.ImageView removeLabelIcon;
    /**
     * Hidden while the followers list is null or empty; a click calls onClickFollowers.
     */
    @NonNull
    private final android.widget.LinearLayout followersLayout;
    /**
     * Slot 3; two-way bound to name through a text watcher, and its autocomplete entries come from
     * the tasks list.
     */
    @NonNull
    private final android.widget.AutoCompleteTextView nameInput;
    /**
     * Filled with follower avatars by UserViewBinding.bindUsersCircle from the followers list.
     */
    @NonNull
    private final android.widget.LinearLayout followersCircle;
    /**
     * Visibility depends on allowAssignFollower and showRemoveFollower; a click calls
     * onRemoveFollower.
     */
    @NonNull
    private final android.widget.ImageView removeFollowerIcon;
    /**
     * Shows company, private or public wording chosen from visibilityObjective; a click calls
     * onClickPrivacy.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont privacyText;
    /**
     * Visible when either the convert switch or the delete action is shown.
     */
    @NonNull
    private final android.view.View converterDivider;
    /**
     * Its checked-change handling comes from the view model's onSwitchChecked listener, bound
     * through SwitchViewBinding.onSwitch.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat convertSwitch;
    /**
     * Visible only while showDelete is true; a click calls onClickDelete.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont deleteText;
    /**
     * Slot 36; always the opposite visibility of contentLayout, so the spinner shows while content
     * is hidden.
     */
    @NonNull
    private final android.widget.ProgressBar contentProgress;
    /**
     * Slot 4; a click calls onClickSuggestionTask through source id 1.
     */
    @NonNull
    private final android.widget.ImageView suggestionIcon;
    /**
     * Slot 5; two-way bound to description through a text watcher.
     */
    @NonNull
    private final android.widget.EditText descriptionInput;
    /**
     * Slot 6; a click calls onClickMetric through source id 2.
     */
    @NonNull
    private final android.widget.FrameLayout metricFrame;
    /**
     * Background switches between gray and white chip drawables depending on whether metric is
     * null.
     */
    @NonNull
    private final android.widget.LinearLayout metricChip;
    /**
     * Shows the metric string with a fixed hint and metric icon.
     */
    @NonNull
    private final co.norrilin.performance.util.textfont.TextFont metricText;
    /**
     * GONE while metric is null and VISIBLE once it is set.
     */
    @NonNull
    private final android.widget.ImageView metricIcon;
    /**
     * Binding of the reviewer/owner include; it receives the view model's reviewerOwnerViewModel
     * whenever the parent view model is set or everything is invalidated.
     */
    @NonNull
    private final co.norrilin.performance.databinding.IncludeReviewerOwnerBinding reviewerOwnerBinding;
    /**
     * Binding of the menu include; it receives the view model's menuCreateTaskViewModel on the
     * same triggers as the reviewer/owner include.
     */
    @NonNull
    private final co.norrilin.performance.databinding.IncludeMenuCreateTaskBinding menuCreateTaskBinding;
    // Inverse Binding Event Handlers
    private InverseBindingListener levelOneCheckedAttrChanged = new InverseBindingListener() {
        // Attached to the level-one radio during the first full pass; it runs each time the
        // radio's checked state changes, whether from the user or from a bound setChecked.
        @Override
        public void onChange() {
            // Inverse of viewModel.islevelOneComplexity.get()
            //         is viewModel.islevelOneComplexity.set(value)
            boolean levelOneChecked = levelOneRadio.isChecked();
            // localize variables for thread safety
            CreateTaskViewModel viewModel = mViewModel;
            // With no view model, or with no observable behind it, the edit is dropped and only
            // the radio keeps the new state.
            if (viewModel != null) {
                ObservableBoolean viewModelIslevelOneComplexity = viewModel.getIslevelOneComplexity();
                if (viewModelIslevelOneComplexity != null) {
                    // ObservableBoolean notifies only when the value actually changes; that
                    // notification marks bit 0x1 and schedules a rebind that writes the same state
                    // back to the radio.
                    viewModelIslevelOneComplexity.set(levelOneChecked);
                }
            }
        }
    };
    private InverseBindingListener levelTwoCheckedAttrChanged = new InverseBindingListener() {
        // Same pattern as the level-one listener, feeding islevelTwoComplexity; a change there
        // marks bit 0x40.
        @Override
        public void onChange() {
            // Inverse of viewModel.islevelTwoComplexity.get()
            //         is viewModel.islevelTwoComplexity.set(value)
            boolean levelTwoChecked = levelTwoRadio.isChecked();
            // localize variables for thread safety
            CreateTaskViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelIslevelTwoComplexity = viewModel.getIslevelTwoComplexity();
                if (viewModelIslevelTwoComplexity != null) {
                    viewModelIslevelTwoComplexity.set(levelTwoChecked);
                }
            }
        }
    };
    private InverseBindingListener levelThreeCheckedAttrChanged = new InverseBindingListener() {
        // Same pattern as the level-one listener, feeding islevelThreeComplexity; a change there
        // marks bit 0x10.
        @Override
        public void onChange() {
            // Inverse of viewModel.islevelThreeComplexity.get()
            //         is viewModel.islevelThreeComplexity.set(value)
            boolean levelThreeChecked = levelThreeRadio.isChecked();
            // localize variables for thread safety
            CreateTaskViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelIslevelThreeComplexity = viewModel.getIslevelThreeComplexity();
                if (viewModelIslevelThreeComplexity != null) {
                    viewModelIslevelThreeComplexity.set(levelThreeChecked);
                }
            }
        }
    };
    private InverseBindingListener nameTextAttrChanged = new InverseBindingListener() {
        // Wired through setTextWatcher, so it runs after each text change in the name box;
        // getTextString returns the current text as a String.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) value)
            String nameText = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            CreateTaskViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelName = viewModel.getName();
                if (viewModelName != null) {
                    // The write marks bit 0x800, and the echo rebind passes the same string to
                    // TextViewBindingAdapter.setText, which returns early when the contents are
                    // unchanged.
                    viewModelName.set(nameText);
                }
            }
        }
    };
    private InverseBindingListener descriptionTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the name listener, feeding description; the echo rebind marks bit
        // 0x10000.
        @Override
        public void onChange() {
            // Inverse of viewModel.description.get()
            //         is viewModel.description.set((java.lang.String) value)
            String descriptionText = TextViewBindingAdapter.getTextString(descriptionInput);
            // localize variables for thread safety
            CreateTaskViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelDescription = viewModel.getDescription();
                if (viewModelDescription != null) {
                    viewModelDescription.set(descriptionText);
                }
            }
        }
    };
    // Listeners
    private final android.view.View.OnClickListener mCallback22;
    /**
     * Each callback field holds the listener for one clickable view; the number passed at
     * creation, not the field's name, decides which case of _internalCallbackOnClick runs.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback38;

    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Starts at -1 like mDirtyFlags; invalidateAll and executeBindings reset it to zero, and
     * hasPendingBindings reports pending work while it is nonzero.
     */
    private long dirtyFlagsExtra = -1L;

    /**
     * Builds the 40-slot array by walking the inflated root with mapBindings and the include
     * table, then hands it to the private constructor, which casts each slot to its view type.
     */
    public ActivityCreateTaskBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * A wrong view type in any slot fails with ClassCastException in the casts below, so slot
     * numbers here must match the include table and layout.
     */
    private ActivityCreateTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 22 passed to super is the number of local observable fields, ids 0 to 21, used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 22);
        // Each setTag(null) clears the tag the layout put on the view so mapBindings could find
        // it, leaving the view's tag free once binding has started.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.metricProgressBar = (co.norrilin.performance.widget.MetricProgressBar) bindings[10];
        this.metricProgressBar.setTag(null);
        this.metricLayout = (android.widget.LinearLayout) bindings[11];
        this.metricLayout.setTag(null);
        this.menuCreateTaskBinding = (co.norrilin.performance.databinding.IncludeMenuCreateTaskBinding) bindings[39];
        // setContainedBinding ties the include's binding to this one as its container; the same
        // call follows each of the three includes.
        setContainedBinding(this.menuCreateTaskBinding);
        this.badgeBinding = (co.norrilin.performance.databinding.BadgeIconTextLessIsBetterBinding) bindings[38];
        setContainedBinding(this.badgeBinding);
        this.metricProgressText = (co.norrilin.performance.util.textfont.TextFont) bindings[12];
        this.metricProgressText.setTag(null);
        this.dueDateLayout = (android.widget.LinearLayout) bindings[13];
        this.dueDateLayout.setTag(null);
        this.startDateText = (co.norrilin.performance.util.textfont.TextFont) bindings[14];
        this.startDateText.setTag(null);
        this.dueDateTitle = (co.norrilin.performance.util.textfont.TextFont) bindings[15];
        this.dueDateTitle.setTag(null);
        this.dueDateText = (co.norrilin.performance.util.textfont.TextFont) bindings[16];
        this.dueDateText.setTag(null);
        this.recurringLabel = (co.norrilin.performance.util.textfont.TextFont) bindings[17];
        this.recurringLabel.setTag(null);
        this.recurringText = (co.norrilin.performance.util.textfont.TextFont) bindings[18];
        this.recurringText.setTag(null);
        this.complexityLabel = (co.norrilin.performance.util.textfont.TextFont) bindings[19];
        this.complexityLabel.setTag(null);
        this.topFrame = (android.widget.FrameLayout) bindings[2];
        this.topFrame.setTag(null);
        this.levelOneRadio = (android.widget.RadioButton) bindings[20];
        this.levelOneRadio.setTag(null);
        this.levelTwoRadio = (android.widget.RadioButton) bindings[21];
        this.levelTwoRadio.setTag(null);
        this.levelThreeRadio = (android.widget.RadioButton) bindings[22];
        this.levelThreeRadio.setTag(null);
        this.parentGoalLayout = (android.widget.LinearLayout) bindings[23];
        this.parentGoalLayout.setTag(null);
        this.parentGoalText = (co.norrilin.performance.util.textfont.TextFont) bindings[24];
        this.parentGoalText.setTag(null);
        this.removeParentGoalIcon = (android.widget.ImageView) bindings[25];
        this.removeParentGoalIcon.setTag(null);
        this.labelLayout = (android.widget.LinearLayout) bindings[26];
        this.labelLayout.setTag(null);
        this.labelText = (co.norrilin.performance.util.textfont.TextFont) bindings[27];
        this.labelText.setTag(null);
        this.removeLabelIcon = (android.widget.ImageView) bindings[28];
        this.removeLabelIcon.setTag(null);
        this.followersLayout = (android.widget.LinearLayout) bindings[29];
        this.followersLayout.setTag(null);
        this.nameInput = (android.widget.AutoCompleteTextView) bindings[3];
        this.nameInput.setTag(null);
        this.followersCircle = (android.widget.LinearLayout) bindings[30];
        this.followersCircle.setTag(null);
        this.removeFollowerIcon = (android.widget.ImageView) bindings[31];
        this.removeFollowerIcon.setTag(null);
        this.privacyText = (co.norrilin.performance.util.textfont.TextFont) bindings[32];
        this.privacyText.setTag(null);
        this.converterDivider = (android.view.View) bindings[33];
        this.converterDivider.setTag(null);
        this.convertSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[34];
        this.convertSwitch.setTag(null);
        this.deleteText = (co.norrilin.performance.util.textfont.TextFont) bindings[35];
        this.deleteText.setTag(null);
        this.contentProgress = (android.widget.ProgressBar) bindings[36];
        this.contentProgress.setTag(null);
        this.suggestionIcon = (android.widget.ImageView) bindings[4];
        this.suggestionIcon.setTag(null);
        this.descriptionInput = (android.widget.EditText) bindings[5];
        this.descriptionInput.setTag(null);
        this.metricFrame = (android.widget.FrameLayout) bindings[6];
        this.metricFrame.setTag(null);
        this.metricChip = (android.widget.LinearLayout) bindings[7];
        this.metricChip.setTag(null);
        this.metricText = (co.norrilin.performance.util.textfont.TextFont) bindings[8];
        this.metricText.setTag(null);
        this.metricIcon = (android.widget.ImageView) bindings[9];
        this.metricIcon.setTag(null);
        this.reviewerOwnerBinding = (co.norrilin.performance.databinding.IncludeReviewerOwnerBinding) bindings[37];
        setContainedBinding(this.reviewerOwnerBinding);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 4);
        // Source ids run from 1 to 16 and only loosely follow the field names: for example
        // mCallback25 carries id 3 and is set on metricProgressBar, while mCallback22 carries id 1
        // and is set on suggestionIcon.
        mCallback35 = new OnClickListener(this, 13);
        mCallback31 = new OnClickListener(this, 9);
        mCallback27 = new OnClickListener(this, 5);
        mCallback22 = new OnClickListener(this, 1);
        mCallback34 = new OnClickListener(this, 12);
        mCallback29 = new OnClickListener(this, 7);
        mCallback23 = new OnClickListener(this, 2);
        mCallback28 = new OnClickListener(this, 6);
        mCallback25 = new OnClickListener(this, 3);
        mCallback32 = new OnClickListener(this, 10);
        mCallback38 = new OnClickListener(this, 16);
        mCallback33 = new OnClickListener(this, 11);
        mCallback37 = new OnClickListener(this, 15);
        mCallback30 = new OnClickListener(this, 8);
        mCallback36 = new OnClickListener(this, 14);
        // Marks everything dirty, so the first pass also runs the one-time setup gated on bit
        // 0x800000 that attaches listeners, hints and icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing: bit 0x800000 alone is enough, since every
                // block in executeBindings tests a mask that contains it, so all values are
                // recomputed.
                mDirtyFlags = 0x800000L;
                // Clears the extra word as well, so hasPendingBindings depends only on the bit set
                // here until the pass runs.
                dirtyFlagsExtra = 0x0L;
        }
        // Each include is invalidated too, so its own pass rebinds everything when
        // executeBindingsOn runs it at the end of this pass.
        reviewerOwnerBinding.invalidateAll();
        badgeBinding.invalidateAll();
        menuCreateTaskBinding.invalidateAll();
        // Schedules executeBindings rather than running it now; several invalidations before the
        // pass collapse into one pass.
        requestRebind();
    }

    /**
     * True while this binding or any of the three includes still has dirty bits; the flag words
     * are read under the same lock their writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (dirtyFlagsExtra != 0) {
                return true;
            }
        }
        // The includes are checked in the same order they are invalidated and executed; the first
        // one with pending work ends the search.
        if (reviewerOwnerBinding.hasPendingBindings()) {
            return true;
        }
        if (badgeBinding.hasPendingBindings()) {
            return true;
        }
        if (menuCreateTaskBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than 6 so the caller knows this layout does not
        // declare it; a value of the wrong type for id 6 fails in the cast.
        boolean variableSet = true;
            // 6 is the id of the viewModel variable
            if (6 == variableId) {
                setViewModel((co.norrilin.performance.viewmodel.task.CreateTaskViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable co.norrilin.performance.viewmodel.task.CreateTaskViewModel ViewModel) {
        // The field is assigned before the dirty bit is set, so the pass that bit triggers reads
        // the new view model; the assignment itself is outside the lock.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400000 is part of every block mask in executeBindings, so a new view model
            // refreshes every value and re-registers every observable against it.
            mDirtyFlags |= 0x400000L;
        }
        // Lets observers of this binding know variable 6 changed before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to all three includes so their own observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        reviewerOwnerBinding.setLifecycleOwner(lifecycleOwner);
        badgeBinding.setLifecycleOwner(lifecycleOwner);
        menuCreateTaskBinding.setLifecycleOwner(lifecycleOwner);
    }

    // Listener Impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Each case reads mViewModel once and does nothing while it is null, so clicks that arrive
        // before setViewModel are dropped.
        switch(sourceId) {
            // Id 1 comes from suggestionIcon.
            case 1: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickSuggestionTask(view);
                }
                break;
            }
            // Id 10 comes from removeParentGoalIcon.
            case 10: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRemoveGoalParent(view);
                }
                break;
            }
            // Id 16 comes from deleteText.
            case 16: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickDelete(view);
                }
                break;
            }
            // Id 11 comes from labelText.
            case 11: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickLabel(view);
                }
                break;
            }
            // Id 5 comes from startDateText; only the second argument separates the two date
            // clicks, true here and false for the due date, while the third is false for both.
            case 5: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickDate(view, true, false);
                }
                break;
            }
            // Id 2 comes from metricFrame; ids 3 and 4, from metricProgressBar and metricLayout,
            // call the same onClickMetric, so all three views act alike.
            case 2: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickMetric(view);
                }
                break;
            }
            // Id 6 comes from dueDateText.
            case 6: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickDate(view, false, false);
                }
                break;
            }
            case 3: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickMetric(view);
                }
                break;
            }
            // Id 12 comes from removeLabelIcon.
            case 12: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRemoveLabel(view);
                }
                break;
            }
            // Id 7 comes from recurringLabel; id 8, from recurringText, calls the same method.
            case 7: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickRecurring(view);
                }
                break;
            }
            // Id 13 comes from followersLayout.
            case 13: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickFollowers(view);
                }
                break;
            }
            // Id 9 comes from parentGoalText.
            case 9: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickParentGoal(view);
                }
                break;
            }
            case 4: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickMetric(view);
                }
                break;
            }
            case 8: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickRecurring(view);
                }
                break;
            }
            // Id 14 comes from removeFollowerIcon.
            case 14: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRemoveFollower(view);
                }
                break;
            }
            // Id 15 comes from privacyText.
            case 15: {
                co.norrilin.performance.viewmodel.task.CreateTaskViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickPrivacy(view);
                }
                break;
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the observable was registered under with updateRegistration, and
        // it picks the handler whose bit is 1 << id; for example id 13, metricProgress, maps to
        // 0x2000. An unknown id returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIslevelOneComplexity((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowRemoveFollower((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMetric((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIslevelThreeComplexity((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMetricProgressValue((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 6 :
                return onChangeViewModelIslevelTwoComplexity((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelMetricCalculationType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelShowConverter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelDueDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelRecurring((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 13 :
                return onChangeViewModelMetricProgress((androidx.databinding.ObservableFloat) object, fieldId);
            case 14 :
                return onChangeViewModelTasks((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelFollowers((androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem>) object, fieldId);
            case 16 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelShowContent((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelParentGoal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelShowDelete((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelMetricProgressColorHex((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeViewModelVisibilityObjective((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object notification an ObservableBoolean sends from set, marks
     * bit 0x1; returning true asks for a rebind, which re-reads the level-one value and re-checks
     * the radio.
     */
    private boolean onChangeViewModelIslevelOneComplexity(androidx.databinding.ObservableBoolean ViewModelIslevelOneComplexity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 re-runs the allowAssignFollower read, and through it the showRemoveFollower read
     * when assigning is not allowed, then rewrites the remove-follower icon's visibility.
     */
    private boolean onChangeViewModelShowRemoveFollower(androidx.databinding.ObservableBoolean ViewModelShowRemoveFollower, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-reads startDate and rewrites only startDateText.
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
    /**
     * Bit 0x8 re-reads metric and updates its text, icon, chip background and the visibility of
     * the metric row and progress bar.
     */
    private boolean onChangeViewModelMetric(androidx.databinding.ObservableField<java.lang.String> ViewModelMetric, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-reads the level-three flag and re-checks its radio.
     */
    private boolean onChangeViewModelIslevelThreeComplexity(androidx.databinding.ObservableBoolean ViewModelIslevelThreeComplexity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-reads metricProgressValue and rewrites metricProgressText.
     */
    private boolean onChangeViewModelMetricProgressValue(androidx.databinding.ObservableField<android.text.Spanned> ViewModelMetricProgressValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-reads the level-two flag and re-checks its radio.
     */
    private boolean onChangeViewModelIslevelTwoComplexity(androidx.databinding.ObservableBoolean ViewModelIslevelTwoComplexity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-runs the less_is_better comparison and sets the badge root's visibility.
     */
    private boolean onChangeViewModelMetricCalculationType(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricCalculationType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 re-reads label and updates the label text, row and remove-icon visibility.
     */
    private boolean onChangeViewModelLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 re-reads showConverter and recomputes the divider's visibility; showDelete is
     * re-read for it when the converter turns out hidden.
     */
    private boolean onChangeViewModelShowConverter(androidx.databinding.ObservableBoolean ViewModelShowConverter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 re-reads dueDate and updates its text, title, recurring label visibility and the
     * row background.
     */
    private boolean onChangeViewModelDueDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 re-reads name and rewrites the name box; this also fires after each edit through
     * the name inverse listener.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 re-reads recurring and updates its text, visibility and the recurring sentence.
     */
    private boolean onChangeViewModelRecurring(androidx.databinding.ObservableField<android.text.Spanned> ViewModelRecurring, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 re-reads the float progress and passes it to the progress bar.
     */
    private boolean onChangeViewModelMetricProgress(androidx.databinding.ObservableFloat ViewModelMetricProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes arrive here with field id 0 as well; bit 0x4000 re-binds the name box's
     * autocomplete adapter with the current list.
     */
    private boolean onChangeViewModelTasks(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelTasks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 re-checks the follower count and redraws the avatar circle, so adding the first
     * follower or removing the last toggles the row.
     */
    private boolean onChangeViewModelFollowers(androidx.databinding.ObservableArrayList<co.norrilin.performance.models.item.UserItem> ViewModelFollowers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 re-reads description and rewrites the description box; edits from that box reach
     * here through its inverse listener.
     */
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 flips contentLayout and contentProgress together.
     */
    private boolean onChangeViewModelShowContent(androidx.databinding.ObservableBoolean ViewModelShowContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 re-reads parentGoal and updates its text and the visibility of its row and
     * remove icon.
     */
    private boolean onChangeViewModelParentGoal(androidx.databinding.ObservableField<java.lang.String> ViewModelParentGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 drives both the delete text's visibility and, with showConverter, the divider.
     */
    private boolean onChangeViewModelShowDelete(androidx.databinding.ObservableBoolean ViewModelShowDelete, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 re-reads the colour string and passes it to the progress bar's colour setter.
     */
    private boolean onChangeViewModelMetricProgressColorHex(androidx.databinding.ObservableField<java.lang.String> ViewModelMetricProgressColorHex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 re-derives the privacy wording from visibilityObjective.
     */
    private boolean onChangeViewModelVisibilityObjective(androidx.databinding.ObservableField<java.lang.String> ViewModelVisibilityObjective, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs once per scheduled rebind: it first derives every needed value into locals, then writes
     * the views in a second phase, each write gated by the same mask that produced its value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a change that lands during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0;
            this.dirtyFlagsExtra = 0;
        }
        // The view model is read once into a local so every block in this pass sees the same
        // instance even if setViewModel runs meanwhile.
        CreateTaskViewModel viewModel = mViewModel;
        // Defaults stand when the view model or an observable is null: false, null, 0f, and 0,
        // which equals View.VISIBLE, for visibilities whose blocks do not run.
        boolean viewModelIslevelOneComplexityGet = false;
        boolean viewModelIslevelTwoComplexityGet = false;
        boolean viewModelIslevelThreeComplexityGet = false;
        String viewModelStartDateGet = null;
        String viewModelMetricGet = null;
        int viewModelMetricVisibility = 0;
        int viewModelMetricIconVisibility = 0;
        Drawable viewModelMetricChipBackground = null;
        Spanned viewModelMetricProgressValueGet = null;
        int viewModelLessIsBetterVisibility = 0;
        String viewModelLabelGet = null;
        int viewModelLabelVisibility = 0;
        boolean viewModelShowConverterGet = false;
        String viewModelDueDateGet = null;
        int viewModelDueDateVisibility = 0;
        Drawable viewModelDueDateBackground = null;
        String viewModelNameGet = null;
        Spanned viewModelRecurringGet = null;
        int viewModelRecurringVisibility = 0;
        String viewModelRecurringText = null;
        BoolListener viewModelOnSwitchChecked = null;
        IncludeMenuCreateTaskViewModel viewModelMenuCreateTaskViewModel = null;
        IncludeReviewerOwnerViewModel viewModelReviewerOwnerViewModel = null;
        float viewModelMetricProgressGet = 0f;
        ObservableArrayList<String> viewModelTasks = null;
        ObservableArrayList<UserItem> viewModelFollowers = null;
        int viewModelFollowersVisibility = 0;
        String viewModelDescriptionGet = null;
        int viewModelShowContentViewVISIBLEViewGONE = 0;
        int viewModelShowContentViewGONEViewVISIBLE = 0;
        String viewModelParentGoalGet = null;
        int viewModelParentGoalVisibility = 0;
        ObservableBoolean viewModelShowDelete = null;
        boolean viewModelShowDeleteGet = false;
        int viewModelShowDeleteVisibility = 0;
        boolean viewModelAllowAssignFollower = false;
        String viewModelMetricProgressColorHexGet = null;
        String viewModelVisibilityObjectiveGet = null;
        boolean viewModelIsCompanyGoal = false;

        // Mask 0xffffff covers bits 0 to 23, the observable, view-model and invalidate-all bits;
        // bits above 23 are only set within this pass to record which side of a condition was
        // taken.
        if ((dirtyFlags & 0xffffffL) != 0) {

            // Mask 0xc00001 is the level-one bit plus the view-model and invalidate-all bits;
            // every block below follows this pattern of its own bit OR-ed with 0xc00000.
            if ((dirtyFlags & 0xc00001L) != 0) {
                ObservableBoolean viewModelIslevelOneComplexity = null;
                if (viewModel != null) {
                    // read viewModel.islevelOneComplexity
                    viewModelIslevelOneComplexity = viewModel.getIslevelOneComplexity();
                }
                // updateRegistration moves local field 0's listener to the current observable and
                // drops any listener on one from an earlier view model; a null observable just
                // unregisters the field.
                updateRegistration(0, viewModelIslevelOneComplexity);

                if (viewModelIslevelOneComplexity != null) {
                    // read viewModel.islevelOneComplexity.get()
                    viewModelIslevelOneComplexityGet = viewModelIslevelOneComplexity.get();
                }
            }
            // Only the string is read here; startDateText gets it in the write phase with no null
            // handling, so a null start date clears the text.
            if ((dirtyFlags & 0xc00004L) != 0) {
                ObservableField<String> viewModelStartDate = null;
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
            if ((dirtyFlags & 0xc00008L) != 0) {
                ObservableField<String> viewModelMetric = null;
                if (viewModel != null) {
                    // read viewModel.metric
                    viewModelMetric = viewModel.getMetric();
                }
                updateRegistration(3, viewModelMetric);

                if (viewModelMetric != null) {
                    // read viewModel.metric.get()
                    viewModelMetricGet = viewModelMetric.get();
                }

                // Example: a metric of "Sales" makes the icon VISIBLE, the chip white, and the
                // metric row and progress bar VISIBLE; a null metric gives GONE, gray and GONE. An
                // empty string counts as set.
                boolean viewModelMetricIsNull = viewModelMetricGet == null;
                boolean viewModelMetricNotNull = viewModelMetricGet != null;
                // The branch bits record the side taken; in this method only three of them are
                // read later, the allow-follower, non-company-goal and hidden-converter bits.
                if((dirtyFlags & 0xc00008L) != 0) {
                    if(viewModelMetricIsNull) {
                            dirtyFlags |= 0x2000000000L | 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L | 0x40000000000L;
                    }
                }
                if((dirtyFlags & 0xc00008L) != 0) {
                    if(viewModelMetricNotNull) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }

                // read viewModel.metric.get() == null ? View.GONE : View.VISIBLE
                viewModelMetricIconVisibility = viewModelMetricIsNull ? View.GONE : View.VISIBLE;
                // read viewModel.metric.get() == null ? @drawable/shp_chip_background_gray : @drawable/shp_chip_background_white
                viewModelMetricChipBackground = viewModelMetricIsNull
                        ? AppCompatResources.getDrawable(metricChip.getContext(), R.drawable.shp_chip_background_gray)
                        : AppCompatResources.getDrawable(metricChip.getContext(), R.drawable.shp_chip_background_white);
                // read viewModel.metric.get() != null ? View.VISIBLE : View.GONE
                viewModelMetricVisibility = viewModelMetricNotNull ? View.VISIBLE : View.GONE;
            }
            // Mirrors the level-one block for local field 4 and bit 0x10.
            if ((dirtyFlags & 0xc00010L) != 0) {
                ObservableBoolean viewModelIslevelThreeComplexity = null;
                if (viewModel != null) {
                    // read viewModel.islevelThreeComplexity
                    viewModelIslevelThreeComplexity = viewModel.getIslevelThreeComplexity();
                }
                updateRegistration(4, viewModelIslevelThreeComplexity);

                if (viewModelIslevelThreeComplexity != null) {
                    // read viewModel.islevelThreeComplexity.get()
                    viewModelIslevelThreeComplexityGet = viewModelIslevelThreeComplexity.get();
                }
            }
            // The Spanned value is passed to the text view as is; null clears the text.
            if ((dirtyFlags & 0xc00020L) != 0) {
                ObservableField<Spanned> viewModelMetricProgressValue = null;
                if (viewModel != null) {
                    // read viewModel.metricProgressValue
                    viewModelMetricProgressValue = viewModel.getMetricProgressValue();
                }
                updateRegistration(5, viewModelMetricProgressValue);

                if (viewModelMetricProgressValue != null) {
                    // read viewModel.metricProgressValue.get()
                    viewModelMetricProgressValueGet = viewModelMetricProgressValue.get();
                }
            }
            // Mirrors the level-one block for local field 6 and bit 0x40.
            if ((dirtyFlags & 0xc00040L) != 0) {
                ObservableBoolean viewModelIslevelTwoComplexity = null;
                if (viewModel != null) {
                    // read viewModel.islevelTwoComplexity
                    viewModelIslevelTwoComplexity = viewModel.getIslevelTwoComplexity();
                }
                updateRegistration(6, viewModelIslevelTwoComplexity);

                if (viewModelIslevelTwoComplexity != null) {
                    // read viewModel.islevelTwoComplexity.get()
                    viewModelIslevelTwoComplexityGet = viewModelIslevelTwoComplexity.get();
                }
            }
            // The calculation type string stays local to this block; only the derived visibility
            // leaves it.
            if ((dirtyFlags & 0xc00080L) != 0) {
                ObservableField<String> viewModelMetricCalculationType = null;
                String viewModelMetricCalculationTypeGet = null;
                if (viewModel != null) {
                    // read viewModel.metricCalculationType
                    viewModelMetricCalculationType = viewModel.getMetricCalculationType();
                }
                updateRegistration(7, viewModelMetricCalculationType);

                if (viewModelMetricCalculationType != null) {
                    // read viewModel.metricCalculationType.get()
                    viewModelMetricCalculationTypeGet = viewModelMetricCalculationType.get();
                }

                // read viewModel.metricCalculationType.get().equals("less_is_better")
                boolean viewModelIsLessIsBetter = false;
                // A null type counts as not less_is_better, so the badge stays GONE until the
                // field holds a value.
                if (viewModelMetricCalculationTypeGet != null) {
                    viewModelIsLessIsBetter = viewModelMetricCalculationTypeGet.equals("less_is_better");
                }
                if((dirtyFlags & 0xc00080L) != 0) {
                    if(viewModelIsLessIsBetter) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }

                // Example: the exact string less_is_better makes the badge root VISIBLE; any other
                // string, including a difference in case, makes it GONE.
                viewModelLessIsBetterVisibility = viewModelIsLessIsBetter ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc00100L) != 0) {
                ObservableField<String> viewModelLabel = null;
                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }
                updateRegistration(8, viewModelLabel);

                if (viewModelLabel != null) {
                    // read viewModel.label.get()
                    viewModelLabelGet = viewModelLabel.get();
                }

                // The label row and its remove icon share one visibility: a null label hides both,
                // while an empty string still shows them.
                boolean viewModelLabelIsNull = viewModelLabelGet == null;
                if((dirtyFlags & 0xc00100L) != 0) {
                    if(viewModelLabelIsNull) {
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000000L;
                    }
                }

                viewModelLabelVisibility = viewModelLabelIsNull ? View.GONE : View.VISIBLE;
            }
            // The mask also holds the showDelete bit 0x80000, so a change to showDelete re-reads
            // showConverter here before the divider's OR is taken.
            if ((dirtyFlags & 0xc80200L) != 0) {
                ObservableBoolean viewModelShowConverter = null;
                if (viewModel != null) {
                    // read viewModel.showConverter
                    viewModelShowConverter = viewModel.getShowConverter();
                }
                updateRegistration(9, viewModelShowConverter);

                if (viewModelShowConverter != null) {
                    // read viewModel.showConverter.get()
                    viewModelShowConverterGet = viewModelShowConverter.get();
                }
                if((dirtyFlags & 0xc80200L) != 0) {
                    if(viewModelShowConverterGet) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }
            }
            // Local field 10 is the due date; its block also drives the recurring label's
            // visibility.
            if ((dirtyFlags & 0xc00400L) != 0) {
                ObservableField<String> viewModelDueDate = null;
                if (viewModel != null) {
                    // read viewModel.dueDate
                    viewModelDueDate = viewModel.getDueDate();
                }
                updateRegistration(10, viewModelDueDate);

                if (viewModelDueDate != null) {
                    // read viewModel.dueDate.get()
                    viewModelDueDateGet = viewModelDueDate.get();
                }

                // One null check drives the row: title, text and recurring label are VISIBLE only
                // with a due date, and the background turns white. Example: a null due date gives
                // GONE for all three and the gray background.
                boolean viewModelDueDateNotNull = viewModelDueDateGet != null;
                boolean viewModelDueDateIsNull = viewModelDueDateGet == null;
                if((dirtyFlags & 0xc00400L) != 0) {
                    if(viewModelDueDateNotNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0xc00400L) != 0) {
                    if(viewModelDueDateIsNull) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }

                // read viewModel.dueDate.get() != null ? View.VISIBLE : View.GONE
                viewModelDueDateVisibility = viewModelDueDateNotNull ? View.VISIBLE : View.GONE;
                // read viewModel.dueDate.get() == null ? @drawable/shp_chip_background_gray : @drawable/shp_chip_background_white
                viewModelDueDateBackground = viewModelDueDateIsNull
                        ? AppCompatResources.getDrawable(dueDateLayout.getContext(), R.drawable.shp_chip_background_gray)
                        : AppCompatResources.getDrawable(dueDateLayout.getContext(), R.drawable.shp_chip_background_white);
            }
            // The name is written to the text box later in the write phase, after the autocomplete
            // adapter when both are dirty.
            if ((dirtyFlags & 0xc00800L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                updateRegistration(11, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // Local field 12 holds a Spanned, so the recurring text can carry styling.
            if ((dirtyFlags & 0xc01000L) != 0) {
                ObservableField<Spanned> viewModelRecurring = null;
                if (viewModel != null) {
                    // read viewModel.recurring
                    viewModelRecurring = viewModel.getRecurring();
                }
                updateRegistration(12, viewModelRecurring);

                if (viewModelRecurring != null) {
                    // read viewModel.recurring.get()
                    viewModelRecurringGet = viewModelRecurring.get();
                }

                // A non-null recurring value shows recurringText and picks the "does repeat"
                // sentence; null hides it and picks the "does not repeat" one.
                boolean viewModelRecurringNotNull = viewModelRecurringGet != null;
                if((dirtyFlags & 0xc01000L) != 0) {
                    if(viewModelRecurringNotNull) {
                            dirtyFlags |= 0x80000000L | 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L | 0x4000000000000L;
                    }
                }

                // read viewModel.recurring.get() != null ? View.VISIBLE : View.GONE
                viewModelRecurringVisibility = viewModelRecurringNotNull ? View.VISIBLE : View.GONE;
                // Only the template is chosen here; the %s placeholder is passed unchanged to
                // bindLocaleTextHtml together with the true flag.
                viewModelRecurringText = viewModelRecurringNotNull
                        ? "This task does <font color='%s'>repeat</font>"
                        : "This task <font color='%s'>does not repeat</font>";
            }
            // These three getters are not observables, so their results are refreshed only on
            // setViewModel or invalidateAll; replacing them inside the view model alone does not
            // reach the views or includes.
            if ((dirtyFlags & 0xc00000L) != 0) {
                if (viewModel != null) {
                    viewModelOnSwitchChecked = viewModel.getOnSwitchChecked();
                    viewModelMenuCreateTaskViewModel = viewModel.getMenuCreateTaskViewModel();
                    viewModelReviewerOwnerViewModel = viewModel.getReviewerOwnerViewModel();
                }
            }
            // A null view model or field leaves progress at 0f, which is still written to the bar.
            if ((dirtyFlags & 0xc02000L) != 0) {
                ObservableFloat viewModelMetricProgress = null;
                if (viewModel != null) {
                    // read viewModel.metricProgress
                    viewModelMetricProgress = viewModel.getMetricProgress();
                }
                updateRegistration(13, viewModelMetricProgress);

                if (viewModelMetricProgress != null) {
                    // read viewModel.metricProgress.get()
                    viewModelMetricProgressGet = viewModelMetricProgress.get();
                }
            }
            // The list is only registered and handed on; no count or visibility is derived from
            // it.
            if ((dirtyFlags & 0xc04000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tasks
                    viewModelTasks = viewModel.getTasks();
                }
                updateRegistration(14, viewModelTasks);
            }
            if ((dirtyFlags & 0xc08000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.followers
                    viewModelFollowers = viewModel.getFollowers();
                }
                // Registration under local field 15 makes additions and removals in the followers
                // list trigger this block again.
                updateRegistration(15, viewModelFollowers);

                // read viewModel.followers.size() > 0
                boolean viewModelHasFollowers = (viewModelFollowers != null ? viewModelFollowers.size() : 0) > 0;
                // A null list counts as size 0, hiding the row; one follower or more shows it.
                if((dirtyFlags & 0xc08000L) != 0) {
                    if(viewModelHasFollowers) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                }

                viewModelFollowersVisibility = viewModelHasFollowers ? View.VISIBLE : View.GONE;
            }
            // Local field 16 is the description; null clears the box.
            if ((dirtyFlags & 0xc10000L) != 0) {
                ObservableField<String> viewModelDescription = null;
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
                updateRegistration(16, viewModelDescription);

                if (viewModelDescription != null) {
                    // read viewModel.description.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            // A null view model or field counts as false, so the spinner shows and the content
            // hides until showContent turns true.
            if ((dirtyFlags & 0xc20000L) != 0) {
                ObservableBoolean viewModelShowContent = null;
                boolean viewModelShowContentGet = false;
                if (viewModel != null) {
                    // read viewModel.showContent
                    viewModelShowContent = viewModel.getShowContent();
                }
                updateRegistration(17, viewModelShowContent);

                if (viewModelShowContent != null) {
                    // read viewModel.showContent.get()
                    viewModelShowContentGet = viewModelShowContent.get();
                }
                // Two opposite visibilities come from one read: true shows contentLayout and hides
                // contentProgress, false does the reverse.
                if((dirtyFlags & 0xc20000L) != 0) {
                    if(viewModelShowContentGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // read viewModel.showContent.get() ? View.VISIBLE : View.GONE
                viewModelShowContentViewVISIBLEViewGONE = viewModelShowContentGet ? View.VISIBLE : View.GONE;
                // read !viewModel.showContent.get()
                boolean viewModelHideContent = !viewModelShowContentGet;
                if((dirtyFlags & 0xc20000L) != 0) {
                    if(viewModelHideContent) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }

                // read !viewModel.showContent.get() ? View.VISIBLE : View.GONE
                viewModelShowContentViewGONEViewVISIBLE = viewModelHideContent ? View.VISIBLE : View.GONE;
            }
            // Local field 18 is the parent goal text.
            if ((dirtyFlags & 0xc40000L) != 0) {
                ObservableField<String> viewModelParentGoal = null;
                if (viewModel != null) {
                    // read viewModel.parentGoal
                    viewModelParentGoal = viewModel.getParentGoal();
                }
                updateRegistration(18, viewModelParentGoal);

                if (viewModelParentGoal != null) {
                    // read viewModel.parentGoal.get()
                    viewModelParentGoalGet = viewModelParentGoal.get();
                }

                boolean viewModelParentGoalIsNull = viewModelParentGoalGet == null;
                if((dirtyFlags & 0xc40000L) != 0) {
                    if(viewModelParentGoalIsNull) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }

                // A null parent goal hides both its row and its remove icon; any non-null string,
                // empty included, shows them.
                viewModelParentGoalVisibility = viewModelParentGoalIsNull ? View.GONE : View.VISIBLE;
            }
            // viewModelShowDelete is declared at method scope so the divider step can fall back to
            // it when the view model is null.
            if ((dirtyFlags & 0xc80000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showDelete
                    viewModelShowDelete = viewModel.getShowDelete();
                }
                updateRegistration(19, viewModelShowDelete);

                if (viewModelShowDelete != null) {
                    // read viewModel.showDelete.get()
                    viewModelShowDeleteGet = viewModelShowDelete.get();
                }
                if((dirtyFlags & 0xc80000L) != 0) {
                    if(viewModelShowDeleteGet) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }

                viewModelShowDeleteVisibility = viewModelShowDeleteGet ? View.VISIBLE : View.GONE;
            }
            // A plain boolean getter, re-read on a view-model change or when showRemoveFollower's
            // bit 0x2 is dirty; its false branch sets bit 0x400000000, the only trigger for
            // reading showRemoveFollower.
            if ((dirtyFlags & 0xc00002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.allowAssignFollower
                    viewModelAllowAssignFollower = viewModel.getAllowAssignFollower();
                }
                if((dirtyFlags & 0xc00002L) != 0) {
                    if(viewModelAllowAssignFollower) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }
            // Mask 0xd00000 is the colour bit 0x100000 plus the view-model and invalidate-all
            // bits.
            if ((dirtyFlags & 0xd00000L) != 0) {
                ObservableField<String> viewModelMetricProgressColorHex = null;
                if (viewModel != null) {
                    // read viewModel.metricProgressColorHex
                    viewModelMetricProgressColorHex = viewModel.getMetricProgressColorHex();
                }
                updateRegistration(20, viewModelMetricProgressColorHex);

                if (viewModelMetricProgressColorHex != null) {
                    // read viewModel.metricProgressColorHex.get()
                    viewModelMetricProgressColorHexGet = viewModelMetricProgressColorHex.get();
                }
            }
            // Mask 0xe00000 is the visibility bit 0x200000 plus the view-model and invalidate-all
            // bits; the same mask gates the privacy text write.
            if ((dirtyFlags & 0xe00000L) != 0) {
                ObservableField<String> viewModelVisibilityObjective = null;
                if (viewModel != null) {
                    // read viewModel.visibilityObjective
                    viewModelVisibilityObjective = viewModel.getVisibilityObjective();
                }
                updateRegistration(21, viewModelVisibilityObjective);

                if (viewModelVisibilityObjective != null) {
                    // read viewModel.visibilityObjective.get()
                    viewModelVisibilityObjectiveGet = viewModelVisibilityObjective.get();
                }

                // A null value or any value other than company_goal counts as not a company goal,
                // which sets bit 0x1000000000000000 and lets the private or public wording be
                // chosen below.
                if (viewModelVisibilityObjectiveGet != null) {
                    viewModelIsCompanyGoal = viewModelVisibilityObjectiveGet.equals("company_goal");
                }
                if((dirtyFlags & 0xe00000L) != 0) {
                    if(viewModelIsCompanyGoal) {
                            dirtyFlags |= 0x2000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000000L;
                    }
                }
            }
        }
        // remove follower icon: only read when assigning followers is not allowed
        int viewModelRemoveFollowerVisibility = 0;
        // Local field 1 is registered only on this path, so showRemoveFollower is observed only
        // after the allow flag has been read as false.
        if ((dirtyFlags & 0x400000000L) != 0) {
            ObservableBoolean viewModelShowRemoveFollower = null;
            boolean viewModelShowRemoveFollowerGet = false;
            if (viewModel != null) {
                // read viewModel.showRemoveFollower
                viewModelShowRemoveFollower = viewModel.getShowRemoveFollower();
            }
            updateRegistration(1, viewModelShowRemoveFollower);

            if (viewModelShowRemoveFollower != null) {
                // read viewModel.showRemoveFollower.get()
                viewModelShowRemoveFollowerGet = viewModelShowRemoveFollower.get();
            }
            if((dirtyFlags & 0x400000000L) != 0) {
                if(viewModelShowRemoveFollowerGet) {
                        dirtyFlags |= 0x2000000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000000L;
                }
            }

            // Example: allowAssignFollower false and showRemoveFollower true give VISIBLE;
            // showRemoveFollower false or null gives GONE.
            viewModelRemoveFollowerVisibility = viewModelShowRemoveFollowerGet ? View.VISIBLE : View.GONE;
        }
        // privacy text when the goal is not a company goal
        String viewModelPrivacyText = null;
        // Runs only after a non-company result above, which needs the visibility mask to be dirty
        // in this pass.
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            boolean viewModelIsPrivate = false;
            if (viewModelVisibilityObjectiveGet != null) {
                viewModelIsPrivate = viewModelVisibilityObjectiveGet.equals("private");
            }
            if((dirtyFlags & 0x1000000000000000L) != 0) {
                if(viewModelIsPrivate) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }

            // Example: "private" gives "This goal is private"; "public", any other value, or null
            // gives "This goal is public".
            viewModelPrivacyText = viewModelIsPrivate ? "This goal is private" : "This goal is public";
        }
        // showDelete is needed for the divider when the converter is hidden
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            // With a view model present this re-reads showDelete even when its own block was
            // skipped, so the OR below uses the current value; example: hiding the converter alone
            // (bit 0x200) still shows the divider while delete is shown.
            ObservableBoolean viewModelShowDeleteForDivider = viewModel != null ? viewModel.getShowDelete() : viewModelShowDelete;
            // Registers the same local field 19 as the showDelete block, keeping one listener on
            // whichever observable was read last.
            updateRegistration(19, viewModelShowDeleteForDivider);

            if (viewModelShowDeleteForDivider != null) {
                viewModelShowDeleteGet = viewModelShowDeleteForDivider.get();
            }
            // The branch bits are recorded only when showDelete's own mask is dirty, matching the
            // showDelete block's own check.
            if((dirtyFlags & 0xc80000L) != 0) {
                if(viewModelShowDeleteGet) {
                        dirtyFlags |= 0x80000000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000000L;
                }
            }
        }
        // Allowing followers to be assigned forces the remove icon VISIBLE over any
        // showRemoveFollower value. When neither the allow bits nor bit 0x2 are dirty the value is
        // set too, but the icon write below is then skipped.
        if ((dirtyFlags & 0xc00002L) == 0 || viewModelAllowAssignFollower) {
            viewModelRemoveFollowerVisibility = View.VISIBLE;
        }
        int viewModelConverterDividerVisibility = 0;
        // Example: converter hidden and delete shown gives VISIBLE; converter shown gives VISIBLE
        // without using showDelete; both false gives GONE.
        if ((dirtyFlags & 0xc80200L) != 0) {
            // read viewModel.showConverter.get() || viewModel.showDelete.get()
            boolean viewModelShowConverterOrDelete = viewModelShowConverterGet ? true : viewModelShowDeleteGet;
            if((dirtyFlags & 0xc80200L) != 0) {
                if(viewModelShowConverterOrDelete) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }

            viewModelConverterDividerVisibility = viewModelShowConverterOrDelete ? View.VISIBLE : View.GONE;
        }
        // Company-goal wording overrides any private or public text; when this mask is clean the
        // text is set to null, and the privacy write below is skipped under that same mask.
        if ((dirtyFlags & 0xe00000L) != 0) {
            if (viewModelIsCompanyGoal) {
                viewModelPrivacyText = "This goal is company goal";
            }
        } else {
            viewModelPrivacyText = null;
        }
        // batch finished
        if ((dirtyFlags & 0xc20000L) != 0) {
            // api target 1

            this.contentLayout.setVisibility(viewModelShowContentViewVISIBLEViewGONE);
            this.contentProgress.setVisibility(viewModelShowContentViewGONEViewVISIBLE);
        }
        // From here each view write uses the mask of the values it needs, so views whose inputs
        // did not change are left alone; the progress value goes in as a boxed Float.
        if ((dirtyFlags & 0xc02000L) != 0) {
            // api target 1

            MetricProgressBarBinding.setProgress(this.metricProgressBar, Float.valueOf(viewModelMetricProgressGet));
        }
        // Bit 0x800000 comes only from invalidateAll, so click listeners, hints, icons, fixed
        // labels and inverse listeners are set on the first pass and after a full invalidate, not
        // on setViewModel.
        if ((dirtyFlags & 0x800000L) != 0) {
            // api target 1

            this.metricProgressBar.setOnClickListener(mCallback25);
            this.metricLayout.setOnClickListener(mCallback26);
            // Start and left drawables are both bound with the same icon, here and for the other
            // labelled views below.
            TextViewBinding.bindLocaleHint(this.startDateText, "Set Date");
            TextViewBinding.bindDrawableStart(this.startDateText, R.drawable.ic_calendar);
            TextViewBinding.bindDrawableLeft(this.startDateText, R.drawable.ic_calendar);
            this.startDateText.setOnClickListener(mCallback27);
            this.dueDateText.setOnClickListener(mCallback28);
            this.recurringLabel.setOnClickListener(mCallback29);
            this.recurringText.setOnClickListener(mCallback30);
            TextViewBinding.bindDrawableStart(this.complexityLabel, R.drawable.ic_complexity);
            TextViewBinding.bindDrawableLeft(this.complexityLabel, R.drawable.ic_complexity);
            TextViewBinding.bindLocaleText(this.complexityLabel, "Complexity Level", (String) null, (Boolean) null);
            TextViewBinding.bindLocaleText(this.levelOneRadio, "1", (String) null, (Boolean) null);
            // Only the inverse listener is passed; the null leaves no plain
            // OnCheckedChangeListener on the radio.
            CompoundButtonBindingAdapter.setListeners(this.levelOneRadio, (CompoundButton.OnCheckedChangeListener) null, levelOneCheckedAttrChanged);
            TextViewBinding.bindLocaleText(this.levelTwoRadio, "2", (String) null, (Boolean) null);
            CompoundButtonBindingAdapter.setListeners(this.levelTwoRadio, (CompoundButton.OnCheckedChangeListener) null, levelTwoCheckedAttrChanged);
            TextViewBinding.bindLocaleText(this.levelThreeRadio, "3", (String) null, (Boolean) null);
            CompoundButtonBindingAdapter.setListeners(this.levelThreeRadio, (CompoundButton.OnCheckedChangeListener) null, levelThreeCheckedAttrChanged);
            TextViewBinding.bindDrawableStart(this.parentGoalText, R.drawable.ic_goal_parent);
            TextViewBinding.bindDrawableLeft(this.parentGoalText, R.drawable.ic_goal_parent);
            this.parentGoalText.setOnClickListener(mCallback31);
            this.removeParentGoalIcon.setOnClickListener(mCallback32);
            TextViewBinding.bindDrawableStart(this.labelText, R.drawable.ic_label);
            TextViewBinding.bindDrawableLeft(this.labelText, R.drawable.ic_label);
            this.labelText.setOnClickListener(mCallback33);
            this.removeLabelIcon.setOnClickListener(mCallback34);
            this.followersLayout.setOnClickListener(mCallback35);
            TextViewBinding.bindLocaleHint(this.nameInput, "Task Title");
            // Only the inverse text listener is attached; the three null callbacks leave no
            // before-, on- or after-change handlers.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameTextAttrChanged);
            this.removeFollowerIcon.setOnClickListener(mCallback36);
            TextViewBinding.bindDrawableStart(this.privacyText, R.drawable.ic_private);
            TextViewBinding.bindDrawableLeft(this.privacyText, R.drawable.ic_private);
            this.privacyText.setOnClickListener(mCallback37);
            TextViewBinding.bindDrawableStart(this.convertSwitch, R.drawable.ic_goal);
            TextViewBinding.bindDrawableLeft(this.convertSwitch, R.drawable.ic_goal);
            TextViewBinding.bindLocaleText(this.convertSwitch, "Convert to goal", (String) null, (Boolean) null);
            TextViewBinding.bindDrawableStart(this.deleteText, R.drawable.trash_grey);
            TextViewBinding.bindDrawableLeft(this.deleteText, R.drawable.trash_grey);
            this.deleteText.setOnClickListener(mCallback38);
            TextViewBinding.bindLocaleText(this.deleteText, "Delete Task", (String) null, (Boolean) null);
            this.suggestionIcon.setOnClickListener(mCallback22);
            TextViewBinding.bindLocaleHint(this.descriptionInput, "Task Target (Expectations)");
            // The description box gets the same watcher setup as the name box, feeding
            // descriptionTextAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.descriptionInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, descriptionTextAttrChanged);
            this.metricFrame.setOnClickListener(mCallback23);
            TextViewBinding.bindLocaleHint(this.metricText, "Task Target (Metrics)");
            TextViewBinding.bindDrawableStart(this.metricText, R.drawable.ic_metric);
            TextViewBinding.bindDrawableLeft(this.metricText, R.drawable.ic_metric);
        }
        // The metric row and progress bar share viewModelMetricVisibility, so they always appear
        // or disappear together.
        if ((dirtyFlags & 0xc00008L) != 0) {
            // api target 1

            this.metricProgressBar.setVisibility(viewModelMetricVisibility);
            this.metricLayout.setVisibility(viewModelMetricVisibility);
            ViewBindingAdapter.setBackground(this.metricChip, viewModelMetricChipBackground);
            TextViewBindingAdapter.setText(this.metricText, viewModelMetricGet);
            this.metricIcon.setVisibility(viewModelMetricIconVisibility);
        }
        // A null colour string, from a null view model or field, is passed on unchanged with a
        // null second argument.
        if ((dirtyFlags & 0xd00000L) != 0) {
            // api target 1

            MetricProgressBarBinding.setProgressColor(this.metricProgressBar, viewModelMetricProgressColorHexGet, (Integer) null);
        }
        // The includes get their view models here and bind them when executeBindingsOn runs at the
        // end of this pass.
        if ((dirtyFlags & 0xc00000L) != 0) {
            // api target 1

            this.menuCreateTaskBinding.setViewModel(viewModelMenuCreateTaskViewModel);
            this.reviewerOwnerBinding.setViewModel(viewModelReviewerOwnerViewModel);
            // The switch's listener comes from the view model's onSwitchChecked, refreshed only
            // with the view model.
            SwitchViewBinding.onSwitch(this.convertSwitch, viewModelOnSwitchChecked, (Boolean) null);
        }
        // Only the included badge's root visibility is set; its own content is bound by its
        // binding.
        if ((dirtyFlags & 0xc00080L) != 0) {
            // api target 1

            this.badgeBinding.getRoot().setVisibility(viewModelLessIsBetterVisibility);
        }
        // The Spanned progress value is set as is, keeping any spans it carries.
        if ((dirtyFlags & 0xc00020L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.metricProgressText, viewModelMetricProgressValueGet);
        }
        // Title, text and recurring label share the due-date visibility, and the row background
        // switches with it.
        if ((dirtyFlags & 0xc00400L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.dueDateLayout, viewModelDueDateBackground);
            this.dueDateTitle.setVisibility(viewModelDueDateVisibility);
            TextViewBindingAdapter.setText(this.dueDateText, viewModelDueDateGet);
            this.dueDateText.setVisibility(viewModelDueDateVisibility);
            this.recurringLabel.setVisibility(viewModelDueDateVisibility);
        }
        // Start date text is written only when its own bit or the view-model bits are dirty.
        if ((dirtyFlags & 0xc00004L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.startDateText, viewModelStartDateGet);
        }
        // Recurring sentence, value and visibility are written together from the same recurring
        // read.
        if ((dirtyFlags & 0xc01000L) != 0) {
            // api target 1

            TextViewBinding.bindLocaleTextHtml(this.recurringLabel, viewModelRecurringText, true);
            TextViewBindingAdapter.setText(this.recurringText, viewModelRecurringGet);
            this.recurringText.setVisibility(viewModelRecurringVisibility);
        }
        // Setting the checked state can fire the inverse listener, which writes the same value
        // back; ObservableBoolean ignores an unchanged value, so this does not loop.
        if ((dirtyFlags & 0xc00001L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.levelOneRadio, viewModelIslevelOneComplexityGet);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.levelTwoRadio, viewModelIslevelTwoComplexityGet);
        }
        if ((dirtyFlags & 0xc00010L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.levelThreeRadio, viewModelIslevelThreeComplexityGet);
        }
        // Parent goal row and remove icon share one visibility, and the text is written even when
        // it is null.
        if ((dirtyFlags & 0xc40000L) != 0) {
            // api target 1

            this.parentGoalLayout.setVisibility(viewModelParentGoalVisibility);
            TextViewBindingAdapter.setText(this.parentGoalText, viewModelParentGoalGet);
            this.removeParentGoalIcon.setVisibility(viewModelParentGoalVisibility);
        }
        // Label row and remove icon share one visibility written with the label text.
        if ((dirtyFlags & 0xc00100L) != 0) {
            // api target 1

            this.labelLayout.setVisibility(viewModelLabelVisibility);
            TextViewBindingAdapter.setText(this.labelText, viewModelLabelGet);
            this.removeLabelIcon.setVisibility(viewModelLabelVisibility);
        }
        if ((dirtyFlags & 0xc08000L) != 0) {
            // api target 1

            this.followersLayout.setVisibility(viewModelFollowersVisibility);
            // The followers list is passed as read, so a null list reaches bindUsersCircle as
            // null.
            UserViewBinding.bindUsersCircle(this.followersCircle, viewModelFollowers, 5, false, 30, false, false, (String) null);
        }
        // Rebinds the autocomplete adapter with the current tasks list, including null when the
        // view model is null.
        if ((dirtyFlags & 0xc04000L) != 0) {
            // api target 1

            EditTextBinding.bindAutoCompleteAdapter(this.nameInput, viewModelTasks);
        }
        // The echo from the name inverse listener ends here, with the same text written back to
        // the box.
        if ((dirtyFlags & 0xc00800L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.nameInput, viewModelNameGet);
        }
        // The icon is written only when the allow bits or its own bit are dirty, so the forced
        // VISIBLE above only takes effect then.
        if ((dirtyFlags & 0xc00002L) != 0) {
            // api target 1

            this.removeFollowerIcon.setVisibility(viewModelRemoveFollowerVisibility);
        }
        // Writes the company, private or public wording; the final false flag differs from the
        // recurring label's true.
        if ((dirtyFlags & 0xe00000L) != 0) {
            // api target 1

            TextViewBinding.bindLocaleTextHtml(this.privacyText, viewModelPrivacyText, false);
        }
        // The divider's visibility is written whenever showConverter, showDelete or the view model
        // changed.
        if ((dirtyFlags & 0xc80200L) != 0) {
            // api target 1

            this.converterDivider.setVisibility(viewModelConverterDividerVisibility);
        }
        // Delete text visibility follows showDelete directly; null counts as false and hides it.
        if ((dirtyFlags & 0xc80000L) != 0) {
            // api target 1

            this.deleteText.setVisibility(viewModelShowDeleteVisibility);
        }
        // The echo from the description inverse listener ends here, with the same text written
        // back.
        if ((dirtyFlags & 0xc10000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.descriptionInput, viewModelDescriptionGet);
        }
        // The child bindings run last so they see the view models assigned above in the same pass.
        executeBindingsOn(reviewerOwnerBinding);
        executeBindingsOn(badgeBinding);
        executeBindingsOn(menuCreateTaskBinding);
    }
}
