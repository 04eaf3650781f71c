/*
 * Shows one project's detail screen. It loads the project into a data-bound layout and hosts a
 * child-list fragment in flListChildProject. It reloads both whenever a DataUpdateEvent arrives on
 * the RxBus. The project id comes from the launching intent, with -1 when missing, and is passed
 * to the view model, the fragment and the app-bar click. The bus subscription starts in onCreate
 * and is kept in subscriptionBus so onDestroy can dispose it.
 */
package co.norrilin.performance.ui.project

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityDetailProjectBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.util.ActivityUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.project.DetailProjectViewModel
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DetailProjectActivity : BaseActivity() {

    private lateinit var viewModel: DetailProjectViewModel
    private lateinit var binding: ActivityDetailProjectBinding
    private var subscriptionBus: Disposable? = null
    private lateinit var listChildProjectFragment: ListChildProjectFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_project)
        viewModel = DetailProjectViewModel()
        binding.viewModel = viewModel

        setupToolbar(binding.toolbar)
        setAsChildActivity()
        setAsChildActivityWithBlackBackIcon()
        binding.toolbar.title = ""
        // Records whether the title was last shown, so the else branch clears it once when the bar
        // starts to expand instead of on every offset callback.
        var isVisible = true

        // Show the project title in the toolbar only when the app bar is fully collapsed
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (appBarLayout.totalScrollRange + offset == 0) {
                // The offset is negative while collapsing: with totalScrollRange 300 and offset
                // -300 the sum is zero, so the bar is fully collapsed.
                binding.toolbar.title = viewModel.title.get()
                isVisible = true
            } else if (isVisible) {
                binding.toolbar.title = ""
                isVisible = false
            }
        })

        binding.appBar.setOnClickListener {
            DetailTaskActivity.startActivity(this, intent.getIntExtra(EXTRA_PROJECT_ID, -1), "direct", "my goals and task")
        }

        viewModel.getDetailProject(intent.getIntExtra(EXTRA_PROJECT_ID, -1))
        // After a configuration change the fragment manager restores the fragment itself, so it is
        // reused rather than a second copy being added to the same container.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.flListChildProject) as? ListChildProjectFragment
        if (restoredFragment != null) {
            listChildProjectFragment = restoredFragment
        } else {
            listChildProjectFragment = ListChildProjectFragment.newInstance(intent.getIntExtra(EXTRA_PROJECT_ID, -1))
            ActivityUtil.addFragment(R.id.flListChildProject, listChildProjectFragment, supportFragmentManager)
        }

        // Every bus event is received here, but only DataUpdateEvent triggers a reload; other
        // event types are ignored.
        subscriptionBus = RxBus.getDefault().toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it is DataUpdateEvent) {
                        viewModel.getDetailProject(intent.getIntExtra(EXTRA_PROJECT_ID, -1))
                        // The fragment is always set by this point because the subscription is
                        // created after both fragment branches assign it.
                        listChildProjectFragment.onRefresh()
                    }
                }, {
                    it.printStackTrace()
                })
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "project_id"

        /**
         * The id stored here is read back in onCreate with a default of -1.
         */
        fun startActivity(context: Context, projectId: Int) {
            val intent = Intent(context, DetailProjectActivity::class.java)
                    .putExtra(EXTRA_PROJECT_ID, projectId)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Disposing stops later bus events from reloading a destroyed activity and its detached
        // fragment.
        subscriptionBus?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        subscriptionBus = null
        super.onDestroy()
    }

}
