package co.norrilin.performance.models.zip

/**
 * The unseen notification counts of the personal, reviewer and follower tabs.
 */
class CountNotificationZipModel(
    val countPersonalNotification: Int,
    val countReviewerNotification: Int,
    val countFollowerNotification: Int
)
