// Stand-in for the data-binding runtime (served only as an AAR): a binding holds its root view and
// takes variables by id.
package android.databinding

import android.view.View

abstract class ViewDataBinding(val root: View) {
    abstract fun setVariable(variableId: Int, value: Any?): Boolean
}
