/*
 * Lets the user pick the home list's sort order in a bottom sheet. On open, it reads the saved
 * choice, checks the matching radio button, keeps the label in shortBy and records an analytics
 * event. Radio changes update shortBy only. Cancel dismisses without saving. Done saves the label
 * to preferences and sends a DataUpdateEvent, which HomePersonalFragment handles by refreshing its
 * list.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.DialogHomeShortBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HomeSortBSDialog: BottomSheetDialogFragment(){
    /**
     * Holds the selected label in the same form as it is saved to preferences, e.g. "A - Z".
     */
    private var shortBy: String ?= null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogBinding = DataBindingUtil.inflate<DialogHomeShortBinding>(inflater, R.layout.dialog_home_short, container, false)
        val pageName = arguments?.getString(FRAGMENT_NAME)
        // Get saved sort by
        when(PrefShareUtil.getHomeShortBy()){
            "Newest" ->{
                dialogBinding.shortGroup.check(R.id.shortNewest)
                shortBy = "Newest"
            }
            "Oldest" ->{
                dialogBinding.shortGroup.check(R.id.shortOldest)
                shortBy = "Oldest"
            }
            "A - Z" ->{
                dialogBinding.shortGroup.check(R.id.shortAZ)
                shortBy = "A - Z"
            }
            "Z - A" ->{
                dialogBinding.shortGroup.check(R.id.shortZA)
                shortBy = "Z - A"
            }
            "Due Date" ->{
                dialogBinding.shortGroup.check(R.id.shortDueDate)
                shortBy = "Due Date"
            }
            else -> {
                dialogBinding.shortGroup.check(R.id.shortDueDate)
                shortBy = "Due Date"
            }
        }
        // The label is lowercased for tracking, e.g. "A - Z" becomes "a - z".
        AnalyticProvider.trackOpenSorting(pageName, shortBy?.toLowerCase())
        dialogBinding.apply {
            cancel.setOnClickListener {
                AnalyticProvider.trackCancelSorting()
                dismiss()
            }
            // Captured once at open, so apply tracking receives the old choice and the new one,
            // e.g. ("newest", "Oldest") when the user switches from Newest to Oldest.
            val currentSelected = shortBy?.toLowerCase()
            done.setOnClickListener {
                AnalyticProvider.trackApplySorting(currentSelected, shortBy ?: "")
                PrefShareUtil.putHomeShortBy(shortBy ?: "")
                // Saving happens before the event is sent, so listeners that reload read the new
                // sort order.
                RxBus.default.send(DataUpdateEvent())
                dismiss()
            }

            // A checked id outside these five leaves shortBy unchanged.
            shortGroup.setOnCheckedChangeListener { _, checkedId ->
                when(checkedId){
                        R.id.shortDueDate -> shortBy = "Due Date"
                     R.id.shortNewest -> shortBy = "Newest"
                     R.id.shortOldest -> shortBy = "Oldest"
                     R.id.shortAZ -> shortBy = "A - Z"
                     R.id.shortZA -> shortBy = "Z - A"
                }
            }
        }
        return dialogBinding.root
    }

    companion object {
        /**
         * Bundle key for the page name, which is read back in onCreateView only for analytics.
         */
        private const val FRAGMENT_NAME = "pageName"
        fun newInstance(fragmentName: String): HomeSortBSDialog {
            val args = Bundle()
            args.putString(FRAGMENT_NAME, fragmentName)
            val fragment = HomeSortBSDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
