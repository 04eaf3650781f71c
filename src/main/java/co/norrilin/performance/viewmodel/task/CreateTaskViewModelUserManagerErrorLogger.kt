/*
 * RxJava error consumer whose only action is printing the Throwable's stack trace.
 */
package co.norrilin.performance.viewmodel.task

import io.reactivex.functions.Consumer

object CreateTaskViewModelUserManagerErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
