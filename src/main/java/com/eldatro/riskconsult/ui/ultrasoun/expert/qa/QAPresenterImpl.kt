/*
 * Links the Q&A fragment to its model: loadQAList asks QAModelImpl for a page, then sends a
 * successful result to the view's showQAList and a failure to setRefreshState.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.qa

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.ExpertQABeen

class QAPresenterImpl(view: QAContract.View) : BasePresenterImpl<QAContract.View, QAContract.Model>(view),
    QAContract.Presenter{

    private val mModel by lazy { QAModelImpl() }

    override val model: QAContract.Model get() = mModel

    fun loadQAList(userId : String?, current : Int){
        mModel.getQAList(object : CommonObserver<BaseListBeen<ExpertQABeen>>() {
            // The first argument is true when the failed request was for page 1, as after a
            // refresh or the first load.
            override fun onFailure(message: String?) = view.setRefreshState(current == 1, false)
            override fun onSuccess(t: BaseListBeen<ExpertQABeen>) {
                view.showQAList(t)
            }
        }, userId, current)
    }

}
