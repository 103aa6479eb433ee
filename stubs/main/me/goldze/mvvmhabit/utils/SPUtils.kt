// Stand-in for the MVVMHabit library's SPUtils (served only as an AAR): the same preferences store
// as com.blankj.utilcode.util.SPUtils, as the app reads a value through one and writes it through the other.
package me.goldze.mvvmhabit.utils

object SPUtils {
    fun getInstance() = com.blankj.utilcode.util.SPUtils.getInstance()
}
