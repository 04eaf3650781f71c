/*
 * Collects a comment, optional progress value and attachments for a task, then returns RESULT_OK
 * to the caller once the view model's done flag turns true. Callers launch it through the
 * companion's startActivity, which packs every setting into intent extras; onCreate copies them
 * into a CommentProgressViewModel bound to the layout. Attachments arrive from a bottom sheet that
 * routes to gallery, camera or document pickers, and each result is handed to viewModel.setFile.
 * Typing "@" in the comment field starts a user search whose results fill a mention list sized by
 * displaySuggestions.
 */
package co.norrilin.performance.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCommentProgressBinding
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.CommentTemplateResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.user.UserMentionAdapter
import co.norrilin.performance.util.AppUtil
import co.norrilin.performance.util.FileOperation
import co.norrilin.performance.util.FileUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.camerapicker.CameraPickerActivity
import co.norrilin.performance.util.gallerypicker.GalleryPickerActivity
import co.norrilin.performance.viewmodel.CommentProgressViewModel
import co.norrilin.performance.widget.SnackBar
import com.google.android.material.snackbar.Snackbar
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.Serializable
import org.joda.time.DateTime
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own permission callback, mention query receiver, suggestions manager and
 * attachment-sheet listener, so all of these flows report back into this one instance.
 */
class CommentProgressActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, AttachmentTypeBSDFragment.Callback {

    private lateinit var binding: ActivityCommentProgressBinding
    private lateinit var viewModel: CommentProgressViewModel
    private var taskId          : Int?          = null
    private var isAttachFile    : Boolean       = false
    /**
     * Holds the latest mention search so that a newer query or onDestroy can cancel it before its
     * results reach the list.
     */
    private var subscription    : Disposable?   = null
    /**
     * Shared by onReceiveSuggestionsResult, which fills it, and displaySuggestions, which sizes
     * the list from its item count.
     */
    private var userAdapter     : UserMentionAdapter = UserMentionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityCommentProgressBinding>(this, R.layout.activity_comment_progress)
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()

        // A missing or unknown type falls to the else branch; for example "complete" gives the
        // title "Complete", while null gives "Comment".
        val commentType = intent.getStringExtra(EXTRA_COMMENT_TYPE)
        val title = when (commentType) {
            "update_progress" -> "Update Progress"
            "complete" -> "Complete"
            "edit_objective" -> "Edit Objective"
            else -> "Comment"
        }
        // The English title is used as the lookup key for LocaleProvider, so it must match a key
        // the provider knows.
        setTitle(LocaleProvider.getString(title))

        viewModel = CommentProgressViewModel()
        // Reads the id with -1 as the default, while initializeViewModelVariable reads the same
        // extra with 0 as the default.
        taskId = intent.getIntExtra(EXTRA_TASK_ID, -1)
        // Binding the view model before the init calls lets the layout show each observable field
        // as it is set.
        binding.viewModel = viewModel
        initialCommentMention()
        initializeViewModelVariable()
        initialView()
        observeDone()
    }

    /** region initial view */
    private fun observeDone() {
        // Only a true value closes the screen; false or null leave it open so the user can keep
        // editing.
        viewModel.doneListener.observe(this, Observer<Boolean> {
            if (it == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    private fun initialView() {
        binding.btnAddAttachment.setOnClickListener {
            onClickFile()
        }
    }

    private fun initializeViewModelVariable() {
        // Each extra feeds an observable field that the layout binds to; the boolean defaults
        // apply when a caller starts the activity without startActivity.
        viewModel.taskId.set(intent.getIntExtra(EXTRA_TASK_ID, 0))
        viewModel.objectiveName.set(intent.getStringExtra(EXTRA_OBJECTIVE_NAME))
        viewModel.metric.set(intent.getStringExtra(EXTRA_METRIC))
        viewModel.metricProgress.set(intent.getFloatExtra(EXTRA_METRIC_PROGRESS, 0f))
        viewModel.metricProgressColorHex.set(intent.getStringExtra(EXTRA_METRIC_PROGRESS_COLOR_HEX))
        viewModel.metricProgressPercentage.set(intent.getStringExtra(EXTRA_METRIC_PROGRESS_PERCENTAGE))
        viewModel.currentProgressValue.set(intent.getStringExtra(EXTRA_CURRENT_PROGRESS_VALUE))
        viewModel.targetProgressValue.set(intent.getStringExtra(EXTRA_TARGET_PROGRESS_VALUE))
        // The editable progress text starts from the current value, so an untouched field
        // resubmits the existing number.
        viewModel.progressValueText.set(intent.getStringExtra(EXTRA_CURRENT_PROGRESS_VALUE))
        viewModel.isCommentRequired.set(intent.getBooleanExtra(EXTRA_IS_COMMENT_REQUIRED, false))
        viewModel.isUpdateCurrentValue.set(intent.getBooleanExtra(EXTRA_IS_UPDATE_CURRENT_VALUE, false))
        viewModel.isAsGoal.set(intent.getBooleanExtra(EXTRA_IS_GOAL, false))
        // A null type becomes an empty string, which the when below maps to the generic "Comment"
        // label.
        viewModel.commentType = intent.getStringExtra(EXTRA_COMMENT_TYPE) ?: ""
        viewModel.isUseAttachment.set(intent.getBooleanExtra(EXTRA_IS_USE_ATTACHMENT, false))
        viewModel.isUseTemplateComment.set(intent.getBooleanExtra(EXTRA_IS_USE_TEMPLATE_COMMENT, false))
        viewModel.isShowInformation.set(intent.getBooleanExtra(EXTRA_IS_SHOW_INFORMATION, true))

        // Mirrors the title mapping: "update_progress" gives "Update", "complete" gives "Complete
        // Progress", and "edit_objective" gives "Add Comment".
        val titleButton = when (viewModel.commentType) {
            "update_progress" -> "Update"
            "complete" -> "Complete Progress"
            "edit_objective" -> "Add Comment"
            else -> "Comment"
        }
        viewModel.buttonSubmitText.set(LocaleProvider.getString(titleButton))
        // Expects the comment options extra, which startActivity always puts; the cast assumes the
        // serialized list holds CommentTemplateResponseModel items.
        viewModel.setCommentTemplates(intent.getSerializableExtra(EXTRA_COMMENT_OPTIONS) as ArrayList<CommentTemplateResponseModel>)
    }

    private fun initialCommentMention() {
        val mCommentInput = binding.comment
        mCommentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // With the threshold at Int.MAX_VALUE a plain word never becomes a query, so only words
        // that begin with "@" produce tokens, and a space ends the word.
        mCommentInput.setTokenizer(WordTokenizer(WordTokenizerConfig.Builder()
                .setThreshold(Int.MAX_VALUE)
                .setExplicitChars("@")
                .setWordBreakChars(" ")
                .build()))
        // Query tokens go to onQueryReceived, and suggestion visibility is driven through
        // displaySuggestions and isDisplayingSuggestions on this activity.
        mCommentInput.setQueryTokenReceiver(this) //the object which receives query tokens
        mCommentInput.setSuggestionsVisibilityManager(this)
        // Inserted mentions are drawn in the accent color so they stand apart from plain text.
        mCommentInput.setMentionSpanConfig(MentionSpanConfig.Builder()
            .setMentionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            .build())
        val listMention = binding.listMention
        listMention.adapter = userAdapter
    }

    /** endregion */

    /** region choose file */
    @AfterPermissionGranted(RC_WRITE_EXTERNAL_STORAGE)
    private fun onClickFile() {
        // On devices where AppUtil.isAndroidM() is true the storage permissions are checked at
        // runtime; without them the request is made instead of opening the sheet.
        if (AppUtil.isAndroidM() &&
            !EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // RC_WRITE_EXTERNAL_STORAGE links this request to the AfterPermissionGranted
            // annotation above, so EasyPermissions calls onClickFile again once both permissions
            // are granted and the sheet then opens.
            EasyPermissions.requestPermissions(this, LocaleProvider.getString("Media permissions are needed write to external storage"),
                RC_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            showBSDAttachment()
        }
    }

    private fun showBSDAttachment() {
        // The activity registers itself as the listener, so the sheet's choice comes back through
        // uploadImageFromGallery, uploadImageFromCamera or uploadFile.
        val bsdFragment = AttachmentTypeBSDFragment.newInstance()
        bsdFragment.setListener(this)
        bsdFragment.show(supportFragmentManager, "attachment_type")
    }

    override fun uploadImageFromGallery() {
        intentToGalleryPicker()
    }

    override fun uploadImageFromCamera() {
        // The camera result comes back through onActivityResult under
        // DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA and is read by onGetCamera.
        CameraPickerActivity.startActivity(this, DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA)
    }

    override fun uploadFile() {
        chooseFile()
    }

    private fun intentToGalleryPicker() {
        GalleryPickerActivity.startActivity(this, DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY)
    }

    private fun chooseFile() {
        isAttachFile = true
        // The picked document comes back under DEFAULT_ACTIVITY_CHOOSE_FILE, and its Uri is read
        // by onGetFile.
        startActivityForResult(FileOperation.intentToDocument(), DEFAULT_ACTIVITY_CHOOSE_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled or failed picks are ignored, so no attachment changes unless the picker
        // reports RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DEFAULT_ACTIVITY_CHOOSE_FILE -> {
                    onGetFile(data?.data)
                }
                DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY -> {
                    if (data != null) {
                        // The gallery picker returns its whole selection as a parcelable list
                        // under this key, and the list is passed on in one setFile call.
                        val listAttachment: ArrayList<GalleryPickerItem>? =
                            data.getParcelableArrayListExtra(
                                "result_file_path_list"
                            )

                        if (listAttachment != null) {
                            viewModel.setFile(listAttachment)
                        }
                    }
                }
                DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA -> {
                    onGetCamera(data)
                }
            }
        }

        // The base class still receives every result after the local handling, including codes
        // this activity does not recognise.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onGetCamera(data: Intent?) {
        // The camera picker returns the saved image's file path under "path"; with no data or no
        // path nothing is attached.
        val imagePath = data?.getStringExtra("path")

        if (data == null || imagePath == null) return

        val path = imagePath
        val timestamp = System.currentTimeMillis()
        // The name is built from the current milliseconds, as in IMG_<millis>.jpg, and the type is
        // always recorded as jpg whatever the camera wrote.
        val fileRequest = AttachmentItem()
            .setFileName("IMG_$timestamp.jpg")
            .setPath(path)
            .setType("jpg")
            .setSize(FileUtil.convertFileSize(File(path).length().toString()))
            .setFileTimestamp(DateTime.now().toString())

        viewModel.setFile(fileRequest)
    }

    private fun onGetFile(data: Uri?) {
        if (data == null) return

        // Loading stays visible until the callback below runs, which hides it right after the item
        // is handed to the view model.
        showLoading()

        val function: (AttachmentItem) -> Unit = {
            viewModel.setFile(it)
            hideLoading()
        }

        // FileOperation resolves the Uri into an AttachmentItem and then invokes the callback,
        // which adds the item and ends the loading state.
        FileOperation.getDocumentFile(this, data, function)
    }

    /** endregion */

    /** region request permission */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // and rerun the AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions have been granted"), Snackbar.LENGTH_LONG).show()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions were not granted"), Snackbar.LENGTH_LONG).show()
    }
    /** endregion */

    override fun onDestroy() {
        // Cancels any mention search still running so its result does not reach views of a
        // destroyed activity.
        subscription?.dispose()
        super.onDestroy()
    }

    /** region use mention */
    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        // The bucket list is returned at once while the search runs in the background; its result
        // later arrives under the same BUCKET name.
        val buckets = listOf(BUCKET)
        // The signed-in user's id is excluded so users cannot mention themselves.
        val mExcludeId = intArrayOf(PrefShareUtil.getCurrentUserId())
        // Disposing the earlier search first means only the newest keyword's results can fill the
        // list, even if an older request finishes later.
        subscription?.dispose()
        subscription = UserProvider.getSearchUsers(queryToken.keywords, mExcludeId, null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Suggestions are built from the response's data list and paired with the token
                // that started the search.
                val mSuggestionsResult = SuggestionsResult(queryToken, it.data!!)
                onReceiveSuggestionsResult(mSuggestionsResult, BUCKET)
            }, {
                // Errors without a message show nothing to the user.
                it.message?.let { error -> SnackBar.make(this, error, Snackbar.LENGTH_LONG).show() }
            })
        return buckets
    }

    override fun onReceiveSuggestionsResult(result: SuggestionsResult, bucket: String) {
        // The popup is shown only for a non-empty result; an empty or null list hides it.
        val shouldDisplayPopUp = result.suggestions != null && result.suggestions.isNotEmpty()
        userAdapter.setItems(result.suggestions as ArrayList<UserItem>)
        // The click listener is set again on every result; a chosen user is turned into a mention
        // span in the comment field and the list is then hidden.
        userAdapter.setOnItemClickListener { position ->
            val user = userAdapter.getItem(position) as UserItem?
            if (user != null) {
                binding.comment.insertMention(user)
            }
            displaySuggestions(false)
        }
        displaySuggestions(shouldDisplayPopUp)
    }

    override fun displaySuggestions(display: Boolean) {
        val listMention = binding.listMention
        val layoutParams = listMention.layoutParams
        if (display) {
            viewModel.showMention.set(true)
            // The list shows at most three rows of 56dp: five users give 168dp, two users give
            // 112dp.
            layoutParams?.height = ViewUtils.dpToPx(Math.min(3, userAdapter.itemCount) * 56)
        } else {
            viewModel.showMention.set(false)
            // A height of zero collapses the list while it is hidden.
            layoutParams?.height = 0
        }
    }

    override fun isDisplayingSuggestions(): Boolean {
        // Reads the same observable that displaySuggestions sets, so the mention library sees the
        // state the layout shows.
        return viewModel.showMention.get()
    }
    /**endregion */

    companion object {
        /**
         * The single bucket name shared by onQueryReceived and onReceiveSuggestionsResult.
         */
        private const val BUCKET = "people-data"

        /**
         * Request code shared by the permission request and the AfterPermissionGranted annotation
         * on onClickFile.
         */
        private const val RC_WRITE_EXTERNAL_STORAGE = 111

        /**
         * The three picker request codes must stay distinct because onActivityResult tells the
         * results apart only by these values.
         */
        private const val DEFAULT_ACTIVITY_CHOOSE_FILE = 1028
        private const val DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_GALLERY = 1029
        private const val DEFAULT_ACTIVITY_CHOOSE_IMAGE_FROM_CAMERA = 1030

        private const val EXTRA_COMMENT_OPTIONS = "comment_options"
        private const val EXTRA_OBJECTIVE_NAME = "objective_name"
        private const val EXTRA_TASK_ID = "taskId"
        private const val EXTRA_METRIC = "metric"
        private const val EXTRA_METRIC_PROGRESS = "metric_progress"
        private const val EXTRA_METRIC_PROGRESS_PERCENTAGE = "metric_progress_percentage"
        private const val EXTRA_METRIC_PROGRESS_COLOR_HEX = "metric_progress_color_hex"
        private const val EXTRA_CURRENT_PROGRESS_VALUE = "current_progress_value"
        private const val EXTRA_TARGET_PROGRESS_VALUE = "target_progress_value"
        private const val EXTRA_IS_COMMENT_REQUIRED = "is_comment_required"
        private const val EXTRA_IS_UPDATE_CURRENT_VALUE = "is_update_current_value"
        private const val EXTRA_IS_GOAL = "is_goal"
        private const val EXTRA_COMMENT_TYPE = "comment_type"
        private const val EXTRA_IS_USE_ATTACHMENT = "is_use_attachment"
        private const val EXTRA_IS_USE_TEMPLATE_COMMENT = "is_use_template_comment"
        private const val EXTRA_IS_SHOW_INFORMATION = "is_show_information"

        /**
         * The only arguments with defaults are the last three, so a plain call turns attachments,
         * template comments and the information section on.
         */
        fun startActivity(
            context: Context?,
            commentOptions: ArrayList<CommentTemplateResponseModel>,
            objectiveName: String?,
            taskId: Int?,
            metric: String?,
            metricProgress: Float?,
            progressPercentage: String?,
            metricProgressColorHex: String?,
            currentProgressValue: String?,
            targetProgressValue: String?,
            isCommentRequired: Boolean,
            isUpdateCurrentValue: Boolean,
            isGoal: Boolean,
            commentType: String,
            isUseAttachment: Boolean = true,
            isUseTemplateComment: Boolean = true,
            isShowInformation: Boolean = true
        ) {
            val intent = Intent(context, CommentProgressActivity::class.java)
            // The template list travels as a Serializable extra and is cast back to an ArrayList
            // in initializeViewModelVariable.
            intent.putExtra(EXTRA_COMMENT_OPTIONS, commentOptions as Serializable)
            intent.putExtra(EXTRA_OBJECTIVE_NAME, objectiveName)
            intent.putExtra(EXTRA_TASK_ID, taskId)
            intent.putExtra(EXTRA_METRIC, metric)
            intent.putExtra(EXTRA_METRIC_PROGRESS, metricProgress)
            intent.putExtra(EXTRA_METRIC_PROGRESS_PERCENTAGE, progressPercentage)
            intent.putExtra(EXTRA_METRIC_PROGRESS_COLOR_HEX, metricProgressColorHex)
            intent.putExtra(EXTRA_CURRENT_PROGRESS_VALUE, currentProgressValue)
            intent.putExtra(EXTRA_TARGET_PROGRESS_VALUE, targetProgressValue)
            intent.putExtra(EXTRA_IS_COMMENT_REQUIRED, isCommentRequired)
            intent.putExtra(EXTRA_IS_GOAL, isGoal)
            intent.putExtra(EXTRA_COMMENT_TYPE, commentType)
            intent.putExtra(EXTRA_IS_USE_ATTACHMENT, isUseAttachment)
            intent.putExtra(EXTRA_IS_USE_TEMPLATE_COMMENT, isUseTemplateComment)
            intent.putExtra(EXTRA_IS_UPDATE_CURRENT_VALUE, isUpdateCurrentValue)
            intent.putExtra(EXTRA_IS_SHOW_INFORMATION, isShowInformation)

            // With a null context no activity is started and no error is raised.
            context?.startActivity(intent)
        }
    }
}
