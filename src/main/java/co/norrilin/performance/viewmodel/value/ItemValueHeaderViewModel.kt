/*
 * Immutable display settings for a value header; margin, elevation and a top-card background
 * drawable are on by default, while the back arrow and show-more flag are off.
 */
package co.norrilin.performance.viewmodel.value

import co.norrilin.performance.R

data class ItemValueHeaderViewModel(
    val icon: Int,
    val backgroundIcon: Int,
    val fontColor: Int,
    val text: String,
    val useMargin: Boolean = true,
    val background: Int? = R.drawable.shp_card_top,
    val useElevation: Boolean = true,
    val isBackArrow: Boolean = false,
    val showMore: Boolean = false
)
