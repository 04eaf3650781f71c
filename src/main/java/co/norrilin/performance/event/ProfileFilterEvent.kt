/*
 * Carries two date strings, a quarter string, a year id and an optional placement id; only
 * placementId has a default.
 */
package co.norrilin.performance.event

class ProfileFilterEvent(
        var startDate: String?,
        var dueDate: String?,
        var filterQuarterTemp: String?,
        var yearIdTemp: Int?,
        val placementId: Int? = null
)
