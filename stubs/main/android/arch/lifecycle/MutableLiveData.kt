// Stand-in for the architecture components' MutableLiveData (served only as an AAR): values are
// dispatched on the main thread, and a new observer gets the latest value at once.
package android.arch.lifecycle

import android.os.Handler
import android.os.Looper

class MutableLiveData<T> {
    private val observers = ArrayList<Observer<T>>()
    private var hasValue = false

    var value: T? = null
        set(value) {
            field = value
            hasValue = true
            observers.toList().forEach { it.onChanged(value) }
        }

    fun postValue(value: T?) {
        // Each post is delivered here; LiveData delivers only the last of several posts.
        Handler(Looper.getMainLooper()).post { this.value = value }
    }

    fun observeForever(observer: Observer<T>) {
        observers.add(observer)
        if (hasValue) observer.onChanged(value)
    }

    fun removeObserver(observer: Observer<T>) {
        observers.remove(observer)
    }
}
