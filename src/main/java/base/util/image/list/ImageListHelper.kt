/*
 * Appends an ImaBeen built from the path to any list that accepts MultipleFileIm or a supertype of
 * it.
 */
package base.util.image.list

import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.entity.commont.ImaBeen

/** 图片地址转为图片列表条目，空地址跳过 */
object ImageListHelper {
    fun addImage(path: String, list: MutableList<in MultipleFileIm>) {
        if (path.isNotBlank()) list.add(ImaBeen(path))
    }
}
