package co.norrilin.performance.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.norrilin.performance.R
import co.norrilin.performance.provider.LocaleProvider

/**
 * Asks where a picture comes from: option 0 is the camera, option 1 the gallery. The pick and the
 * request code go to a Callback; the subclass decides which one.
 */
abstract class PictureOptionsDialogFragment : DialogFragment() {

    interface Callback {
        fun onPictureOptionSelected(which: Int, requestCode: Int)
    }

    protected abstract fun getCallback(): Callback?

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString(ARG_TITLE)
        val requestCode = arguments?.getInt(ARG_REQUEST_CODE) ?: 0
        val options = arrayOf(
            LocaleProvider.getString("Take picture"),
            LocaleProvider.getString("Choose picture")
        )
        return AlertDialog.Builder(requireContext(), R.style.AlertDialog)
            .setTitle(title)
            .setItems(options) { _, which -> getCallback()?.onPictureOptionSelected(which, requestCode) }
            .create()
    }

    /**
     * Reports the pick to the host activity, which implements Callback.
     */
    class ForActivity : PictureOptionsDialogFragment() {

        override fun getCallback(): Callback? = activity as? Callback

        companion object {
            fun newInstance(title: String, requestCode: Int): ForActivity {
                val fragment = ForActivity()
                fragment.arguments = args(title, requestCode)
                return fragment
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_REQUEST_CODE = "request_code"

        private fun args(title: String, requestCode: Int): Bundle {
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putInt(ARG_REQUEST_CODE, requestCode)
            return args
        }
    }
}
