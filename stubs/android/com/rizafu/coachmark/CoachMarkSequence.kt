// Stand-in for the CoachMark library (rizafu): shows coach marks one after another, each once the one before is gone.
package com.rizafu.coachmark

class CoachMarkSequence {

    private val pending = ArrayList<CoachMark.Builder>()
    private var current: CoachMark? = null

    fun addCoachMark(builder: CoachMark.Builder) {
        pending.add(builder)
    }

    fun start() {
        if (current == null) showNext()
    }

    /** Dismisses the mark on screen, which brings up the next one once it is gone; with none on screen, shows the next. */
    fun showNext() {
        val showing = current
        if (showing != null) {
            showing.dismiss()
            return
        }
        if (pending.isEmpty()) return
        current = pending.removeAt(0).show().also { mark ->
            mark.afterDismissForSequence = {
                current = null
                showNext()
            }
        }
    }
}
