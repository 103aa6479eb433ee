/*
 * Holds one app-wide text constant as a compile-time string.
 */
package com.zalratec.vmnovel

object AppInfo {
    const val LAUNCH_PAGE_NAME = "启动页"
}
