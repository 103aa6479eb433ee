// Stand-in for the MVVMHabit library's BaseViewModel (served only as an AAR): holds the Application.
package me.goldze.mvvmhabit.base

import android.app.Application

/**
 * A plain class here; the library's extends AndroidViewModel.
 */
open class BaseViewModel(val application: Application)
