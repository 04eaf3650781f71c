/*
 * Implements a screen for composing a comment, with an optional photo and @-mentions of other
 * users. The screen reads its settings from intent extras. A picked photo is loaded with Picasso
 * into the view model and the preview. Typing "@" starts a paged user search whose results fill
 * the mention list. Pressing Done posts a CommentEvent on RxBus and finishes with a result. The
 * fields lastQueryToken, olderThanMentionList and isMentionLoadMore carry paging state from one
 * search to the next.
 */
package co.norrilin.performance.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityWriteCommentBinding
import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.user.UserMentionAdapter
import co.norrilin.performance.util.AppLogger
import co.norrilin.performance.util.AppUtil
import co.norrilin.performance.util.ImagePicker
import co.norrilin.performance.util.MentionUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.WriteCommentViewModel
import co.norrilin.performance.widget.PictureOptionsDialogFragment
import co.norrilin.performance.widget.SnackBar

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
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.math.min

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the mention tokenizer's query receiver and suggestions visibility manager, and as its
 * own SuggestionsResultListener, so the whole search-and-display loop runs inside this activity.
 */
class WriteCommentActivity : BaseActivity(),
    PictureOptionsDialogFragment.Callback,
    ImagePicker.Callback,
    EasyPermissions.PermissionCallbacks,
    QueryTokenReceiver, SuggestionsResultListener,
    SuggestionsVisibilityManager {

    private lateinit var binding: ActivityWriteCommentBinding
    private lateinit var viewModel: WriteCommentViewModel
    /**
     * When true, Done stays enabled and posts an event even with empty text.
     */
    private var isSkip: Boolean = false
    private lateinit var imagePicker: ImagePicker
    /**
     * Stays null until onCreateOptionsMenu runs, so text changes before that only skip the enable
     * update.
     */
    private var menuDone: TextView? = null
    /**
     * Becomes -1 when the extra is missing and is forwarded unchanged in the CommentEvent.
     */
    private var taskId: Int? = null
    private lateinit var userAdapter: UserMentionAdapter
    /**
     * Token of the last search that returned; it is compared with each new token to decide whether
     * to continue paging.
     */
    private var lastQueryToken: QueryToken? = null
    /**
     * Paging cursor from the last response, or null when there is no further page.
     */
    private var olderThanMentionList: Int? = null
    /**
     * True when the last response continued the same keyword, which makes
     * onReceiveSuggestionsResult append instead of replace.
     */
    private var isMentionLoadMore: Boolean = false
    /**
     * The in-flight search; it is disposed before each new search and in onDestroy, so only the
     * latest response reaches the adapter.
     */
    private var subscription: Disposable? = null

    companion object {

        /**
         * The single bucket name returned to the tokenizer and passed back with every result.
         */
        private const val BUCKET = "people-data"
        private const val RC_WRITE_EXTERNAL_STORAGE = 111
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_HINT = "hint"
        private const val EXTRA_TEXT = "text"
        private const val EXTRA_SKIP = "skip"
        private const val EXTRA_WITH_IMAGE = "withImage"
        private const val EXTRA_TASK_ID = "taskId"

        /**
         * Packs the arguments into the extras that onCreate reads back; with a null context
         * nothing is started.
         */
        fun startActivity(
            context: Context?, title: String, hint: String,
            text: String?, skip: Boolean, withImage: Boolean, taskId: Int,
        ) {
            val intent = Intent(context, WriteCommentActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_HINT, hint)
            intent.putExtra(EXTRA_TEXT, text)
            intent.putExtra(EXTRA_SKIP, skip)
            intent.putExtra(EXTRA_WITH_IMAGE, withImage)
            intent.putExtra(EXTRA_TASK_ID, taskId)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_write_comment)
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()
        setTitle(intent.getStringExtra(EXTRA_TITLE))

        // apply runs on the with-image Boolean only to set isSkip as a side effect. Since apply
        // returns its receiver, the view model still receives the with-image flag.
        viewModel = WriteCommentViewModel(intent.getBooleanExtra(EXTRA_WITH_IMAGE, false).apply {
            isSkip = intent.getBooleanExtra(EXTRA_SKIP, false)
        })

        // Runs even when the extra is absent, so the hint may be set to null.
        intent.getStringExtra(EXTRA_HINT).apply {
            viewModel.hint.set(this)
        }
        taskId = intent.getIntExtra(EXTRA_TASK_ID, -1)
        // The initial text is set before the watcher is added, so it fires no afterTextChanged;
        // onCreateOptionsMenu applies the same enable rule once the menu exists.
        binding.comment.setText(intent.getStringExtra(EXTRA_TEXT))
        viewModel.onClickPhoto = View.OnClickListener { onClickPhoto() }
        binding.viewModel = viewModel

        binding.comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // For example, text "  " with isSkip false disables Done, while any text, or none,
                // with isSkip true enables it.
                menuDone?.isEnabled = isSkip || binding.comment.text.toString().isNotBlank()
            }
        })

        binding.comment.run {
            // Only "@" starts a query, since the Int.MAX_VALUE threshold keeps plain words from
            // triggering one; a comma or newline ends the token.
            tokenizer = WordTokenizer(
                WordTokenizerConfig.Builder()
                    .setThreshold(Int.MAX_VALUE)
                    .setExplicitChars("@")
                    .setWordBreakChars(",\n")
                    .build()
            )
            setQueryTokenReceiver(this@WriteCommentActivity)
            setSuggestionsVisibilityManager(this@WriteCommentActivity)
            setMentionSpanConfig(MentionSpanConfig.Builder()
                .setMentionTextColor(ContextCompat.getColor(this@WriteCommentActivity, R.color.colorAccent))
                .build())
        }

        userAdapter = UserMentionAdapter()
        binding.listMention.adapter = userAdapter
        // Scrolling to the end of the list calls onMentionLoadMore, which repeats the last query.
        userAdapter.setLoadMore(binding.listMention, this::onMentionLoadMore)

        // The picker is created and restored here, before onSaveInstanceState and onActivityResult
        // use this lateinit field.
        imagePicker = ImagePicker.from(this, false)
        imagePicker.onCreate(savedInstanceState)
        imagePicker.setCallback(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)
        val item = menu.findItem(R.id.action_textview)
        menuDone = item.actionView as TextView
        menuDone?.text = LocaleProvider.getString("Done")
        menuDone?.setOnClickListener {
            done()
        }
        // Reduces to isSkip || text not blank, the same rule as the text watcher.
        menuDone?.isEnabled =
            isSkip || (!isSkip && binding.comment.text.toString().isNotBlank())
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imagePicker.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Disposed before super so that a pending search result no longer reaches the views.
        subscription?.dispose()
        super.onDestroy()
    }

    /**
     * EasyPermissions calls this method again after this request code is granted, so the photo
     * dialog opens once access is given.
     */
    @AfterPermissionGranted(RC_WRITE_EXTERNAL_STORAGE)
    private fun onClickPhoto() {
        // On M and later both storage permissions are required; otherwise the options dialog opens
        // at once.
        if (AppUtil.isAndroidM() &&
            !EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                LocaleProvider.getString("Media permissions are needed write to external storage"),
                RC_WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            // The choice comes back through onPictureOptionSelected.
            PictureOptionsDialogFragment.ForActivity.newInstance(
                LocaleProvider.getString("Upload Photo"),
                0
            )
                .show(supportFragmentManager, "uploadPhoto")
        }
    }

    private fun done() {
        val text = binding.comment.text.toString()
        val mentionData = MentionUtil.getMentionData(binding.comment)

        // Empty text without skip cancels and posts no event; either branch then finishes.
        if (TextUtils.isEmpty(text) && !isSkip) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            // Carries the task id, the text, the photo fields held by the view model and the
            // mention spans from the editor.
            RxBus.getDefault().send(
                CommentEvent(
                    taskId,
                    text,
                    viewModel.photoName,
                    viewModel.photo,
                    viewModel.fileTimestamp,
                    mentionData
                )
            )
            setResult(Activity.RESULT_OK)
        }

        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied and rerun
        // the annotated onClickPhoto.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker consumes its own request codes; any other result goes to super.
        if (imagePicker.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 0 takes a photo with the camera, 1 picks one from the gallery, and any other value is only
     * logged.
     */
    override fun onPictureOptionSelected(which: Int, requestCode: Int) {
        when (which) {
            0 -> imagePicker.takePhoto(0, false)
            1 -> imagePicker.choosePhoto(0)
            else -> AppLogger.w(
                "EditProfile",
                String.format("Unknown picture action: %s", which)
            )
        }
    }

    override fun onImagePicked(imageUri: Uri, fileTimestamp: String, requestCode: Int, path: String?) {
        // On success the bitmap, URI and timestamp are stored in the view model and shown; a
        // failure leaves the earlier photo in place.
        val target: Target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                viewModel.setPhoto(bitmap, imageUri, fileTimestamp)
                binding.imageView.setImageBitmap(bitmap)
            }

            override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {}
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

        // Keep a strong reference so Picasso does not drop the target before loading
        binding.imageView.tag = target
        Picasso.get()
            .load(imageUri)
            .into(target)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions have been granted"), SnackBar.LONG)
            .show()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions were not granted"), SnackBar.LONG)
            .show()
    }

    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        return getUserMentionData(queryToken)
    }

    private fun getUserMentionData(queryToken: QueryToken?): List<String> {
        val listBuckets: List<String>
        listBuckets = listOf(BUCKET)
        // The current user's id is passed along with the keyword.
        val userIds = intArrayOf(PrefShareUtil.getCurrentUserId())
        val keyword = queryToken?.keywords
        // Continue paging only when the keyword has not changed
        val olderThan = if (lastQueryToken?.keywords.equals(queryToken?.keywords)) olderThanMentionList else null
        subscription?.dispose()
        subscription = UserProvider.getSearchUsers(keyword, userIds, olderThan)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // isMentionLoadMore must be computed before lastQueryToken is replaced, because it
                // compares against the previous token.
                olderThanMentionList = it.pagination?.next?.olderThan
                isMentionLoadMore = lastQueryToken?.keywords.equals(queryToken?.keywords)
                lastQueryToken = queryToken
                // A missing next cursor marks the end of the list, which stops further load-more
                // calls.
                userAdapter.setEndOfItem(it.pagination?.next?.olderThan == null)
                userAdapter.setLoaded()
                onReceiveSuggestionsResult(SuggestionsResult(queryToken!!, it.data!!), BUCKET)
            }, Consumer {
                it.message?.let { message -> SnackBar.make(this, message, SnackBar.LONG).show() }
            })
        return listBuckets
    }

    override fun onReceiveSuggestionsResult(result: SuggestionsResult, bucket: String) {
        val userItems = result.suggestions
        // A new keyword replaces the list; a continuation appends to it.
        if (!isMentionLoadMore) userAdapter.clearItems()
        userAdapter.addItems(result.suggestions as ArrayList<UserItem>?)
        // Re-registered on every result. A click inserts the mention span, returns focus to the
        // editor and hides the list.
        userAdapter.setOnItemClickListener {
            val item = userAdapter.getItem(it) as UserItem?
            if (item != null) {
                binding.comment.insertMention(item)
            }
            binding.comment.requestFocus()
            displaySuggestions(false)
        }
        // The list shows when results exist or when loading more; a new keyword with zero results
        // hides it.
        val shouldDisplaySuggestions = userItems?.size?.let { it > 0 } ?: false
        displaySuggestions(isMentionLoadMore || shouldDisplaySuggestions)
    }

    private fun onMentionLoadMore() {
        getUserMentionData(lastQueryToken)
    }

    override fun displaySuggestions(display: Boolean) {
        val listMention = binding.listMention
        val listLayoutParams = listMention.layoutParams
        if (display) {
            viewModel.showMention.set(true)
            // At most three 56dp rows are shown
            listLayoutParams?.height = ViewUtils.dpToPx(56 * min(3, userAdapter.itemCount))
        } else {
            viewModel.showMention.set(false)
            listLayoutParams?.height = 0
        }
    }

    override fun isDisplayingSuggestions(): Boolean {
        // Reads the flag that only displaySuggestions sets.
        return viewModel.showMention.get()
    }
}
