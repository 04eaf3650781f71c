// Stand-in for Firebase Instance ID's token-refresh service (see FirebaseInstanceId.kt).
package com.google.firebase.iid

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseInstanceIdService : Service() {

    open fun onTokenRefresh() {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Firebase sends this action itself on token refresh; here only an explicitly started
        // intent carries it.
        if (intent?.action == ACTION_INSTANCE_ID_EVENT) onTokenRefresh()
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT"
    }
}
