/*
 * Dismisses the dialog whose button was clicked, whatever button index is passed.
 */
package co.norrilin.performance.viewmodel.task

import android.content.DialogInterface

object CreateTaskViewModelDeleteCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
