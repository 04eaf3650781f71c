package co.norrilin.performance.modelhandler

import co.norrilin.performance.models.item.UserProfileDetailItem
import java.util.ArrayList

// Appends a detail row (header and content) to the collected profile items.
class PositionDetailAdder(private val items: ArrayList<UserProfileDetailItem>) {
    /**
     * Every row uses item type 1 and a top margin of 24 unless the caller passes another. Null
     * content is passed through unchanged.
     */
    operator fun invoke(
        headerText: String,
        contentText: String?,
        marginTop: Int = 24
    ) {
        items.add(
            UserProfileDetailItem(1)
                .setHeaderText(headerText)
                .setContentText(contentText)
                .setMarginTop(marginTop)
        )
    }
}
