/*
 * Holds a row's title, subtitle, background type and margins as observables, and keeps ids, counts
 * and an icon URL in private fields filled by separate setters. onClick reads the title, using an
 * empty string when it is unset, and starts one of three history screens chosen by type. Each
 * screen receives a different subset of that state. Any other type, including the default empty
 * one, does nothing. The setters need to run before the click, since the screens get whatever
 * values the fields hold at that moment.
 */
package co.norrilin.performance.viewmodel.skill

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.ui.skill.SkillReviewedHistoryActivity
import co.norrilin.performance.ui.skill.SkillWeakReviewedActivity
import co.norrilin.performance.ui.value.ValueDetailHistoryActivity

/**
 * A row of a strengths, improvements or culture-values list (item_skill_history). type is
 * "strength", "weakness" or "values" and picks the history screen a click opens.
 */
class ItemSkillHistoryViewModel(private val userId: Int = -1, private val type: String = "") : ViewModel() {

    val title = ObservableField<String>()
    val subTitle = ObservableField<String>()
    val backgroundType = ObservableInt()
    val withMarginTop = ObservableBoolean()
    val withMarginBottom = ObservableBoolean()

    /**
     * Period of the list, passed on to the reviewed-history screens.
     */
    var periodBegin: String? = null
    /**
     * Like periodBegin, this goes to the strength and weakness screens; the values screen receives
     * neither.
     */
    var periodEndBefore: String? = null

    /**
     * Stays -1 until setValueId runs; only the "values" branch of onClick reads it, together with
     * count and iconUrl.
     */
    private var valueId: Int = -1
    private var count: Int = 0
    private var iconUrl: String? = null
    /**
     * Read only by the "strength" branch, along with performanceCount and cultureCount.
     */
    private var skillId: Int = -1
    private var cultureCount: Int = 0
    private var performanceCount: Int = 0

    fun setValueId(valueId: Int) {
        this.valueId = valueId
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun getIconUrl(): String? = iconUrl

    fun setIconUrl(iconUrl: String?) {
        this.iconUrl = iconUrl
    }

    fun setSkillId(skillId: Int) {
        this.skillId = skillId
    }

    fun setCultureCount(cultureCount: Int) {
        this.cultureCount = cultureCount
    }

    fun setPerformanceCount(performanceCount: Int) {
        this.performanceCount = performanceCount
    }

    fun onClick(view: View) {
        val name = title.get() ?: ""
        // Example: type "weakness" with no title opens that screen with userId, an empty name and
        // the period; skillId and the counts are not passed.
        when (type) {
            "strength" -> SkillReviewedHistoryActivity.startActivity(
                view.context, userId, name, skillId, performanceCount, cultureCount, periodBegin, periodEndBefore
            )
            "weakness" -> SkillWeakReviewedActivity.startActivity(view.context, userId, name, periodBegin, periodEndBefore)
            // Culture values listed here are the ones the user received.
            "values" -> ValueDetailHistoryActivity.startActivity(view.context, userId, valueId, count, iconUrl ?: "", name, true)
        }
    }
}
