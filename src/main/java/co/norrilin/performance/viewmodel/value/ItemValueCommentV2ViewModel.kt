package co.norrilin.performance.viewmodel.value

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.ui.task.DetailTaskActivity

/**
 * One received strength/improvement comment (v2_item_value_comment). The behavior fields describe
 * the value or skill the comment belongs to and are read back for the screen header.
 */
class ItemValueCommentV2ViewModel : ViewModel() {
    val userName = ObservableField<String>()
    val jobTitle = ObservableField<String>()
    val imageUrl = ObservableField<String>()
    val comment = ObservableField<String>()
    val date = ObservableField<String>()
    val sourceTitle = ObservableField<String>()

    /**
     * Id of the goal/task the comment was given on; -1 when it came from elsewhere.
     */
    val sourceId = ObservableInt(-1)

    private var title: String? = null
    private var subTitle: String? = null
    private var icon: String? = null

    val behaviorTitle: String?
        get() = title
    val behaviorSubTitle: String?
        get() = subTitle
    val behaviorIcon: String?
        get() = icon

    fun setBehaviorTitle(behaviorTitle: String?) {
        title = behaviorTitle
    }

    fun setBehaviorSubTitle(behaviorSubTitle: String?) {
        subTitle = behaviorSubTitle
    }

    fun setBehaviorIcon(behaviorIcon: String?) {
        icon = behaviorIcon
    }

    fun onClickSource(view: View) {
        if (sourceId.get() != -1) {
            DetailTaskActivity.startActivity(view.context, sourceId.get(), "direct from profile", "profile page")
        }
    }
}
