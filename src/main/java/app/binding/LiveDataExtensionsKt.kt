/*
 * Extension helpers for LiveData. The list mutators never change the current list in place: each
 * copies the current value into a new list, treating null as empty, applies the change and
 * publishes the copy. Some publish with setValue and some with postValue. The two zip helpers feed
 * their sources into a MediatorLiveData, keep the latest value and an emission count per source in
 * captured locals, and post the combined result once every source has emitted.
 */
package app.binding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Off the main thread, the call re-posts itself to the main looper, so the assignment always goes
 * through setValue. Example: current [a] plus [b, c] gives a new list [a, b, c].
 */
fun <T> MutableLiveData<List<T>>.appendAll(list: List<T>) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        Handler(Looper.getMainLooper()).post { appendAll(list) }
        return
    }
    val resultList = mutableListOf<T>()
    this.value?.run { resultList += this }
    resultList += list
    this.value = resultList
}

/**
 * setValue is used directly, so the caller must be on the main thread. Presence is checked with
 * equals through contains.
 */
fun <T> MutableLiveData<List<T>>.addIfAbsent(item: T) {
    if (this.value?.contains(item) == true) return
    val resultList = mutableListOf<T>()
    this.value?.run { resultList += this }
    resultList += item
    this.value = resultList
}

/**
 * index must lie in 0..current size, or add throws IndexOutOfBoundsException; with a null value
 * only 0 works. With postValue, this.value keeps the old list until the main thread applies the
 * post.
 */
fun <T> MutableLiveData<List<T>>.insertIfAbsent(item: T, index: Int) {
    if (this.value?.contains(item) == true) return
    val resultList = mutableListOf<T>()
    this.value?.run { resultList += this }
    resultList.add(index, item)
    this.postValue(resultList)
}

/**
 * A null list is ignored, but an empty list still posts an unchanged copy.
 */
fun <T> MutableLiveData<List<T>>.appendAllIfNotNull(list: List<T>?) {
    list ?: return
    val resultList = mutableListOf<T>()
    this.value?.run { resultList += this }
    resultList += list
    this.postValue(resultList)
}

/**
 * A null item is ignored before the presence check.
 */
fun <T> MutableLiveData<List<T>>.addIfAbsentNotNull(item: T?) {
    item ?: return
    if (this.value?.contains(item) == true) return
    val resultList = mutableListOf<T>()
    this.value?.run { resultList += this }
    resultList += item
    this.postValue(resultList)
}

/**
 * Declared on the companion, so it is called as LiveDataHolder.zipLiveData(a, b) { ... }. Example:
 * t1 emits 1 and nothing is posted yet; t2 then emits "x" and zipper(1, "x") is posted; t1 then
 * emits 2 and zipper(2, "x") is posted.
 */
fun <T1, T2, R> LiveDataHolder.Companion.zipLiveData(
    t1: LiveData<T1>, t2: LiveData<T2>,
    zipper: (T1, T2) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    // The counts, not the stored values, mark whether a source has emitted, so a real null
    // emission still counts.
    var lastT1Count = 0
    var lastT1Value: T1? = null
    var lastT2Count = 0
    var lastT2Value: T2? = null

    result.removeSource(t1)
    result.removeSource(t2)

    result.addSource(t1) { value1 ->
        lastT1Value = value1
        lastT1Count++
        postIfReady2(
            lastT1Count, lastT2Count,
            result, zipper,
            lastT1Value, lastT2Value
        )
    }

    result.addSource(t2) { value2 ->
        lastT2Value = value2
        lastT2Count++
        postIfReady2(
            lastT1Count, lastT2Count,
            result, zipper,
            lastT1Value, lastT2Value
        )
    }

    return result
}

// Emits only after both sources have delivered at least one value.
private fun <T1, T2, R> postIfReady2(
    count1: Int,
    count2: Int,
    data: MediatorLiveData<R>,
    function: (T1, T2) -> R,
    t: T1?,
    t2: T2?
) {
    if (count1 > 0 &&
        count2 > 0
    ) {
        // When T1 or T2 is nullable, an emitted null passes to the zipper unchanged.
        @Suppress("UNCHECKED_CAST")
        data.postValue(function(t as T1, t2 as T2))
    }
}

/**
 * Each call registers a separate observer with its own previous value. Example: emissions 1, 1, 2
 * forward only 1 and 2; null values are always forwarded because previous == null holds.
 */
fun <T> MutableLiveData<T>.observeChanges(owner: LifecycleOwner, observer: Observer<T>) {
    var previous: T? = null

    this.observe(owner) { value ->
        if (previous == null || previous != value) {
            observer.onChanged(value)
        }
        previous = value
    }
}

fun <T> MutableLiveData<List<T>>.removeFromList(item: T) {
    val currentList = mutableListOf<T>()
    this.value?.let { currentList += it }
    // Only the first equal element is removed, and the list is set even when nothing matched.
    currentList.remove(item)
    this.value = currentList
}

/**
 * Same copy-and-remove as removeFromList, but the copy is published with postValue.
 */
fun <T> MutableLiveData<List<T>>.removeElement(item: T) {
    val currentList = mutableListOf<T>()
    this.value?.let { currentList += it }
    currentList.remove(item)
    this.postValue(currentList)
}

/**
 * Each source value is set on the SingleLiveEvent, so each observer registered through observe
 * gets it at most once.
 */
fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val singleLiveEvent = SingleLiveEvent<T>()
    singleLiveEvent.addSource(this) {
        singleLiveEvent.value = it
    }
    return singleLiveEvent
}

/**
 * The receiver itself is configured and returned. Unlike zipLiveData, this version also needs
 * non-null values, so output stays blocked after a source emits null until that source emits a
 * non-null value.
 */
fun <T1, T2, T3, R> MediatorLiveData<R>.zipLiveData3(
    liveData1: MutableLiveData<T1>,
    liveData2: MutableLiveData<T2>,
    liveData3: MutableLiveData<T3>,
    zipper: (T1, T2, T3) -> R
): LiveData<R> {
    var count1 = 0
    var count2 = 0
    var count3 = 0
    var value1: T1? = null
    var value2: T2? = null
    var value3: T3? = null

    this.run {

        removeSource(liveData1)
        removeSource(liveData2)
        removeSource(liveData3)
        addSource(liveData1) { t1 ->
            value1 = t1
            ++count1
            postIfReady3(
                count1,
                count2,
                count3,
                value1,
                value2,
                value3,
                this,
                zipper
            )
        }
        addSource(liveData2) { t2 ->
            value2 = t2
            ++count2

            postIfReady3(
                count1,
                count2,
                count3,
                value1,
                value2,
                value3,
                this,
                zipper
            )
        }
        addSource(liveData3) { t3 ->
            value3 = t3
            ++count3
            postIfReady3(
                count1,
                count2,
                count3,
                value1,
                value2,
                value3,
                this,
                zipper
            )
        }
    }

    return this
}

// Emits only after all three sources have delivered a non-null value.
private fun <T1, T2, T3, R> postIfReady3(
    count1: Int,
    count2: Int,
    count3: Int,
    t1: T1?,
    t2: T2?,
    t3: T3?,
    data: MediatorLiveData<R>,
    function: (T1, T2, T3) -> R
) {
    if (count1 > 0 &&
        count2 > 0 &&
        count3 > 0
    ) {
        // Example: counts (1, 1, 1) with values (5, null, "a") post nothing.
        if (t1 != null && t2 != null && t3 != null) {
            data.postValue(function(t1!!, t2!!, t3!!))
        }
    }
}
