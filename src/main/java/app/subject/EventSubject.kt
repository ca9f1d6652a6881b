package app.subject

import app.observable.EventObservable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The emitting side of an [EventObservable]: each [emit] goes to the observers subscribed at that
 * moment (no replay).
 */
class EventSubject<T : Any> private constructor() : EventObservable<T>() {

    private val subject = PublishSubject.create<T>()

    fun emit(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }

    companion object {
        fun <T : Any> create(): EventSubject<T> = EventSubject()
    }
}
