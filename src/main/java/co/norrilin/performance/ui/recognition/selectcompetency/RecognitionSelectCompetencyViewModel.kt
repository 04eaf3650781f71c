package co.norrilin.performance.ui.recognition.selectcompetency

import androidx.databinding.ObservableBoolean
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

/**
 * Competency list of the recognition wizard (fragment_recognition_select_competency).
 */
class RecognitionSelectCompetencyViewModel<T>(adapter: BaseRecyclerAdapter<*>) : CommonRecyclerViewModel<T>(adapter) {

    /**
     * Shows the "add as new skill" row when a search finds nothing and adding skills is allowed.
     */
    val showAddSkill = ObservableBoolean(false)
}
