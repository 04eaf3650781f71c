/*
 * Opens a task filter screen whose starting state comes from a FilterEvent passed in the launch
 * Intent. startActivity packs the event as a Parcelable extra, and onCreate hands it to
 * FilterTaskViewModel. The view model closes the screen through onLogicDone.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityFilterTaskBinding
import co.norrilin.performance.event.FilterEvent
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.task.FilterTaskViewModel

class FilterTaskActivity : BaseActivity() {
    companion object {
        private const val FILTER_EVENT = "filter_event"

        fun startActivity(context: Context, filterEvent: FilterEvent?) {
            val intent = Intent(context, FilterTaskActivity::class.java)
            // The cast selects the Parcelable overload of putExtra; a null event is stored as a
            // null extra.
            intent.putExtra(FILTER_EVENT, filterEvent as Parcelable?)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityFilterTaskBinding
    private lateinit var viewModel: FilterTaskViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_filter_task)
        // getParcelableExtra gives null when the event was null, and the view model receives that
        // as is.
        this.viewModel = FilterTaskViewModel(intent.getParcelableExtra(FILTER_EVENT))

        this.viewModel.onLogicDone = { finish() }
        this.binding.viewModel = viewModel

        title = LocaleProvider.getString("Filter")

        setAsChildActivity()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the keyboard is hidden each time the screen comes back into
        // view.
        ViewUtils.hideKeyboard(this)
    }
}
