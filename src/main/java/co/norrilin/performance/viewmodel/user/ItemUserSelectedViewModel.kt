/*
 * Wraps a selected user's name and profile URL in observable fields for binding, plus a
 * replaceable delete click listener.
 */
package co.norrilin.performance.viewmodel.user

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class ItemUserSelectedViewModel(userName: String?,userProfileUrl: String?)
    : ViewModel() {

    /**
     * Both constructor arguments are nullable and pass straight in, so bound views may receive
     * null.
     */
    val userProfileUrl: ObservableField<String> =
        ObservableField(userProfileUrl)
    val userName: ObservableField<String> =
        ObservableField(userName)

    // Does nothing until the owner assigns its own listener
    var deleteUser: View.OnClickListener = View.OnClickListener {

    }

}
