/*
 * Resets this install's Firebase registration on the IntentService worker thread by deleting the
 * instance ID, then reading the token so a new one is issued.
 */
package co.norrilin.performance.receiver

import android.app.IntentService
import android.content.Intent

import com.google.firebase.iid.FirebaseInstanceId

import java.io.IOException

class FcmDeleteTokenService : IntentService(TAG) {

    companion object {
        private val TAG = "FcmDeleteTokenService"
    }

    override fun onHandleIntent(intent: Intent?) {
        try {
            // Delete
            FirebaseInstanceId.getInstance().token
            // On IOException the later token read is skipped and the error is only printed.
            FirebaseInstanceId.getInstance().deleteInstanceId()

            // Get new Instance ID token
            FirebaseInstanceId.getInstance().token

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
