/*
 * Shows a task's attachments in two tabs, documents first and images second, in a pager driven by
 * TabPagerAdapter. startActivity packs the task id, both lists and the preferred tab into the
 * intent. onCreate unpacks them, builds one AttachmentTaskLogFragment per list and labels the tabs
 * through TabLayoutMediator.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityAttachmentTaskLogBinding
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.TabPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import java.io.Serializable

/**
 * Documents and images attached to a goal/task, one AttachmentTaskLogFragment tab each.
 */
class AttachmentTaskLogActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TASK_ID = "taskId"
        private const val EXTRA_DOCUMENTS = "documents"
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_IS_DOCUMENT = "isDocument"

        /**
         * isDocument picks the tab shown first: documents when true, images when false.
         */
        fun startActivity(
            context: Context,
            taskId: Int?,
            documentList: ArrayList<AttachmentItem>,
            imageList: ArrayList<AttachmentItem>,
            isDocument: Boolean
        ) {
            val intent = Intent(context, AttachmentTaskLogActivity::class.java)
            // A null id is left out entirely; onCreate detects this with hasExtra rather than with
            // a sentinel value.
            if (taskId != null) intent.putExtra(EXTRA_TASK_ID, taskId)
            // The lists travel as Serializable, so each AttachmentItem must be serializable too or
            // sending the intent fails.
            intent.putExtra(EXTRA_DOCUMENTS, documentList as Serializable)
            intent.putExtra(EXTRA_IMAGES, imageList as Serializable)
            intent.putExtra(EXTRA_IS_DOCUMENT, isDocument)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityAttachmentTaskLogBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_attachment_task_log)
        setupToolbar(binding.toolbar)
        setAsChildActivity()
        title = LocaleProvider.getString("Attachments")

        // Since the extra is known to exist here, the -1 fallback of getIntExtra is never
        // returned.
        val taskId = if (intent.hasExtra(EXTRA_TASK_ID)) intent.getIntExtra(EXTRA_TASK_ID, -1) else null
        // The cast to a nullable list yields null when the extra is absent, and the fragments then
        // receive null.
        val documents = intent.getSerializableExtra(EXTRA_DOCUMENTS) as ArrayList<AttachmentItem>?
        val images = intent.getSerializableExtra(EXTRA_IMAGES) as ArrayList<AttachmentItem>?

        val fragments = arrayListOf<Fragment>(
            AttachmentTaskLogFragment.newInstance(taskId, documents, "document"),
            AttachmentTaskLogFragment.newInstance(taskId, images, "image")
        )
        val titles = arrayOf(LocaleProvider.getString("Documents"), LocaleProvider.getString("Images"))
        binding.pager.adapter = TabPagerAdapter(this, fragments)
        // titles follow the fragment order, so position 0 is Documents and position 1 is Images.
        TabLayoutMediator(binding.tab, binding.pager) { tab, position -> tab.text = titles[position] }.attach()
        // Opens on documents when the extra is missing; false skips the scroll animation.
        binding.pager.setCurrentItem(if (intent.getBooleanExtra(EXTRA_IS_DOCUMENT, true)) 0 else 1, false)
    }
}
