/*
 * Base RecyclerView adapter: each row is inflated from the layout resource id passed in as its
 * view type, wrapped in the shared ViewHolder and filled by the subclass in bindData. The item
 * count is the size of the list given at construction, or zero when that list was null.
 */
package com.eldatro.riskconsult.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用 RecyclerView 适配器：getItemViewType 返回条目的布局 id，按它加载条目布局
 */
abstract class CommonAdapter<T>(context: Context?, dataList: List<T>?) : RecyclerView.Adapter<ViewHolder>() {

    /** 未传入时取 RecyclerView 的 context */
    lateinit var context: Context

    val dataList: List<T> = dataList ?: ArrayList()

    init {
        if (context != null) this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Falls back to the parent's context on the first inflate when none was passed in.
        if (!::context.isInitialized) context = parent.context
        return ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = bindData(holder, position)

    override fun getItemCount(): Int = dataList.size

    /** 绑定数据 */
    abstract fun bindData(holder: ViewHolder, position: Int)
}
