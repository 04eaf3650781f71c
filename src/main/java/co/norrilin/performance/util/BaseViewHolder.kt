/*
 * Base RecyclerView holder whose subclasses bind one item of type T in onBind.
 */
package co.norrilin.performance.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun onBind(item: T)
}
