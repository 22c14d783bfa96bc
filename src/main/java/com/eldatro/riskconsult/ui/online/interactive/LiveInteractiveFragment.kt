/*
 * Hosts the chat for a live room's portrait interactive tab. The room details come from the
 * fragment arguments. An IMController tied to the room id is created when the view is built and
 * torn down with the view. Text that the user typed but did not send is kept in inputContent so
 * the input box can reopen with it, and a successful send clears it and asks the hosting
 * LivePlayActivity to refresh.
 */
package com.eldatro.riskconsult.ui.online.interactive

import android.os.Bundle
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseFragment
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity

/** 直播间竖屏“互动”页：聊天与输入 */
class LiveInteractiveFragment : BaseFragment() {
    /**
     * Read lazily from the "details" argument that newInstance puts there. requireArguments throws
     * if the fragment was created without arguments.
     */
    private val details by lazy { requireArguments().getSerializable("details") as LiveDetailsBeen }
    /**
     * Returns details.asForbidden as is.
     */
    val allowComm: Boolean get() = details.asForbidden
    /**
     * Set in initView and released in onDestroyView, so it lives only as long as the view.
     */
    private var imController: IMController? = null
    private var inputContent: String? = null

    override fun getLayoutId(): Int = R.layout.online_fragment_live_interactive

    override fun initView(view: View) {
        imController = IMController(this, details.roomId)
    }

    override fun lazyLoad() {}

    /**
     * Returns null when nothing is pending, either because nothing was typed or because the last
     * message was sent.
     */
    fun getInputContent(): String? = inputContent

    /** 未发送的输入留作下次打开输入框时的内容 */
    fun onEmojiInput(content: String) {
        inputContent = content
    }

    /**
     * Clears the kept input, then asks the host to refresh. The safe cast means the refresh is
     * skipped when the host is not a LivePlayActivity.
     */
    fun onMessageSent() {
        inputContent = null
        (activity as? LivePlayActivity)?.requestLiveDetails()
    }

    override fun onDestroyView() {
        // The controller is shut down before super so it stops working with the room while the
        // view still exists.
        imController?.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the details under "details", the key that the lazy details property reads.
         */
        fun newInstance(details: LiveDetailsBeen) = LiveInteractiveFragment().apply { arguments = Bundle().apply { putSerializable("details", details) } }
    }
}
