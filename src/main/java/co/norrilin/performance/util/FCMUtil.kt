package co.norrilin.performance.util

import android.content.Context
import android.content.Intent
import co.norrilin.performance.receiver.FcmDeleteTokenService

object FCMUtil {

    /**
     * Drops the current Firebase instance id and gets a new token off the main thread, so the
     * token of a signed-out user is not reused.
     */
    fun refreshToken(context: Context) {
        context.startService(Intent(context, FcmDeleteTokenService::class.java))
    }
}
