package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.app.Activity

/**
 * The base read mode's reading screen; its content lies outside this part of the app.
 */
class TxtMainActivity : Activity()
