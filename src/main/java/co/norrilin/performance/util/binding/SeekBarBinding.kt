/*
 * Binds a SeekBar both ways: a string from the model sets the progress, and changes go back
 * through a callback. State shared across the object lets a rebind that follows the bar's own
 * change be skipped once.
 */
package co.norrilin.performance.util.binding

import android.widget.SeekBar
import androidx.databinding.BindingAdapter
import co.norrilin.performance.ext.isNumber
import java.lang.ref.WeakReference

/**
 * Use to perform databinding on SeekBar
 */
object SeekBarBinding {

    /**
     * The flags are shared by every bar bound here, and the bar is held weakly so the object does
     * not keep it alive.
     */
    private var isOnSeek: Boolean = false
    private var isProgressSet: Boolean = false
    private var seekingBar: WeakReference<SeekBar>? = null

    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["seekBarProgressStr", "seekBarListener"])
    fun bindSeekBar(
        view: SeekBar,
        progress: String?,
        weight: ((progress: Int) -> Unit)?
    ) {
        if (progress != null) {
            // Example: dragging this bar to 40 sets isOnSeek and calls weight(40), and the rebind
            // with "40" that follows is skipped, after which isOnSeek is cleared.
            if(!isOnSeek || seekingBar?.get() !== view){
                // This flag stops onProgressChanged from passing the programmatic value back to
                // weight.
                isProgressSet = true
                if(!progress.isBlank() && progress.isNumber()) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        view.setProgress(progress.toInt(), true)
                    } else {
                        view.progress = progress.toInt()
                    }
                } else {
                    // Blank or non-numeric text sets the progress to 0.
                    view.progress = 0
                }
                isProgressSet = false
            }
            if (seekingBar?.get() === view) isOnSeek = false // reset value
        }

        // The listener is replaced on every bind, and bindOnSeekBar replaces it as well, so
        // whichever runs last wins.
        view.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                isOnSeek = true
                seekingBar = WeakReference(view)
                if(!isProgressSet)
                    weight?.invoke(progress)

                isProgressSet = false
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) { }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The final position is reported again when the touch ends, or 0 if the bar is
                // null.
                weight?.invoke(seekBar?.progress ?: 0)
            }

        })
    }

    @JvmStatic
    @BindingAdapter("onSeek")
    fun bindOnSeekBar(
        view: SeekBar,
        listener: SeekBar.OnSeekBarChangeListener
    ) {
        view.setOnSeekBarChangeListener(listener)
    }

}
