/*
 * RxJava observers that store each backend answer in SPUtils under its own key. The book city
 * answer also starts the classify and hot search requests, so those two are never asked for when
 * book city fails.
 */
package com.zalratec.vmnovel.ui.activity.launch

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Stores a backend answer for the home screen; an error is logged and the launch goes on.
 */
abstract class StoreObserver : Observer<String> {
    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        MLog.e(javaClass.simpleName, e)
    }
}

class HostSearchObserver : StoreObserver() {
    override fun onNext(t: String) = SPUtils.getInstance().put("HOT_SEARCH", t)
}

class BookCityObserver(private val at: LaunchAt) : StoreObserver() {
    override fun onNext(t: String) {
        // The sex is read when the answer arrives, whereas ClassifyObserver keys by the sex it was
        // built with; sex 2 gives BOOK_CITY_2.
        SPUtils.getInstance().put("BOOK_CITY_" + PrefsManager.getCateSex(), t)
        at.loadClassifyList()
        at.loadHostSearch()
    }
}

class ClassifyObserver(private val sex: Int) : StoreObserver() {
    override fun onNext(t: String) = SPUtils.getInstance().put("CLASSIFY_" + sex, t)
}
