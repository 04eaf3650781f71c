package co.norrilin.performance.util

/**
 * A row of SingleRecyclerAdapter. The layout id doubles as the view type and picks the
 * ViewHolderFactory registered for that layout.
 */
interface ItemModel {
    fun layoutId(): Int
}
