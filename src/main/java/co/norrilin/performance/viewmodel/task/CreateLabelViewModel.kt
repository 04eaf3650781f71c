/*
 * Fetches label suggestions for a search text and sorts them into predefined, other and new-label
 * lists whose bound sections are shown or hidden. showLabel sends the search together with the
 * already selected labels, merges every returned group into the observable lists and fills the
 * matching CollectionPicker widgets. When nothing matches, the search text itself becomes the only
 * new-label entry. The selected-label list comes from the caller through setSelectedLabels and is
 * shrunk by removeItem, which notifies the registered listener first.
 */
package co.norrilin.performance.viewmodel.task

import android.app.Activity

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.task.CreateLabelActivity
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.listener.StringListener
import co.norrilin.performance.widget.SnackBar

import com.anton46.collectionitempicker.CollectionPicker
import com.anton46.collectionitempicker.Item

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CreateLabelViewModel : ViewModel() {
    private var subscription: Disposable? = null

    var predefined = ObservableArrayList<String>()
    var others = ObservableArrayList<String>()
    var newLabel = ObservableArrayList<String>()

    var inputSearch = ObservableField<String>()
    var showPredefinedLabel = ObservableBoolean(true)
    var showOtherLabel = ObservableBoolean(true)
    var showNewLabel = ObservableBoolean(false)
    var showLoading = ObservableBoolean(false)

    /**
     * The same item list is passed to every picker that showLabel fills.
     */
    var items: ArrayList<Item> = arrayListOf()
    private var selectedLabels: ArrayList<String> = arrayListOf()
    private var onRemoveLabel: StringListener? = null

    /**
     * Each flag mirrors whether its list is non-empty, and loading is hidden once a result is
     * applied; e.g. predefined ["bug"], others [], newLabel [] shows only the predefined section.
     */
    private fun showLabelType() {
        if (predefined.size == 0) {
            showPredefinedLabel.set(false)
        } else {
            showPredefinedLabel.set(true)
        }
        if (others.size == 0) {
            showOtherLabel.set(false)
        } else {
            showOtherLabel.set(true)
        }
        if (newLabel.size == 0) {
            showNewLabel.set(false)
        } else {
            showNewLabel.set(true)
        }
        showLoading.set(false)
    }

    fun showLabel(activity: Activity, searchText: String?, newLabelPicker: CollectionPicker, suggestionPicker: CollectionPicker, otherPicker: CollectionPicker) {
        // Disposing the previous request first means only the response to the latest search text
        // updates the lists.
        subscription?.dispose()
        subscription = TaskProvider.getTagSuggestion(searchText, selectedLabels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The three lists are emptied before merging, so labels from an earlier search
                    // do not linger; each response item may carry either group, and null groups
                    // are skipped.
                    predefined.clear()
                    others.clear()
                    newLabel.clear()
                    for (i in 0 until it.size) {
                        if (it[i].predefined != null) {
                            predefined.addAll(it[i].predefined ?: arrayListOf())
                        }
                        if (it[i].others != null) {
                            others.addAll(it[i].others ?: arrayListOf())
                        }
                    }
                    // No suggestion matches, so the keyword itself is offered as a new label
                    if (predefined.isNullOrEmpty() && others.isNullOrEmpty()) {
                        // The cast lets a null searchText be added; e.g. searching "urgent" with
                        // no matches leaves newLabel as ["urgent"], fills only the new-label
                        // picker and makes showNewLabel true.
                        @Suppress("UNCHECKED_CAST")
                        (newLabel as ArrayList<String?>).add(searchText)
                        CreateLabelActivity.showCollectionPicker(newLabelPicker, items, newLabel)
                    } else {
                        CreateLabelActivity.showCollectionPicker(suggestionPicker, items, predefined)
                        CreateLabelActivity.showCollectionPicker(otherPicker, items, others)
                    }
                    showLabelType()
                }, {
                    // On failure the lists keep their previous contents; only the loading flag is
                    // cleared and the mapped error message is shown.
                    showLoading.set(false)
                    SnackBar.make(activity, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
                })
    }

    fun removeItem(label: String) {
        // Only the first equal entry is removed, and the loop stops right after removeAt because
        // later indices have shifted; the listener hears the label before it leaves the list.
        for (i in 0 until selectedLabels.size) {
            if (selectedLabels[i] == label) {
                onRemoveLabel?.listen(label)
                selectedLabels.removeAt(i)
                break
            }
        }
    }

    fun setSelectedLabels(selectedLabels: ArrayList<String>) {
        // Keeps the caller's list itself, so removals by removeItem are visible to the caller and
        // later requests send its current contents.
        this.selectedLabels = selectedLabels
    }

    fun setOnRemoveLabel(onRemoveLabel: StringListener) {
        this.onRemoveLabel = onRemoveLabel
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing a pending request stops its callbacks from touching the lists or pickers after
        // the ViewModel is cleared.
        if (subscription?.isDisposed == false) {
            subscription?.dispose()
        }
        subscription = null
    }
}
