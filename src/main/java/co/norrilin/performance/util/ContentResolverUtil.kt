/*
 * Registers a ContentObserver that passes each change's selfChange flag to a Kotlin lambda, then
 * returns the observer.
 */
package co.norrilin.performance.util

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

object ContentResolverUtil {

    fun ContentResolver.registerObserver(uri: Uri, observer: (Boolean) -> Unit) : ContentObserver {
        val contentObserver = object : ContentObserver(Handler()) {
            override fun onChange(selfChange: Boolean) {
                observer(selfChange)
            }
        }
        // true also reports changes to descendant URIs of uri.
        registerContentObserver(uri, true, contentObserver)
        return contentObserver
    }

}
