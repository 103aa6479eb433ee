/*
 * Binds the launch screen's views by id and wires them to a LaunchVM handed in through
 * setVariable.
 */
package com.zalratec.vmnovel.databinding

import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.launch.LaunchVM
import com.zalratec.vmnovel.widget.SkipView

/**
 * The binding of at_launch.xml, as the data-binding generator makes it.
 */
class AtLaunchBinding(root: View) : ViewDataBinding(root) {
    val adContainer: RelativeLayout = root.findViewById(R.id.adContainer)
    val tvSkipView: SkipView = root.findViewById(R.id.tvSkipView)

    /**
     * Variable 2 is the LaunchVM: adVisibility drives adContainer, skipEvent the skip view.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 2 || value !is LaunchVM) return false
        // Copied at once so the container starts with the view model's current value; later values
        // arrive through the callbacks below, which also drive the skip view's text.
        adContainer.visibility = value.adVisibility.get()
        value.adVisibility.addOnPropertyChangedCallback { adContainer.visibility = it }
        value.skipEvent.addOnPropertyChangedCallback { tvSkipView.setProgress(it) }
        return true
    }
}
