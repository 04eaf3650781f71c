/*
 * Data-binding adapters push progress, color, corner radius and speed from layout attributes into
 * a MetricProgressBar. After changing a value, each adapter calls updateView, and null or blank
 * inputs leave the bar untouched.
 */
package co.norrilin.performance.util.binding

import android.graphics.Color
import androidx.databinding.BindingAdapter
import co.norrilin.performance.widget.MetricProgressBar

object MetricProgressBarBinding {

    @JvmStatic
    @BindingAdapter("progress")
    fun setProgress(
        view: MetricProgressBar,
        progress: Float?
    ) {
        if(progress != null){
            // Values above 1 are clamped to 1, so 1.4 becomes 1, while 0.6 passes unchanged.
            view.setMaximumPercentage(
                if(progress!! > 1) 1F else progress!!
            )

            view.updateView()
        }
    }

    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["progressColor", "progressRadius"])
    fun setProgressColor(
        view: MetricProgressBar,
        hexColor: String?,
        radius: Int?
    ){

        if(hexColor.isNullOrBlank() == false){
            // A missing hash is added, so "ff0000" parses as "#ff0000". Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            if(hexColor!!.contains("#") == true)
                view.setProgressColor(Color.parseColor(hexColor))
            else
                view.setProgressColor(Color.parseColor("#" + hexColor))

            view.updateView()
        }

        if(radius != null){
            view.useRectangleShape()
            view.useRoundedRectangleShape(radius!!)
            view.updateView()
        }
    }

    @JvmStatic
    @BindingAdapter("progressSpeed")
    fun setProgress(
        view: MetricProgressBar,
        progressSpeed: Int?
    ) {
        if(progressSpeed != null){
            view.setSpeed(progressSpeed!!)

            view.updateView()
        }
    }

}
