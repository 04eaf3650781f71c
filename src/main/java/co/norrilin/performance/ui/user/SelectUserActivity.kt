/*
 * Searches users page by page, reports the tapped user to listeners as an RxBus SelectUserEvent,
 * then closes. Paging uses an olderThan cursor rather than page numbers. createService sends the
 * stored cursor, and isEndOfPageAndHookDataToList saves the next cursor and appends the results to
 * the adapter. The cursor is cleared when the list is reset. The feedback flag and the ids to
 * exclude come from the launching intent built by startActivity.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.norrilin.performance.event.SelectUserEvent
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.AbstractSearchActivity
import co.norrilin.performance.util.RxBus
import io.reactivex.Observable

class SelectUserActivity : AbstractSearchActivity<DataPaginationResponseModel<UserItem>>() {

    private lateinit var adapter: SelectUserAdapter
    private var olderThan: Int? = null
    private var isFeedBack: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so it is set before base setup runs; setHint and the title
        // cast it with as Boolean, which throws on null.
        isFeedBack = intent.getBooleanExtra(EXTRA_IS_FEEDBACK, false)
        super.onCreate(savedInstanceState)
        setTitle(LocaleProvider.getString(if (isFeedBack as Boolean) "Colleagues" else "Select User"))
    }

    override fun setHint(): CharSequence {
        return if (isFeedBack as Boolean) LocaleProvider.getString("Select Recipient") else LocaleProvider.getString("Search user")
    }

    override fun createService(keyWord: String?, page: Int, itemLimit: Int): Observable<DataPaginationResponseModel<UserItem>> {
        if (isResetListState) olderThan = null

        // page and itemLimit are not sent; the exclusion list is null if the extra was never put.
        val exclude = intent.getIntArrayExtra(EXTRA_EXCLUDE_USERS)
        return UserProvider.getSearchUsers(keyWord, exclude, olderThan)
    }

    override fun isEndOfPageAndHookDataToList(response: DataPaginationResponseModel<UserItem>?): Boolean {
        olderThan = response?.pagination?.next?.olderThan
        adapter.addItems(response?.data)
        // A null response, or one with no next cursor, ends paging.
        return olderThan == null
    }

    override fun getAdapter(): SelectUserAdapter {
        adapter = SelectUserAdapter()
        return adapter
    }

    override fun onItemCLick(position: Int) {
        super.onItemCLick(position)
        val user = adapter.getItem(position)
        RxBus.getDefault().send(SelectUserEvent(user))
        finish()
    }

    companion object {

        val EXTRA_EXCLUDE_USERS = "excludeUsers"
        val EXTRA_IS_FEEDBACK = "isFeedback"

        fun startActivity(context: Context, isFeedback: Boolean, vararg excludeUsers: Int) {
            val intent = Intent(context, SelectUserActivity::class.java)
            intent.putExtra(EXTRA_IS_FEEDBACK, isFeedback)
            // The vararg arrives as an IntArray, so it is stored as an int array extra that
            // getIntArrayExtra can read back.
            intent.putExtra(EXTRA_EXCLUDE_USERS, excludeUsers)
            context.startActivity(intent)
        }
    }
}
