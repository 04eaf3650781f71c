/*
 * Backs a list row with a label and a checkbox whose size, padding and divider are fixed at
 * construction. Every change to isChecked is forwarded to onCheckedListener through an Rx stream.
 * This covers row clicks, checkbox clicks and setIsChecked alike.
 */
package co.norrilin.performance.viewmodel

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.listener.BoolListener

class ItemStringCheckboxViewModel(stringSize: Int = 16, withPadding: Boolean = true, withDivider: Boolean = true) : ViewModel() {

    var string = ObservableField<String>()
    var stringSize = ObservableInt(stringSize)
    var isChecked = ObservableBoolean()
    var withPadding = ObservableBoolean(withPadding)
    var withDivider = ObservableBoolean(withDivider)

    var onCheckedListener: BoolListener? = null

    init {
        // The listener is read at each emission, so one assigned after construction still receives
        // changes.
        RxUtil.toObservable(isChecked).subscribe({
            onCheckedListener?.listen(it)
        }, { it.printStackTrace() })
    }

    /**
     * Renamed for the JVM because the property's own generated setter has the same signature.
     */
    @JvmName("setOnCheckedListenerValue")
    fun setOnCheckedListener(onCheckedListener: BoolListener) {
        this.onCheckedListener = onCheckedListener
    }

    fun setString(string: String): ItemStringCheckboxViewModel {
        this.string.set(string)
        return this
    }

    /**
     * Returns this for chaining. ObservableBoolean notifies only when the value actually changes.
     */
    fun setIsChecked(isChecked: Boolean): ItemStringCheckboxViewModel {
        this.isChecked.set(isChecked)
        return this
    }

    fun onClick(view: View) {
        isChecked.set(!isChecked.get())
    }

    fun onClickCheckBox(v: View) {
        // Throws if the view is not an AppCompatCheckBox.
        val cb = v as AppCompatCheckBox
        this.isChecked.set(cb.isChecked)
    }
}
