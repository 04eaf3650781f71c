/*
 * Binds follower view models into rows of the item_followers layout and reports delete clicks
 * through a single TListener. Each row's removable flag is set from the constructor value on every
 * bind. The adapter also exposes the follower ids it currently holds, which the screen uses when
 * starting user selection.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemFollowersBinding
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.listener.TListener
import co.norrilin.performance.viewmodel.task.ItemFollowersViewModel

/**
 * Adapter for followers [RecyclerView]
 */


class FollowersAdapter(private val isRemovable: Boolean) : BaseRecyclerAdapter<ItemFollowersViewModel>() {
  private var deleteFollower: TListener<ItemFollowersViewModel>? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    super.onCreateViewHolder(parent, viewType)
    val binding = DataBindingUtil.inflate<ItemFollowersBinding>(LayoutInflater.from(parent.context),
        R.layout.item_followers,
        parent, false)
    return ItemFollowerViewHolder(binding)
  }

  /**
   * Uses the follower's userId as the row id, or -1 when there is no item at that position.
   */
  override fun getItemId(position: Int): Long {
    val item = getItem(position)
    return if (item != null) item.userId.toLong() else -1
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val itemFollowerViewHolder = holder as ItemFollowerViewHolder?
    val item = getItem(position)
    // A missing item is bound as an empty ItemFollowersViewModel, so the row still gets data and a
    // removable flag.
    itemFollowerViewHolder!!.bindFollower(item ?:ItemFollowersViewModel(), isRemovable)
    // The listener goes on the view model just bound, and it looks up the item at this bound
    // position when the click happens.
    itemFollowerViewHolder!!.binding.data?.setClickDeleteFollower(View.OnClickListener {
      if (deleteFollower != null) {
        deleteFollower!!.listen(getItem(position))
      }
    })
  }

  /**
   * One entry per row in adapter order, with -1 for positions without an item.
   */
  fun getFollowersId(): IntArray {
    val followers = IntArray(itemCount)
    for (i in 0 until itemCount) {
      val item = getItem(i)
      followers[i] = if (item != null) item.userId else -1
    }
    return followers
  }

  fun setOnDeleteFollower(deleteFollower: TListener<ItemFollowersViewModel>) {
    this.deleteFollower = deleteFollower
  }

  private inner class ItemFollowerViewHolder(val binding: ItemFollowersBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindFollower(user: ItemFollowersViewModel, isRemovable: Boolean) {
      user.isRemovable.set(isRemovable)
      binding.data = user
    }
  }
}
