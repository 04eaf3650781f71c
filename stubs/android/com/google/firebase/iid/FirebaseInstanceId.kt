// Stand-in for Firebase Instance ID (push service client): no served firebase-iid has the
// FirebaseInstanceIdService that the app extends. Holds one token per process.
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {

    private var currentToken: String? = null

    /** The push token of this install, made on first read and again after [deleteInstanceId]. */
    val token: String
        @Synchronized get() = currentToken ?: UUID.randomUUID().toString().also { currentToken = it }

    @Synchronized
    fun deleteInstanceId() {
        currentToken = null
    }

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
