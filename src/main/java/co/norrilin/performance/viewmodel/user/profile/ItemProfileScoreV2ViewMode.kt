package co.norrilin.performance.viewmodel.user.profile

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Task performance card of a profile, score type "score-v2" (item_profile_score_v2): the user's
 * score, task count and man-days next to the averages.
 */
class ItemProfileScoreV2ViewMode : ViewModel() {
    val type = ObservableField<String>()
    val personalScore = ObservableField<String>()
    val personalTaskCount = ObservableField<String>()
    val personalManDays = ObservableField<String>()
    var avgScore: Double = 0.0
    var avgTaskCount: Long = 0
    var avgMandays: Long = 0
}
