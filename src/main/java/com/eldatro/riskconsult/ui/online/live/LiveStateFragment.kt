/*
 * Provides a base fragment that shows a fixed status text in the player area. Each subclass passes
 * its own message to the constructor. Callers attach the room details with with(), which stores
 * them in the arguments, and the details getter reads them back. The layout is a single text view
 * filled once in onCreateView.
 */
package com.eldatro.riskconsult.ui.online.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen

/** 直播未开始 / 暂停 / 结束时播放区显示的状态 */
abstract class LiveStateFragment(private val text: String) : Fragment() {
    /**
     * The details are read again from the arguments on every access and are not cached. It throws
     * if with() was not called first.
     */
    val details: LiveDetailsBeen get() = requireArguments().getSerializable("details") as LiveDetailsBeen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.online_fragment_live_state, container, false).apply {
            findViewById<TextView>(R.id.tvLiveState).text = text
        }

    /**
     * Returns the same fragment, so a newly made subclass can be set up in one expression, as
     * newInstance does.
     */
    fun with(details: LiveDetailsBeen) = apply { arguments = Bundle().apply { putSerializable("details", details) } }
}
