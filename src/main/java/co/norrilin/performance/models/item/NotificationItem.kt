package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.main.ItemNotificationViewModel

/**
 * viewType 0 is the empty placeholder, 1 a notification row. The setter returns this for
 * chaining.
 */
class NotificationItem(val viewType: Int) {
    private var _notificationViewModel: ItemNotificationViewModel? = null

    val notificationViewModel: ItemNotificationViewModel?
        get() = _notificationViewModel

    fun setNotificationViewModel(notificationViewModel: ItemNotificationViewModel?): NotificationItem {
        this._notificationViewModel = notificationViewModel
        return this
    }
}
