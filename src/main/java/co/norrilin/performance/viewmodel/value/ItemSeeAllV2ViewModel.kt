package co.norrilin.performance.viewmodel.value

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.ui.v2.value.ValueHistoryV2Activity

/**
 * "See All ..." row under a profile's value/skill section (v2_item_profile_action_see_all).
 * valueType is one of value_strength, value_weakness, skill_strength, skill_weakness.
 */
class ItemSeeAllV2ViewModel(
    private val userId: Int,
    private val placementId: Int?,
    private val valueType: String,
    title: String
) : ViewModel() {

    val title = ObservableField<String>(title)

    /**
     * Profile period, set by UserProfileAdapter on bind.
     */
    var periodBegin: String? = null
    var periodEndBefore: String? = null

    fun onClick(view: View) {
        ValueHistoryV2Activity.startActivity(view.context, periodBegin, periodEndBefore, userId, placementId, valueType)
    }
}
