// Stand-in for Kotlin Android Extensions' synthetic views of layout item_filter_need_response: each view inside an inflated View, looked up by its id.
package kotlinx.android.synthetic.main.item_filter_need_response.view

import android.view.View
import android.widget.TextView
import co.norrilin.performance.R

val View.tvAll: TextView
    get() = findViewById<TextView>(R.id.tvAll)!!

val View.tvNeedReview: TextView
    get() = findViewById<TextView>(R.id.tvNeedReview)!!

val View.tvOverdue: TextView
    get() = findViewById<TextView>(R.id.tvOverdue)!!
