/*
 * Bridges data-binding observables to RxJava: each toObservable overload returns a cold Observable
 * that emits the current value on subscribe and then each later value the field reports. Every
 * subscription registers its own property-changed callback and removes it on dispose. The
 * ObservableField version drops nulls, while the Boolean and Int versions emit every value.
 */
package co.norrilin.performance.util

import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import io.reactivex.Observable

object RxUtil {

    /**
     * Null contents are never emitted, either at subscription or after a change, so a field that
     * starts as null emits nothing until it is set to a non-null value.
     */
    fun <T> toObservable(observableField: ObservableField<T>): Observable<T> =
        Observable.create<T> { e ->
            // trigger first event manually
            observableField.get()?.let { e.onNext(it) }
            val callback = object : OnPropertyChangedCallback() {
                override fun onPropertyChanged(dataBindingObservable: androidx.databinding.Observable, propertyId: Int) {
                    // Only act when the notifying observable is this field, so notifications from
                    // any other source are ignored.
                    if (dataBindingObservable == observableField) {
                        observableField.get()?.let { e.onNext(it) }
                    }
                }
            }
            observableField.addOnPropertyChangedCallback(callback)
            // Runs on dispose; without it the field would keep the callback and keep calling
            // onNext on a finished emitter.
            e.setCancellable { observableField.removeOnPropertyChangedCallback(callback) }
        }

    fun toObservable(observableBoolean: ObservableBoolean): Observable<Boolean> =
        Observable.create { e ->
            e.onNext(observableBoolean.get())
            val callback = object : OnPropertyChangedCallback() {
                override fun onPropertyChanged(dataBindingObservable: androidx.databinding.Observable, propertyId: Int) {
                    if (dataBindingObservable == observableBoolean) {
                        e.onNext(observableBoolean.get())
                    }
                }
            }
            observableBoolean.addOnPropertyChangedCallback(callback)
            e.setCancellable { observableBoolean.removeOnPropertyChangedCallback(callback) }
        }

    /**
     * Same pattern without null filtering: a field holding 3 emits 3 on subscribe, and a later
     * set(5) emits 5.
     */
    fun toObservable(observableInt: ObservableInt): Observable<Int> =
        Observable.create { e ->
            e.onNext(observableInt.get())
            val callback = object : OnPropertyChangedCallback() {
                override fun onPropertyChanged(dataBindingObservable: androidx.databinding.Observable, propertyId: Int) {
                    if (dataBindingObservable == observableInt) {
                        e.onNext(observableInt.get())
                    }
                }
            }
            observableInt.addOnPropertyChangedCallback(callback)
            e.setCancellable { observableInt.removeOnPropertyChangedCallback(callback) }
        }
}
