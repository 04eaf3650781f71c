/*
 * Holds one group row's title texts for data binding and a click handler that opens a frameless
 * dialog with two choices, assign as group or as individual. Either choice starts
 * DetailUserGroupActivity for this row's groupId, sends a BooleanEvent through the default RxBus,
 * then dismisses the dialog.
 */
package co.norrilin.performance.viewmodel.user

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogAssignGroupBinding
import co.norrilin.performance.event.BooleanEvent
import co.norrilin.performance.ui.user.DetailUserGroupActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.AlertDialogNoFrame

class ItemUserGroupViewModel(private val groupId: Int,
                             titleGroup : String,
                             titleUsers : String)
    : ViewModel() {

     var titleGroup: ObservableField<String> =
        ObservableField(titleGroup)
     var titleUsers: ObservableField<String> =
        ObservableField(titleUsers)

    /**
     * Each click inflates a fresh binding and dialog, so the button handlers below act on the
     * dialog created by that click.
     */
    var onClickGroup: View.OnClickListener = View.OnClickListener { v ->
        run {

            val layoutInflaterAndroid = LayoutInflater.from(v.context)
            // The layout is inflated with no parent and not attached, because AlertDialogNoFrame
            // receives the root view to host.
            val mView: DialogAssignGroupBinding = DataBindingUtil
                .inflate(layoutInflaterAndroid, R.layout.dialog_assign_group, null, false)

            val alertDialog = AlertDialogNoFrame.newInstance(v.context, mView.root)
            mView.assignGroup.setOnClickListener {
                DetailUserGroupActivity.startActivity(it.context, groupId)
                // The group button sends true; the individual button below sends false for the
                // same groupId.
                RxBus.getDefault().send(BooleanEvent(true))
                alertDialog.dismiss()
            }

            mView.assignIndividu.setOnClickListener {
                DetailUserGroupActivity.startActivity(it.context, groupId)
                RxBus.getDefault().send(BooleanEvent(false))
                alertDialog.dismiss()
            }

            alertDialog.show()
        }
    }

}
