package co.norrilin.performance.ui.recognition.commentcompetency

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Comment step of the recognition wizard (fragment_recognition_comment_competency):
 * the chosen item and the comment typed for it.
 */
class RecognitionCommentCompetencyViewModel : ViewModel() {
    val title = ObservableField<String>()
    val description = ObservableField<String>()
    val comment = ObservableField<String>()
}
