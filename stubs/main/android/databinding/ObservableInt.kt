// Stand-in for the data-binding runtime's ObservableInt (served only as an AAR): an int whose
// listeners, such as a binding, follow each change.
package android.databinding

class ObservableInt(private var value: Int = 0) {
    private val listeners = ArrayList<(Int) -> Unit>()

    fun get() = value

    fun set(value: Int) {
        if (this.value == value) return
        this.value = value
        listeners.forEach { it(value) }
    }

    /**
     * Listeners get the new value here, not the library's sender and field id.
     */
    fun addOnPropertyChangedCallback(listener: (Int) -> Unit) {
        listeners.add(listener)
    }
}
