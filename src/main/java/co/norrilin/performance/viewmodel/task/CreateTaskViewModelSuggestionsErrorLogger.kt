/*
 * Prints the stack trace of each Throwable this RxJava consumer gets.
 */
package co.norrilin.performance.viewmodel.task

import io.reactivex.functions.Consumer

object CreateTaskViewModelSuggestionsErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
