/*
 * Fills a container with one inflated item_file_attachment view per AttachmentItem and reports
 * taps on each item's cancel icon back to the caller by index.
 */
package co.norrilin.performance.util.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemFileAttachmentBinding
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.util.ViewUtils
import android.view.View

/**
 * The DataBinding adapter of [ViewGroup]
 */
object ViewGroupBinding {

    @JvmStatic
    @BindingAdapter(
        value = ["layoutFileAttachment", "layoutFileAttachmentCallback"],
        requireAll = false
    )
    fun bindLayoutFilAttachment(
        container: ViewGroup,
        attachments: ArrayList<AttachmentItem>?,
        callback: ((position: Int) -> Unit)?
    ) {
        // A null list leaves the current children alone. A non-null list, even an empty one, first
        // clears them, so rebinding never duplicates items.
        attachments?.let {
            container.removeAllViews()
            for (i in attachments.indices) {
                // The item is inflated without attaching to the parent, so its layout params can
                // be set before addView.
                val viewBinding: ItemFileAttachmentBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(
                    container.context),
                        R.layout.item_file_attachment,
                        container,
                        false
                    )
                viewBinding.data = attachments[i]
                // Each item is 225 dp wide (through dpToPx), wraps its height, and has an 8 dp
                // right margin to space it from the next.
                val params: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(ViewUtils.dpToPx(225), LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, ViewUtils.dpToPx(8), 0)
                viewBinding.container.layoutParams = params
                viewBinding.imageViewCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // i is fixed per item when the listener is made, so it is that item's
                        // position in this list. A null callback makes the tap do nothing.
                        callback?.invoke(i)
                    }
                })
                container.addView(viewBinding.root)
            }
        }
    }
}
