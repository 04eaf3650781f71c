/*
 * Reports a SwitchCompat's checked changes to a BoolListener and optionally sets its checked
 * state.
 */
package co.norrilin.performance.util.binding

import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.BindingAdapter
import co.norrilin.performance.util.listener.BoolListener
import kotlin.jvm.JvmStatic

public object SwitchViewBinding {

    @BindingAdapter(value = ["onSwitchChecked" , "setChecked"] , requireAll = false)
    @JvmStatic
    fun onSwitch(view : SwitchCompat , listener : BoolListener? , isChecked:Boolean?){
        view.setOnCheckedChangeListener { _, isChecked-> listener?.listen(isChecked) }
        // The listener is attached first, so setting the state here also reaches it whenever the
        // value actually changes.
        isChecked?.let { view.isChecked = it }
    }

}
