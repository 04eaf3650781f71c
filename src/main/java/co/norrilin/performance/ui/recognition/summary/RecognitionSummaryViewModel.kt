package co.norrilin.performance.ui.recognition.summary

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel

/**
 * Last step of the recognition wizard (fragment_recognition_summary): recipient, chosen value and
 * competency with their comments, and the related goal/task if one was picked.
 */
class RecognitionSummaryViewModel : ViewModel() {
    val recipientImageUrl = ObservableField<String>()
    val recipientName = ObservableField<String>()
    val valueTitle = ObservableField<String>()
    val valueComment = ObservableField<String>()
    val competencyTitle = ObservableField<String>()
    val competencyComment = ObservableField<String>()
    val taskViewModel = ObservableField<ItemHomeTaskViewModel>()
}
