/*
 * Shows a bottom sheet with three upload choices: gallery image, camera image or file. Each click
 * calls the matching Callback method, if a listener has been set, and then dismisses the sheet.
 * The listener is registered through setListener and is never required, so without one a click
 * only closes the sheet.
 */
package co.norrilin.performance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.BsdAttachmentTypeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AttachmentTypeBSDFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance() = AttachmentTypeBSDFragment()
    }

    /**
     * Nullable so that onDestroyView can release it, and the click handlers reach it only through
     * safe calls.
     */
    private var viewBinding: BsdAttachmentTypeBinding? = null
    private var mListener: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.bsd_attachment_type, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClick()
    }

    private fun setUpOnClick() {
        viewBinding?.txtUploadFromGallery?.setOnClickListener {
            mListener?.uploadImageFromGallery()
            dismiss()
        }
        viewBinding?.txtUploadFromCamera?.setOnClickListener {
            mListener?.uploadImageFromCamera()
            dismiss()
        }
        viewBinding?.txtUploadFile?.setOnClickListener {
            mListener?.uploadFile()
            dismiss()
        }
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    fun setListener(listener: Callback) {
        mListener = listener
    }

    /**
     * One method for each upload choice. Each is called just before the sheet dismisses itself.
     */
    interface Callback {
        fun uploadImageFromGallery()
        fun uploadImageFromCamera()
        fun uploadFile()
    }
}
