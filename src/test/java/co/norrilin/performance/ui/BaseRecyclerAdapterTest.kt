package co.norrilin.performance.ui

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paged lists rest on their adapter telling the list where each row came and went. */
@RunWith(RobolectricTestRunner::class)
class BaseRecyclerAdapterTest {

    @Test
    fun loadingRowsAndInsertedPagesAreNotifiedWhereTheyAre() {
        val told = mutableListOf<String>()
        val adapter = object : BaseRecyclerAdapter<String>() {}
        adapter.setUseLoadMore(true)
        adapter.setItems(arrayListOf("a", "b", "c", "d", "e"))
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += "inserted $itemCount at $positionStart" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told += "removed $itemCount at $positionStart" }
        })

        // Load more at the end: the loading row comes and goes at the end
        adapter.showLoadingItem()
        adapter.setLoaded()
        // The task log's older activities: the loading row inside the list, then the page in its place
        adapter.showLoadingItemPosition(3)
        adapter.hideLoadingItemPosition(3)
        adapter.addItemsPosition(3, arrayListOf("x", "y"))

        assertEquals(listOf("inserted 1 at 5", "removed 1 at 5", "removed 1 at 3", "inserted 2 at 3"), told)
        assertEquals(listOf("a", "b", "c", "x", "y", "d", "e"), adapter.items)
    }
}
