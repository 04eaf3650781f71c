package co.norrilin.performance.event

import co.norrilin.performance.models.item.UserGroupItem
import java.io.Serializable

/**
 * Serializable, because it is also passed as an Intent extra.
 */
class UserGroupEvent(val userGroup: UserGroupItem) : Serializable
