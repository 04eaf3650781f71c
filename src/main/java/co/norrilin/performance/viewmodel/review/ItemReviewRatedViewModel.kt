/*
 * Holds the display state of one review question that already has an answer: the question, the
 * comment and the chosen rating's name, colour and item. All values come from the constructor
 * arguments.
 */
package co.norrilin.performance.viewmodel.review

import android.graphics.Color
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.models.item.RatingItem

class ItemReviewRatedViewModel(question: String, comment: String, ratingItem: RatingItem) : ViewModel(){

    var title: ObservableField<String?> = ObservableField(question)
    var comment: ObservableField<String?> = ObservableField(comment)
    var rateName: ObservableField<String?> = ObservableField(ratingItem.name)
    /**
     * Color.parseColor runs during construction and throws IllegalArgumentException when the
     * rating's hex string cannot be parsed.
     */
    var rateColor = ObservableInt(Color.parseColor(ratingItem.colorHex))
    var ratingItems: ObservableArrayList<RatingItem?> = ObservableArrayList()

    var selectedRating: ObservableField<RatingItem?> = ObservableField(ratingItem)
    var onRateClick: View.OnClickListener = View.OnClickListener {

    }

}
