/*
 * Holds the text, flags and callbacks for a warning dialog, so the dialog_warning layout can read
 * them through its viewModel variable. Each setter stores a value and returns this, so calls can
 * be chained before show(). show() inflates a new binding, adds one row per error message and
 * applies the cancelable flag. The error list and the cancelable flag are read only at that point,
 * so set them before calling show(). The click methods only run the stored callbacks.
 */
package co.norrilin.performance.viewmodel

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogWarningBinding
import co.norrilin.performance.util.textfont.TextFont

class WarningDialog(val context: Context) {

    /**
     * Created once with the object and shared by show() and dismiss().
     */
    val dialog = Dialog(context)
    val title = ObservableField("")
    val negativeText = ObservableField("")
    val positiveText = ObservableField("")
    val description = ObservableField("")
    val info = ObservableField("")
    val warning = ObservableField("")
    val anotherWarning = ObservableField("")
    /**
     * Only read when show() calls buildError, so replacing the list after show() adds no rows to
     * the dialog already on screen.
     */
    val error = ObservableField<ArrayList<String>>(ArrayList())
    /**
     * Only read in show(), where it is passed to Dialog.setCancelable.
     */
    val cancelable = ObservableField(true)
    val showTitleWarningIcon = ObservableField(false)
    /**
     * Holds a drawable resource id, not a colour; setPositiveBackground replaces it.
     */
    val positiveBackground = ObservableInt(R.drawable.v2_shp_rect_v600_4dp)

    /**
     * Each callback is null until its setter runs, and the matching onXClick call then does
     * nothing.
     */
    private var positiveRunnable: (() -> Unit)? = null
    private var negativeRunnable: (() -> Unit)? = null
    private var neutralRunnable: (() -> Unit)? = null

    fun setTitle(title: String): WarningDialog {
        this.title.set(title)
        return this
    }

    fun setCancelable(bool: Boolean): WarningDialog {
        this.cancelable.set(bool)
        return this
    }

    fun setDescription(description: String): WarningDialog {
        this.description.set(description)
        return this
    }

    /**
     * Runs only the stored callback and does not dismiss the dialog, so the callback must call
     * dismiss() if the dialog should close.
     */
    fun onNegativeClick(): WarningDialog {
        negativeRunnable?.invoke()
        return this
    }

    fun onPositiveClick(): WarningDialog {
        positiveRunnable?.invoke()
        return this
    }

    fun onNeutralClick(): WarningDialog {
        neutralRunnable?.invoke()
        return this
    }

    fun setNegativeButton(title: String, runnable: () -> Unit): WarningDialog {
        this.negativeText.set(title)
        this.negativeRunnable = runnable
        return this
    }

    fun useTitleWarningIcon(use: Boolean): WarningDialog {
        showTitleWarningIcon.set(use)
        return this
    }

    fun setPositiveButton(title: String, runnable: () -> Unit): WarningDialog {
        this.positiveText.set(title)
        this.positiveRunnable = runnable
        return this
    }

    fun setPositiveBackground(background: Int): WarningDialog {
        this.positiveBackground.set(background)
        return this
    }

    fun setInfo(str: String): WarningDialog{
        info.set(str)
        return this
    }

    fun setWarning(str: String): WarningDialog{
        warning.set(str)
        return this
    }

    fun setAnotherWarning(str: String): WarningDialog{
        anotherWarning.set(str)
        return this
    }

    fun setError(errors: ArrayList<String>): WarningDialog {
        this.error.set(errors)
        return this
    }

    fun dismiss() {
        this.dialog.dismiss()
    }

    /**
     * Each call inflates a new binding and points it at this object, so values set before the call
     * are what the layout first shows.
     */
    fun show(): WarningDialog {
        val binding = DataBindingUtil.inflate<DialogWarningBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_warning, null, false
        )
        binding.viewModel = this
        buildError(binding)
        this.dialog.setContentView(binding.root)
        // get() on ObservableField<Boolean> returns a nullable value, so comparing with true turns
        // null into false.
        this.dialog.setCancelable(cancelable.get() == true)
        // The window can be null, and the safe call then skips setting the background.
        this.dialog.window?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.v2_shp_rect_white_8dp))
        this.dialog.show()
        return this
    }

    // Fills the error container with one item view per error message
    fun buildError(binding: DialogWarningBinding) {
        // A null or empty list leaves the error container as it was inflated.
        error.get()?.let {
            if (it.isNotEmpty()) {
                // Clears the container first, so running this twice on the same binding does not
                // duplicate rows.
                binding.root.findViewById<LinearLayout>(R.id.root_error).removeAllViews()
                error.get()?.forEach { item: String ->
                    val view = LayoutInflater.from(context).inflate(
                        R.layout.dialog_warning_error_item, binding.root.findViewById(
                            R.id.root_error
                        ), false
                    )
                    view.findViewById<TextFont>(R.id.description).text = item
                    binding.root.findViewById<LinearLayout>(R.id.root_error).addView(view)
                }
            }
        }
    }
}
