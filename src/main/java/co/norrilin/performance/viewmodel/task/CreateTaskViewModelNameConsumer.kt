/*
 * Handles each new task name by storing it in the request body and rechecking whether the form can
 * be submitted. It then fetches suggestions on the io scheduler and rebuilds the view model's
 * tasks list on the main thread. Each call overwrites viewModel.subscription with the new request.
 */
package co.norrilin.performance.viewmodel.task

import co.norrilin.performance.models.item.TaskSuggestionItem
import co.norrilin.performance.provider.TaskProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CreateTaskViewModelNameConsumer(private val viewModel: CreateTaskViewModel) : Consumer<String> {
    override fun accept(name: String) {
        viewModel.taskRequestBody.name = name
        viewModel.checkSubmittable()
        // Refresh the suggestion list with the tasks suggested for the typed name
        viewModel.subscription = TaskProvider.getTaskSuggestions(name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t: ArrayList<TaskSuggestionItem> ->
            viewModel.tasks.clear()
            for (i in t.indices) {
                // Suggestions with no task are skipped, so tasks can end up with fewer entries
                // than t.
                if (t[i].task != null) {
                    viewModel.tasks.add(t[i].task)
                }
            }
        }, CreateTaskViewModelSuggestionsErrorLogger)
    }
}
