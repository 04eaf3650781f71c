/*
 * Reports a checkbox's checked state to a BoolListener and can also set that state from the
 * binding.
 */
package co.norrilin.performance.util.binding

import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.databinding.BindingAdapter
import co.norrilin.performance.util.listener.BoolListener

object CheckBoxBinding {

    @BindingAdapter(value = ["onCheckBoxChecked", "setChecked"], requireAll = false)
    @JvmStatic
    fun bindOnCheck(view: CheckBox, listener: BoolListener?, checked: Boolean?) {
        view.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                listener?.listen(isChecked)
            }
        })
        // The listener is attached first, so setting a different checked value here also reports
        // it to the listener.
        if (checked != null) view.isChecked = checked
    }

}
