package co.norrilin.performance.viewmodel.skill

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

/**
 * The "private" note above lists that only some viewers may see (item_skill_header_private).
 */
class ItemSkillHeaderPrivateViewModel(
    isCurrentUser: Boolean,
    withMarginTop: Boolean,
    withMarginBottom: Boolean
) : ViewModel() {
    val isCurrentUser = ObservableBoolean(isCurrentUser)
    val withMarginTop = ObservableBoolean(withMarginTop)
    val withMarginBottom = ObservableBoolean(withMarginBottom)
}
