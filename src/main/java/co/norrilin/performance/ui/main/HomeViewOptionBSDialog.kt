/*
 * Bottom sheet that lets the user choose which home items to show: reviewed, completed and others.
 * Each checkbox starts from its PrefShareUtil value and recolors itself and the Done button when
 * toggled. Done logs all three flags through AnalyticProvider, saves them, and posts a
 * DataUpdateEvent, which HomeTeamsFragment answers by reloading its list. Cancel only dismisses
 * the sheet.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.DialogHomeViewOptionBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HomeViewOptionBSDialog: BottomSheetDialogFragment() {
    companion object {
        fun newInstance(): HomeViewOptionBSDialog {
            val args = Bundle()
            val fragment = HomeViewOptionBSDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView and read by onChangeCheckBox and the click listeners.
     */
    lateinit var binding: DialogHomeViewOptionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_home_view_option, container, false)

        // A checked box takes the accent color and an unchecked one the primary text color; every
        // toggle also re-evaluates the Done button.
        binding.cbShowReviewed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) binding.cbShowReviewed.setTextColor(ContextCompat.getColor(buttonView.context, R.color.colorAccent))
            else binding.cbShowReviewed.setTextColor(ContextCompat.getColor(buttonView.context, R.color.textColorPrimary))
            onChangeCheckBox()
        }

        binding.cbShowOthers.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) binding.cbShowOthers.setTextColor(ContextCompat.getColor(buttonView.context, R.color.colorAccent))
            else binding.cbShowOthers.setTextColor(ContextCompat.getColor(buttonView.context, R.color.textColorPrimary))
            onChangeCheckBox()
        }

        binding.cbShowCompleted.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) binding.cbShowCompleted.setTextColor(ContextCompat.getColor(buttonView.context, R.color.colorAccent))
            else binding.cbShowCompleted.setTextColor(ContextCompat.getColor(buttonView.context, R.color.textColorPrimary))
            onChangeCheckBox()
        }

        // The listeners are attached first, so a box whose saved value differs from its layout
        // state runs its listener and gets its colors set. A box that already matches keeps its
        // layout colors.
        binding.cbShowReviewed.isChecked = PrefShareUtil.isHomeShowReviewed
        binding.cbShowCompleted.isChecked = PrefShareUtil.isHomeShowCompleted
        binding.cbShowOthers.isChecked = PrefShareUtil.isHomeShowOthers

        binding.cancel.setOnClickListener { dismiss() }
        binding.done.setOnClickListener {
            // If all three boxes are cleared, the click does nothing and the sheet stays open, so
            // at least one flag must stay on.
            if (binding.cbShowCompleted.isChecked || binding.cbShowReviewed.isChecked || binding.cbShowOthers.isChecked) {
                AnalyticProvider.trackViewOption(
                    binding.cbShowReviewed.isChecked,
                    binding.cbShowCompleted.isChecked,
                    binding.cbShowOthers.isChecked
                )
                // The preferences are written before DataUpdateEvent is sent, so a listener that
                // reloads on the event can read the new flags.
                PrefShareUtil.isHomeShowCompleted = binding.cbShowCompleted.isChecked
                PrefShareUtil.isHomeShowReviewed = binding.cbShowReviewed.isChecked
                PrefShareUtil.isHomeShowOthers = binding.cbShowOthers.isChecked
                RxBus.default.send(DataUpdateEvent())
                dismiss()
            }
        }

        return binding.root
    }

    /**
     * Matches the Done guard: if any box is checked, Done takes the accent color, and if all three
     * are cleared, it takes the divider color. For example, unchecking the last checked box greys
     * Done out. Nothing happens when no context is attached.
     */
    private fun onChangeCheckBox() {
        if (binding.cbShowCompleted.isChecked ||
            binding.cbShowReviewed.isChecked ||
            binding.cbShowOthers.isChecked) {
            context?.let { binding.done.setTextColor(ContextCompat.getColor(it, R.color.colorAccent)) }
        } else {
            context?.let { binding.done.setTextColor(ContextCompat.getColor(it, R.color.dividerColor)) }
        }
    }
}
