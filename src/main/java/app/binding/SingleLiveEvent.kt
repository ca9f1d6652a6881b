/*
 * A MediatorLiveData that wraps each observer in a pending flag and records the wrappers per
 * owner. setValue flags every recorded wrapper before it dispatches. A wrapper forwards a value
 * only when it clears its flag, and removal keeps the map in step with the base class.
 */
package app.binding

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each value set via setValue at most once to every observer.
class SingleLiveEvent<T> : MediatorLiveData<T>() {
    private val observersByOwner = ConcurrentHashMap<LifecycleOwner, MutableSet<ObserverWrapper<T>>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Registering the same observer twice creates two wrappers, so it gets two deliveries per
        // value. A value set before observe is not replayed, because the new wrapper starts
        // unflagged.
        val wrapper = ObserverWrapper(observer)
        observersByOwner.getOrPut(owner) { Collections.newSetFromMap(ConcurrentHashMap()) }.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Matches either the original observer or its wrapper; an owner left with no wrappers is
        // dropped from the map.
        val removed = mutableListOf<ObserverWrapper<T>>()
        observersByOwner.forEach { (owner, observers) ->
            val matches = observers.filter { it.wraps(observer) }
            if (observers.removeAll(matches) && observers.isEmpty()) {
                observersByOwner.remove(owner)
            }
            removed += matches
        }
        for (wrapper in removed) {
            super.removeObserver(wrapper)
        }
        // Also removes the argument itself, in case it was registered with the base class without
        // a wrapper.
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observersByOwner.remove(owner)
        super.removeObservers(owner)
    }

    @MainThread
    override fun setValue(t: T?) {
        // Inactive observers are flagged too, so they receive the value once they become active.
        observersByOwner.values.flatten().forEach { it.markPending() }
        super.setValue(t)
    }

    private class ObserverWrapper<T>(private val observer: Observer<in T>) : Observer<T> {
        private val pending = AtomicBoolean(false)

        fun markPending() = pending.set(true)

        fun wraps(candidate: Observer<*>): Boolean = candidate === this || candidate === observer

        override fun onChanged(t: T) {
            // compareAndSet clears the flag, so a repeated dispatch of the same value, such as on
            // a lifecycle restart, is not forwarded.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
