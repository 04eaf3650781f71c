package co.norrilin.performance.ui.recognition.commentvalue

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Comment step of the recognition wizard (fragment_recognition_comment_value):
 * the chosen item and the comment typed for it.
 */
class RecognitionCommentValueViewModel : ViewModel() {
    val title = ObservableField<String>()
    val description = ObservableField<String>()
    val comment = ObservableField<String>()
}
