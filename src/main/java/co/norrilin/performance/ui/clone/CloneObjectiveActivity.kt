/*
 * Opens a clone screen for a goal or a task. startActivity packs the objective id, name, type,
 * child count and owner/reviewer item into the intent. onCreate unpacks them in setData and builds
 * a CloneObjectiveViewModel, which is bound to the layout. While the activity lives, each event
 * from the default RxBus is handed to the view model's observeBusEvent on the main thread, and
 * onDestroy disposes that subscription. When the view model invokes onLogicDone, the activity
 * reports RESULT_OK to its caller and finishes.
 */
package co.norrilin.performance.ui.clone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCloneObjectiveBinding
import co.norrilin.performance.models.item.OwnerReviewerItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CloneObjectiveActivity : BaseActivity() {

    companion object {

        private const val EXTRA_OBJECTIVE_ID = "objective_id"
        private const val EXTRA_OBJECTIVE_NAME = "objective_name"
        private const val EXTRA_OBJECTIVE_TYPE = "objective_type"
        private const val EXTRA_OBJECTIVE_CHILD_SIZE = "child_size"
        private const val EXTRA_OWNER_REVIEWER = "owner_reviewer"

        fun startActivity(context: Context?, objectiveId: Int?, objectiveName: String?, objectiveType: String?, childSize : Int?, ownerReviewerItem: OwnerReviewerItem) {
            // If the context is null, the method returns early and no screen is started.
            if (context == null) return
            val intent = Intent(context, CloneObjectiveActivity::class.java)
            intent.putExtra(EXTRA_OBJECTIVE_ID, objectiveId)
            intent.putExtra(EXTRA_OBJECTIVE_NAME, objectiveName)
            intent.putExtra(EXTRA_OBJECTIVE_TYPE, objectiveType)
            intent.putExtra(EXTRA_OBJECTIVE_CHILD_SIZE, childSize)
            intent.putExtra(EXTRA_OWNER_REVIEWER, ownerReviewerItem)
            context?.startActivity(intent)
        }

    }

    private lateinit var binding: ActivityCloneObjectiveBinding

    /**
     * Kept so that onDestroy can stop bus delivery. It is null before onCreate subscribes and
     * again after it has been disposed.
     */
    private var subscriptionBus: Disposable? = null

    /**
     * -1 is the value used when the intent carries no id, matching the default that setData passes
     * to getIntExtra.
     */
    private var objectiveId: Int = -1
    private lateinit var objectiveName: String
    private lateinit var objectiveType: String
    private var childSize: Int? = null
    private var ownerReviewerData : OwnerReviewerItem? = null

    private lateinit var viewModel: CloneObjectiveViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCloneObjectiveBinding = DataBindingUtil.setContentView(this, R.layout.activity_clone_objective)
        this.binding = binding
        // setData has to run before the subscription is made. The bus consumer calls viewModel, a
        // lateinit property that setData assigns.
        setData()
        subscriptionBus = RxBus.getDefault().toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                viewModel.observeBusEvent(it)
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    private fun setTitle() {
        // Only the values "goal" and "task" set a title. Any other type leaves the title
        // unchanged, including the text "null" that a missing extra produces.
        when (objectiveType) {
            "goal" -> title = LocaleProvider.getString("Clone Goal")
            "task" -> title = LocaleProvider.getString("Clone Task")
        }
    }

    private fun setToolbar() {
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()
        setTitle()
    }

    private fun setData() {

        objectiveId = intent.getIntExtra(EXTRA_OBJECTIVE_ID, -1)
        // Calling toString on a missing extra gives the string "null" rather than throwing. This
        // means both lateinit strings are always initialised here.
        objectiveName = intent.getStringExtra(EXTRA_OBJECTIVE_NAME).toString()
        objectiveType = intent.getStringExtra(EXTRA_OBJECTIVE_TYPE).toString()
        childSize = intent.getIntExtra(EXTRA_OBJECTIVE_CHILD_SIZE,0)
        ownerReviewerData = intent.getParcelableExtra(EXTRA_OWNER_REVIEWER)
        viewModel = CloneObjectiveViewModel(objectiveId, objectiveName, objectiveType,childSize,ownerReviewerData)
        binding.viewModel = viewModel
        // The view model can end the screen: when this callback runs, the caller receives
        // RESULT_OK and the activity closes.
        viewModel.onLogicDone = {
            setResult(Activity.RESULT_OK)
            finish()
        }
        setToolbar()
    }

    override fun onDestroy() {
        // The subscription is disposed before super.onDestroy, so bus events stop reaching the
        // view model once the activity is being torn down.
        subscriptionBus?.dispose()
        subscriptionBus = null
        super.onDestroy()
    }

}
