/*
 * Holds the state of one rating step in a review. onRateSelected stores the chosen rating, updates
 * the title and colour, and then publishes the rating on RxBus. The companion binding adapter
 * pushes a rating list and a selection from layout attributes into a WidgetRateView and can
 * publish that selection too.
 */
package co.norrilin.performance.viewmodel.review

import android.graphics.Color

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.models.item.RatingItem
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.WidgetRateView

import java.util.ArrayList

class ReviewRateViewModel : ViewModel() {

    var stepTitle: ObservableField<String?> = ObservableField()
    var ratingColor = ObservableInt()
    var question: ObservableField<String?> = ObservableField()
    var selectedRating: ObservableField<RatingItem?> = ObservableField()
    var workAttributeId: ObservableField<Int?> = ObservableField()
    var ratingItems: ObservableArrayList<RatingItem> = ObservableArrayList()

    var comment: ObservableField<String> = ObservableField()
    var ratingTitle: ObservableField<String> = ObservableField()
    var scoringMechanism: ObservableField<String?> = ObservableField()
    var isRequired: ObservableBoolean = ObservableBoolean(true)

    fun onRateSelected(rating: RatingItem) {
        selectedRating.set(rating)

        ratingTitle.set(rating.name)

        val colorHex = rating.colorHex
        // When the rating has no hex value, the previous colour stays; a malformed hex makes
        // parseColor throw.
        if (colorHex != null) ratingColor.set(Color.parseColor(colorHex))

        // The event is sent only after the fields are updated, so subscribers that read this
        // ViewModel see the new selection.
        RxBus.getDefault().send(rating)
    }

    companion object {
        @JvmStatic
        @BindingAdapter(
            value = ["ratings", "selectedRating","isNotify"],
            requireAll = false
        )
        /**
         * With requireAll set to false, data binding calls this for any subset of the attributes
         * and passes false for isNotify when that attribute is absent.
         */
        fun setSelectedRating(view: WidgetRateView,
                              ratingItems: ArrayList<RatingItem>?,
                              rating: RatingItem?,
                              isNotify: Boolean) {
            // A null or empty list leaves the widget's current ratings unchanged.
            if (ratingItems != null && ratingItems.size > 0) {
                view.setRatings(ratingItems)
            }
            if (rating != null) {
                view.setInitialSelectedRating(rating)
                // Each binding pass that supplies a non-null rating with isNotify true publishes
                // it again, so rebinding can send the same rating more than once.
                if(isNotify){
                    RxBus.getDefault().send(rating)
                }
            }
        }
    }
}
