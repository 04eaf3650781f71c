/*
 * Holds the bindable state of one task list row, plus an optional RxJava subscription tied to it
 * that is disposed when the view model is cleared.
 */
package co.norrilin.performance.viewmodel.task

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable

class ItemTaskViewModel(val taskId:Int = -1, asGoal:Boolean = false) : ViewModel(){

    var taskName = ObservableField<String>()
    val isReviewed = ObservableBoolean(false)
    val iconStatus = ObservableInt()
    var colorProgress = ObservableInt()
    var asGoal = ObservableBoolean(asGoal)
    var isLastItem = ObservableBoolean(false)

    /**
     * The default listener does nothing, so a binding can attach it before a real listener is
     * assigned.
     */
    var onClickListener:View.OnClickListener = View.OnClickListener {  }

    private var disposable:Disposable? = null

    fun getDisposable() = disposable

    /**
     * Replacing the value does not dispose the previous subscription; only the one held at
     * clearing time gets disposed.
     */
    fun setDisposable(value:Disposable?){
        disposable = value
    }

    override fun onCleared() {
        super.onCleared()

        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }

        // Dropping the reference makes getDisposable return null after clearing.
        disposable = null
    }
}
