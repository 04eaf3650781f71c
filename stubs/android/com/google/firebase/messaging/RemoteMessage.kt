// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService.kt). Extras "from",
// "gcm.notification.title" and "gcm.notification.body" are the sender and the notification part;
// every other string extra is a data entry.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(extras: Bundle?) {

    val from: String? = extras?.getString(FROM)

    val data: Map<String, String> = extras?.keySet().orEmpty()
        .filter { it != FROM && !it.startsWith(NOTIFICATION_PREFIX) }
        .mapNotNull { key -> extras?.getString(key)?.let { key to it } }
        .toMap()

    val notification: Notification? = extras?.getString(NOTIFICATION_PREFIX + "body")?.let {
        Notification(extras.getString(NOTIFICATION_PREFIX + "title"), it)
    }

    class Notification(val title: String?, val body: String?)

    private companion object {
        const val FROM = "from"
        const val NOTIFICATION_PREFIX = "gcm.notification."
    }
}
