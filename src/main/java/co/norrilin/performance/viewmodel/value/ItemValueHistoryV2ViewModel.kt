/*
 * Holds one value or skill row's bindable display state and opens a history detail screen when the
 * row is tapped. On a click, a row whose total is zero only shows a toast. Otherwise onClick
 * copies the type, behavior id, icon and title into a fresh instance, builds a subtitle from the
 * recognition counts and passes that instance to ValueHistoryDetailV2Activity. The copy has no
 * horizontal margin and does not respond to clicks.
 */
package co.norrilin.performance.viewmodel.value

import android.view.View
import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.v2.value.ValueHistoryDetailV2Activity
import java.io.Serializable

class ItemValueHistoryV2ViewModel(val userId: Int = -1) : Serializable {
    val valueType = ObservableField<String>()
    var behaviorId: Int = -1
    var iconUrl: String? = null
    val title = ObservableField<String>()
    val subTitle = ObservableField<String>()
    var performanceCount: Int? = null
    var cultureCount: Int? = null
    var totalCount: Int? = null
    val backgroundType = ObservableInt(2)
    var useElevation = true
    var withMarginHorizontal = true
    var isClickable = true


    fun onClick(view: View) {
        if (isClickable) {
            // A null total falls through and still opens the detail; only an explicit zero stops
            // here. The message depends on whether valueType is value_strength or value_weakness,
            // which count as values, or anything else, which counts as a skill.
            if (totalCount != null && totalCount == 0) {
                Toast.makeText(
                    view.context,
                    LocaleProvider.getString(
                        if (valueType.get() == "value_strength" || valueType.get() == "value_weakness")
                            "You haven't received this value yet"
                        else "You haven't received this skill yet"
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // The copy keeps the same userId, so the detail screen refers to the same user as this
            // row.
            val historyViewModel = ItemValueHistoryV2ViewModel(userId)
            historyViewModel.valueType.set(valueType.get())
            historyViewModel.behaviorId = behaviorId
            historyViewModel.iconUrl = iconUrl

            historyViewModel.withMarginHorizontal = false
            // The copy is made non-clickable, so tapping it on the detail screen does not open yet
            // another detail screen.
            historyViewModel.isClickable = false

            historyViewModel.title.set(title.get())

            // With both counts present the subtitle reads like "3 Performance · 2 Culture".
            // Otherwise only the performance part, such as "3 Performance", is shown, even when
            // cultureCount alone is set.
            val recognition: String = if (cultureCount != null && performanceCount != null) {
                "$performanceCount ${LocaleProvider.getString("Performance")} · $cultureCount ${
                    LocaleProvider.getString(
                        "Culture"
                    )
                }"
            } else {
                "$performanceCount ${LocaleProvider.getString("Performance")}"
            }

            historyViewModel.subTitle.set(
                recognition
            )

            ValueHistoryDetailV2Activity.startActivity(view.context, historyViewModel)
        }
    }
}
