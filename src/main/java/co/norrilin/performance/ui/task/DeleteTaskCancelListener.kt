/*
 * Cancel handler that only dismisses the dialog; the !! throws if a null dialog is passed in.
 */
package co.norrilin.performance.ui.task

import android.content.DialogInterface

object DeleteTaskCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
    }
}
