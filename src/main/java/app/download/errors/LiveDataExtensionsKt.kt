package app.download.errors

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.persistence.DownloadEntity

// Passes only the first emitted value on to the observer.
fun LiveData<DownloadEntity>.observeFirst(owner: LifecycleOwner, observer: Observer<DownloadEntity>) {
    var first: DownloadEntity? = null
    this.observe(owner) {
        // first is set only after a value is delivered, so every later emission is dropped; a null
        // emission leaves it null and lets the next one through.
        if (first == null) {
            observer.onChanged(it)
            first = it
        }
    }
}

// Passes a value on only when its download progress differs from the previous one.
fun LiveData<DownloadEntity>.observeDistinctId(owner: LifecycleOwner, observer: Observer<DownloadEntity>) {
    var prev: DownloadEntity? = null
    this.observe(owner) {
        // The first emission only seeds prev and is never delivered. A null emission resets prev,
        // so the value after it is recorded but not delivered.
        if (prev != null && prev?.downloadProgress != it?.downloadProgress && it != null) {
            observer.onChanged(it)
        }
        prev = it
    }
}

// Passes a value on only when its status or post-download flag differs from the previous one.
fun LiveData<DownloadEntity>.observeDistinctState(owner: LifecycleOwner, observer: Observer<DownloadEntity>) {
    var prev: DownloadEntity? = null
    this.observe(owner) {
        // Same seeding rule as above: changes are judged only against a non-null previous value.
        if (prev != null && it != null && (prev?.status != it.status || prev?.postDownloadSuccess != it.postDownloadSuccess)) {
            observer.onChanged(it)
        }
        prev = it
    }
}
