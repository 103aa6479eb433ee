package com.zalratec.vmnovel.ui.activity.main

import android.app.Activity

/**
 * The home screen; its content lies outside this part of the app.
 */
class HomeAt : Activity()
