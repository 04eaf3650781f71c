package co.norrilin.performance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import co.norrilin.performance.databinding.WidgetRateBinding
import co.norrilin.performance.models.item.RatingItem

/**
 * Row of rating choices of a review step, one widget_rate cell per rating. The chosen cell is
 * marked selected; a tap goes to the OnRateSelectedListener.
 */
class WidgetRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnRateSelectedListener {
        fun onRateSelected(rating: RatingItem)
    }

    private val ratings = ArrayList<RatingItem>()
    private var selectedRatingId: Int? = null
    private var listener: OnRateSelectedListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setOnRateSelectedListener(listener: OnRateSelectedListener?) {
        this.listener = listener
    }

    fun setRatings(ratingItems: ArrayList<RatingItem>) {
        ratings.clear()
        ratings.addAll(ratingItems)
        removeAllViews()
        ratings.forEach { rating ->
            val binding = WidgetRateBinding.inflate(LayoutInflater.from(context), this, false)
            binding.data = rating
            binding.root.layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            binding.root.setOnClickListener {
                selectedRatingId = rating.id
                updateSelection()
                listener?.onRateSelected(rating)
            }
            addView(binding.root)
        }
        updateSelection()
    }

    /**
     * Marks a rating as chosen without reporting it to the listener.
     */
    fun setInitialSelectedRating(rating: RatingItem) {
        selectedRatingId = rating.id
        updateSelection()
    }

    private fun updateSelection() {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = ratings.getOrNull(i)?.id == selectedRatingId
        }
    }
}
