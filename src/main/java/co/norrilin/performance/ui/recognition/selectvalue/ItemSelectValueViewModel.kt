/*
 * Wraps one competency or value for a selectable row. The adapter sets the click listener after
 * construction, and the layout reads it through onClickListener, which stays null until set.
 */
package co.norrilin.performance.ui.recognition.selectvalue

import android.view.View
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.response.CompetencyValueResponseModel

/**
 * A value or competency row of the recognition wizard (item_recognition_value,
 * item_recognition_competency).
 */
class ItemSelectValueViewModel(val data: CompetencyValueResponseModel) : ViewModel() {

    private var clickListener: View.OnClickListener? = null

    val onClickListener: View.OnClickListener?
        get() = clickListener

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
