/*
 * Fragment base that inflates the layout from getLayoutId and keeps the attached Context. Once the
 * view exists, it subscribes to MsgEvent on RxBus and then calls initView. It also runs lazyLoad
 * on first visibility: onActivityCreated sets isPrepared and loads at once if the fragment is
 * already user-visible; otherwise setUserVisibleHint loads when it first becomes visible.
 * setUserVisibleHint also forwards every visibility change to onResume or onPause.
 */
package com.eldatro.riskconsult.base.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.entity.commont.MsgEvent

abstract class BaseFragment: Fragment(){

    /**
     * Assigned in onAttach, so reading it earlier throws as an uninitialised lateinit;
     * getContextOrThrow returns this same field.
     */
    lateinit var mContext: Context

    //软件盘主动关闭需要调用的方法
    @SuppressLint("ServiceCast")
    fun closeKeyBord(view: View) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 由子类去实现，加载布局
     *
     * @return 布局的ResId
     */
    abstract fun getLayoutId(): Int

    /**
     * 延迟加载方法
     * 由子类去实现，根据Fragment懒加载的特点，将数据加载的放到这个里面进行
     */
    abstract fun lazyLoad()

    /******************** 懒加载 */

    /**
     * 记录视图是否是预加载的状态
     */
    private var isPrepared = false

    /**
     * 是否第一次加载
     */
    private var isFirstLoad = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isPrepared = true

        // Already visible: load now and clear isFirstLoad so setUserVisibleHint will not load a
        // second time.
        if (userVisibleHint) {
            lazyLoad()
            isFirstLoad = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(),container,false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Example: in a pager the hint is false during onActivityCreated, so nothing loads there;
        // when it turns true, lazyLoad runs and isPrepared is cleared, so later true hints do not
        // load again until onActivityCreated runs anew.
        if (isVisibleToUser && isPrepared && isFirstLoad) {
            lazyLoad()
            isPrepared = false
        }
        //可见性变化时手动回调onResume/onPause
        if (isVisibleToUser) {
            // Subclass onResume and onPause therefore also run on visibility changes, on top of
            // the normal lifecycle calls.
            onResume()
        } else {
            onPause()
        }
    }

    /**
     * RxBus的事件处理
     * **/
    @SuppressLint("CheckResult")
    fun registerRxBus(){
        RxBus.getInstance()
            .observeEvent(this, MsgEvent::class.java)
            .subscribe({
                onMsgEvent(it)
            }){

            }
    }

    open fun onMsgEvent(msgEvent: MsgEvent) {

    }

    //返回上下文
    fun getContextOrThrow(): Context =mContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored first, so closeKeyBord and getContextOrThrow work from here on.
        mContext=context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //视图创建完成后立即注册RxBus
        registerRxBus()
        //初始化控件
        initView(view)

    }

    abstract fun initView(view: View)
}
