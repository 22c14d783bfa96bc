/*
 * Shared ViewHolder that looks up child views by id within its row; setText returns the holder so
 * calls can be chained.
 */
package com.eldatro.riskconsult.base.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * 通用 ViewHolder
 */
class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Throws when the id is not found in this row.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!

    fun setText(id: Int, text: CharSequence?): ViewHolder {
        getView<TextView>(id).text = text
        return this
    }
}
