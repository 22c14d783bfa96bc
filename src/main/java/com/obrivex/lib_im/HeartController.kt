/*
 * Sends heartbeats through the IM service: one at onStart, then one 13 s after each previous send,
 * until onStop disposes the loop.
 */
package com.obrivex.lib_im

import com.obrivex.lib_im.entity.HeartbeatBagBeen
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class HeartController(private val imService: IMService){
    private var heartDisposable: Disposable? = null
    private val heartMsg by lazy {
        HeartbeatBagBeen()
    }


    fun onStart() {
        // Calling onStart while a loop is active does nothing.
        if (heartDisposable?.isDisposed == false) return
        heartDisposable =
            Observable.just(1)
                .repeatWhen { observable ->
                    observable.flatMap {
                        val delayTime = 13000L
                        Observable.just(1).delay(delayTime,TimeUnit.MILLISECONDS)
                    }
                }
                .subscribe {
                    // The same message object is reused, getting only a new random UUID id per
                    // beat.
                    heartMsg.id = UUID.randomUUID().toString()
                        imService.sendMessage(heartMsg.toJsonStr())
                }
    }

    fun onStop() {
        heartDisposable?.dispose()
        heartDisposable = null
    }
}
