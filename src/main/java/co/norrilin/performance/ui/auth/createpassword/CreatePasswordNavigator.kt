/*
 * Shows an error on the new or confirm password field's view; error may be null, and showIconEye
 * defaults to false.
 */
package co.norrilin.performance.ui.auth.createpassword

import android.view.View
import co.norrilin.performance.ui.BaseNavigator

interface CreatePasswordNavigator : BaseNavigator {
    fun onErrorNewPassword(view: View, error: String?, showIconEye: Boolean = false)
    fun onErrorConfirmPassword(view: View, error: String?, showIconEye: Boolean = false)
}
