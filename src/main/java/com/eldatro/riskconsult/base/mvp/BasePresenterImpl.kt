/*
 * Base presenter that holds its view and model, registers every subscription made through
 * CommonObserver in one CompositeDisposable and clears them in detachView. CommonObserver turns
 * each BaseEntity reply into onSuccess or onFailure, closing the loading dialog and showing login,
 * profile or permission prompts along the way. uploadImages builds a multipart request from file
 * paths and hands the returned file list back through the view.
 */
package com.eldatro.riskconsult.base.mvp

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.MultipleFileIm
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.net.NetManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/**
 * P 层基类：持有 V 与 M，页面销毁时取消未完成的请求
 */
abstract class BasePresenterImpl<V : BaseContract.BaseView, M : BaseContract.BaseModel>(val view: V) :
    BaseContract.BasePresenter {

    abstract val model: M

    /**
     * clear disposes the current subscriptions but leaves the container usable, so requests
     * started after detachView are still tracked.
     */
    private val disposables = CompositeDisposable()

    override fun detachView() = disposables.clear()

    /**
     * 上传图片，成功后经 view.onUpload(list, requestCode) 返回
     * @param showLoading 上传时是否显示加载框
     */
    fun uploadImages(list: List<MultipleFileIm>, requestCode: Int, showLoading: Boolean = false) {
        if (showLoading) view.showLoading()
        val parts = list.mapNotNull { it.pathStr }.map { File(it) }.map {
            MultipartBody.Part.createFormData("files", it.name, RequestBody.create(MediaType.parse("image/*"), it))
        }
        // The observer uses the default flags, so dismissLoading runs on each reply even when no
        // loading dialog was shown.
        NetManager.getInstance().create(UploadApi::class.java).upload(parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonObserver<MutableList<UpLoadFielBeen>>() {
                override fun onSuccess(t: MutableList<UpLoadFielBeen>) = view.onUpload(t, requestCode)
                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }

    /**
     * 统一处理返回结果：code 200（AI 服务为 resCode "0x200"）且有 result 时回调 onSuccess；
     * 401 需要登录、402 需要完善资料、403 没有权限时先弹出提示，再回调 onFailure
     * @param dismissLoading 收到结果时是否关闭加载框
     * @param showError 网络异常时是否交给 view.showNetworkError
     */
    abstract inner class CommonObserver<T>(
        private val dismissLoading: Boolean = true,
        private val showError: Boolean = true
    ) : Observer<BaseEntity<T>> {

        override fun onSubscribe(d: Disposable) {
            // Registering here is what lets detachView cancel the request.
            disposables.add(d)
        }

        override fun onNext(t: BaseEntity<T>) {
            if (dismissLoading) view.dismissLoading()
            val result = t.result
            // Falls back to errMsg when msg is null.
            val msg = t.msg ?: t.errMsg
            // A 200 code with a null result still counts as a failure. Example: code 403 with msg
            // set shows the permission hint with that text, then onFailure receives the same text.
            if ((t.code == 200 || t.resCode == "0x200") && result != null) {
                onSuccess(result)
                return
            }
            // Other codes get no prompt, only onFailure.
            when (t.code) {
                401 -> view.showLoginHint()
                402 -> view.showImprovingDataHint(msg)
                403 -> view.showPowerHint(msg)
            }
            onFailure(msg)
        }

        override fun onError(e: Throwable) {
            if (dismissLoading) view.dismissLoading()
            // The message passed on is the exception's own and may be null.
            if (showError) view.showNetworkError(e.message)
            onFailure(e.message)
        }

        override fun onComplete() {}

        abstract fun onSuccess(t: T)

        abstract fun onFailure(msg: String?)
    }
}

/** 文件上传 */
private interface UploadApi {
    @Multipart
    @POST("file/upload")
    fun upload(@Part files: List<@JvmSuppressWildcards MultipartBody.Part>): Observable<BaseEntity<MutableList<UpLoadFielBeen>>>
}
