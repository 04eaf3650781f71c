/*
 * Shows a bottom sheet that lets the user pick whether workload is manageable. newInstance stores
 * the starting choice in the arguments. onViewCreated binds the view model, seeds isManageable
 * from the arguments and registers this fragment as the view model's callback. A changed choice
 * comes back through onWorkloadChange, which forwards it to the listener set by setListener and
 * closes the sheet.
 */
package co.norrilin.performance.ui.v2.profile.workload

import android.os.Bundle
import android.view.View

import co.norrilin.performance.R
import co.norrilin.performance.databinding.BsdProfileWorkloadBinding
import co.norrilin.performance.ui.v2.BaseBSDFragment

class ProfileWorkloadBSDFragment : BaseBSDFragment<BsdProfileWorkloadBinding, ProfileWorkloadViewModel>(),
    ProfileWorkloadViewModel.Callback {

    companion object {

        fun newInstance(isManageable: Boolean): ProfileWorkloadBSDFragment {
            val bundle = Bundle()
            bundle.putBoolean(ARG_IS_MANAGEABLE, isManageable)

            val fragment = ProfileWorkloadBSDFragment()
            fragment.arguments = bundle
            return fragment
        }

        private const val ARG_IS_MANAGEABLE = "is_manageable"
    }

    interface Callback {

        fun onWorkloadChange(isManageable: Boolean)
    }

    private var mListener: Callback? = null
    private val viewModel = ProfileWorkloadViewModel()

    override fun getViewModel(): ProfileWorkloadViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        getViewDataBinding()?.viewModel = getViewModel()
        // Defaults to false when the fragment was created without arguments.
        getViewModel().isManageable.set(arguments?.getBoolean(ARG_IS_MANAGEABLE) ?: false)
        getViewModel().setCallback(this)
    }

    override fun onWorkloadChange(isManageable: Boolean) {
        // With no listener set, the change is dropped, but the sheet still dismisses.
        mListener?.onWorkloadChange(isManageable)
        dismiss()
    }

    fun setListener(listener : Callback) {
        mListener = listener
    }

    override fun getLayoutId(): Int = R.layout.bsd_profile_workload
}
