/*
 * Adapts a Kotlin function to an RxJava Consumer and discards the function's result.
 */
package co.norrilin.performance.viewmodel.task

import io.reactivex.functions.Consumer

class CreateTaskViewModelSamConsumer(private val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
