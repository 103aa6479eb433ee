// Stand-in for the architecture components' Observer (served only as an AAR).
package android.arch.lifecycle

interface Observer<T> {
    fun onChanged(t: T?)
}
