/*
 * Screen built in code with two buttons; each stores category sex 1 or 2 through PrefsManager and
 * then opens HomeAt.
 */
package com.zalratec.vmnovel.ui.activity.userPrefs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * Lets the user pick the category sex, then opens the home screen.
 */
class UserPrefsAt : Activity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserPrefsAt::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(sexButton(R.string.sex_male, 1))
        layout.addView(sexButton(R.string.sex_female, 2))
        setContentView(layout)
    }

    /**
     * text is a string resource id, and sex is the value stored on tap.
     */
    private fun sexButton(text: Int, sex: Int) = Button(this).apply {
        setText(text)
        setOnClickListener {
            PrefsManager.setCateSex(sex)
            // Stored before HomeAt starts; finish removes this screen from the back stack, so Back
            // from home does not return to the choice.
            startActivity(Intent(this@UserPrefsAt, HomeAt::class.java))
            finish()
        }
    }
}
