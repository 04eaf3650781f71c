package co.norrilin.performance.event

/**
 * Sent when a push notification arrived.
 */
class PushNotificationEvent
