/*
 * Lists a task's image or document attachments from data passed in the fragment arguments, without
 * loading anything. newInstance stores the task id, the attachment list and a type string.
 * onCreateView builds the recycler view model, with empty-state texts chosen by that type.
 * convertAttachmentLog then maps each AttachmentItem to a row view model, and onSuccess pushes the
 * rows into the adapter and ends the loading state. The getters read the arguments again on every
 * access.
 */
package co.norrilin.performance.ui.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.task.ItemAttachmentTaskLogViewModel

class AttachmentTaskLogFragment : Fragment() {

    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<ItemAttachmentTaskLogViewModel>>
    @Suppress("UNCHECKED_CAST")
    private val attachmentItems: ArrayList<AttachmentItem>? get() = arguments?.getSerializable(ARG_ATTACHMENT_ITEMS) as ArrayList<AttachmentItem>?
    private var attachmentList = ArrayList<ItemAttachmentTaskLogViewModel>()
    private lateinit var adapter: AttachmentTaskLogAdapter
    private val taskId: Int? get() = arguments?.getSerializable(ARG_TASK_ID) as Int?
    private val type: String? get() = arguments?.getString(ARG_TYPE)

    companion object {
        private const val ARG_TASK_ID = "task_id"
        private const val ARG_ATTACHMENT_ITEMS = "attachment_items"
        private const val ARG_TYPE = "type"

        /**
         * The values go in the arguments so they survive the fragment being recreated.
         */
        fun newInstance(taskId: Int?, attachmentItems: ArrayList<AttachmentItem>?, type: String?): AttachmentTaskLogFragment {
            val fragment = AttachmentTaskLogFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_TASK_ID, taskId)
                putSerializable(ARG_ATTACHMENT_ITEMS, attachmentItems)
                putString(ARG_TYPE, type)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CommonRecyclerBinding = DataBindingUtil.inflate(inflater, R.layout.common_recycler, container, false)

        adapter = AttachmentTaskLogAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // Only the exact type "image" selects the image texts. "document", any other value or a
        // null type falls back to the document texts.
        val titleEmpty = if (type == "image") "No Images" else "No Documents"
        viewModel.setTitleEmptyMessage(LocaleProvider.getString(titleEmpty))
        val message = if (type == "image") "Images you send and received will appear here."
        else "Documents you send and received will appear here."
        viewModel.setEmptyMessage(LocaleProvider.getString(message))
        viewModel.isEnabled.set(false)

        binding.data = viewModel

        convertAttachmentLog()
        return binding.root
    }

    private fun convertAttachmentLog() {
        // The list is cleared first because onCreateView can run again for the same fragment
        // instance, which would otherwise append the rows a second time.
        attachmentList.clear()
        if (attachmentItems != null) {
            for (item in attachmentItems!!) {
                val viewModel = ItemAttachmentTaskLogViewModel(taskId)
                viewModel.setAttachmentId(item.id)
                viewModel.attachmentName.set(item.fileName)

                // The timestamp is parsed as ISO 8601 and printed again as day, short month name,
                // year and 24-hour time. If the field is missing or either step yields null, the
                // "Taken on" text stays unset.
                val attachmentDate = item.fileTimestamp?.iso8601toDateTime()
                val convertedDate = attachmentDate?.printToPattern("dd MMM yyyy HH:mm")
                if (convertedDate != null) viewModel .attachmentTimestamp.set(String.format(LocaleProvider.getString("Taken on %s"), convertedDate))

                // Each "&#8226;" entity becomes a bullet through fromHtml, giving "user • size •
                // createdAt".
                viewModel.attachmentInfo.set((item.username + " &#8226; " + item.size + " &#8226; " + item.createdAt).fromHtml())

                viewModel.attachmentUrl.set(item.downloadUrl)
                // A "document" item shows only the attachment view and an "image" item only the
                // photo; any other type shows neither.
                viewModel.showAttachment.set(item.type == "document")
                viewModel.showPhoto.set(item.type == "image")

                viewModel.setObjectType(item.type)

                attachmentList.add(viewModel)
            }
        }
        // This runs even when the arguments hold no items, so the adapter always gets a list,
        // which may be empty.
        onSuccess(attachmentList)
    }

    private fun onSuccess(items: ArrayList<ItemAttachmentTaskLogViewModel>) {
        adapter.setItems(items)
        // No request is made in this fragment, so the loading indicator is switched off directly
        // after the content is shown.
        viewModel.showContent()
        viewModel.showLoading.set(false)
    }

}
