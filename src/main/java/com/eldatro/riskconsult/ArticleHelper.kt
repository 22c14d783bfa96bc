/*
 * Starts the rich text activity by its class-name string, with id, paragraphType, title and type
 * as extras. If no declared activity has that name, startActivity throws.
 */
package com.eldatro.riskconsult

import android.content.Context
import android.content.Intent

/**
 * 打开文章详情页（RichTextActivity）
 */
object ArticleHelper {
    fun openArticle(context: Context, id: String, paragraphType: Int, title: String, type: Int) {
        context.startActivity(Intent().setClassName(context, "com.eldatro.riskconsult.ui.activity.RichTextActivity")
            .putExtra("id", id).putExtra("paragraphType", paragraphType).putExtra("title", title).putExtra("type", type))
    }
}
