/*
 * Shows one task or goal with its paginated activity log, and lets the user comment on it, with
 * mentions and a photo or file attached. onCreate reads the task id from the intent and starts two
 * requests: one counts the whole log and the other loads the first page. onSuccess then reads each
 * page. The header item records the task's fields and rebuilds the menu, toolbar buttons and
 * comment bar through setPermission, the review item fills the top banner, and activity items are
 * counted. Load-more and refresh reuse initSubscription with the olderThanId cursor. Picker
 * results fill writeCommentViewModel, and onSubmitComment sends a plain comment or one with the
 * attachment.
 */
package co.norrilin.performance.ui.task

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.DetailTaskItem
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.models.item.OwnerReviewerItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.request.CommentRequestBody
import co.norrilin.performance.models.request.MetaMentionRequestBody
import co.norrilin.performance.models.response.CommentTemplateResponseModel
import co.norrilin.performance.models.response.ConfigUtils
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.ReviewResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.WriteCommentActivity
import co.norrilin.performance.ui.clone.CloneObjectiveActivity
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.review.PerformanceReviewWizardActivity
import co.norrilin.performance.ui.user.UserMentionAdapter
import co.norrilin.performance.util.AppUtil
import co.norrilin.performance.util.BuildVariantUtil
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.FileOperation
import co.norrilin.performance.util.FileUtil
import co.norrilin.performance.util.MentionUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.camerapicker.CameraPickerActivity
import co.norrilin.performance.util.gallerypicker.GalleryPickerActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.WarningDialog
import co.norrilin.performance.viewmodel.WriteCommentViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskDetailContentViewModel
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the EasyPermissions callbacks for the storage checks before picking media, and the
 * spyglass mention interfaces that turn an "@" query into a user search and show the results in
 * binding.listMention.
 */
class DetailTaskActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, QueryTokenReceiver,
    SuggestionsResultListener,
    SuggestionsVisibilityManager {
    /**
     * Binding for common_recycler, which holds the list, toolbar, top and bottom containers,
     * comment field and mention list.
     */
    internal lateinit var binding: CommonRecyclerBinding
    /**
     * RxBus subscription from initRxBus, disposed in onDestroy.
     */
    private var subscriptionBus: Disposable? = null
    /**
     * Paging cursor read from pagination.next.olderThan on each page. When it is null,
     * initSubscription asks for the newest page, and after a page it marks the end of the list.
     */
    private var olderThanId: Int? = null
    /**
     * Passed to every request this screen makes: detail, log, comment, follow, remind and search.
     */
    internal var taskId: Int? = null
    /**
     * View model of the header item (viewType 0). It stays null until the first page has been
     * read, so every use is null-guarded.
     */
    private var detailTaskViewModel: ItemTaskDetailContentViewModel? = null

    /**
     * Recycler view model that runs the observable set by initSubscription and reports through
     * setOnSuccess, setOnRefreshListener and setOnDataNotFound.
     */
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<DetailTaskItem>>
    internal lateinit var writeCommentViewModel: WriteCommentViewModel
    /**
     * Set to true when the permission list contains "update_comment", and passed on to the
     * progress and complete comment screens.
     */
    private var isCommentRequired: Boolean = false
    /**
     * Set to true when the permission list contains "update_current_value", and passed along with
     * isCommentRequired.
     */
    private var isUpdateCurrentValue: Boolean = false
    /**
     * Progress values are copied as strings from the header so the update and complete screens can
     * be opened without the view model.
     */
    private var currentProgressValue: String? = null
    private var targetProgressValue: String? = null
    /**
     * Comment templates from the header. A null list is stored as an empty list.
     */
    private var commentOptionList: ArrayList<CommentTemplateResponseModel> = arrayListOf()
    /**
     * Origin values from the intent. They are passed unchanged to the analytics calls.
     */
    private var analyticFrom: String? = null
    private var sectionFrom: String? = null

    /**
     * True when the pending attachment is a file rather than a photo. onSubmitComment uses it to
     * choose the extension, the name source and the isPublic flag.
     */
    private var isAttachFile: Boolean = false
    /**
     * Text action view of action_textview. It is disabled on creation and cleared on refresh.
     */
    private lateinit var menuFollow: TextView
    /**
     * When true, the next onSuccess scrolls to the newest activity position and then clears it.
     */
    internal var isAfterComment: Boolean = false
    /**
     * Derived from the header as type != "task", so any other type counts as a goal. It is false
     * until the first header arrives, and it is passed to getTaskForDetail.
     */
    internal var isAsGoal: Boolean = false
    /**
     * Chooses how onSuccess places a page: true inserts at the loading row position, false
     * replaces all items.
     */
    private var isLoadMore: Boolean = false
    /**
     * Becomes true in onCreateOptionsMenu. Every access to the lateinit menu is guarded by it,
     * because a page can arrive before the menu exists.
     */
    private var isAfterCrateMenu: Boolean = false
    private lateinit var adapter: DetailTaskAdapter
    /**
     * Number of viewType 2 items loaded across pages. onRefresh resets it, and it is compared
     * against totalActivities.
     */
    private var totalLoadedActivities = 0
    /**
     * Size of the full task log, as returned by getTotalAllActivities.
     */
    private var totalActivities = 0
    /**
     * Set once a review item (viewType 3) is seen. It moves the loading and insert position from 3
     * to 4, because the review row comes first.
     */
    private var showPerformanceReview: Boolean = false
    /**
     * Review id and review list from the review item, passed to the wizard only by onEditReview.
     */
    private var reviewId: Int? = null
    private var reviews: ArrayList<ReviewResponseModel>? = arrayListOf()
    /**
     * "redo" when the current user owns the task, otherwise "decline". It is set while handling
     * "uncomplete" and sent with the cancel analytics in onInComplete.
     */
    internal var permissionType: String? = null
    private lateinit var userAdapter: UserMentionAdapter
    private var commentAction: String? = null
    private lateinit var menu: Menu
    private var taskName: String? = null
    private var metric: String? = null
    private var metricUnit: String? = null
    private var metricProgress: Float? = null
    private var metricProgressColorHex: String? = null
    private var metricProgressPercentage: String? = null

    /**
     * Collects every request except the RxBus and mention-search subscriptions, and is disposed in
     * onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Latest mention search, disposed before each new query and in onDestroy.
     */
    private var searchSubscription: Disposable? = null
    /**
     * Ensures initBottomDivider registers its layout listener only once, however many times
     * setPermission sees "comment".
     */
    private var isBottomDividerInitialised = false
    /**
     * False from the start of getTotalAllActivities until its count arrives. onSuccess only
     * compares counts when it is true.
     */
    private var isTotalActivitiesLoaded = false
    /**
     * Records that a page was read before the count arrived, so getTotalAllActivities runs the
     * end-of-log check itself.
     */
    private var isPageBeforeTotal = false

    /**
     * Last request started. Each request method assigns it.
     */
    internal var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates common_recycler and binds it. Every later step reads views through binding, so
        // this must come first.
        binding = DataBindingUtil.setContentView(
            this, R.layout.common_recycler
        )

        // The detail adapter and the mention adapter are created before the view models that take
        // them.
        adapter = DetailTaskAdapter()
        userAdapter = UserMentionAdapter()
        binding.listMention.adapter = userAdapter
        // A click on the adapter's load-more row requests the next page. It puts the loading row
        // at position 4 when a review banner row is present and at 3 otherwise. For example, with
        // a review, the loader appears at 4 and onSuccess later hides it there.
        adapter.setOnItemClickListener {
            adapter.setUseLoadMore(true)
            onLoadMore()
            if (showPerformanceReview) adapter.showLoadingItemPosition(4)
            else adapter.showLoadingItemPosition(3)
            adapter.notifyDataSetChanged()
        }
        // A missing or null extra leaves taskId null.
        taskId = intent.extras?.get(EXTRA_TASK_ID) as? Int
        analyticFrom = intent.getStringExtra(EXTRA_ANALYTIC_FROM)
        sectionFrom = intent.getStringExtra(EXTRA_SECTION_FROM)
        isLoadMore = false
        // The recycler view model is tied to the detail adapter, so loaded pages reach the list
        // through it.
        viewModel = CommonRecyclerViewModel(adapter)
        // The comment view model holds the pending photo or file and is bound to the layout as
        // binding.viewModel.
        writeCommentViewModel = WriteCommentViewModel(true)
        binding.viewModel = writeCommentViewModel
        viewModel.setOnSuccess {
            onSuccess(it)
        }
        viewModel.setOnRefreshListener {
            onRefresh()
        }
        // Called when the task is missing. The toast wording depends on isAsGoal, which is still
        // false if no header has been read, so the task wording appears in that case.
        viewModel.setOnDataNotFound {
            Toast.makeText(
                this,
                if (isAsGoal) LocaleProvider.getString("Goal has been deleted") else LocaleProvider.getString(
                    "Task has been deleted"
                ), Toast.LENGTH_SHORT
            ).show()
            onBackPressed()
        }
        // The log count request and the first page run at the same time. isTotalActivitiesLoaded
        // and isPageBeforeTotal handle either order of arrival.
        getTotalAllActivities()
        // initSubscription runs before loadData so the request uses the current taskId, isAsGoal
        // and olderThanId.
        initSubscription()
        viewModel.loadData(this, false)
        viewModel.showCommentSection.set(true)
        binding.data = viewModel
        viewModel.showToolbar.set(true)
        viewModel.showToolbarAction.set(true)
        setupToolbar(binding.toolbar)
        setAsChildActivity()
        setAsChildActivityWithBlackBackIcon()
        initRxBus()
        // A threshold of Int.MAX_VALUE means plain words never start a query. Only a word
        // beginning with "@" does, and a space ends it. The Mention button appends "@" to trigger
        // this.
        binding.comment?.tokenizer =
            WordTokenizer(
                WordTokenizerConfig.Builder()
                    .setThreshold(Int.MAX_VALUE)
                    .setExplicitChars("@")
                    .setWordBreakChars(" ")
                    .build()
            )
        // This activity receives the queries and shows or hides the suggestion list for the
        // comment field.
        binding.comment?.setQueryTokenReceiver(this)
        binding.comment?.setSuggestionsVisibilityManager(this)
        // Inserted mentions are drawn in the accent color.
        binding.comment?.setMentionSpanConfig(MentionSpanConfig.Builder()
            .setMentionTextColor(ContextCompat.getColor(this, R.color.colorAccent)).build())
    }

    /**
     * subscription holds only the most recently started request, because every request assigns
     * over it. Earlier ones are disposed through compositeDisposable.
     */
    override fun onDestroy() {
        // The RxBus and request subscriptions are disposed only if still active, then cleared.
        subscriptionBus?.let {
            if (!it.isDisposed) it.dispose()
        }
        subscription?.let {
            if (!it.isDisposed) it.dispose()
        }
        subscription = null
        subscriptionBus = null
        searchSubscription?.dispose()
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the detail menu. setPermission later hides every item and reveals only the
        // permitted ones.
        menuInflater.inflate(R.menu.menu_detail_task, menu)

        val itemShowOnHomeAlways = menu.findItem(R.id.action_textview)
        val textView = itemShowOnHomeAlways.actionView as TextView

        this.menuFollow = textView
        // The follow text view starts disabled.
        menuFollow.isEnabled = false
        // From this point setPermission may touch the menu. A page read earlier left it as
        // inflated until setPermission runs again, for example after onRefresh.
        isAfterCrateMenu = true
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routes each menu id to its action. action_edit has no branch here, and any other id
        // falls through to super.
        when (item.itemId) {
            R.id.action_follow -> onClickFollow("follow")
            R.id.action_unfollow -> onClickFollow("unfollow")
            R.id.action_delete -> onClickDelete()
            R.id.action_decline -> onInComplete()
            R.id.action_edit_review -> onEditReview()
            R.id.action_remind -> onRemind()
            R.id.action_update_target -> onUpdateTarget()
            R.id.action_add_task -> addSubTask()
            R.id.action_add_sub_goal -> addSubGoal()
            R.id.action_edit_task -> onEditTask()
            R.id.action_delete_sub_goal -> onClickDeleteSubGoal()
            R.id.action_clone -> onClone(detailTaskViewModel)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initBottomDivider() {
        // The early return keeps the listener from being added more than once, because the
        // "comment" permission can be handled on every refresh.
        if (isBottomDividerInitialised) return
        isBottomDividerInitialised = true
        val vto = binding.root.viewTreeObserver

        // On every layout pass this compares the window root height with the activity root height.
        // The bottom container shows when the difference is over 252, and hides otherwise.
        vto.addOnGlobalLayoutListener {
            val heightDiff = binding.root.rootView.height - binding.root.height
            if (heightDiff > 252) {
                viewModel.showBottomContainer.set(true)
            } else {
                viewModel.showBottomContainer.set(false)
            }
        }
    }

    private fun initSubscription() {
        // Builds the detail request from the current cursor. A null olderThanId gives the newest
        // page, and a non-null one gives the page older than it.
        val subscriptionData =
            TaskProvider.getTaskForDetail(
                taskId, isAsGoal, olderThanId
            )
        viewModel.setObservable(subscriptionData)
    }

    private fun initRxBus() {
        // Bus events go to DetailTaskRxBusListener on the main thread. A stream error only shows a
        // snackbar.
        subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DetailTaskRxBusListener(this),
                Consumer { throwable ->
                    SnackBar.make(
                        this,
                        ErrorUtil.handleApiError(throwable),
                        SnackBar.LONG
                    ).show()
                }
            )
    }

    internal fun submitComment(taskId: Int?, comment: String?) {
        // Mentions are read from the spans in the comment field. If the field is absent,
        // metaMentions is null.
        val mentions: ArrayList<MetaMentionRequestBody>? =
            binding.comment?.let { MentionUtil.getMentionData(it) }
        val commentRequestBody = CommentRequestBody(
            comment = comment,
            metaMentions = mentions
        )
        // The progress dialog is passed to OnSubmitCommentResponse on success. On error it is
        // marked failed here.
        val loadToastDialog =
            LoadToastDialog.newInstance(this, LocaleProvider.getString("Submit") + "...")
        loadToastDialog.show()
        val subscriptionSubmitComment =
            TaskProvider.commentTask(
                taskId, commentRequestBody
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    OnSubmitCommentResponse(
                        this,
                        loadToastDialog
                    ),
                    Consumer { throwable ->
                        loadToastDialog.error()
                        SnackBar.make(
                            this,
                            ErrorUtil.handleApiError(throwable),
                            SnackBar.LONG
                        ).show()
                    }
                )
        // The request is also kept in compositeDisposable, so onDestroy disposes it.
        subscription = subscriptionSubmitComment
        compositeDisposable.add(subscriptionSubmitComment)
    }

    /**
     * Sends the comment together with a bitmap or a file path. it is the photo bitmap and may be
     * null when a file is attached instead. onSubmitComment passes isPublic as false for files and
     * true for photos.
     */
    internal fun submitCommentWithImage(
        taskId: Int?,
        comment: String?,
        fileTimestamp: String?,
        it: Bitmap?,
        filePath: String?,
        fileName: String?,
        extension: String,
        isPublic: Boolean = true
    ) {
        val mentions: ArrayList<MetaMentionRequestBody>? =
            binding.comment?.let { MentionUtil.getMentionData(it) }
        // Mentions, dialog and disposal follow the same steps as submitComment.
        val loadToastDialog =
            LoadToastDialog.newInstance(this, LocaleProvider.getString("Submit") + "...")
        loadToastDialog.show()
        val subscriptionSubmitComment =
            TaskProvider.commentTaskWithImage(
                this,
                taskId, comment, fileTimestamp, mentions, it, filePath, fileName, extension, isPublic
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    OnSubmitCommentWithImageResponse(
                        this,
                        loadToastDialog
                    ),
                    Consumer { throwable ->
                        loadToastDialog.error()
                        SnackBar.make(
                            this,
                            ErrorUtil.handleApiError(throwable),
                            SnackBar.LONG
                        ).show()
                    }
                )
        subscription = subscriptionSubmitComment
        compositeDisposable.add(subscriptionSubmitComment)
    }

    fun onClickDelete() {
        // Goals get the WarningDialog flow and tasks get a plain AlertDialog.
        if (isAsGoal) onClickDeleteGoal()
        else onClickDeleteTask()
    }

    private fun onClickDeleteGoal() {
        // A non-cancelable confirm dialog whose "Yes, Delete" goes to DeleteGoalAction and whose
        // "No" goes to DeleteGoalNoAction.
        val warningDialog = WarningDialog(this)
        val dialogBuilder = warningDialog
            .setCancelable(false)
            .setTitle(LocaleProvider.getString("Delete goal?"))
            .setNegativeButton(
                LocaleProvider.getString("No"),
                DeleteGoalNoAction(warningDialog)
            )
            .setPositiveButton(
                LocaleProvider.getString("Yes, Delete"),
                DeleteGoalAction(
                    this,
                    warningDialog
                )
            )
            .setPositiveBackground(R.drawable.v2_shp_rect_r600_4dp)
        // onClickDelete reaches this only when isAsGoal is true, so the config flag alone picks
        // the variant. With the flag on, the warning shows PrefShareUtil.totalObjective followed
        // by the lowercased localized label, for example "3 " plus that label.
        if (ConfigUtils.isShowMinimumConfirmationWarning() && isAsGoal) dialogBuilder.setDescription(
            LocaleProvider.getString("Are you sure you want to delete this goal? This will affect of minimum goal you own")
        )
            .setWarning("${PrefShareUtil.totalObjective} ${LocaleProvider.getString("Top Parent Goal(s)").toLowerCase()}")
        else dialogBuilder.setDescription(LocaleProvider.getString("Are you sure you want to delete this goal?"))

        dialogBuilder.show()
    }

    private fun onClickDeleteSubGoal() {
        // Same dialog as onClickDeleteGoal, but confirming goes to DeleteSubGoalAction.
        // setPermission shows this menu item only for goals.
        val warningDialog = WarningDialog(this)
        val dialogBuilder = warningDialog
            .setCancelable(false)
            .setTitle(LocaleProvider.getString("Delete goal and sub goal?"))
            .setNegativeButton(
                LocaleProvider.getString("No"),
                DeleteSubGoalNoAction(warningDialog)
            )
            .setPositiveButton(
                LocaleProvider.getString("Yes, Delete"),
                DeleteSubGoalAction(
                    this,
                    warningDialog
                )
            )
            .setPositiveBackground(R.drawable.v2_shp_rect_r600_4dp)
        if (ConfigUtils.isShowMinimumConfirmationWarning() && isAsGoal) dialogBuilder.setDescription(
            LocaleProvider.getString("Are you sure you want to delete this goal? This will affect of minimum goal you own")
        )
            .setWarning("${PrefShareUtil.totalObjective} ${LocaleProvider.getString("Top Parent Goal(s)").toLowerCase()}")
        else dialogBuilder.setDescription(LocaleProvider.getString("Are you sure you want to delete this goal?"))

        dialogBuilder.show()
    }

    private fun onClickDeleteTask(){
        // The dialog is non-cancelable, so only Delete (DeleteTaskClickListener) or Cancel closes
        // it.
        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialog)
            .setCancelable(false)
            .setMessage(LocaleProvider.getString("Are you sure you want to delete this task? Your action can’t be reversed."))
            .setPositiveButton(
                LocaleProvider.getString("Delete"),
                DeleteTaskClickListener(this)
            )
            .setNegativeButton(
                LocaleProvider.getString("Cancel"),
                DeleteTaskCancelListener
            )
            .create()
        alertDialog.show()
    }

    private fun onClickFollow(permission: String) {

        // Only "follow" and "unfollow" do anything, and any other string is ignored. Both add or
        // remove the current user as a follower of taskId.
        if (permission == "follow") {
            val loadToastDialog = LoadToastDialog.newInstance(
                this, LocaleProvider.getString("Following") + "..."
            )
            loadToastDialog.show()
            // On success FollowSuccessConsumer takes the dialog. The unfollow branch uses
            // FollowRefreshConsumer instead.
            val subscriptionFollow =
                TaskProvider.addFollowers(
                    taskId, PrefShareUtil.currentUserId
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        FollowSuccessConsumer(
                            this,
                            loadToastDialog
                        ),
                        Consumer { throwable ->
                            loadToastDialog.error()
                            SnackBar.make(this, ErrorUtil.handleApiError(throwable), SnackBar.LONG).show()
                        }
                    )
            subscription = subscriptionFollow
            compositeDisposable.add(subscriptionFollow)
        } else if (permission == "unfollow") {
            val loadToastDialog =
                LoadToastDialog.newInstance(this, LocaleProvider.getString("Unfollow") + "...")
            loadToastDialog.show()
            val subscriptionUnfollow =
                TaskProvider.removeFollowers(
                    taskId, PrefShareUtil.currentUserId
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        FollowRefreshConsumer(
                            this,
                            loadToastDialog
                        ),
                        Consumer { throwable ->
                            loadToastDialog.error()
                            SnackBar.make(this, ErrorUtil.handleApiError(throwable), SnackBar.LONG).show()
                        }
                    )
            subscription = subscriptionUnfollow
            compositeDisposable.add(subscriptionUnfollow)
        }

    }

    private fun onClone(detailTaskViewModel: ItemTaskDetailContentViewModel?) {
        // The reviewer item stays empty when no header has loaded. In that case childCount is also
        // null.
        val reviewer = OwnerReviewerItem()
        val childCount = detailTaskViewModel?.childList?.size
        // The clone screen is told whether it is cloning a "goal" or a "task".
        val cloneFor = if(isAsGoal) "goal" else "task"
        if (detailTaskViewModel != null) {
            val reviewerOwnerViewModel = detailTaskViewModel.reviewerOwnerViewModel
            reviewer.apply {
                ownerId = reviewerOwnerViewModel.ownerId.get()
                ownerImageUrl = reviewerOwnerViewModel.ownerImageUrl.get()
                ownerName = reviewerOwnerViewModel.ownerName.get()
                reviewerId = reviewerOwnerViewModel.reviewerId.get()
                reviewerName = reviewerOwnerViewModel.reviewerName.get()
                reviewerImageUrl = reviewerOwnerViewModel.reviewerImageUrl.get()
            }
        }
        CloneObjectiveActivity.startActivity(this, taskId, taskName, cloneFor, childCount, reviewer)
    }

    internal fun onRefresh() {
        // Rebuilds the menu so onCreateOptionsMenu runs again with freshly inflated items, which
        // the next setPermission call hides or reveals.
        invalidateOptionsMenu()
        menuFollow.text = null
        isLoadMore = false
        // Resets the cursor and counters so the reload starts at the newest page and counts
        // activities from zero.
        olderThanId = null
        totalLoadedActivities = 0
        // Reloads the log count before the first page, the same as onCreate.
        getTotalAllActivities()
        initSubscription()
        viewModel.loadData(this, true)
        // Clears any pending photo, file and typed text, so nothing is carried into a later
        // submit.
        writeCommentViewModel.onRemoveFile()
        writeCommentViewModel.onRemovePhoto()
        binding.comment?.setText("")
    }

    private fun onLoadMore() {
        // Keeps olderThanId, so the request continues from where the last page ended.
        isLoadMore = true
        initSubscription()
        viewModel.loadData(this, false)
    }

    private fun onSuccess(detailTask: DataPaginationResponseModel<DetailTaskItem>) {

        // The next cursor is saved before anything else, so a load-more started from this page
        // continues after it.
        olderThanId = detailTask.pagination?.next?.olderThan

        // Hides the loading row at the position where the load-more click showed it.
        if (showPerformanceReview) adapter.hideLoadingItemPosition(4)
        else adapter.hideLoadingItemPosition(3)

        // No next cursor means this was the last page, so the adapter stops offering load-more.
        if (olderThanId == null)
            adapter.setEndOfItem(true)
        else adapter.setEndOfItem(false)

        detailTask.data?.forEach {
            // viewType 0 is the header. Its values are copied into fields used by menu actions,
            // analytics and the comment screens.
            if (it.viewType == 0) {
                detailTaskViewModel = it.taskContentViewModel
                val taskContent = it.taskContentViewModel
                taskName = taskContent?.name?.get()
                // Any type other than "task" makes this a goal, which switches titles, dialogs and
                // create/edit targets.
                isAsGoal = taskContent?.type != "task"
                metric = taskContent?.metric?.get()
                metricUnit = taskContent?.metricUnit?.get()
                metricProgress = taskContent?.metricProgress?.get()
                metricProgressColorHex = taskContent?.metricProgressColorHex?.get()
                metricProgressPercentage = taskContent?.metricProgressPercentage?.get()
                currentProgressValue = taskContent?.metricProgressCurrentValue?.get()
                targetProgressValue = taskContent?.metricProgressTargetValue?.get()
                commentOptionList = taskContent?.commentOptionList ?: arrayListOf()
                binding.toolbarTitle?.text =
                    if (isAsGoal) LocaleProvider.getString("Goal") else LocaleProvider.getString("Task")
                // Rebuilds the menu, toolbar buttons and comment bar from this header's
                // permissions and ownership. A missing permission list leaves every menu item
                // hidden once the menu exists.
                setPermission(
                    taskContent?.permission,
                    taskContent?.isCurrentUserAsOwner() ?: false,
                    taskContent?.isCurrentUserAsReviewer() ?: false
                )
                // An open event is sent each time a page carries the header, so a refresh sends it
                // again.
                trackOpenObjectiveDetail(
                    taskContent?.assigneeEmail,
                    taskContent?.reviewerEmail,
                    taskContent?.followerEmail
                )
            } else if (it.viewType == 3) {
                val reviewDetail = it.itemReviewDetailViewModel
                reviewId = reviewDetail?.reviewId
                reviews = reviewDetail?.reviews
                val reviewedDate = reviewDetail?.reviewedDate?.get()
                viewModel.showTopContainer.set(true)
                // The banner is cleared first so repeated pages do not stack date views.
                binding.topContainer?.removeAllViews()
                binding.topContainer?.addView(
                    addInfoReviewedDate(
                        this@DetailTaskActivity,
                        reviewedDate
                    )
                )
                binding.topContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        this@DetailTaskActivity,
                        R.color.colorAccent
                    )
                )
                showPerformanceReview = true
            } else if (it.viewType == 2) {
                // viewType 2 rows are activities. Their count is compared with totalActivities to
                // detect the end of the log.
                totalLoadedActivities++
            }
        }

        // A load-more page is inserted at the loading row position, 4 with a review and 3 without.
        // Otherwise the page replaces everything.
        if (isLoadMore) {
            if (showPerformanceReview) adapter.addItemsPosition(
                4,
                detailTask.data
            )
            else adapter.addItemsPosition(3, detailTask.data)
        } else adapter.setItems(detailTask.data)

        // Example: the count says 5 and two pages bring 3 and then 2 activity rows. After the
        // second page the total is 5, which is at least 5, so item 4 is removed.
        if (isTotalActivitiesLoaded && totalLoadedActivities >= totalActivities) {
            // Position 4 is removed once every activity in the log has been loaded.
            // totalActivities is filled by getTotalAllActivities, and this check waits until that
            // request has returned.
            adapter.removeItem(4)
        }
        // If the count had not arrived, the check above was skipped. This flag hands it to
        // getTotalAllActivities. Each page overwrites it.
        isPageBeforeTotal = !isTotalActivitiesLoaded

        if (isAfterComment) {
            // Scrolls to the position equal to the number of loaded activities, then clears the
            // flag so only the page after a comment scrolls.
            binding.recyclerView.smoothScrollToPosition(totalLoadedActivities)
            isAfterComment = false
        }
    }

    private fun convertUsersEmail(usersEmail: ArrayList<String>?): String {
        val builder = StringBuilder()
        // Joins the entries with commas and drops the trailing comma: ["p","q"] gives "p,q". A
        // null or empty list gives "".
        if (!usersEmail.isNullOrEmpty()) {
            usersEmail.forEach {
                builder.append("$it,")
            }
            return builder.substring(0, builder.length - 1)
        }
        return ""
    }

    private fun trackOpenObjectiveDetail(
        assigneeEmail: ArrayList<String>?,
        reviewerEmail: ArrayList<String>?,
        followerEmail: ArrayList<String>?
    ) {
        // The event name and the comma-joined assignee, reviewer and follower lists are sent with
        // taskId and the two origin values.
        val objectiveEventType =
            if (isAsGoal) "open goal detail" else "open task detail"
        val assigneeEmailString = convertUsersEmail(assigneeEmail)
        val reviewerEmailString = convertUsersEmail(reviewerEmail)
        val followerEmailString = convertUsersEmail(followerEmail)

        AnalyticProvider.trackOpenObjectiveDetail(
            objectiveEventType,
            analyticFrom,
            taskId,
            sectionFrom,
            assigneeEmailString,
            reviewerEmailString,
            followerEmailString
        )
    }

    private fun setPermission(
        permission: ArrayList<String>?,
        isCurrentUserAsOwner: Boolean,
        isCurrentUserAsReviewer: Boolean
    ) {

        // Menu changes only run once the menu exists. The toolbar and comment bar below are
        // rebuilt in any case.
        if (isAfterCrateMenu) {
            val itemTaskAsGoal = menu.findItem(R.id.action_edit)
            val itemAddSubGoal = menu.findItem(R.id.action_add_sub_goal)
            val itemAddTask = menu.findItem(R.id.action_add_task)
            val itemDeclineGoal = menu.findItem(R.id.action_decline)
            val itemDeleteGoal = menu.findItem(R.id.action_delete)
            val itemDeleteGoalWithSubGoalAndChildren = menu.findItem(R.id.action_delete_sub_goal)
            // Every item is hidden first, so only permissions in this list are revealed, and items
            // from an earlier call do not remain.
            itemDeclineGoal.isVisible = false

            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                item.isVisible = false
            }


            // action_edit is made visible whenever any item is revealed. In the code below it is
            // shown together with each permitted item.
            if (permission != null && permission.contains("add_subgoal")) {
                itemTaskAsGoal.isVisible = true
                itemAddSubGoal.isVisible = true
                itemAddSubGoal.title = LocaleProvider.getString("Add Sub Goal")
            }

            if (permission != null && permission.contains(
                    "add_subtask"
                )
            ) {
                itemTaskAsGoal.isVisible = true
                itemAddTask.isVisible = true
                itemAddTask.title = LocaleProvider.getString("Add Task")
            }

            if (permission != null && permission.contains("delete")) {
                itemTaskAsGoal.isVisible = true
                itemDeleteGoal.isVisible = true
                // With objectiveDeleteChildren on, a goal with a known child count of 0 gets
                // "Delete Goal". Any other count, including an unknown one, gets "Delete Goal
                // Only". Without the config, goals get "Delete Goal" and tasks get "Delete Task".
                itemDeleteGoal.title = if (isAsGoal) {
                    if(PrefShareUtil.config.objectiveDeleteChildren) {
                        val childrenCount = detailTaskViewModel?.childrenCount
                        if (childrenCount != null && childrenCount.get() == 0) LocaleProvider.getString("Delete Goal")
                        else LocaleProvider.getString("Delete Goal Only")
                    }else{
                        LocaleProvider.getString("Delete Goal")
                    }
                }
                else LocaleProvider.getString("Delete Task")
            }

            // The delete-with-sub-goals item appears only for goals, only with the config on, and
            // only when the child count is not known to be 0. A null count counts as having
            // children.
            if(PrefShareUtil.config.objectiveDeleteChildren) {
                val childrenCount = detailTaskViewModel?.childrenCount
                if ((childrenCount == null || childrenCount.get() != 0) && isAsGoal) {
                    itemTaskAsGoal.isVisible = true
                    itemDeleteGoalWithSubGoalAndChildren.isVisible = true
                    itemDeleteGoalWithSubGoalAndChildren.title =
                        LocaleProvider.getString("Delete Goal and Sub")
                }
            }
        }

        // Toolbar buttons and comment icons are rebuilt from scratch, so buttons from an earlier
        // header do not remain.
        binding.bottomContainer.removeAllViews()
        binding.toolbarAction?.removeAllViews()

        if (permission != null) {
            permission.forEach {
                // The menu is only read in branches guarded by isAfterCrateMenu
                val itemTaskAsGoal by lazy { menu.findItem(R.id.action_edit) }
                // Each permission string adds a toolbar button, reveals a menu item or sets a
                // flag. Strings not listed here are ignored.
                when (it) {
                    "review" -> binding.toolbarAction?.addView(
                        addObjectiveButtonAction(
                            R.drawable.ic_status_review_white_16dp,
                            R.drawable.btn_solid_background_normal,
                            R.color.white,
                            LocaleProvider.getString("Review"),
                            !permission.contains(
                                "update_comment"
                            )
                        )
                    )
                    "complete" -> binding.toolbarAction?.addView(
                        addObjectiveButtonAction(
                            R.drawable.ic_status_complete_16dp,
                            R.drawable.shp_gray_border,
                            R.color.secondaryText,
                            LocaleProvider.getString("Mark as Complete"),
                            !permission.contains(
                                "update_comment"
                            )
                        )
                    )
                    "uncomplete" -> if (isAfterCrateMenu) {
                        val itemDecline = menu.findItem(R.id.action_decline)
                        // The owner gets a "Completed" toolbar button that leads to onInComplete.
                        // Anyone else gets a Decline menu item instead. Both need the menu to
                        // exist, because this branch is guarded.
                        permissionType =
                            if (isCurrentUserAsOwner) "redo" else "decline"
                        if (permissionType == "redo") binding.toolbarAction?.addView(
                            addObjectiveButtonAction(
                                R.drawable.ic_status_complete_white_16dp,
                                R.drawable.btn_solid_green_background_normal,
                                R.color.white,
                                LocaleProvider.getString("Completed"),
                                !permission.contains(
                                    "update_comment"
                                )
                            )
                        )
                        else {
                            itemTaskAsGoal.isVisible = true
                            itemDecline.isVisible = true
                            itemDecline.title =
                                if (isAsGoal) LocaleProvider.getString("Decline this goal")
                                else LocaleProvider.getString("Decline this task")
                        }
                    }
                    "update_comment" -> isCommentRequired = true
                    "update_current_value" -> {
                        if (isAfterCrateMenu) {
                            val itemUpdateTarget = menu.findItem(R.id.action_update_target)
                            itemTaskAsGoal.isVisible = true
                            // Update Progress is offered only when the header says progress is not
                            // updated automatically. An unknown value keeps it hidden.
                            if (detailTaskViewModel != null && detailTaskViewModel?.showInfoAutomaticUpdate != null && detailTaskViewModel?.showInfoAutomaticUpdate?.get() == false) {
                                itemUpdateTarget.isVisible = true
                            }
                            itemUpdateTarget.title = LocaleProvider.getString("Update Progress")
                        }
                        isUpdateCurrentValue = true
                    }
                    "update" -> if (isAfterCrateMenu) {
                        val itemEditTask = menu.findItem(R.id.action_edit_task)
                        itemTaskAsGoal.isVisible = true
                        itemEditTask.isVisible = true
                        // The edit item's title and icon follow isAsGoal.
                        if (isAsGoal) {
                            itemEditTask.title = LocaleProvider.getString("Edit Goal")
                            itemEditTask.setIcon(R.drawable.ic_goal)
                        } else {
                            itemEditTask.title = LocaleProvider.getString("Edit Task")
                            itemEditTask.setIcon(R.drawable.ic_task)
                        }
                    }
                    "comment" -> {
                        // The comment bar gets six views: camera, gallery, file, mention, a
                        // flexible spacer and send. The spacer's weight pushes the send icon to
                        // the far end.
                        viewModel.showCommentSection.set(true)
                        // Only the first call adds the global layout listener.
                        initBottomDivider()
                        binding.bottomContainer.removeAllViews()
                        binding.bottomContainer.addView(
                            getCommentAction(
                                this,
                                R.drawable.ic_take_picture_24dp,
                                LocaleProvider.getString("Take picture")
                            )
                        )
                        binding.bottomContainer.addView(
                            getCommentAction(
                                this,
                                R.drawable.ic_activities_image,
                                LocaleProvider.getString("Choose picture")
                            )
                        )
                        binding.bottomContainer.addView(
                            getCommentAction(
                                this,
                                R.drawable.ic_activities_attachment,
                                LocaleProvider.getString("Attach File")
                            )
                        )
                        binding.bottomContainer.addView(
                            getCommentAction(
                                this,
                                R.drawable.ic_mention_24dp,
                                LocaleProvider.getString("Mention")
                            )
                        )

                        binding.bottomContainer.addView(
                            getSpaceActionComment(
                                this
                            )
                        )

                        binding.bottomContainer.addView(
                            getCommentAction(
                                this,
                                R.drawable.ic_send_24dp,
                                LocaleProvider.getString("Submit")
                            )
                        )

                        // Rebinds every binding variable so the comment section flags take effect
                        // in the layout.
                        binding.invalidateAll()
                    }
                    "edit_review" -> if (isAfterCrateMenu) {
                        val itemEditReview = menu.findItem(R.id.action_edit_review)
                        itemTaskAsGoal.isVisible = true
                        itemEditReview.isVisible = true
                    }
                    "remind" -> {
                        if (isAfterCrateMenu) {
                            val itemRemind = menu.findItem(R.id.action_remind)
                            itemTaskAsGoal.isVisible = true
                            itemRemind.isVisible = true
                        }
                    }
                    "follow" -> if (isAfterCrateMenu) {
                        val itemFollow = menu.findItem(R.id.action_follow)
                        itemTaskAsGoal.isVisible = true
                        itemFollow.isVisible = true
                    }
                    "unfollow" -> if (isAfterCrateMenu) {
                        val itemUnfollow = menu.findItem(R.id.action_unfollow)
                        itemTaskAsGoal.isVisible = true
                        itemUnfollow.isVisible = true
                    }
                    "clone" -> if (isAfterCrateMenu && PrefShareUtil.config.objectiveClone == true) {
                        val itemClone = menu.findItem(R.id.action_clone)
                        itemTaskAsGoal.isVisible = true
                        itemClone.isVisible = true
                    }
                }

            }
        }
    }

    private fun getSpaceActionComment(context: Context): View {
        val space = View(context)
        // Zero width with weight 1 takes all leftover width in the bottom container's row.
        space.layoutParams = LinearLayout.LayoutParams(
            ViewUtils.dpToPx(0),
            ViewUtils.dpToPx(0), 1f
        )
        return space
    }

    private fun getCommentAction(context: Context, resourceId: Int, title: String): View {
        // Builds a 24dp icon with 8dp side margins. The click action is chosen by comparing title
        // with the localized labels, so the same LocaleProvider strings must be used at both the
        // call site and here.
        val img = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewUtils.dpToPx(24),
            ViewUtils.dpToPx(24)
        )
        layoutParams.setMargins(ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(8), 0)
        img.layoutParams = layoutParams
        img.setImageDrawable(VectorDrawableCompat.create(resources, resourceId, theme))

        // Only the send icon watches the comment text. Blank text disables it and shows the passed
        // icon. Any non-blank text enables it and shows the accent send icon.
        if (title == LocaleProvider.getString("Submit")) {
            binding.comment?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(q: Editable?) {
                    img.isEnabled = !(q.isNullOrBlank())

                    val iconResource = if (img.isEnabled) R.drawable.ic_send_accent_24dp
                    else resourceId

                    img.setImageDrawable(
                        VectorDrawableCompat.create(
                            resources,
                            iconResource,
                            theme
                        )
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
        }

        // Mention appends "@" to the field, which starts a tokenizer query and so a user search
        // through onQueryReceived.
        img.setOnClickListener {
            when (title) {
                LocaleProvider.getString("Submit") -> onSubmitComment()
                LocaleProvider.getString("Choose picture") -> onChoosePicture()
                LocaleProvider.getString("Take picture") -> onClickTakePicture()
                LocaleProvider.getString("Attach File") -> onChooseFile()
                LocaleProvider.getString("Mention") -> binding.comment?.text?.append("@")
            }
        }
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        // The title is stored as the view's tag.
        img.tag = title
        return img
    }

    /**
     * Builds a white text view with the reviewed date for the top banner. A null title shows empty
     * text.
     */
    private fun addInfoReviewedDate(context: Context, title: Spanned?): View {
        val textView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            ViewUtils.dpToPx(32)
        )
        layoutParams.setMargins(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(16), 0)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        textView.layoutParams = layoutParams
        textView.text = title
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        return textView
    }

    private fun addObjectiveButtonAction(
        resourceId: Int,
        background: Int,
        fontColor: Int,
        title: String,
        isRequiredComment: Boolean = false
    ): View {
        // A 32dp-high toolbar button with a start icon. Its click goes to onReview, onComplete or
        // onInComplete by matching title against the localized labels.
        val button = Button(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            ViewUtils.dpToPx(32)
        )
        layoutParams.setMargins(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(16), 0)
        button.layoutParams = layoutParams
        button.setPadding(ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(8), 0)
        button.setCompoundDrawablesWithIntrinsicBounds(
            VectorDrawableCompat.create(
                resources,
                resourceId,
                theme
            ), null, null, null
        )
        button.compoundDrawablePadding = ViewUtils.dpToPx(6)
        button.setBackgroundResource(background)
        button.setTextColor(ContextCompat.getColor(this, fontColor))
        button.text = title
        button.setOnClickListener {
            when (title) {
                LocaleProvider.getString("Review") -> onReview()
                LocaleProvider.getString("Mark as Complete") -> onComplete()
                LocaleProvider.getString("Completed") -> onInComplete()
            }
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        button.isAllCaps = false
        return button
    }

    private fun onSubmitComment() {
        val comment = binding.comment?.text.toString()
        // Photos are sent as "jpg". Attached files take the extension from their path.
        var fileExtension = "jpg"
        if (isAttachFile) fileExtension =
            FileUtil.getFileExtensions(writeCommentViewModel.filePath.toString())

        // The name comes from the file field for attachments and from photoName for photos.
        val fileName = if (isAttachFile) writeCommentViewModel.fileName.get()
        else writeCommentViewModel.photoName

        // With neither a photo nor a file URI pending, a text-only comment is sent. Otherwise the
        // attachment goes too, with isPublic true for photos and false for files.
        if (writeCommentViewModel.photo == null && writeCommentViewModel.fileUri == null) submitComment(
            taskId, comment
        )
        else submitCommentWithImage(
            taskId,
            comment,
            writeCommentViewModel.fileTimestamp,
            writeCommentViewModel.photo,
            writeCommentViewModel.filePath,
            fileName,
            fileExtension,
            !isAttachFile
        )
    }

    private fun onReview() {
        val ownersId = detailTaskViewModel?.reviewerOwnerViewModel?.ownersId
        val ownersPlacementId = detailTaskViewModel?.reviewerOwnerViewModel?.ownerPlacementId
        // The flag is set before the wizard opens. Passing a null review id starts a new review,
        // while onEditReview passes reviewId and reviews to edit the existing one.
        writeReasonFlag = FLAG_DISABLE
        PerformanceReviewWizardActivity.startActivity(
            this, taskId, taskName, null,
            isAsGoal, ownersId, ownersPlacementId
        )
    }

    private fun onEditReview() {
        val ownersId = detailTaskViewModel?.reviewerOwnerViewModel?.ownersId
        val ownersPlacementId = detailTaskViewModel?.reviewerOwnerViewModel?.ownerPlacementId
        writeReasonFlag = FLAG_DISABLE
        PerformanceReviewWizardActivity.startActivity(
            this, taskId, taskName, reviewId,
            isAsGoal, ownersId, ownersPlacementId, reviews
        )
    }

    private fun addSubGoal() {
        // Creating a sub-item passes -1 in the first id slot and taskId in the second with the
        // parent name. onEditTask passes taskId first and -1 second.
        val parentGoalName = detailTaskViewModel?.name?.get()
        CreateGoalActivity.startActivity(
            this,
            -1,
            taskId,
            parentGoalName,
            false,
            analyticFrom = "direct from detail"
        )
    }

    private fun addSubTask() {
        val objectiveName = detailTaskViewModel?.name?.get()
        CreateTaskActivity.startActivity(
            this,
            -1,
            taskId,
            objectiveName,
            analyticFrom = "direct from detail"
        )
    }

    private fun onEditTask() {
        // Goals open the goal form and tasks open the task form, both in edit mode for this id.
        if (isAsGoal) {
            CreateGoalActivity.startActivity(
                this,
                taskId,
                -1, null, false, analyticFrom = "direct from detail"
            )
        } else {
            CreateTaskActivity.startActivity(
                this,
                taskId,
                -1, null, analyticFrom = "direct from detail"
            )
        }
    }

    private fun onUpdateTarget() {
        // Opens the progress update screen in UPDATE_PROGRESS mode with the header values saved in
        // onSuccess. On success the whole screen reloads through onRefresh.
        BuildVariantUtil.startActivityComment(
            this, commentOptionList, taskName.toString(), taskId,
            metric, metricProgress, metricProgressPercentage, metricProgressColorHex,
            currentProgressValue, targetProgressValue,
            isCommentRequired, isUpdateCurrentValue, isAsGoal, UPDATE_PROGRESS,
            metricUnit = metricUnit, onSuccess = {
                onRefresh()
            })
    }

    private fun onInComplete() {
        // The shared flag is set before the dialog shows, so it stays COMMENT even if the user
        // cancels.
        writeReasonFlag = COMMENT
        val text =
            if (isAsGoal) "Are you sure you want to uncomplete this objective?" else "Are you sure you want to uncomplete this task?"
        // OK goes to OnInCompleteClickListener. Cancel dismisses and logs a "cancel" event with
        // the current permissionType, which is null if "uncomplete" was never handled with the
        // menu present.
        AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(LocaleProvider.getString("Incomplete"))
            .setMessage(LocaleProvider.getString(text))
            .setPositiveButton(
                LocaleProvider.getString("OK"),
                OnInCompleteClickListener(this)
            )
            .setNegativeButton(
                LocaleProvider.getString("Cancel"),
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, which: Int) {
                        di?.dismiss()
                        addAnalyticForUpdatePermissionObjective(
                            permissionType,
                            "cancel",
                            isAsGoal
                        )
                    }

                }
            )
            .show()
    }

    private fun onRemind() {
        val loadToastDialog =
            LoadToastDialog.newInstance(this, LocaleProvider.getString("Reminding") + "...")
        loadToastDialog.show()
        // On success OnRemindResponse receives the dialog. On error the dialog is marked failed
        // and the API error is shown.
        val subscriptionRemind =
            TaskProvider.remindTask(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    OnRemindResponse(this, loadToastDialog),
                    Consumer { throwable ->
                        loadToastDialog.error()
                        SnackBar.make(this, ErrorUtil.handleApiError(throwable), SnackBar.LONG).show()
                    }
                )
        subscription = subscriptionRemind
        compositeDisposable.add(subscriptionRemind)
    }

    private fun onComplete() {
        // COMPLETE is stored in the shared flag before the dialog. OK opens the comment screen in
        // COMPLETE mode, and Cancel logs a "complete"/"cancel" analytics event.
        writeReasonFlag = COMPLETE
        val text =
            if (isAsGoal) "Are you sure you want to complete this objective?" else "Are you sure you want to complete this task?"
        AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(LocaleProvider.getString("Complete"))
            .setMessage(LocaleProvider.getString(text))
            .setPositiveButton(
                LocaleProvider.getString("OK"),
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, which: Int) {
                        di?.dismiss()
                        BuildVariantUtil.startActivityComment(
                            this@DetailTaskActivity, commentOptionList,taskName.toString(), taskId,
                            metric, metricProgress, metricProgressPercentage, metricProgressColorHex,
                            currentProgressValue, targetProgressValue,
                            isCommentRequired, isUpdateCurrentValue, isAsGoal, COMPLETE
                        )
                    }
                }
            )
            .setNegativeButton(LocaleProvider.getString("Cancel"), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    di?.dismiss()
                    addAnalyticForUpdatePermissionObjective(
                        "complete",
                        "cancel",
                        isAsGoal
                    )
                }

            })
            .show()
    }

    /**
     * The isAsGoal parameter shadows the field, so callers choose the event type "goal" or "task".
     * taskId always comes from the field.
     */
    internal fun addAnalyticForUpdatePermissionObjective(
        permissionTaskType: String?,
        status: String,
        isAsGoal: Boolean
    ) {

        val objectiveEventType =
            if (isAsGoal) "goal" else "task"

        AnalyticProvider.trackUpdatePermissionObjective(
            permissionTaskType,
            status,
            taskId,
            objectiveEventType
        )

    }

    private fun getTotalAllActivities() {
        // Marks the count stale, so a page arriving before the reply skips the end-of-log check.
        isTotalActivitiesLoaded = false
        // Loads the whole log with no cursors and uses only its size. For example, 12 entries give
        // totalActivities 12. On error the count stays unloaded, so the end-of-log check is never
        // made.
        val subscriptionTaskLog =
            TaskProvider.getTaskLog(taskId, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { detailTasks ->
                        totalActivities = detailTasks.size
                        isTotalActivitiesLoaded = true
                        // A first page that came back before the count is checked now.
                        if (isPageBeforeTotal && totalLoadedActivities >= totalActivities) adapter.removeItem(4)
                        // After the reply, later pages run the check themselves in onSuccess.
                        isPageBeforeTotal = false
                    },
                    Consumer { throwable ->
                        SnackBar.make(this, ErrorUtil.handleApiError(throwable), SnackBar.LONG).show()
                    }
                )
        subscription = subscriptionTaskLog
        compositeDisposable.add(subscriptionTaskLog)
    }

    private fun onComment(isRequiredComment: Boolean = false) {
        writeReasonFlag = COMMENT
        WriteCommentActivity.startActivity(
            this,
            LocaleProvider.getString("Comment"),
            LocaleProvider.getString("Tell the reviewer why you need to make this changes"),
            null, isRequiredComment, true, -1
        )
    }

    /**
     * EasyPermissions reruns this method after the requested permissions are granted. Storage
     * access is checked only when AppUtil.isAndroidM() is true.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_REQUEST_CODE)
    private fun onClickTakePicture() {
        if (AppUtil.isAndroidM() && !EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                LocaleProvider.getString("Media permissions are needed write to external storage"),
                REQUEST_CAMERA_REQUEST_CODE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else CameraPickerActivity.startActivity(
            this,
            DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA
        )
    }

    @AfterPermissionGranted(REQUEST_GALLERY_EXTERNAL_STORAGE)
    private fun onChoosePicture() {
        if (AppUtil.isAndroidM() && !EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                LocaleProvider.getString("Media permissions are needed write to external storage"),
                REQUEST_GALLERY_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            // The gallery may return a photo or a file. onGallerySelected sets isAttachFile from
            // what comes back.
            isAttachFile = false
            GalleryPickerActivity.startActivity(
                this,
                DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY
            )
        }
    }

    @AfterPermissionGranted(REQUEST_FILE_REQUEST_CODE)
    private fun onChooseFile() {
        if (AppUtil.isAndroidM() && !EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                LocaleProvider.getString("Media permissions are needed write to external storage"),
                REQUEST_FILE_REQUEST_CODE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            // chooseFile sets isAttachFile back to true straight away, so a file pick always ends
            // as an attachment.
            isAttachFile = false
            chooseFile()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions have been granted"), SnackBar.LONG).show()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions were not granted"), SnackBar.LONG).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls the granted or denied callbacks and
        // reruns an annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are handled. The request code picks the file, gallery or camera
        // handler.
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            DEFAULT_ACTIVITY_CHOOSE_FILE -> onGetFile(data?.data)
            DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY -> onGallerySelected(data)
            DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA -> onGetCamera(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onGetCamera(data: Intent?) {
        val path: String? = data?.getStringExtra("path")
        // Needs both the returned URI and the "path" extra. Without either, the camera result is
        // ignored.
        if (data != null && data.data != null && path != null) {
            isAttachFile = false
            // The Picasso target is kept in the image view's tag because Picasso holds targets
            // weakly. Without that reference it could be collected before the bitmap arrives.
            val target = object : Target {
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // Stores the loaded bitmap with its URI and the current time as the file
                    // timestamp, then previews it.
                    writeCommentViewModel.setPhoto(bitmap, data.data, DateTime.now().toString())
                    binding.imageView.setImageBitmap(bitmap)
                }
            }
            with(binding.imageView) {
                tag = target
                Picasso.get()
                    .load(data.data)
                    .into(target)
            }
        }
    }

    private fun onGallerySelected(data: Intent?) {
        if (data != null) {
            val resultList =
                data.getParcelableArrayListExtra<GalleryPickerItem>("result_file_path_list")
            // Only the first picked item is used. Images are loaded as a photo through
            // GallerySelectedTarget, and anything else is attached as a file.
            resultList?.firstOrNull()?.also { file ->
                if (FileUtil.isImageFile(file.path)) {
                    isAttachFile = false
                    val target = GallerySelectedTarget(file, this)
                    with(binding.imageView) {
                        tag = target
                        Picasso.get()
                            .load(file.uri)
                            .into(target)
                    }
                } else {
                    isAttachFile = true
                    writeCommentViewModel.setFile(this, file.uri, file.path, file.name)
                }
            }
        }
    }

    private fun onGetFile(uri: Uri?) {
        // A null URI is ignored. Otherwise a loading indicator stays up until FileOperation
        // resolves the document's path and name.
        uri?.apply {
            isAttachFile = true
            showLoading()
            FileOperation.getDocumentFile(this@DetailTaskActivity, this) {
                writeCommentViewModel.setFile(
                    this@DetailTaskActivity,
                    this,
                    it.path,
                    it.fileName
                )
                hideLoading()
            }
        }
    }

    private fun chooseFile() {
        // Marks the pick as a file before the document picker opens. The result returns through
        // onActivityResult.
        isAttachFile = true
        val intent = FileOperation.intentToDocument()
        startActivityForResult(intent, DEFAULT_ACTIVITY_CHOOSE_FILE)
    }

    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        // spyglass gets the bucket name at once. The users arrive later through
        // onReceiveSuggestionsResult under the same bucket.
        val buckets: MutableList<String> = listOf(BUCKET) as MutableList<String>
        // The current user is left out of the search. Each keystroke starts a new search and
        // overwrites subscription. An earlier search still running is disposed first, so its
        // result cannot arrive later and replace the list.
        searchSubscription?.dispose()
        subscription = UserProvider.getSearchUsers(
            queryToken.keywords, intArrayOf(PrefShareUtil.currentUserId), null
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { dataUsers ->
                    val suggestionsResult = SuggestionsResult(queryToken, dataUsers.data!!)
                    onReceiveSuggestionsResult(suggestionsResult, BUCKET)
                },
                Consumer { throwable ->
                    throwable.message?.also {
                        SnackBar.make(this, it, SnackBar.LONG).show()
                    }
                }
            )
        searchSubscription = subscription
        return buckets
    }

    /**
     * Replaces the mention list with the new users. Tapping one inserts it as a mention span,
     * returns focus to the field and hides the list.
     */
    override fun onReceiveSuggestionsResult(result: SuggestionsResult, bucket: String) {
        val suggestions: MutableList<UserItem>? = result.suggestions as MutableList<UserItem>?
        userAdapter.setItems(result.suggestions as ArrayList<UserItem>)
        userAdapter.setOnItemClickListener {
            val user = userAdapter.getItem(it) as UserItem?
            user?.also {
                binding.comment?.insertMention(user)
            }
            binding.comment?.requestFocus()
            displaySuggestions(false)
        }
        // The list shows when at least one user came back and hides on an empty result.
        val display = (suggestions?.size ?: 0 > 0)
        displaySuggestions(display)
    }

    override fun displaySuggestions(display: Boolean) {
        val listMention = binding.listMention
        val layoutParams = listMention.layoutParams
        if (display) {
            viewModel.showMention.set(true)
            layoutParams?.apply {
                // The list grows 56dp per user up to three rows. For example, 2 users give 112dp,
                // and 5 users give 168dp with the rest scrolling. When hidden, the height is set
                // to 0.
                height =
                    ViewUtils.dpToPx(56 * (Math.min(3, userAdapter.itemCount)))
            }
        } else {
            viewModel.showMention.set(false)
            layoutParams?.apply {
                height = 0
            }
        }

    }

    override fun isDisplayingSuggestions(): Boolean {
        // Follows the showMention flag that displaySuggestions sets.
        return viewModel.showMention.get()
    }

    companion object {
        /**
         * Shared across instances as a static field and set before opening review, complete or
         * uncomplete. Other classes can read which flow started.
         */
        @JvmStatic
        internal var writeReasonFlag: String? = null

        const val FLAG_DISABLE = "disable"
        private const val BUCKET = "people-data"
        /**
         * The request codes for the file, gallery and camera pickers must differ from each other,
         * because onActivityResult switches on them. The permission codes tie each request to the
         * method that reruns after it is granted.
         */
        private const val DEFAULT_ACTIVITY_CHOOSE_FILE: Int = 1028
        private const val DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY: Int = 1029
        private const val DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA: Int = 1030
        private const val REQUEST_CAMERA_REQUEST_CODE = 111
        private const val REQUEST_FILE_REQUEST_CODE = 112
        private const val REQUEST_GALLERY_EXTERNAL_STORAGE = 113
        const val COMMENT = "comment"
        const val COMPLETE = "complete"
        const val UPDATE_PROGRESS = "update_progress"

        const val EXTRA_TASK_ID = "taskId"
        const val EXTRA_SECTION_FROM = "sectionFrom"
        const val EXTRA_ANALYTIC_FROM = "analyticFrom"
        const val EXTRA_OBJECTIVE_EVENT_TYPE = "objectiveEventType"

        fun startActivity(
            context: Context,
            taskId: Int?,
            analyticFrom: String?,
            sectionFrom: String?
        ) {
            // Starts this screen with the intent from newIntent.
            context.startActivity(newIntent(context, taskId, analyticFrom, sectionFrom))
        }

        /**
         * taskId is nullable here. When it is null, no int is found under EXTRA_TASK_ID and
         * onCreate leaves taskId null.
         */
        fun newIntent(
            context: Context,
            taskId: Int?,
            analyticFrom: String?,
            sectionFrom: String?
        ): Intent {
            val intent = Intent(
                context, DetailTaskActivity::class.java
            )
            intent.putExtra(EXTRA_TASK_ID, taskId)
            intent.putExtra(EXTRA_ANALYTIC_FROM, analyticFrom)
            intent.putExtra(EXTRA_SECTION_FROM, sectionFrom)
            return intent
        }

    }
}
