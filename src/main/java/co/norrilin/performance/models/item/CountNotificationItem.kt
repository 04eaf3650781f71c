/*
 * Holds three per-tab counts that start at 0; each setter overwrites one count and returns the
 * same instance, so all three can be set in one chain.
 */
package co.norrilin.performance.models.item

/**
 * Unseen notification counts per tab. The setters return this for chaining.
 */
class CountNotificationItem {
    private var countPersonalNotification: Int = 0
    private var countReviewerNotification: Int = 0
    private var countFollowerNotification: Int = 0

    fun setCountPersonalNotification(count: Int): CountNotificationItem {
        // The count is replaced, not added to.
        this.countPersonalNotification = count
        return this
    }

    fun setCountReviewerNotification(count: Int): CountNotificationItem {
        this.countReviewerNotification = count
        return this
    }

    fun setCountFollowerNotification(count: Int): CountNotificationItem {
        this.countFollowerNotification = count
        return this
    }
}
