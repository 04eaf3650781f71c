/*
 * Reads the Firebase token on each refresh callback; the returned value is neither stored nor
 * sent.
 */
package co.norrilin.performance.receiver

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class FcmInstanceIdService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        FirebaseInstanceId.getInstance().token
    }

}
