/*
 * Connects the MyAIContract view to MyAIModelImpl. Each load method starts one model request with
 * a CommonObserver, and its success callback passes the converted list straight to the matching
 * view method.
 */
package com.eldatro.riskconsult.ui.ultrasoun.my

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.DateBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQStatisticBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import com.eldatro.riskconsult.widget.pie.PieChartView.ItemType

class MyAIPresenterImpl(view: MyAIContract.View) : BasePresenterImpl<MyAIContract.View,MyAIContract.Model>(view),MyAIContract.Presenter {


    /**
     * Created on first use, so the model and its API service are built only once a load method
     * runs.
     */
    override val model: MyAIContract.Model by lazy {
        MyAIModelImpl()
    }

    /**
     * 加载检查类型
     */
    fun loadCheckTypes() {
        model.getTypeList(object : CommonObserver<List<TypePickerBeen>>(){
            override fun onSuccess(list: List<TypePickerBeen>) {
                view.showTypes(list)
            }

            override fun onFailure(errMsg: String?) {

            }
        })
    }

    /**
     * Loads the section options and passes them to showSections.
     */
    fun loadSection() {
        model.getSectionList(object : CommonObserver<List<TypePickerBeen>>(){
            override fun onSuccess(list: List<TypePickerBeen>) {
                view.showSections(list)
            }

            override fun onFailure(errMsg: String?) {
            }
        })
    }

    /**
     * 折线图
     */
    fun loadPolyline(been: RQStatisticBeen) {
        // The same been supplies start_time and end_time both for the locally built months and for
        // the line-chart request.
        model.getDateStatistics(object : CommonObserver<List<DateBeen>>(){
            override fun onSuccess(list: List<DateBeen>) {
                view.showDateChart(list)
            }

            override fun onFailure(errMsg: String?) {
            }
        },been)
    }

    /**
     * 饼状图数据
     */
    fun loadPieData(been: RQStatisticBeen) {
        // Besides the time range, been's class4, image_type and stage are sent as filters for the
        // pie request.
        model.getPieStatistics(object : CommonObserver<List<ItemType>>(){
            override fun onSuccess(list: List<ItemType>) {
                view.showPieChart(list)
            }

            override fun onFailure(errMsg: String?) {
            }
        },been)
    }
}
