/*
 * Backs the create-task menu. It stores five click handlers, passed in by the caller, for the
 * layout to bind. It also holds observable flags: the five action flags and the alignment and
 * follower enable flags start false, and the follower, label and alignment show flags start true.
 */
package co.norrilin.performance.viewmodel.task

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class IncludeMenuCreateTaskViewModel(onClickMetric: View.OnClickListener, onClickParent: View.OnClickListener, onClickLabel: View.OnClickListener, onClickFollower: View.OnClickListener, onClickSave: View.OnClickListener) : ViewModel() {
    val onClickMetric: View.OnClickListener
    val onClickParent: View.OnClickListener
    val onClickLabel: View.OnClickListener
    val onClickFollower: View.OnClickListener
    val onClickSave: View.OnClickListener
    var metric = ObservableBoolean(false)
    var parent = ObservableBoolean(false)
    var label = ObservableBoolean(false)
    var follower = ObservableBoolean(false)
    var save = ObservableBoolean(false)
    val enableAlignment = ObservableBoolean(false)
    val enableFollower = ObservableBoolean(false)
    val showFollower = ObservableBoolean(true)
    val showLabel = ObservableBoolean(true)
    val showAlignment = ObservableBoolean(true)

    /**
     * Copies each constructor handler into its matching read-only property, so the handlers cannot
     * be replaced afterwards.
     */
    init {
        this.onClickMetric = onClickMetric
        this.onClickParent = onClickParent
        this.onClickLabel = onClickLabel
        this.onClickFollower = onClickFollower
        this.onClickSave = onClickSave
    }
}
