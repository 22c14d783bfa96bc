/*
 * Adds a row of tags to the MVP base screen. initViews reads a serializable tag list from the
 * launching intent under "lableDataList", and initLable then shows or hides two divider views and
 * binds that list to a TagFlowLayout. Tapping a tag starts an implicit intent whose action is the
 * tag's toPath and which carries the tapped position.
 */
package com.eldatro.riskconsult.base.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dratetix.lib_common.utils.LogUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.LableAdapter
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

abstract class LableMVPActivity<P:BaseContract.BasePresenter>:BaseMVPActivity<P>() {
    /**绑定视图：标签列表*/
    var mTagFlowLayout: TagFlowLayout? = null
    /**绑定数据：标签数据集合*/
    var lableDataList:ArrayList<LableBaseSelectBeen>? = null
    /**绑定适配器*/
    var lableAdapter:LableAdapter? = null

    /**
     * 初始化控件
     * @param savedInstanceState
     */
    @Suppress("UNCHECKED_CAST")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The extra is cast without a check; if it is missing, lableDataList stays null.
        val serializable = intent?.extras?.getSerializable("lableDataList")
        if (serializable != null) {
            lableDataList = serializable as ArrayList<LableBaseSelectBeen>
        }
        initLable()
    }

    /**
     * 初始化标签操作
     */
    fun initLable(){
        /**
         * 不需要标签就给他隐藏
         */
        if (lableDataList.isNullOrEmpty()) {
            // Both lines are hidden when the list is null or empty and shown otherwise.
            findViewById<View>(R.id.line1)?.visibility = View.GONE
            findViewById<View>(R.id.line2)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.line1)?.visibility = View.VISIBLE
            findViewById<View>(R.id.line2)?.visibility = View.VISIBLE
        }

        // A null list skips binding entirely, while an empty list still gets an adapter.
        lableDataList?.let {
            mTagFlowLayout = findViewById(com.obrivex.ultrasound.R.id.mTagFlowLayout)
            lableAdapter = LableAdapter(this,it)
            mTagFlowLayout?.run {
                adapter = lableAdapter
                setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(
                        view: View?,
                        position: Int,
                        parent: FlowLayout?
                    ): Boolean {
                        // The adapter is built on this same list, so position indexes it directly;
                        // returning true marks the tap as handled.
                        navigateToPath(it[position], position)
                        return true
                    }
                })
            }
        }
    }

    /**
     * 通过actionName跳转
     */
    private fun navigateToPath(item: LableBaseSelectBeen, position: Int) {
        // A null or empty toPath makes the tap do nothing.
        if(TextUtils.isEmpty(item.toPath)) return
        val navigation = Intent()
        navigation.action = item.toPath
        LogUtils.e("toPath->${item.toPath}",
            "LableMVPActivity")
        // Only the position, under the key "position", goes with the intent; no other tag data is
        // sent.
        navigation.putExtra("position", position)
        startActivity(navigation)
    }
}
