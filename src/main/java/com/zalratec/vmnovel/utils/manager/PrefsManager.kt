/*
 * Stores the category sex in SPUtils; 0 means none has been picked yet, which hasSetCateSex tests
 * for.
 */
package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils

/**
 * The category sex the user picked: 1 male, 2 female.
 */
object PrefsManager {
    private const val CATE_SEX = "CATE_SEX"

    fun getCateSex() = SPUtils.getInstance().getInt(CATE_SEX, 0)

    fun hasSetCateSex() = getCateSex() != 0

    fun setCateSex(sex: Int) = SPUtils.getInstance().put(CATE_SEX, sex)
}
