/*
 * Holds the bindable display state for one task row in a history list, which the caller fills in
 * after construction. Its only behavior is opening the task's detail screen when the row is
 * clicked.
 */
package co.norrilin.performance.viewmodel.task

import android.text.Spanned
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.task.DetailTaskActivity
import java.util.Locale

class ItemTaskHistoryViewModel(private val taskId: Int? = null, withScore: Boolean = false) : ViewModel() {
    /**
     * The ID label is built once at construction from the localized template and the default
     * locale, and is never recomputed afterwards.
     */
    var taskIdString = ObservableField<String>(String.format(Locale.getDefault(), LocaleProvider.getString("ID : %d"), taskId))
    var title = ObservableField<String>()
    var subTitle = ObservableField<Spanned>()
    var secondSubTitle = ObservableField<String>()
    var rateScore = ObservableField<String>()
    var rateTitle = ObservableField<String>()
    var rateColor = ObservableInt()
    var asGoal = ObservableBoolean()
    var withScore = ObservableBoolean(withScore)
    var withMarginTop = ObservableBoolean()
    var withMarginBottom = ObservableBoolean()
    var backgroundType = ObservableInt()
    var withArrow = ObservableBoolean()

    fun onClick(view:View){
        // A row without a task ID ignores clicks. Otherwise the detail screen opens with fixed
        // labels that name the profile page as the origin.
        taskId?.let { DetailTaskActivity.startActivity(view.context, it, "direct from profile", "profile page") }
    }
}
