package co.norrilin.performance.util

import android.view.View

/**
 * Makes and binds the holders for one layout. SingleRecyclerAdapter inflates layoutId() and hands
 * the view to createViewHolder.
 */
interface ViewHolderFactory {

    fun layoutId(): Int

    fun createViewHolder(viewItem: View): BaseViewHolder<*>

    fun bindViewHolder(viewHolder: BaseViewHolder<*>, itemModel: ItemModel)
}
