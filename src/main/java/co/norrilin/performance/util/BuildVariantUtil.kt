package co.norrilin.performance.util

import android.content.Context
import co.norrilin.performance.models.response.CommentTemplateResponseModel
import co.norrilin.performance.ui.CommentProgressActivity

/**
 * Entry points whose screen depends on the build variant.
 */
object BuildVariantUtil {

    /**
     * Opens the comment / progress screen. In this variant that is CommentProgressActivity, which
     * reports success on RxBus (DataUpdateEvent, or CommentEvent for "edit_objective" and
     * "update_weight") and the callers follow those events. Its screen shows no metric unit and
     * gives no callback, so metricUnit and onSuccess are not used here. A null commentType opens
     * the plain comment screen.
     */
    fun startActivityComment(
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
        commentType: String?,
        isUseAttachment: Boolean = true,
        isUseTemplateComment: Boolean = true,
        metricUnit: String? = null,
        isShowInformation: Boolean = true,
        onSuccess: () -> Unit = {}
    ) {
        CommentProgressActivity.startActivity(
            context,
            commentOptions,
            objectiveName,
            taskId,
            metric,
            metricProgress,
            progressPercentage,
            metricProgressColorHex,
            currentProgressValue,
            targetProgressValue,
            isCommentRequired,
            isUpdateCurrentValue,
            isGoal,
            commentType ?: "",
            isUseAttachment,
            isUseTemplateComment,
            isShowInformation
        )
    }
}
