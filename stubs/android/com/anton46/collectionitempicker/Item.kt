// Stand-in for the CollectionPicker library (anton46): one entry of a CollectionPicker, with its selection state.
package com.anton46.collectionitempicker

class Item(val id: String, val text: String) {
    /** Whether the item's chip shows checked; a tap on the chip turns it over. */
    var isSelected = false
}
