// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_approval_confirmation: each view of the Activity's content, looked up by its id.
package kotlinx.android.synthetic.main.activity_approval_confirmation

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import co.norrilin.performance.R

val Activity.root_scroll: ScrollView
    get() = findViewById<ScrollView>(R.id.root_scroll)!!

val Activity.root_items: LinearLayout
    get() = findViewById<LinearLayout>(R.id.root_items)!!

val Activity.etComment: EditText
    get() = findViewById<EditText>(R.id.etComment)!!
