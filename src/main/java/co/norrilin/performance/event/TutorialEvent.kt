package co.norrilin.performance.event

import android.view.View

/**
 * The views the home tutorial points at. The list is kept as passed, not copied.
 */
@Suppress("UNCHECKED_CAST")
class TutorialEvent(targetViews: List<*>) {
    val targetViews: List<View> = targetViews as List<View>
}
