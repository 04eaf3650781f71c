// Stand-in for the CollectionPicker library (anton46): told of each tap on a chip, after the tap has toggled it.
package com.anton46.collectionitempicker

interface OnItemClickListener {
    fun onClick(item: Item, position: Int)
}
