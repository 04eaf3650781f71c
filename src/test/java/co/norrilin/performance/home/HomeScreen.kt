package co.norrilin.performance.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.ui.BaseRecyclerAdapter

/** The first fragment of type [T] anywhere under [activity]. */
inline fun <reified T : Fragment> findFragment(activity: FragmentActivity): T? =
        allFragments(activity.supportFragmentManager.fragments).firstOrNull { it is T } as T?

fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { f -> listOf(f) + if (f.isAdded) allFragments(f.childFragmentManager.fragments) else emptyList() }

/** The rows the app's list adapter of [list] holds now. */
@Suppress("UNCHECKED_CAST")
fun <T> rows(list: RecyclerView): List<T> = (list.adapter as BaseRecyclerAdapter<T>).let { a -> (0 until a.itemCount).mapNotNull { a.getItem(it) } }

/** The rows a home list adapter holds now. */
fun homeItems(fragment: Fragment): List<HomeItem> = rows(fragment.view!!.requireViewById(R.id.recyclerView))

/** The goal/task names a home list shows now. */
fun homeRowNames(fragment: Fragment): List<String> = homeItems(fragment).mapNotNull { it.taskViewModel?.taskName?.get() }

/** Lays [list] out tall enough for every row to be bound (the test window is small). */
fun layOutAllRows(list: android.view.View) {
    val spec = { px: Int -> android.view.View.MeasureSpec.makeMeasureSpec(px, android.view.View.MeasureSpec.EXACTLY) }
    list.measure(spec(1080), spec(20000))
    list.layout(0, 0, 1080, 20000)
}
