package co.norrilin.performance.modelhandler

import co.norrilin.performance.viewmodel.ItemStringCheckboxViewModel

object StringModelHandler {

    /**
     * One checkbox row per string, in the same order, checked when the string is among the
     * selected ones. The match is exact and case-sensitive.
     */
    fun convertStringsCheckbox(
        strings: ArrayList<String>,
        selected: ArrayList<String>
    ): ArrayList<ItemStringCheckboxViewModel> {
        val items = ArrayList<ItemStringCheckboxViewModel>()
        strings.forEach {
            items.add(
                ItemStringCheckboxViewModel()
                    .setString(it)
                    .setIsChecked(selected.contains(it))
            )
        }
        return items
    }
}
