/*
 * Reads and updates the isSelect flag across lists of BaseSelectBean items.
 */
package com.dratetix.lib_common.utils

import com.dratetix.lib_common.entity.BaseSelectBean

object SelectHelper {
    /**
     * 得到第一个选中的item
     * @param selectBeans List<T>
     * @return T
     */
    fun <T : BaseSelectBean?> getFirstSelected(selectBeans: List<T?>): T? {
        if (selectBeans.isEmpty()) return null
        for (selectBean in selectBeans) {
            // Returns the first item in list order whose flag is set. Elements must be non-null,
            // because the !! assertion throws on a null entry.
            if (selectBean!!.isSelect) return selectBean
        }
        return null
    }

    /**
     * 得到所有选中的item
     * @param selectBeans List<T>
     * @return ArrayList<T>
     */
    fun <T : BaseSelectBean?> getAllSelected(selectBeans: List<T?>): ArrayList<T> {
        // Always returns a new list that keeps the input order, and is empty when nothing is
        // selected; for example, flags [true, false, true] yield the first and third items.
        val arrayList = ArrayList<T>()
        if (selectBeans.isEmpty()) return arrayList
        for (selectBean in selectBeans) {
            if (selectBean!!.isSelect) {
                arrayList.add(selectBean)
            }
        }
        return arrayList
    }

    fun setAllSelect(selectBeans: List<BaseSelectBean?>, selected: Boolean) {
        if (selectBeans.isEmpty()) return
        for (selectBean in selectBeans) {
            // Writes the same value to every item, so passing false clears all selections.
            selectBean!!.isSelect = selected
        }
    }
}
