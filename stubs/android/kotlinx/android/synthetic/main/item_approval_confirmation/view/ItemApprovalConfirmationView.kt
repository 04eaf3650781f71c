// Stand-in for Kotlin Android Extensions' synthetic views of layout item_approval_confirmation: each view inside an inflated View, looked up by its id.
package kotlinx.android.synthetic.main.item_approval_confirmation.view

import android.view.View
import android.widget.TextView
import co.norrilin.performance.R

val View.state: TextView
    get() = findViewById<TextView>(R.id.state)!!

val View.count: TextView
    get() = findViewById<TextView>(R.id.count)!!
