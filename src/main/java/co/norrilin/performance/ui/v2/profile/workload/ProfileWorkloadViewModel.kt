/*
 * Holds the workload choice for the bottom sheet and reports only real changes to a registered
 * callback.
 */
package co.norrilin.performance.ui.v2.profile.workload

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class ProfileWorkloadViewModel : ViewModel() {

    interface Callback {
        fun onWorkloadChange(isManageable: Boolean)
    }

    /**
     * setCallback must run before any click, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback

    val isManageable = ObservableBoolean(false)

    fun onWorkloadClick(view: View, isManageable: Boolean) {
        // Clicking the current choice does nothing; otherwise the callback sees the new value
        // before the observable changes.
        if (this.isManageable.get() != isManageable) {
            callback.onWorkloadChange(isManageable)
            this.isManageable.set(isManageable)
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
