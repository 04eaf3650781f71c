/*
 * Shows a bottom sheet of profile actions whose two option rows are toggled by flags passed
 * through newInstance. The flags travel in the arguments Bundle, and onViewCreated copies them
 * into the view model before wiring clicks. Each click forwards to the Callback set through
 * setListener and then dismisses the sheet. The listener is held only in a field, so it must be
 * set on every instance; without it, a click only dismisses.
 */
package co.norrilin.performance.ui.v2.profile.more_item

import android.os.Bundle
import android.view.View
import co.norrilin.performance.R
import co.norrilin.performance.databinding.BsdProfileMoreItemBinding
import co.norrilin.performance.ui.v2.BaseBSDFragment

class ProfileMoreItemBSDFragment : BaseBSDFragment<BsdProfileMoreItemBinding, ProfileMoreItemViewModel>() {

    companion object {
        private const val ARG_IS_SHOW_SET_WORKLOAD = "is_show_set_workload"
        private const val ARG_IS_SHOW_OTHER_POSITION = "is_show_other_position"

        fun newInstance(isShowSetWorkload: Boolean, isShowOtherPosition: Boolean): ProfileMoreItemBSDFragment {
            val args = Bundle()
            args.putBoolean(ARG_IS_SHOW_SET_WORKLOAD, isShowSetWorkload)
            args.putBoolean(ARG_IS_SHOW_OTHER_POSITION, isShowOtherPosition)
            val fragment = ProfileMoreItemBSDFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created with the fragment instead of through a provider, so its state lives only as long as
     * this fragment instance.
     */
    private val viewModel: ProfileMoreItemViewModel = ProfileMoreItemViewModel()

    override fun getViewModel() = viewModel

    private var mListener: Callback? = null

    override fun getLayoutId() = R.layout.bsd_profile_more_item

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        getViewDataBinding()?.viewModel = viewModel
        setUpArgs()
        setUpOnClick()
    }

    private fun setUpArgs() {
        arguments?.let { bundle ->
            viewModel.run {
                // getBoolean returns false for a missing key, so an absent flag leaves that
                // option's observable false.
                isShowSetWorkload.set(bundle.getBoolean(ARG_IS_SHOW_SET_WORKLOAD))
                isShowOtherPosition.set(bundle.getBoolean(ARG_IS_SHOW_OTHER_POSITION))
            }
        }
    }

    private fun setUpOnClick() {
        getViewDataBinding()?.txtOtherPosition?.setOnClickListener {
            mListener?.showOtherPosition()
            // The listener is called before dismiss, so it runs while the sheet is still attached.
            dismiss()
        }
        getViewDataBinding()?.txtWorkloadStatus?.setOnClickListener {
            mListener?.setWorkloadStatus()
            dismiss()
        }
    }

    fun setListener(listener: Callback){
        mListener = listener
    }

    interface Callback {
        fun showOtherPosition()
        fun setWorkloadStatus()
    }
}
