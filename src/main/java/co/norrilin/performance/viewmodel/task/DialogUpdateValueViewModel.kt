/*
 * Turns on submit whenever the entered value is non-empty. It observes value through RxUtil and
 * sets enableSubmit on each change. A stream error is only printed, and the flag keeps its last
 * state.
 */
package co.norrilin.performance.viewmodel.task

import android.text.Spanned
import android.text.TextUtils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.util.RxUtil

class DialogUpdateValueViewModel(): ViewModel() {

    var value = ObservableField<String?>()
    var targetValue = ObservableField<Spanned?>()
    var enableSubmit = ObservableBoolean()

    init {
        RxUtil.toObservable(value)
                .subscribe({
                    enableSubmit.set(!TextUtils.isEmpty(it))
                }, {
                    it.printStackTrace()
                })
    }

}
