/*
 * Backs a weight-entry bottom sheet: a seek bar and a text field both write the chosen weight into
 * currentWeightLiveData, and the observing dialog passes each value to buildWeights. buildWeights
 * picks one of the build*Error methods from the isMinWeight and isMaxWeight flags. The chosen
 * method sets minMaxErrorMessage and stores a check in errorRunnable, which buildWeights runs
 * straight away to set isCurrentWeightError before updating currentWeight. Limits, totals and
 * warning texts are read from PrefShareUtil once, at construction. onAddWeight hands the latest
 * live data value to navigator, which must be set beforehand or nothing happens.
 */
package co.norrilin.performance.ui.goal.weight

import android.text.Editable
import android.widget.EditText
import android.widget.SeekBar

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.EditTextWatcher
import co.norrilin.performance.util.PrefShareUtil

class WeightBSDViewModel(val isSubGoal: ObservableBoolean) {

    /**
     * Set by the hosting dialog; while it is null, onAddWeight does nothing.
     */
    var navigator: WeightBSDNavigator? = null

    /**
     * Holds the limit check built for the latest weight and is replaced on every buildWeights
     * call.
     */
    var errorRunnable: Runnable? = null

    var minMaxErrorMessage: ObservableField<String> = ObservableField("")
    val minWeight = ObservableField(PrefShareUtil.getConfig().objectivesConfig.minWeight)
    val maxWeight = ObservableField(PrefShareUtil.getConfig().objectivesConfig.maxWeight)
    /**
     * Sub goals never apply the configured minimum or maximum, whatever the config holds.
     */
    val isMinWeight =
            ObservableField(if (isSubGoal.get()) false else PrefShareUtil.getConfig().objectivesConfig.isMinWeight)
    val isMaxWeight =
            ObservableField(if (isSubGoal.get()) false else PrefShareUtil.getConfig().objectivesConfig.isMaxWeight)

    /**
     * Written by both the seek bar and the text field; the dialog's observer skips null values.
     */
    val currentWeightLiveData: MutableLiveData<Int?> = MutableLiveData()

    val currentWeight = ObservableField(0)
    val initialWeight = ObservableField<Int?>(0)

    val totalWeight = ObservableField(PrefShareUtil.getTotalWeight())

    val isTotalWeightError = ObservableField(false)
    val isCurrentWeightError = ObservableField(false)

    val parentCountWarning = ObservableField(
            String.format(
                    LocaleProvider.getString("Accumulated with %s other top parent objective(s)"),
                    PrefShareUtil.getTotalObjective()
            )
    )

    val totalWeightWarning = ObservableField(
            String.format(
                    LocaleProvider.getString("Total weight must be %s"),
                    "${PrefShareUtil.getConfig().objectivesConfig.maxSumWeightPercent}%"
            )
    )
    /**
     * Formatted once from the total at construction, so 80 becomes "80%", and later changes to
     * totalWeight do not update it.
     */
    val totalWeightText = ObservableField("${totalWeight.get()}%")
    val isEditTextFocused = ObservableField(false)

    val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Runs for programmatic progress changes too, because fromUser is not checked.
            currentWeightLiveData.value = progress
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    // Keeps the typed weight numeric, capped at 100 and without a leading zero
    val textChangeListener: EditTextWatcher = object : EditTextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(view: EditText, s: CharSequence, start: Int, before: Int, count: Int) {
            // Non-digits are dropped first, so "1a2" is handled as "12".
            var input = extractNumbers(s.toString())

            val value = if (view.text.isNotEmpty()) {
                // For example, "150" becomes "100" and the field is rewritten to match.
                if (input.toInt() > 100) {
                    input = "100"
                    view.setText(input)
                }

                // The leading zero is removed from the value only, so "07" yields 7 while the
                // field still shows "07".
                if (input[0].toString() == "0" && input.length > 1) {
                    input = input.substring(1, input.length)
                }

                if (s.toString() == "00") {
                    view.setText("0")
                    "0"
                } else {
                    input
                }

            } else {
                // An emptied field is reset to "0" so the weight never goes blank.
                view.setText("0")
                "0"
            }

            // Moves the cursor past any rewritten text so typing continues after the last digit.
            setCursorEnd(view)
            currentWeight.set(value.toInt())
            currentWeightLiveData.value = value.toInt()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    fun extractNumbers(it: String) = it.replace("[^0-9]".toRegex(), "")

    /**
     * A min and max limit together take priority over either one alone; with neither,
     * errorRunnable becomes a no-op.
     */
    fun buildWeights(changed: Int, initial: Int) {
        val isMinLimit = isMinWeight.get() ?: false
        val isMaxLimit = isMaxWeight.get() ?: false

        if (isMinLimit && isMaxLimit) {
            buildMinMaxError(changed)
        } else if (isMinLimit) {
            buildMinError(changed)
        } else if (isMaxLimit) {
            buildMaxError(changed)
        } else {
            errorRunnable = Runnable {}
        }

        // Runs the check for changed at once, so isCurrentWeightError is updated before
        // currentWeight.
        errorRunnable?.run()
        currentWeight.set(changed)
    }

    fun onAddWeight() {
        currentWeightLiveData.value?.let {
            navigator?.onAddWeight(it)
        }
    }

    /**
     * ObservableField only notifies when its value changes, so setting false and then true forces
     * a focus notification even if it was already true.
     */
    fun setCursorEnd() {
        isEditTextFocused.set(false)
        isEditTextFocused.set(true)
    }

    fun setCursorEnd(view: EditText) {
        view.setSelection(view.text.length)
    }

    fun buildMinMaxError(weight: Int) {
        val isMinLimit = isMinWeight.get() ?: false
        val isMaxLimit = isMaxWeight.get() ?: false
        val minWeightInt = minWeight.get() ?: 0
        // Missing limits default to 0 and -1; for example, with min 5 and max 40, a weight of 3 or
        // 45 sets the error and 20 clears it.
        val maxWeightInt = maxWeight.get() ?: -1

        if (isMinLimit && isMaxLimit) {
            minMaxErrorMessage.set(
                    String.format(
                            LocaleProvider.getString("Minimum weight for each objective %s and maximum %s"),
                            "$minWeightInt%",
                            "$maxWeightInt%"
                    )
            )

            // The runnable captures weight and both limits when it is built, so running it again
            // re-checks those same values.
            errorRunnable = Runnable {
                isCurrentWeightError.set(
                        weight < minWeightInt || weight > maxWeightInt
                )
            }
        }
    }

    fun buildMaxError(weight: Int) {
        val isMaxLimit = isMaxWeight.get() ?: false
        val maxWeightInt = maxWeight.get() ?: -1

        if (isMaxLimit) {
            minMaxErrorMessage.set(
                    String.format(
                            LocaleProvider.getString("Maximum weight for each objective %s"),
                            "$maxWeightInt%"
                    )
            )

            // With a max of 40, a weight of 41 sets the error and 40 clears it.
            errorRunnable = Runnable {
                isCurrentWeightError.set(
                        weight > maxWeightInt
                )
            }
        }
    }

    fun buildMinError(weight: Int) {
        val isMinLimit = isMinWeight.get() ?: false
        val minWeightInt = minWeight.get() ?: 0

        if (isMinLimit) {
            minMaxErrorMessage.set(
                    String.format(
                            LocaleProvider.getString("Minimum weight for each objective %s"),
                            "$minWeightInt%"
                    )
            )

            // With a min of 5, a weight of 4 sets the error and 5 clears it.
            errorRunnable = Runnable {
                isCurrentWeightError.set(
                        weight < minWeightInt
                )
            }
        }
    }
}
