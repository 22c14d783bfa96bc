/*
 * Connects the small-test view to its model: loadTopics asks the model for topics matching the
 * given id. It passes an observer whose success callback receives the topic list and whose failure
 * callback receives an error message.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.TopicBeen
import com.eldatro.riskconsult.mvp.contract.SmallTestContract
import com.eldatro.riskconsult.mvp.model.SmallTestModelImpl

class SmallTestPresenterImpl(view: SmallTestContract.View) :
    BasePresenterImpl<SmallTestContract.View,SmallTestContract.Model>(view) ,
    SmallTestContract.Presenter{

    /**
     * Lazy, so the model and its Api are only built when loadTopics first reads model.
     */
    private val mModel by lazy { SmallTestModelImpl() }

    override val model: SmallTestContract.Model get() = mModel

    fun loadTopics(id: String){
        model.getTopicList(
            object :CommonObserver<BaseListBeen<TopicBeen>>(){
                override fun onSuccess(t: BaseListBeen<TopicBeen>) {

                }
                override fun onFailure(msg: String?) {

                }
            },id)
    }
}
