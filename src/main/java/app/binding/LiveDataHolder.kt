/*
 * Holds only an empty companion, which serves as the zipLiveData receiver.
 */
package app.binding

class LiveDataHolder {
    companion object {
    }
}
