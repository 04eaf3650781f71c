package co.norrilin.performance.event

/**
 * Event model object class.
 * Use it to send data.
 */
class SelectSkillEvent (
    val skill: String? = null,
    val isPredefined: Boolean = false,
    val skillId: Int? = null
)
