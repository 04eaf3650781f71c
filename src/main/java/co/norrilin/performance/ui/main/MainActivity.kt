/*
 * Hosts the app's main screen: it swaps one of five pages into a shared container, keeps the
 * toolbar title and sort subtitle current, and shows pop-up menus anchored to views. Startup reads
 * the intent's page extra, and tab changes then come back from MainViewModel through onTabChange.
 * An RxBus subscription delivers events on the main thread; they drive the tutorial overlay,
 * subtitle refreshes, the name passed to the sort dialog and the per-item context menu. The plus
 * tab opens a create menu whose entries are rebuilt from permission flags each time it opens.
 * Context-menu actions are matched back to behaviour by their localized label.
 */
package co.norrilin.performance.ui.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.constant.SortByConstant
import co.norrilin.performance.databinding.ActivityMainBinding
import co.norrilin.performance.databinding.ItemContextMenuBinding
import co.norrilin.performance.databinding.ItemMainMenuBinding
import co.norrilin.performance.databinding.ItemTutorialExpandButtonBinding
import co.norrilin.performance.databinding.ItemTutorialHomeBinding
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.StringEvent
import co.norrilin.performance.event.TutorialEvent
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.project.ProjectsFragment
import co.norrilin.performance.ui.recognition.RecognitionFeedbackActivity
import co.norrilin.performance.ui.task.CreateTaskActivity
import co.norrilin.performance.util.ActivityUtil
import co.norrilin.performance.util.AppUtil
import co.norrilin.performance.util.BuildVariantUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel
import co.norrilin.performance.viewmodel.main.MainViewModel
import com.rizafu.coachmark.CoachMark
import com.rizafu.coachmark.CoachMarkSequence
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class MainActivity : BaseActivity() {
    /**
     * Set only by a StringEvent from the bus; it stays null until one arrives, and the sort dialog
     * then receives an empty string.
     */
    private var fragmentName: String? = null
    /**
     * Actions for the first context-menu page, at most three; both lists are cleared and refilled
     * each time a context menu is built.
     */
    private val firstListAction = ArrayList<String>()
    private val secondListAction = ArrayList<String>()
    private lateinit var viewModel: MainViewModel
    /**
     * Cached sort label shown as the toolbar subtitle on pages 0 and 1; getDefaultSort sets it on
     * create and DataUpdateEvent refreshes it.
     */
    private var toolbarSubtitle: String?=null
    private lateinit var binding: ActivityMainBinding
    /**
     * Assigned only in showContextualMenu, so arrow click listeners always page whichever context
     * menu was inflated last.
     */
    private lateinit var contextMenuBinding: ItemContextMenuBinding
    /**
     * Kept so back presses and the create-menu item listeners can dismiss the menu that is
     * showing.
     */
    private var coachMarkMenu: CoachMark? = null
    private var subscriptionBus: Disposable? = null
    private var subscription: Disposable? = null
    /**
     * Replaced only when a context menu with at least one action is shown; action clicks dismiss
     * it before running.
     */
    private var coachMarkContextual: CoachMark? = null

    companion object {
        const val EXTRA_FROM_NOTIFICATION = "fromNotification"
        const val EXTRA_MAIN_PAGE = "mainPage"

        /**
         * The page extra is written only when page is non-null, so a null page makes onCreate fall
         * back to index 0.
         */
        fun newIntent(
            context: Context,
            page: Int?,
            isFromNotification: Boolean
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_FROM_NOTIFICATION, isFromNotification)
            page?.let { intent.putExtra(EXTRA_MAIN_PAGE, it) }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_main)
        viewModel = MainViewModel()
        // Null defaults become empty strings before conversion; getDefaultSort also writes the
        // direction and the resulting label to preferences as a side effect.
        toolbarSubtitle = getDefaultSort(SortByConstant.defaultSortColumn ?: "", SortByConstant.defaultSortDirection ?: "")



        // The literal key matches EXTRA_FROM_NOTIFICATION, so intents built by newIntent with the
        // flag set are counted as notification opens.
        if (intent.getBooleanExtra("fromNotification", false)) {
            AnalyticProvider.trackOpenApp("notification")
        }

        setSupportActionBar(binding.toolbar)

        // The bus subscription starts before the first page is loaded and is disposed in
        // onDestroy.
        initSubscriptionBus()

        // A missing extra gives 0; onTabChange ignores anything outside 0 to 4.
        onTabChange(intent.getIntExtra(EXTRA_MAIN_PAGE, 0))

        // Tab selections made through the view model come back here, so a tap and an intent page
        // both go through the same toolbar and fragment logic.
        viewModel.setOnSelectedTab(object : IntListener {
            override fun listen(integer: Int?) {
                onTabChange(integer)
            }
        })
        // The sort sheet receives the lowercased name from the last StringEvent, which tells it
        // which page's sort options apply.
        viewModel.onClickSubtitle = View.OnClickListener {
            HomeSortBSDialog.newInstance(fragmentName?.toLowerCase() ?: "").show(supportFragmentManager, "")
        }
        binding.viewModel = viewModel
        binding.tabPlus.setOnClickListener {
            onClickPlusMenu()
        }
    }

    private fun onClickPlusMenu() {
        // Rotates the plus icon by 135 degrees while the menu is open; the dismiss listener turns
        // it back to 0.
        binding.tabPlus.animate().setDuration(200).rotation(45f + 90f).start()
        // mainMenu is a computed property, so every open inflates fresh item views and reads the
        // current permission flags.
        coachMarkMenu = CoachMark.Builder(this)
            .setCircleMark()
            .setMarkerPadding(-6)
            .setTooltipMargin(6)
            .setDismissible()
            .setTooltipChilds(mainMenu)
            .setTooltipAlignment(4L)
            .setTooltipShowAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.main_menu_in
                )
            )
            .setTooltipDismissAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.main_menu_out
                )
            )
            .setTooltipPointer(2L)
            .setTooltipBackgroundColor(R.color.white)
            .setTarget(binding.tabPlus)
            .setOnDismissListener {
                binding.tabPlus.animate().setDuration(200).rotation(0f).start()
            }
            .setOnClickTarget { it.dismiss() }
            .show()
    }

    /**
     * Kotlin `title = ...` assignments in getTabPage come through here: the framework title is
     * blanked and the text goes to the bound toolbarTitle field instead.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle("")
        viewModel.toolbarTitle.set(title.toString())
    }

    /**
     * Disposing stops bus events from reaching this activity and its view model after destruction;
     * the nulls release the references.
     */
    override fun onDestroy() {
        subscriptionBus?.let {
            if (!it.isDisposed) it.dispose()
        }

        subscription?.let {
            if (!it.isDisposed) it.dispose()
        }

        subscriptionBus = null
        subscription = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.hideKeyboard(this)
    }

    /**
     * Finishes directly rather than calling super; only the create menu is checked, so an open
     * context menu does not consume the back press.
     */
    override fun onBackPressed() {
        if (coachMarkMenu?.isShow == true) {
            coachMarkMenu?.dismiss()
        } else {
            finish()
        }
    }

    /**
     * Null or out-of-range indices do nothing. For example, integer 3 gives an elevated bar with
     * the underline drawable and no subtitle, then loads page 3; integers 0 and 1 get a flat white
     * bar and show the sort subtitle.
     */
    private fun onTabChange(integer: Int?) {
        ViewUtils.hideKeyboard(this)
        if (integer != null && integer > -1 && integer <= 4) {

            if ((integer == 0) || (integer == 1)) {
                supportActionBar?.apply {
                    elevation = 0f
                    setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            this@MainActivity, R.color.white
                        )
                    )
                }
            } else {
                supportActionBar?.apply {
                    elevation = resources.getDimension(R.dimen.default_elevation)
                    setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            this@MainActivity,
                            R.drawable.shp_bg_white_underline
                        )
                    )
                }
            }

            if ((integer == 0) || (integer == 1)) {
                showSubTitle()
            } else {
                hideSubTitle()
            }

            // The selection is stored before the page loads; the DataUpdateEvent handler later
            // reads the selected position to decide whether to refresh the subtitle.
            viewModel.setSelectedTab(integer)
            getTabPage(integer)
        }
    }

    fun hideSubTitle() {
        viewModel.toolbarSubTitle.set(null)
    }

    /**
     * Shows the cached label rather than reading preferences, so it reflects the last
     * getDefaultSort call or DataUpdateEvent.
     */
    fun showSubTitle() {
        viewModel.toolbarSubTitle.set(toolbarSubtitle)
    }

    /**
     * Each branch loads a new fragment instance into R.id.content, sets the localized title
     * through the setTitle override and logs an analytics click. A position that matches no page
     * constant changes nothing.
     */
    private fun getTabPage(position: Int?) {
        when (position) {
            MainViewModel.PAGE_HOME -> {
                ActivityUtil.loadFragment(R.id.content, supportFragmentManager, HomePageFragment.newInstance())
                title = LocaleProvider.getString("Home")
                AnalyticProvider.trackClickMainButton("open home")
            }

            MainViewModel.PAGE_PROJECTS -> {
                ActivityUtil.loadFragment(R.id.content, supportFragmentManager, ProjectsFragment.newInstance())
                title = LocaleProvider.getString("Project")
                AnalyticProvider.trackClickMainButton("open projects")
            }

            MainViewModel.PAGE_LOGS -> {
                ActivityUtil.loadFragment(R.id.content, supportFragmentManager, HomeNotificationFragment.newInstance())
                title = LocaleProvider.getString("Activities")
                AnalyticProvider.trackClickMainButton("open activities")
            }

            MainViewModel.PAGE_MENU -> {
                ActivityUtil.loadFragment(R.id.content, supportFragmentManager, MenuFragment.newInstance())
                title = LocaleProvider.getString("Menu")
                // The menu page is logged under the label "open profile", not "open menu".
                AnalyticProvider.trackClickMainButton("open profile")
            }
            MainViewModel.PAGE_COLLEAGUES -> {
                ActivityUtil.loadFragment(
                    R.id.content,
                    supportFragmentManager,
                    ColleaguesFragment.newInstance("colleagues_activity")
                )
                title = LocaleProvider.getString("Colleagues")
                AnalyticProvider.trackClickMainButton("open colleagues")
            }
        }
    }

    /**
     * Each entry is added only when its config flag is set, so the list can be empty, and the
     * order is fixed. Only the goal binding gets 16dp top and sides with 8dp bottom; the last,
     * public-recognition entry gets 8dp top and 16dp elsewhere. Other entries keep the layout's
     * own padding.
     */
    private val mainMenu: ArrayList<View>
        get() {
            val padding = ViewUtils.dpToPx(16)
            val datas: ArrayList<View> = ArrayList()
            var itemMainMenuBinding: ItemMainMenuBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.item_main_menu,
                null,
                false
            )
            itemMainMenuBinding.container.setPadding(padding, padding, padding, ViewUtils.dpToPx(8))
            if (PrefShareUtil.config.permissions.goalCreate) {
                itemMainMenuBinding.title.text = LocaleProvider.getString("Create Goal")
                itemMainMenuBinding.image.setImageResource(R.drawable.ic_performance)
                itemMainMenuBinding.container.setOnClickListener {
                    // The launch is passed to dismiss as its callback instead of running beside
                    // it, so the menu closes first.
                    coachMarkMenu?.dismiss {
                        // The fifth argument, false here, is the only difference from the Create
                        // Project entry, which passes true to the same activity.
                        CreateGoalActivity.startActivity(
                            this@MainActivity,
                            null,
                            -1,
                            null,
                            false,
                            "direct"
                        )

                        AnalyticProvider.trackClickCreateObjective("create goal")
                    }
                }
                datas.add(itemMainMenuBinding.root)
            }
            if (PrefShareUtil.config.permissions.taskCreate) {
                // A new binding is inflated for every entry; reusing one would move the same view
                // and listener into the list twice.
                itemMainMenuBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_main_menu,
                    null,
                    false
                )
                itemMainMenuBinding.title.text = LocaleProvider.getString("Create Task")
                itemMainMenuBinding.image.setImageResource(R.drawable.ic_task)
                itemMainMenuBinding.container.setOnClickListener {
                    coachMarkMenu?.dismiss {
                        CreateTaskActivity.startActivity(
                            this@MainActivity,
                            null,
                            -1,
                            null,
                            "direct"
                        )

                        AnalyticProvider.trackClickCreateObjective("create task")
                    }
                }
                datas.add(itemMainMenuBinding.root)
            }
            if (PrefShareUtil.config.permissions.projectCreate) {
                itemMainMenuBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_main_menu,
                    null,
                    false
                )
                itemMainMenuBinding.title.text = LocaleProvider.getString("Create Project")
                itemMainMenuBinding.image.setImageResource(R.drawable.ic_tab_projects_inactive)
                itemMainMenuBinding.container.setOnClickListener {
                    coachMarkMenu?.dismiss {
                        CreateGoalActivity.startActivity(
                            this@MainActivity,
                            null,
                            -1,
                            null,
                            true,
                            "direct"
                        )
                    }
                }
                datas.add(itemMainMenuBinding.root)
            }
            if (PrefShareUtil.config.permissions.privateRecognitionCreate) {
                itemMainMenuBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_main_menu,
                    null,
                    false
                )
                itemMainMenuBinding.title.text = LocaleProvider.getString("Give Recognition")
                itemMainMenuBinding.image.setImageResource(R.drawable.ic_recognition)
                itemMainMenuBinding.container.setOnClickListener {
                    coachMarkMenu?.dismiss {
                        startActivity(
                            RecognitionFeedbackActivity.newIntent(
                                this@MainActivity,
                                "recognition"
                            )
                        )
                    }
                }
                datas.add(itemMainMenuBinding.root)
            }
            if (PrefShareUtil.config.permissions.privateFeedbackCreate) {
                itemMainMenuBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_main_menu,
                    null,
                    false
                )
                itemMainMenuBinding.title.text = LocaleProvider.getString("Give Feedback")
                itemMainMenuBinding.image.setImageResource(R.drawable.ic_feedback)
                itemMainMenuBinding.container.setOnClickListener {
                    coachMarkMenu?.dismiss {
                        startActivity(
                            RecognitionFeedbackActivity.newIntent(
                                this@MainActivity,
                                "feedback"
                            )
                        )
                    }
                }
                datas.add(itemMainMenuBinding.root)
            }
            // This entry is gated by a config link flag rather than a permission and opens another
            // app through AppUtil.
            if (PrefShareUtil.config.linkToCultureRecognitionFromPerformance) {
                itemMainMenuBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_main_menu,
                    null,
                    false
                )
                itemMainMenuBinding.container.setPadding(
                    padding,
                    ViewUtils.dpToPx(8),
                    padding,
                    padding
                )
                itemMainMenuBinding.title.text = LocaleProvider.getString("Public Recognition")
                itemMainMenuBinding.image.setImageResource(R.drawable.ic_megaphone)
                itemMainMenuBinding.container.setOnClickListener {
                    coachMarkMenu?.dismiss {
                        AppUtil.launchCultureApp(
                            this@MainActivity,
                            "give_recognition"
                        )
                    }
                }
                datas.add(itemMainMenuBinding.root)
            }
            return datas
        }

    /**
     * Work is subscribed on the io scheduler but observed on the main thread, so every handler
     * below can touch views. Each event reaches viewModel.observeBusEvent before the activity's
     * own type-specific handling.
     */
    private fun initSubscriptionBus() {
        subscriptionBus = RxBus.getDefault()
            .toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                viewModel.observeBusEvent(this, event)

                if (event is TutorialEvent) {
                    setupTutorial(event)
                } else if (event is DataUpdateEvent) {
                    // The subtitle is refreshed from preferences only while the home or projects
                    // page is selected, so other pages keep it hidden; the cache is still updated
                    // for when those pages return.
                    val position = viewModel.selectedPosition.get()

                    if (position == MainViewModel.PAGE_HOME || position == MainViewModel.PAGE_PROJECTS) {
                        toolbarSubtitle = PrefShareUtil.getHomeShortBy()
                        viewModel.toolbarSubTitle.set(toolbarSubtitle)
                    }
                } else if (event is StringEvent) {
                    fragmentName = event.string
                } else if (event is ContextMenuEvent) {
                    val itemViewModel = event.viewModel
                    // A ContextMenuEvent without an item view model shows nothing.
                    if (itemViewModel != null) {
                        showContextualMenu(event.targetView, itemViewModel)
                    }
                }
            }
    }

    /**
     * A new layout is inflated on every call and replaces contextMenuBinding. Actions follow
     * permission order, then Create Task, then Add Sub Goal, split three per first page. Example:
     * permissions [comment, complete, update_current_value, add_subtask, add_subgoal] with
     * taskLevel 2 gives page one Comment, Complete, Update Target and page two Create Task, Add
     * Sub Goal.
     */
    private fun showContextualMenu(
        targetView: View,
        viewModel: ItemHomeTaskViewModel
    ) {
        firstListAction.clear()
        secondListAction.clear()
        contextMenuBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.item_context_menu,
            null,
            false
        )
        // Swiping is turned off, so only the arrow icons built below can change pages.
        contextMenuBinding.horizontalPager.setPagingEnabled(false)

        for (data in viewModel.permissions) {
            when (data) {
                "complete" -> addListAction(LocaleProvider.getString("Complete"))
                "comment" -> addListAction(LocaleProvider.getString("Comment"))
                "update_current_value" -> if (!viewModel.showInfoAutomaticUpdate.get()) {
                    addListAction(
                        LocaleProvider.getString("Update Target")
                    )
                }
            }
        }

        // Checked after the loop, so Create Task always follows the loop's actions whatever its
        // position in the permission list.
        if (viewModel.permissions.contains("add_subtask")) {
            addListAction(
                LocaleProvider.getString("Create Task")
            )
        }

        // A task at level 6 never offers Add Sub Goal, whatever its permissions.
        if (viewModel.taskLevel.get() != 6 && viewModel.permissions.contains("add_subgoal")) {
            addListAction(
                LocaleProvider.getString("Add Sub Goal")
            )
        }

        for (i in firstListAction.indices) {
            contextMenuBinding.pageOneContextMenu.addView(
                addNewTextView(
                    firstListAction[i],
                    viewModel,
                    true
                )
            )
            // Dividers go between actions only, never after the last one.
            if (i != firstListAction.size - 1) {
                contextMenuBinding.pageOneContextMenu.addView(addDividerView())
            }
        }

        // Arrows appear only when a second page exists: next at the end of page one and back at
        // the start of page two.
        if (secondListAction.size != 0) {
            contextMenuBinding.pageOneContextMenu.addView(
                addArrowIcon(
                    R.drawable.ic_arrow_next_24dp,
                    true
                )
            )
            contextMenuBinding.pageTwoContextMenu.addView(
                addArrowIcon(
                    R.drawable.ic_arrow_back_24dp,
                    false
                )
            )
        }

        for (i in secondListAction.indices) {
            // Page two gets something only after page one holds three actions, so index 2 exists
            // here. With one second-page action, page one's third action is repeated first:
            // [Comment, Complete, Update Target] plus [Create Task] makes page two show back
            // arrow, Update Target, divider, Create Task.
            if (secondListAction.size == 1) {
                contextMenuBinding.pageTwoContextMenu.addView(
                    addNewTextView(
                        firstListAction[2],
                        viewModel,
                        false
                    )
                )
                contextMenuBinding.pageTwoContextMenu.addView(addDividerView())
            }

            contextMenuBinding.pageTwoContextMenu.addView(
                addNewTextView(
                    secondListAction[i],
                    viewModel,
                    false
                )
            )

            if (i != secondListAction.size - 1) {
                contextMenuBinding.pageTwoContextMenu.addView(addDividerView())
            }
        }

        // With no permitted actions the inflated layout is dropped and no menu appears.
        if (firstListAction.isNotEmpty()) {
            coachMarkContextual = CoachMark.Builder(this)
                .addTooltipChild(contextMenuBinding.root)
                .setTooltipAlignment(4L)
                .setTooltipPointer(2L)
                .setTooltipBackgroundColor(R.color.context_menu_color)
                .setTarget(targetView)
                .setOnClickTarget { it.dismiss() }
                .setDismissible()
                .show()
        }
    }

    /**
     * The first three calls fill page one; every later call goes to page two, so call order
     * decides placement.
     */
    fun addListAction(action: String) {
        if (firstListAction.size < 3) {
            firstListAction.add(action)
        } else {
            secondListAction.add(action)
        }
    }

    /**
     * A 2dp-wide white bar spanning the row's height, with 8dp space on its right.
     */
    private fun addDividerView(): View {
        val context = this
        val divider = View(context)
        val params = LinearLayout.LayoutParams(
            ViewUtils.dpToPx(2),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.setMargins(0, 0, ViewUtils.dpToPx(8), 0)
        divider.layoutParams = params
        divider.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )

        return divider
    }

    private fun addNewTextView(
        action: String,
        viewModel: ItemHomeTaskViewModel,
        isFirstLayout: Boolean
    ): TextView {
        val context = this
        val newText = TextView(context)
        // Page-one labels wrap their text and keep an 8dp right gap. Page-two labels get zero
        // width and weight 1, so they split the row equally; two items each take half of the space
        // left after the arrow.
        val params = LinearLayout.LayoutParams(
            if (isFirstLayout) ViewGroup.LayoutParams.WRAP_CONTENT else 0,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (!isFirstLayout) {
            params.weight = 1F
        }
        params.setMargins(0, 0, if (isFirstLayout) ViewUtils.dpToPx(8) else 0, 0)
        newText.layoutParams = params
        newText.text = action
        newText.gravity = Gravity.CENTER
        newText.setTextColor(ContextCompat.getColor(context, R.color.white))
        // The menu is closed before the action runs, and the click passes the label so
        // doActionClick can match it.
        newText.setOnClickListener { view ->
            if (coachMarkContextual != null) {
                coachMarkContextual?.dismiss()
            }
            doActionClick(view.context, action, viewModel)
        }

        return newText
    }

    private fun addArrowIcon(resId: Int, isFirstLayout: Boolean): ImageView {
        val arrow = ImageView(this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The next arrow sits flush; the back arrow gets 4dp on both sides.
        val marginLeftRight =
            if (isFirstLayout) 0 else ViewUtils.dpToPx(4)
        params.setMargins(marginLeftRight, 0, marginLeftRight, 0)
        arrow.layoutParams = params
        arrow.setImageResource(resId)
        arrow.setOnClickListener {
            // The direction comes from the drawable id the arrow was built with.
            if (resId == R.drawable.ic_arrow_next_24dp) {
                contextMenuBinding.horizontalPager.scrollRight()
            } else {
                contextMenuBinding.horizontalPager.scrollLeft()
            }
        }

        return arrow
    }

    /**
     * Actions are matched by comparing localized labels, so each key here must match the key used
     * when the list was built. The parameter viewModel is the item's and shadows the activity
     * field, which is reached as this.viewModel.
     */
    private fun doActionClick(
        context: Context,
        action: String,
        viewModel: ItemHomeTaskViewModel
    ) {
        if (action == LocaleProvider.getString("Create Task")) {
            CreateTaskActivity.startActivity(
                this,
                -1,
                viewModel.taskId,
                viewModel.taskName.get(),
                "direct"
            )
        } else if (action == LocaleProvider.getString("Add Sub Goal")) {
            // Sub goals open the goal screen with the item's id and name, and the same false flag
            // the Create Goal menu entry uses.
            CreateGoalActivity.startActivity(
                this,
                -1,
                viewModel.taskId,
                viewModel.taskName.get(),
                false,
                "direct"
            )
        } else if (action == LocaleProvider.getString("Update Target")) {
            // The progress update passes the target value and skips setWriteReasonFlag; the
            // trailing arguments and empty lambda appear only in this call.
            BuildVariantUtil.startActivityComment(
                this,
                viewModel.commentOptionList,
                viewModel.taskName.get(),
                viewModel.taskId,
                viewModel.metric.get(),
                viewModel.metricProgress.get(),
                viewModel.metricProgressPercentage.get(),
                viewModel.metricProgressColorHex.get(),
                viewModel.currentValue,
                viewModel.targetValue,
                viewModel.permissions.contains("update_comment"),
                viewModel.permissions.contains("update_current_value"),
                viewModel.asGoal.get(),
                "update_progress",
                false, false,
                viewModel.metricUnit.get(),
                false,
                { }
            )
        } else if (action == LocaleProvider.getString("Comment")) {
            // The reason flag is set on the activity's MainViewModel before the comment screen
            // opens; this call passes null for the target value.
            this.viewModel.setWriteReasonFlag("comment")
            BuildVariantUtil.startActivityComment(
                this,
                viewModel.commentOptionList,
                viewModel.taskName.get(),
                viewModel.taskId,
                viewModel.metric.get(),
                viewModel.metricProgress.get(),
                viewModel.metricProgressPercentage.get(),
                viewModel.metricProgressColorHex.get(),
                viewModel.currentValue,
                null,
                viewModel.permissions.contains("update_comment"),
                viewModel.permissions.contains("update_current_value"),
                viewModel.asGoal.get(),
                "comment"
            )
        } else if (action == LocaleProvider.getString("Complete")) {
            // Completion asks for confirmation first; only OK sets the "complete" flag and opens
            // the comment screen, while Cancel closes the dialog and logs the cancel with "goal"
            // or "task" from asGoal.
            AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle(LocaleProvider.getString("Complete"))
                .setMessage(
                    LocaleProvider.getString(
                        if (viewModel.asGoal.get()) "Are you sure you want to complete this objective?" else "Are you sure you want to complete this task?"
                    )
                )
                .setPositiveButton(
                    LocaleProvider.getString("OK")
                ) { _: DialogInterface?, _: Int ->
                    this.viewModel.setWriteReasonFlag("complete")
                    BuildVariantUtil.startActivityComment(
                        this,
                        viewModel.commentOptionList,
                        viewModel.taskName.get(),
                        viewModel.taskId,
                        viewModel.metric.get(),
                        viewModel.metricProgress.get(),
                        viewModel.metricProgressPercentage.get(),
                        viewModel.metricProgressColorHex.get(),
                        viewModel.currentValue,
                        viewModel.targetValue,
                        viewModel.permissions.contains("update_comment"),
                        viewModel.permissions.contains("update_current_value"),
                        viewModel.asGoal.get(),
                        "complete"
                    )
                }.setNegativeButton(
                    LocaleProvider.getString("Cancel")
                ) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    AnalyticProvider.trackUpdatePermissionObjective(
                        "complete", "cancel",
                        viewModel.taskId,
                        if (viewModel.asGoal.get()) "goal" else "task"
                    )
                }.show()
        }
    }

    /**
     * Views without a tag are skipped. Each remaining view gets one coach mark in sequence order,
     * and a tap on a tooltip's container advances to the next. The tag "tutorExpandButton" uses
     * the expand-button layout with its own pointer and alignment; other tags use the home layout,
     * filled in by the when below.
     */
    private fun setupTutorial(event: TutorialEvent) {
        val coachMarkSequence = CoachMarkSequence()
        event.targetViews.asSequence()
            .filter { it.tag != null }
            .forEach {
                // Both layouts are inflated for every view, though only one is attached to its
                // mark.
                val binding = DataBindingUtil.inflate<ItemTutorialExpandButtonBinding>(layoutInflater, R.layout.item_tutorial_expand_button, null, false).apply {
                    container.setOnClickListener { coachMarkSequence.showNext() }
                }
                val dataBinding = DataBindingUtil.inflate<ItemTutorialHomeBinding>(layoutInflater, R.layout.item_tutorial_home, null, false).apply {
                    container.setOnClickListener { coachMarkSequence.showNext() }
                }
                // A tag that matches no branch keeps the home layout as inflated, with no text or
                // image set here.
                when (it.tag) {
                    "tutorStatusNeedReview" -> dataBinding.apply {
                        title.text = LocaleProvider.getString("Completed task/goal. Waiting for your review.")
                        image.setImageResource(R.drawable.ic_status_review)
                    }
                    "tutorStatusOverdue" -> dataBinding.apply {
                        title.text = LocaleProvider.getString("Goal/Task is overdue")
                        image.setImageResource(R.drawable.ic_status_overdue)
                    }
                    "tutorStatusComplete" -> dataBinding.apply {
                        title.text = LocaleProvider.getString("You completed the task/goal. Waiting to be reviewed.")
                        image.setImageResource(R.drawable.ic_status_complete_green_24dp)
                    }
                    "tutorStatusProgressGreen" -> dataBinding.apply {
                        // These strings hold HTML font markup, so fromHtml turns them into styled
                        // text before display.
                        title.text = LocaleProvider.getString("Current progress is <font color='#f8e71c'>less than 25% behind expected progress</font>").fromHtml()
                        image.setImageResource(R.drawable.circle)
                        image.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.metric_progress_high))
                    }
                    "tutorStatusProgressRed" -> dataBinding.apply {
                        title.text = LocaleProvider.getString("Current progress is at <font color='#f8e71c'>least 50% behind expected progress</font>").fromHtml()
                        image.setImageResource(R.drawable.circle)
                        image.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.metric_progress_low))
                    }
                    "tutorStatusYellow" -> dataBinding.apply {
                        title.text = LocaleProvider.getString("Current progress is at <font color='#f8e71c'>least 25% behind expected progress</font>").fromHtml()
                        image.setImageResource(R.drawable.circle)
                        image.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.metric_progress_mid))
                    }
                }
                // The sequence starts below and shows each mark in turn, so its state is passed from now on.
                PrefShareUtil.setTutorialState(it.tag as String, true)

                // Marks are only queued here; nothing shows until start is called after the loop.
                coachMarkSequence.addCoachMark(
                    CoachMark.Builder(this)
                        .setTarget(it)
                        .setTooltipPointer(if (it.tag == "tutorExpandButton") 3L else 1L)
                        .addTooltipChild(if (it.tag == "tutorExpandButton") binding.root else dataBinding.root)
                        .setTooltipAlignment(if (it.tag == "tutorExpandButton") 9L else 11L)
                        .setTooltipBackgroundColor(R.color.charcoal_gray)
                        .setBackgroundColor(R.color.white)
                        .setBackgroundAlpha(0.5F)
                        .setDismissible()
                        .setOnDismissListener { it.invalidate() }
                        .setCircleMark()
                )
            }
        coachMarkSequence.start()
    }

    /**
     * Converts the default column and direction into the label used as the subtitle, and stores
     * both direction and label in preferences, so calling it resets the saved home sort.
     */
    private fun getDefaultSort(
        defaultObjectiveSortColumn: String,
        defaultObjectiveSortDirection: String
    ): String {
        PrefShareUtil.putHomeSortDirection(defaultObjectiveSortDirection)
        return SortByConstant.convertSortColumn(
            defaultObjectiveSortColumn,
            defaultObjectiveSortDirection
        )!!.also { PrefShareUtil.putHomeShortBy(it) }
    }
}
