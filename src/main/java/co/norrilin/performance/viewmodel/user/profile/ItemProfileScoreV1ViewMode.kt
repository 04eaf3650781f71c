/*
 * Holds the card's texts and flags as observable fields, so a bound layout redraws whenever any of
 * them is set after binding.
 */
package co.norrilin.performance.viewmodel.user.profile

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

/**
 * Overall performance card of a profile, score type "score-v1" (item_profile_score_v1).
 */
class ItemProfileScoreV1ViewMode : ViewModel() {
    val title = ObservableField<String>()
    /**
     * Starts false and rateColor starts at 0 until the caller sets them.
     */
    val withScore = ObservableBoolean(false)
    val rateColor = ObservableInt()
    val rateName = ObservableField<String>()
    val reviewCountDesc = ObservableField<String>()
}
