/*
 * Holds the bound state of one user row in a selectable list: photo, name, job title, a task-count
 * label, and flags for checking, clicking and a divider. Tapping the row flips isChecked and
 * reports the new state to the listener set through setOnCheckedChangeListener.
 */
package co.norrilin.performance.viewmodel.user

import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.provider.LocaleProvider

class ItemUserCheckBoxViewModel(
    userName: String?,
    urlProfile: String?,
    taskCount: Int?,
    jobTitle: String?,
    checked: Boolean,
    isCheckable: Boolean,
    isClickable: Boolean,
    withDivider: Boolean
) : ViewModel() {
    val userPhotoUrl: ObservableField<String> = ObservableField(if (urlProfile == null) "" else urlProfile)
    val userName: ObservableField<String> = ObservableField(userName)
    val taskCount: ObservableField<String> = ObservableField()
    val jobTitle: ObservableField<String> = ObservableField(jobTitle)

    /**
     * A row that is not checkable never starts checked, whatever checked says.
     */
    val isChecked: ObservableBoolean = ObservableBoolean(isCheckable && checked)
    val isCheckable: ObservableBoolean = ObservableBoolean(isCheckable)
    val isClickable: ObservableBoolean = ObservableBoolean(isClickable)
    val withDivider: ObservableBoolean = ObservableBoolean(withDivider)
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    /**
     * isCheckable here is the constructor argument, so toggling follows the value given at
     * construction. The listener gets null as the button because no CompoundButton is involved.
     */
    var onClickItem: View.OnClickListener = View.OnClickListener {
        if (isCheckable) {
            isChecked.set(!isChecked.get())
            if (onCheckedChangeListener != null) onCheckedChangeListener!!.onCheckedChanged(null, isChecked.get())
        }
    }

    /**
     * A count of 3 gives "3 " plus the localized text for "Tasks & Goals", while 1 or 0 use "Task
     * / Goal". A null count leaves the field empty.
     */
    init {
        if (taskCount != null) {
            this.taskCount.set(
                taskCount.toString() + " " + if (taskCount > 1
                ) LocaleProvider.getString("Tasks & Goals")
                else LocaleProvider.getString("Task / Goal")
            )
        }
    }
}
