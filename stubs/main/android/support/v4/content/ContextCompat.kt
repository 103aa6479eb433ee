// Stand-in for the support library's ContextCompat (served only as an AAR): the one call the app makes.
package android.support.v4.content

import android.content.Context

object ContextCompat {
    fun getColor(context: Context, id: Int): Int = context.getColor(id)
}
