package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.ItemStringCheckboxViewModel

/**
 * One row of the label list: viewType 0 is a section header, 1 a checkable label. The setters
 * return this for chaining.
 */
class LabelItem(val viewType: Int) {
    private var headerString: String? = null
    private var label: ItemStringCheckboxViewModel? = null

    fun setHeaderString(headerString: String?): LabelItem {
        this.headerString = headerString
        return this
    }

    fun setLabel(label: ItemStringCheckboxViewModel?): LabelItem {
        this.label = label
        return this
    }
}
