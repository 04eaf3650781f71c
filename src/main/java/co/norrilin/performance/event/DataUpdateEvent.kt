/*
 * Carries a deleted-objective flag, false by default, and an optional placement id, null by
 * default.
 */
package co.norrilin.performance.event

class DataUpdateEvent(
        val isDeletedObjective: Boolean = false,
        val placementId: Int? = null
)
