/*
 * Shows the signed-in user's profile page and routes its taps to other screens and dialogs. The
 * presenter's loadUserInfo call comes back through showUserInfo, which fills the views and caches
 * the profile in userInfo, and the praise taps need that cache. The tag flag sets the loading
 * order: the first load runs in lazyLoad, and every later onResume reloads the data. The customer,
 * phone and praise dialogs are built lazily and shown on childFragmentManager. The customer dialog
 * opens feedback or the phone dialog, and the phone dialog opens the dialer.
 */
package com.eldatro.riskconsult.ui.ultrasoun.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import androidx.fragment.app.Fragment
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.UserBeen
import com.eldatro.riskconsult.ui.activity.AboutActivity
import com.eldatro.riskconsult.ui.activity.FeedbackActivity
import com.eldatro.riskconsult.ui.activity.SystemSttingActivity
import com.eldatro.riskconsult.ui.dialog.CostumerDialog
import com.eldatro.riskconsult.ui.dialog.PhoneDialog
import com.eldatro.riskconsult.ui.download.DownloadActivity
import com.eldatro.riskconsult.ui.mine.collection.MyCollectionActivity
import com.eldatro.riskconsult.ui.mine.followandfans.MineFollowActivity
import com.eldatro.riskconsult.ui.mine.info.PersonalDataActivity
import com.eldatro.riskconsult.ui.mine.learn.MyLearnActivity
import com.eldatro.riskconsult.ui.mine.message.MyMsgActivity
import com.eldatro.riskconsult.ui.mine.praise.PraiseDialog
import com.eldatro.riskconsult.ui.score.task.ScoreActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import kotlinx.android.synthetic.main.ultrasound_fragment_mine.*

class MineFragment : BaseMVPFragment<MinePresenterImpl>(), MineContract.View {

    companion object {
        fun newInstance(): Fragment {
            return MineFragment()
        }
    }

    // Built lazily with this view and returned by getPresenter, so the base class and both load
    // calls use one presenter instance.
    private val mPresenter by lazy {
        MinePresenterImpl(this)
    }
    // Stays null until the first showUserInfo, so until then the praise taps do nothing.
    var userInfo: UserBeen? = null
    override fun getLayoutId() = R.layout.ultrasound_fragment_mine

    override fun getPresenter() = mPresenter

    // Stays true until lazyLoad runs the first load. After that, onResume reloads on every resume,
    // so the page refreshes when the user returns from a screen opened here.
    var tag = true

    private fun openFeedback() {
        FeedbackActivity.start(getContextOrThrow())
    }

    override fun initView(view: View) {
        super.initView(view)
        ivHead.setOnClickListener {
            startActivity(
                Intent(getContextOrThrow(), ExpertHomeActivity::class.java)
            )
        }
        tvName.setOnClickListener {
            PersonalDataActivity.start(getContextOrThrow())
        }
        tvAccount.setOnClickListener {
            PersonalDataActivity.start(getContextOrThrow())
        }
        tvTime.setOnClickListener {
            PersonalDataActivity.start(getContextOrThrow())
        }
        tvFocus.setOnClickListener {
            // The count view and its hint pass the same code: 9998 for focus, 9999 for fans and
            // 9997 for the invite code.
            MineFollowActivity.start(getContextOrThrow(),9998)
        }
        tvHintFocus.setOnClickListener {
            MineFollowActivity.start(getContextOrThrow(),9998)
        }
        tvFans.setOnClickListener {
            MineFollowActivity.start(getContextOrThrow(),9999)
        }
        tvHintFans.setOnClickListener {
            MineFollowActivity.start(getContextOrThrow(),9999)
        }
        tvPraise.setOnClickListener {
            // Copies the mutable property into a local so the null check smart-casts and cannot
            // change between the check and the use.
            val info = userInfo
            if (info != null){
                praiseDialog.showDialog(childFragmentManager,
                    PraiseDialog::class.java.simpleName,
                    info.realName,info.thumbCount
                )
            }
        }
        tvHintPraise.setOnClickListener {
            val info = userInfo
            if (info != null){
                praiseDialog.showDialog(childFragmentManager,
                    PraiseDialog::class.java.simpleName,
                    info.realName,info.thumbCount
                )
            }
        }
        tvLearn.setOnClickListener {
            MyLearnActivity.start(getContextOrThrow())
        }
        tvScore.setOnClickListener {
            ScoreActivity.start(getContextOrThrow())
        }
        tvCollect.setOnClickListener {
            MyCollectionActivity.start(getContextOrThrow())
        }
        rlMsg.setOnClickListener{
            // Hides the unread dot at once. The next showUserInfo, run on resume, sets it again
            // from newMsg.
            msgHintView.visibility = View.GONE
            MyMsgActivity.start(getContextOrThrow())
        }
        linearDownload.setOnClickListener {
            DownloadActivity.start(getContextOrThrow())
        }
        linearCustomer.setOnClickListener {
            customerDialog.show(childFragmentManager, CostumerDialog::class.java.simpleName)
        }
        linearAbout.setOnClickListener {
            AboutActivity.start(getContextOrThrow())
        }
        linearSetting.setOnClickListener {
            SystemSttingActivity.start(getContextOrThrow())
        }
        tvInviteCode.setOnClickListener {
            MineFollowActivity.start(getContextOrThrow(),9997)
        }

    }

    /**
     * 客服dialog
     */
    private val customerDialog by lazy {
        // The first callback opens feedback. The second gets a string from the dialog and shows
        // the phone dialog.
        CostumerDialog({ openFeedback() }, {
            showPhoneDialog(it)
        })
    }

    private val praiseDialog by lazy {
        PraiseDialog()
    }
    //展示电话dialog
    private fun showPhoneDialog(phoneNum: String) {
        phoneDialog.show(childFragmentManager, PhoneDialog::class.java.simpleName)
    }
    //拨打电话
    @SuppressLint("CheckResult")
    private fun dialPhone(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        startActivity(intent)
    }

    private val phoneDialog by lazy {
        // Shows the customer number from a string resource and passes the chosen number back for
        // dialing.
        PhoneDialog(resources.getString(R.string.coustomer_phone)) {
            dialPhone(it)
        }
    }
    override fun onRetry() {
    }

    override fun onResume() {
        super.onResume()
        // On the first resume before lazyLoad, tag is still true, so the data is not loaded twice.
        if (!tag) getPresenter().loadUserInfo()
    }

    override fun lazyLoad() {
        // Clearing tag first makes the first load run once and hands later refreshes to onResume.
        if (tag) {
            tag = false
            getPresenter().loadUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @SuppressLint("SetTextI18n")
    override fun showUserInfo(been: UserBeen) {
        userInfo = been
        //头像
        ivHead.loadImage(been.headPortraitUrl ?: "")
        tvName.text = been.realName
        tvAccount.text = StringBuilder()
            .append("账号：")
            .append(been.loginName)
            .toString()
        tvTime.text = StringBuilder()
            .append("有效期至：")
            .append(TimeUtils.ofDateStrLong(been.authEndTime.toLong()))
            .toString()
        tvInviteCode.text = StringBuilder()
            .append("邀请码：")
            .append(been.invitationCode)
            .toString()
        tvFocus.text = been.focusTargetCount.toString()
        tvFans.text = been.fansCount.toString()
        tvPraise.text = been.thumbCount.toString()
        // newMsg comes from the feedback check that the model merges into the profile.
        msgHintView.visibility = if (been.newMsg) View.VISIBLE else View.GONE
    }

}
