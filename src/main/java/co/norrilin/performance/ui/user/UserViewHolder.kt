/*
 * Shows or hides the employee row's divider once, at construction, according to useDivider; GONE
 * also removes the divider's space.
 */
package co.norrilin.performance.ui.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.databinding.ItemEmployeeBinding

class UserViewHolder (val binding: ItemEmployeeBinding, useDivider: Boolean) : RecyclerView.ViewHolder(binding.root) {

    init {
        if (useDivider) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }
    }
}
