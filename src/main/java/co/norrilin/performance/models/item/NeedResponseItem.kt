package co.norrilin.performance.models.item

import androidx.annotation.DrawableRes

/**
 * One need-response summary row: an icon, a title such as "Overdue" and a count text.
 */
class NeedResponseItem(
    @DrawableRes val icon: Int,
    val title: String,
    val description: String
)
