/*
 * Click listener that opens ExpertHomeActivity with the userId extra set to the id given at
 * construction, whichever view was clicked.
 */
package com.eldatro.riskconsult.callback

import android.content.Context
import android.content.Intent
import android.view.View
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity

/** 点头像/用户信息进入其主页 */
class OnToHomeClick(private val context: Context, private val userId: String) : View.OnClickListener {
    override fun onClick(v: View) = context.startActivity(Intent(context, ExpertHomeActivity::class.java).putExtra("userId", userId))
}
