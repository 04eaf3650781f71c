/*
 * Holds the state of a dialog that edits one task's weight, seeded from the task response and from
 * the objectives config read through PrefShareUtil. Both the seek bar and the text field push the
 * chosen value into currentWeightLiveData. An externally registered observer then rebuilds the
 * min/max error message and flag and reports the new weight through the navigator. navigator must
 * be assigned before the first value reaches that observer, because it is lateinit.
 */
package co.norrilin.performance.ui.goal.weight

import android.text.Editable
import android.widget.EditText
import android.widget.SeekBar
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.EditTextWatcher
import co.norrilin.performance.util.PrefShareUtil

@Suppress("IMPLICIT_CAST_TO_ANY")
class ItemWeightDialogViewModel(response: TaskResponseModel) : ViewModel() {

    interface Callback {
        fun onChanged(id: Int, weight: Int, initialWeight: Int)
    }

    /**
     * Receives every weight change as (task id, new weight, weight the dialog opened with).
     */
    lateinit var navigator: Callback

    val goal = ObservableField<String>(response.name)
    val currentWeight = ObservableField<Int?>(response.weight)
    var minMaxErrorMessage = ObservableField("")
    /**
     * These four limits are read once at construction, so config changes made later are not seen
     * by this dialog.
     */
    val minWeight = ObservableField(PrefShareUtil.getConfig().objectivesConfig.minWeight)
    val maxWeight = ObservableField(PrefShareUtil.getConfig().objectivesConfig.maxWeight)
    val isMinWeight = ObservableField(PrefShareUtil.getConfig().objectivesConfig.isMinWeight)
    val isMaxWeight = ObservableField(PrefShareUtil.getConfig().objectivesConfig.isMaxWeight)
    val isCurrentWeightError = ObservableField(false)
    val currentWeightLiveData = MutableLiveData<Int>()
    val isOpened = ObservableField(false)
    val isEditTextFocused = ObservableField(false)

    /**
     * Set by one of the build*Error methods to a check bound to the latest weight, then run by
     * buildErrors.
     */
    var errorRunnable: Runnable? = null

    fun extractNumbers(it: String): String {
        return it.replace("[^0-9]".toRegex(), "")
    }

    fun onClickWeight() {
        // Flips the open flag; if it is null it stays null.
        isOpened.set(isOpened.get()?.let { !it })
    }

    val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Every progress change, including programmatic ones, goes to the LiveData and so
            // through the error check and callback.
            currentWeightLiveData.value = progress
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }

    // Keeps the typed weight numeric, capped at 100 and without a leading zero
    val textChangeListener: EditTextWatcher = object : EditTextWatcher {
        override fun onTextChanged(
            view: EditText,
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Digits only are kept, so "1a5" becomes "15".
            var value = extractNumbers(charSequence.toString())
            if (view.text.isNotEmpty()) {
                if (view.text.toString() == "") view.setText("0")
                if (value == "00") {
                    view.setText("0")
                    value = "0"
                }
                // Values above 100 are capped, for example "150" becomes "100".
                if (value.toInt() > 100) {
                    value = "100"
                }
                // One leading zero is dropped, so typing after "0" gives "05" and then "5".
                value = if (value[0].toString() == "0" && value.length > 1) {
                    value.substring(1, value.length)
                } else {
                    value
                }
            } else {
                view.setText("0")
                value = "0"
            }
            // Puts the caret after the last character, because setText above can move it to the
            // start.
            setCursorEnd(view)

            currentWeight.set(value.toInt())
            currentWeightLiveData.value = value.toInt()
        }

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(
            charSequence: CharSequence, start: Int, before: Int,
            count: Int
        ) {
        }
    }

    /**
     * Sets the flag false then true, because ObservableField only notifies when the value differs,
     * so this forces a notification even when it is already true.
     */
    fun setCursorEnd() {
        isEditTextFocused.set(false)
        isEditTextFocused.set(true)
    }

    fun setCursorEnd(view: EditText) {
        view.setSelection(view.text.length)
    }

    /**
     * Not registered here; whoever observes with it must rely on onCleared to remove it.
     */
    val observer = object : Observer<Int> {
        override fun onChanged(value: Int) {
            value?.let {
                buildErrors(value)
                // The callback fires only when the response has both an id and an original weight;
                // otherwise only the error state is updated.
                response.id?.let { id ->
                    response.weight?.let { initialWeight ->
                        navigator.onChanged(id, value, initialWeight)
                    }
                }
            }
        }
    }

    fun buildErrors(weight: Int) {
        val isMinWeight = isMinWeight.get() ?: false
        val isMaxWeight = isMaxWeight.get() ?: false

        // Both limits enabled means one combined message; with neither, an empty runnable replaces
        // the old check.
        if (isMinWeight && isMaxWeight) buildMinMaxError(weight)
        else if (isMinWeight) buildMinError(weight)
        else if (isMaxWeight) buildMaxError(weight)
        else errorRunnable = Runnable {}

        // Runs the check just chosen, so isCurrentWeightError reflects this weight.
        errorRunnable?.run()
        currentWeight.set(weight)
    }

    /**
     * With min 5 and max 50, the message is built with "5%" and "50%", and weight 60 sets the
     * error flag to true.
     */
    fun buildMinMaxError(weight: Int) {
        val isMinWeight = isMinWeight.get() ?: false
        val isMaxWeight = isMaxWeight.get() ?: false
        val minWeight = minWeight.get() ?: 0
        // A missing max falls back to -1, so every non-negative weight would then be flagged as
        // over the limit.
        val maxWeight = maxWeight.get() ?: -1

        if (isMinWeight && isMaxWeight) {
            minMaxErrorMessage.set(
                LocaleProvider.getString("Minimum weight for each objective %s and maximum %s")
                    .format("$minWeight%", "$maxWeight%")
            )
            errorRunnable = Runnable {
                isCurrentWeightError.set(weight < minWeight || weight > maxWeight)
            }
        }
    }

    fun buildMaxError(weight: Int) {
        val isMaxWeight = isMaxWeight.get() ?: false
        val maxWeight = maxWeight.get() ?: -1

        if (isMaxWeight) {
            minMaxErrorMessage.set(
                LocaleProvider.getString("Maximum weight for each objective %s")
                    .format("$maxWeight%")
            )
            // With max 50, weight 50 is allowed and 51 sets the flag.
            errorRunnable = Runnable { isCurrentWeightError.set(weight > maxWeight) }
        }
    }

    fun buildMinError(weight: Int) {
        val isMinWeight = isMinWeight.get() ?: false
        val minWeight = minWeight.get() ?: -1
        if (isMinWeight) {
            minMaxErrorMessage.set(
                LocaleProvider.getString("Minimum weight for each objective %s")
                    .format("$minWeight%")
            )
            // With min 5, weight 4 sets the flag and 5 clears it.
            errorRunnable = Runnable { isCurrentWeightError.set(weight < minWeight) }
        }
    }

    /**
     * Detaches the observer so the LiveData stops holding this ViewModel's callback.
     */
    override fun onCleared() {
        currentWeightLiveData.removeObserver(observer)
        super.onCleared()
    }
}
