package co.norrilin.performance.task

import android.view.View
import android.widget.EditText
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.home.rows
import co.norrilin.performance.models.item.DetailTaskItem
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.ui.task.DetailTaskActivity

/** A detail test that reads the detail's rows and uses its comment bar and toolbar buttons. */
abstract class DetailActionTest(email: String) : DetailTest(email) {

    /** The comments of the activity log rows the detail holds, newest first. */
    protected fun logComments(detail: DetailTaskActivity): List<String> = rows<DetailTaskItem>(detail.requireViewById(R.id.recyclerView))
            .filter { it.viewType == 2 }.map { it.itemTaskLogViewModel?.comment?.get()?.toString() ?: "" }

    protected fun childNames(list: android.app.Activity): List<String> =
            rows<HomeItem>(list.requireViewById(R.id.recyclerView)).mapNotNull { it.taskViewModel?.taskName?.get() }

    protected fun commentBox(detail: DetailTaskActivity): EditText = bindingOf<CommonRecyclerBinding>(detail).comment!!

    /** The comment bar's icon [title] ("Take picture", "Mention", "Submit" ...). */
    protected fun commentAction(detail: DetailTaskActivity, title: String): View =
            views(bindingOf<CommonRecyclerBinding>(detail).bottomContainer) { it.tag == title }.single()

    /** The titles of the actions the detail offers: its toolbar buttons, then its "More" menu. */
    protected fun actions(detail: DetailTaskActivity): List<String> {
        val buttons = views(bindingOf<CommonRecyclerBinding>(detail).toolbarAction!!) { it is android.widget.Button }.map { (it as android.widget.Button).text.toString() }
        val more = menu(detail, R.id.action_edit)!!
        val items = if (!more.isVisible) emptyList() else (0 until more.subMenu!!.size()).map { more.subMenu!!.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
        return buttons + items
    }
}
