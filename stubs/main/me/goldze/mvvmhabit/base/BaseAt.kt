// Stand-in for the MVVMHabit library's base activity (served only as an AAR): sets the content view,
// makes the binding V from it and the view model VM with the Application, binds the one to the other,
// then runs initData and initViewObservable.
package me.goldze.mvvmhabit.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

abstract class BaseAt<V : ViewDataBinding, VM : BaseViewModel> : Activity() {
    lateinit var binding: V
    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
        setContentView(initContentView(savedInstanceState))
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        val root = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        binding = (types[0] as Class<V>).getConstructor(View::class.java).newInstance(root)
        // A new view model on every onCreate; the library gets it from ViewModelProviders, which
        // keeps it across recreation.
        viewModel = (types[1] as Class<VM>).getConstructor(Application::class.java).newInstance(application)
        binding.setVariable(initVariableId(), viewModel)
        initData()
        initViewObservable()
    }

    open fun initParam() {}

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    abstract fun initVariableId(): Int

    open fun initData() {}

    open fun initViewObservable() {}

    open fun getPageName(): String = javaClass.simpleName

    fun startActivity(clz: Class<*>) {
        startActivity(Intent(this, clz))
    }
}
