/*
 * Prints the stack trace of every Throwable this RxJava consumer is given.
 */
package co.norrilin.performance.viewmodel.task

import io.reactivex.functions.Consumer

object CreateTaskViewModelInitAttrErrorLogger6 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
