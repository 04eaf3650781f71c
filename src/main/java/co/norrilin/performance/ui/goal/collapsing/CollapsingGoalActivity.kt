/*
 * Shows one user's goals and tasks in a list under a collapsing app bar, for a user passed in the
 * launching intent. onCreate binds the layout and creates a HomeAdapter and a
 * CollapsingGoalViewModel that feeds it. It then sets up the view model, the toolbar and the
 * empty-state text. The view model's user is read by the data request, the empty-state wording and
 * the scroll listener, so initViewModel must set it first. Loaded items arrive in onSuccess, which
 * fills the adapter, adds a placeholder row when nothing came back and writes a count into the
 * header of the first item.
 */
package co.norrilin.performance.ui.goal.collapsing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCollapsingGoalBinding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.item.ItemUser
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.util.textfont.TextFont
import co.norrilin.performance.viewmodel.main.ItemHomeEmptyViewModel

import com.google.android.material.appbar.AppBarLayout

class CollapsingGoalActivity : BaseActivity(), CollapsingGoalNavigator {

    private lateinit var adapter: HomeAdapter

    private lateinit var viewModel: CollapsingGoalViewModel<ArrayList<HomeItem>>

    private var isRefresh: Boolean = false

    companion object {

        const val EXTRA_USER = "extra_user"

        /**
         * Stores the user under EXTRA_USER, which initViewModel reads back as a Parcelable.
         */
        fun startActivity(context: Context, user: ItemUser) {
            val intent = Intent(context, CollapsingGoalActivity::class.java)
            intent.putExtra(EXTRA_USER, user)
            context.startActivity(intent)
        }
    }

    /**
     * ----------------------------------------------------------------------------------------
     * DEFAULT
     * ----------------------------------------------------------------------------------------
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCollapsingGoalBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_collapsing_goal
        )

        adapter = HomeAdapter()

        viewModel = CollapsingGoalViewModel(adapter, this)

        binding.viewModel = viewModel

        // Must run before setupEmptyState, which reads viewModel.user to choose between the
        // company and the employee wording.
        initViewModel()

        initCollapsingToolbar()

        setupEmptyState()
    }

    private fun setupEmptyState() {
        adapter.setEmptyTitle(
            LocaleProvider.getString(
                if (viewModel.user.value?.isCompanyGoal == true) "You don't have company objectives" else "This employee don’t have any goal(s) / task(s) yet",
            ),
        )
        adapter.setEmptyMessage(
            if (viewModel.user.value?.isCompanyGoal == true) {
                LocaleProvider.getString("Once your company objectives are set, you’ll see them here")
            } else {
                " "
            },
        )
    }

    private fun initViewModel() {
        // If this extra is absent, user stays null: no observable is set and the empty state uses
        // the employee wording.
        viewModel.user.value = intent.getParcelableExtra(EXTRA_USER)

        viewModel.setOnSuccess(this::onSuccess)

        viewModel.setOnSubscribe {
            adapter.clearTutorView()
        }

        // The second argument is true only when isCompanyGoal is exactly false, so a null flag
        // passes false for both flags. An observable is set only when the user has an id and the
        // provider returns non-null.
        viewModel.user.value?.id?.let { userId ->
            CommonProvider.getGoalsHome(
                userId,
                viewModel.user.value?.isCompanyGoal == false,
                asCompanyGoal = viewModel.user.value?.isCompanyGoal ?: false,
            )?.let { viewModel.setObservable(it) }
        }

        viewModel.showLoading.set(true)

        viewModel.loadData(this, true)
    }

    private fun onSuccess(items: ArrayList<HomeItem>) {
        viewModel.showLoading.set(false)

        // When isRefresh is set, old rows are cleared first, so a reload replaces the list instead
        // of appending to it.
        if (isRefresh) {
            adapter.clearItems()
        }

        adapter.setLoaded()

        if (!items.isEmpty()) {
            adapter.addItems(items)
        } else {
            // An empty result still adds one row built with an empty view model, so the list shows
            // a single placeholder.
            adapter.addItems(arrayListOf(HomeItem(3).setEmptyViewModel(ItemHomeEmptyViewModel())))
        }

        // One row is subtracted before counting. For example, 4 adapter rows give 3, shown as "3
        // Goals & Tasks".
        val taskCount = adapter.itemCount
        if (taskCount > 0) {
            getHomeTaskCountStr(taskCount - 1)
        }

        adapter.setEndOfItem(true)
    }

    /**
     * Writes the text into the header view model of adapter item 0. Counts above one use the
     * plural label, and 0 or 1 use the singular. Nothing is set if item 0 or its header is null.
     */
    private fun getHomeTaskCountStr(taskCount: Int) {
        adapter.getItem(0)?.headerViewModel?.objectiveCountString?.set(
            if (taskCount > 1) {
                "$taskCount ${LocaleProvider.getString("Goals & Tasks")}"
            } else {
                "$taskCount ${LocaleProvider.getString("Goal / Task")}"
            },
        )
    }

    private fun initCollapsingToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The name starts empty because the bar opens expanded on the next line.
        findViewById<TextFont>(R.id.name).text = ""
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The sum is zero only when the bar is fully collapsed. For example, a range of
                // 300 and an offset of -300 give 0, which shows the name and hides the shadow.
                if ((appBarLayout?.totalScrollRange ?: -1) + verticalOffset == 0) {
                    findViewById<TextFont>(R.id.name).text = viewModel.user.value?.name
                    findViewById<View>(R.id.shadow).visibility = View.GONE
                } else {
                    findViewById<TextFont>(R.id.name).text = ""
                    findViewById<View>(R.id.shadow).visibility = View.VISIBLE
                }
            }
        })
    }
}
