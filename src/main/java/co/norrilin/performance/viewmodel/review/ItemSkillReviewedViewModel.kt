package co.norrilin.performance.viewmodel.review

import android.text.Spanned
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.ui.task.DetailTaskActivity

/**
 * One received strength/improvement (item_skill_reviewed), optionally given on a goal/task.
 */
class ItemSkillReviewedViewModel(private val taskId: Int?) : ViewModel() {
    val imageUserUrl = ObservableField<String>()
    val title = ObservableField<String>()
    val date = ObservableField<String>()
    val comment = ObservableField<Spanned>()
    val relatedTask = ObservableField<Spanned>()
    val showMarginTop = ObservableBoolean(false)

    /**
     * Opens the related goal/task; rows without one do nothing.
     */
    fun onClickRelatedTask(view: View) {
        taskId?.let { DetailTaskActivity.startActivity(view.context, it, "direct from profile", "profile page") }
    }
}
