package co.norrilin.performance.event

import co.norrilin.performance.models.item.UserItem

/**
 * Event model object class.
 * Use it to send data.
 */
class SelectUserEvent(val user: UserItem?)
