package co.norrilin.performance.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide event bus. Subscribers get only events sent after they subscribe and pick the ones
 * they want with `is` checks.
 */
class RxBus private constructor() {

    // Serialized, because events are sent from worker threads as well as the main thread.
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) {
        bus.onNext(event)
    }

    fun toObservables(): Observable<Any> = bus

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = instance

        /**
         * Same bus as getDefault(); the getter is renamed on the JVM so both spellings compile.
         */
        @get:JvmName("defaultBus")
        val default: RxBus
            get() = instance
    }
}
