package co.norrilin.performance.event

import android.graphics.Bitmap
import co.norrilin.performance.models.request.MetaMentionRequestBody

/**
 * A written comment with its optional photo. image, imageName and fileTimestamp are null when no
 * photo was attached.
 */
class CommentEvent(
    val taskId: Int?,
    val comment: String?,
    val imageName: String?,
    val image: Bitmap?,
    val fileTimestamp: String?,
    val mention: ArrayList<MetaMentionRequestBody>?
)
