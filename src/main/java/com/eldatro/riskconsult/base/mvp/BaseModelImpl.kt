/*
 * Base model holding an API object, with one helper that subscribes an Observable on the io
 * scheduler and delivers results to the observer on the main thread, and one that strips marker
 * tags from text while coloring the text between them.
 */
package com.eldatro.riskconsult.base.mvp

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * M 层基类，API 为 Retrofit 接口
 */
abstract class BaseModelImpl<API> : BaseContract.BaseModel {

    abstract val api: API

    /** 在 io 线程请求，主线程回调 */
    fun <T> subscribe(observer: Observer<in T>, observable: Observable<T>) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /** 去掉 start / end 标签，把其中的关键字标成蓝色 */
    fun highlightKeyword(text: String?, start: String, end: String): CharSequence {
        val builder = SpannableStringBuilder()
        // Null text gives an empty result.
        var rest = text ?: return builder
        while (true) {
            val from = rest.indexOf(start)
            val to = if (from < 0) -1 else rest.indexOf(end, from + start.length)
            // With no further start marker, or a start with no matching end, the rest is appended
            // as plain text. Example: with markers <em> and </em>, "a<em>b</em>c" yields "abc"
            // with only "b" colored.
            if (to < 0) return builder.append(rest)
            builder.append(rest, 0, from)
            val spanStart = builder.length
            builder.append(rest, from + start.length, to)
            builder.setSpan(ForegroundColorSpan(0xFF5185F6.toInt()), spanStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            rest = rest.substring(to + end.length)
        }
    }
}
