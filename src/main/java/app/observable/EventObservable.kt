package app.observable

import io.reactivex.rxjava3.core.Observable

/**
 * A stream of events handed to callers, who subscribe to it; only its owner can emit.
 */
abstract class EventObservable<T : Any> : Observable<T>()
