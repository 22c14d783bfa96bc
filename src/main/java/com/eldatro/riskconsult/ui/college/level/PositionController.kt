/*
 * Keeps the breadcrumb row of a level browser, shown in a wrapping left-aligned flexbox
 * RecyclerView that starts with one non-clickable head crumb. Each level list the activity loads
 * is cached in sparseArray by putLevelList, and addLevel appends a crumb for each level entered.
 * Choosing a crumb, either by tapping it in the adapter or through onActivityResult, cuts off
 * every crumb after it and hands the cached list for that crumb's position back to the activity.
 * serializeDataList and onActivityResult carry crumbs as JSON.
 */
package com.eldatro.riskconsult.ui.college.level

import android.content.Intent
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.college.entity.LevelBeen
import com.eldatro.riskconsult.ui.college.entity.PositionBeen

class PositionController(private val mActivity: LevelActivity){
    /**
     * Cache keyed by position; putLevelList overwrites any earlier list under the same key.
     */
    val sparseArray: SparseArray<List<LevelBeen>> by lazy { SparseArray<List<LevelBeen>>() }
    private val mGson: Gson by lazy { GsonBuilder().create() }

    private lateinit var dataList: ArrayList<PositionBeen>
    private lateinit var adapter: PositionAdapter
    init {
        val positionBeen = PositionBeen("当前位置：").apply{
            asClick = false
        }
        dataList = arrayListOf(positionBeen)
        adapter = PositionAdapter(mActivity, dataList){ data, i ->
            selectPosition(data, i)
        }
        mActivity.findViewById<RecyclerView>(R.id.rcvPosition).apply{
            layoutManager = FlexboxLayoutManager(mActivity).apply{
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = this@PositionController.adapter
        }
    }

    fun putLevelList(position: Int, dataList: List<LevelBeen>){
        sparseArray.put(position, dataList)
    }


    fun serializeDataList(): String = mGson.toJson(dataList)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request and result code pair with non-null data is handled; any other result
        // is ignored.
        if(requestCode == 9999
            && resultCode == 9998
            && data != null
        ){
            // A missing extra defaults to 0, which keeps only the head crumb.
            val position = data.getIntExtra("position", 0)
            val result = data.getStringExtra("result")
            val posBeen = mGson.fromJson(result, PositionBeen::class.java)
            selectPosition(posBeen, position)
        }
    }

    private fun selectPosition(been: PositionBeen, i: Int){
        // The kept crumbs are copied into a new list before clear() runs, because clearing first
        // would empty the source. With crumbs [head, A, B, C] and i = 1, the list becomes [head,
        // A].
        dataList.filterIndexedTo(ArrayList()){ index, _ -> index <= i }
            .also { list ->
                dataList.apply {
                    clear()
                    addAll(list)
                }
                adapter.notifyDataSetChanged()
            }
        val position = been.position
        // Looks up the list that putLevelList stored under the crumb's own position, not under i;
        // SparseArray returns null when no list was stored for that key.
        mActivity.setData(sparseArray[position])
    }

    fun addLevel(data: LevelBeen) {
        // The crumb shows the name followed by ">" and carries data.deep as its position.
        dataList.add(PositionBeen("${data.name}>", data.deep, true))
        adapter.notifyDataSetChanged()
    }

}
