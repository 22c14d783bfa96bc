/*
 * Provides an app-wide event bus: any code posts objects, and subscribers receive those of a
 * chosen class on the main thread until their lifecycle owner ends the subscription. A single
 * serialized subject behind getInstance carries every event.
 */
package com.dratetix.lib_common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 *  类功能描述：RxBus事件总线订阅发送
 */
 class RxBus private constructor() {
     /**
      * toSerialized lets post be called from several threads at once. Because this is a
      * PublishSubject, events posted before a subscription are never replayed to it.
      */
     private val mBus: Lazy<Subject<Any>> = lazy { PublishSubject.create<Any>().toSerialized() }


    fun post(event: Any) {
        mBus.value.onNext(event)
    }

    fun <T : Any> observeEvent(owner: LifecycleOwner, eventType: Class<T>): Observable<T> {
        val provider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle(owner)
        // ofType filters by class, including subclasses, and casts; for example, observing
        // String::class.java ignores posted Integer objects.
        return mBus.value.ofType(eventType)
            .subscribeOn(Schedulers.io())  //io
            .compose(provider.bindToLifecycle())  //在订阅的线程上按页面此刻的状态定下结束事件
            .unsubscribeOn(Schedulers.io())  //io
            .observeOn(AndroidSchedulers.mainThread()) //MAIN
    }

    companion object {

        @Volatile
        private var instance: RxBus? = null

        fun getInstance(): RxBus {
            return instance ?: synchronized(this){
                instance ?: RxBus().also { instance = it}
            }
        }

    }

}
