/*
 * Shows the signed-in user's profile page with follow, fans and like counts, account details, hint
 * dots and entries that open other screens. The presenter is built lazily around this view and
 * sends results back through the show methods, which write into the synthetic views and keep the
 * latest UserBeen in data. The first lazyLoad call runs four presenter loads and clears
 * isFirstLoad. After that, onResume repeats the same loads and message events refresh parts of the
 * page. Every listed view sends its clicks to the single onClick dispatcher registered in
 * initView.
 */
package com.eldatro.riskconsult.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_common.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.UserBeen
import com.eldatro.riskconsult.ui.activity.AboutActivity
import com.eldatro.riskconsult.ui.activity.DataUpdateActivity
import com.eldatro.riskconsult.ui.activity.FeedbackActivity
import com.eldatro.riskconsult.ui.activity.SumbitRecordActivity
import com.eldatro.riskconsult.ui.activity.SystemSttingActivity
import com.eldatro.riskconsult.ui.dialog.CoinDialog
import com.eldatro.riskconsult.ui.dialog.CostumerDialog
import com.eldatro.riskconsult.ui.dialog.PhoneDialog
import com.eldatro.riskconsult.ui.download.DownloadActivity
import com.eldatro.riskconsult.ui.mine.collection.MyCollectionActivity
import com.eldatro.riskconsult.ui.mine.followandfans.MineFollowActivity
import com.eldatro.riskconsult.ui.mine.info.PersonalDataActivity
import com.eldatro.riskconsult.ui.mine.learn.MyLearnActivity
import com.eldatro.riskconsult.ui.mine.message.MyMsgActivity
import com.eldatro.riskconsult.ui.mine.praise.PraiseDialog
import com.eldatro.riskconsult.ui.mine.qa.MyQActivity
import com.eldatro.riskconsult.ui.score.task.ScoreActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment: BaseMVPFragment<MinePresenterImpl>(), MineContract.View, View.OnClickListener{
    // Created on first access through getPresenter, so the base class and every load share one
    // presenter bound to this view.
    private val mPresenter: MinePresenterImpl by lazy { MinePresenterImpl(this) }
    // Null until showUserInfo first runs, and while it is null a praise click does nothing.
    var data: UserBeen? = null
    // true until the first data load has run
    private var isFirstLoad = true
    private val praiseDialog: PraiseDialog by lazy { PraiseDialog() }
    // The first callback opens feedback and the second shows the phone dialog, so phoneDialog is
    // only built once the customer dialog asks for it.
    private val customerDialog: CostumerDialog by lazy {
        CostumerDialog({ openFeedback() }, { phoneDialog.show(childFragmentManager, PhoneDialog::class.java.simpleName) })
    }
    private val phoneDialog: PhoneDialog by lazy {
        // The dialog gets the customer number from resources and hands the chosen number back to
        // callPhone.
        PhoneDialog(resources.getString(R.string.coustomer_phone)) { callPhone(it) }
    }
    private val rxPermissions by lazy { RxPermissions(this) }
    private val coinDialog by lazy { CoinDialog() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun getPresenter(): MinePresenterImpl {
        return mPresenter
    }

    @SuppressLint("SetTextI18n")
    override fun showFollowCount(data: String) {
        // The count goes on the first line and the label on the second, the same layout the fans
        // and praise texts use.
        tvFollow.text = "$data\n关注"
    }

    fun openFeedback() {
        FeedbackActivity.start(getContextOrThrow())
    }

    override fun initView(view: View) {
        super.initView(view)
        // Sizes the spacer view to the system status bar height, looked up by resource name;
        // getIdentifier returns 0 when the name is not found, and the spacer then gets height 0.
        val lp = viewStatusBar.layoutParams
        val context = getContextOrThrow()
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resourceId > 0) {
             context.resources.getDimensionPixelSize(resourceId)
        }else 0
        lp.height = height
        // Assigning the params back is what makes the view lay itself out again with the new
        // height.
        viewStatusBar.layoutParams = lp

        // The record hint dot follows the stored showRecordPoint flag, and INVISIBLE rather than
        // GONE keeps its space in the layout.
        recordHintView.visibility = if (SharedPrefUtil.open("SharedPreferences_yszk").getBoolean("showRecordPoint")) View.VISIBLE else View.INVISIBLE

        // Each view registered here is dispatched by its id in onClick, so a view left out here
        // never reaches its branch there.
        tvFollow.setOnClickListener(this)
        tvFans.setOnClickListener(this)
        tvPraise.setOnClickListener(this)
        rlRecord.setOnClickListener(this)
        rlDataUpdate.setOnClickListener(this)
        tvCoustomer.setOnClickListener(this)
        tvAbout.setOnClickListener(this)
        rlSetting.setOnClickListener(this)
        ivHead.setOnClickListener(this)
        tvName.setOnClickListener(this)
        tvAccount.setOnClickListener(this)
        tvDate.setOnClickListener(this)
        tvInviteCode.setOnClickListener(this)
        tvMyCollection.setOnClickListener(this)
        tvMsg.setOnClickListener(this)
        tvQA.setOnClickListener(this)
        tvCoin.setOnClickListener(this)
        rlConsultation.setOnClickListener(this)
        rlDownload.setOnClickListener(this)
        rlLearn.setOnClickListener(this)
    }

    @SuppressLint("CheckResult")
    fun callPhone(num: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$num"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun showMsgHint(isShow: Boolean) {
        // Unlike the record hint, this dot uses GONE, so hiding it frees its space.
        msgHintView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when(v.id){
            // The follow, fans and invite-code clicks open the same activity and differ only in
            // the number passed.
            R.id.tvFollow -> MineFollowActivity.start(getContextOrThrow(), 9998)
            R.id.tvFans -> {
                // The fans count reloads before the fans list opens.
                getPresenter().loadFansCount()
                MineFollowActivity.start(getContextOrThrow(), 9999)
            }
            R.id.tvPraise -> data?.apply { praiseDialog.showDialog(childFragmentManager, PraiseDialog::class.java.simpleName, realName, thumbCount) }
            R.id.rlRecord -> {
                SumbitRecordActivity.start(getContextOrThrow())
                recordHintView.visibility = View.INVISIBLE
                // The flag is cleared in storage too, so the dot stays hidden when the view is
                // rebuilt.
                SharedPrefUtil.open("SharedPreferences_yszk").putBoolean("showRecordPoint", false)
            }
            R.id.rlDataUpdate -> DataUpdateActivity.start(getContextOrThrow())
            R.id.tvCoustomer -> customerDialog.show(childFragmentManager, CostumerDialog::class.java.simpleName)
            R.id.tvAbout -> AboutActivity.start(getContextOrThrow())
            R.id.rlSetting -> SystemSttingActivity.start(getContextOrThrow())
            R.id.ivHead -> startActivity(Intent(getContextOrThrow(), ExpertHomeActivity::class.java))
            // The name, account and date texts all open the same personal data screen.
            R.id.tvName, R.id.tvAccount, R.id.tvDate -> PersonalDataActivity.start(getContextOrThrow())
            R.id.tvInviteCode -> MineFollowActivity.start(getContextOrThrow(), 9997)
            R.id.tvMyCollection -> MyCollectionActivity.start(getContextOrThrow())
            R.id.tvCoin -> ScoreActivity.start(getContextOrThrow())
            R.id.tvMsg -> MyMsgActivity.start(getContextOrThrow())
            R.id.tvQA -> MyQActivity.start(getContextOrThrow())
            // This entry opens nothing and only shows a toast.
            R.id.rlConsultation -> ToastUtils.create().showToast("敬请期待！")
            R.id.rlDownload -> DownloadActivity.start(getContextOrThrow())
            R.id.rlLearn -> MyLearnActivity.start(getContextOrThrow())
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped before the first lazyLoad so the initial loads do not run twice; after it, each
        // return to the page reloads all four.
        if (!isFirstLoad){
            LogUtils.e("onResume", "MineFragment")
            getPresenter().loadFollowCount()
            getPresenter().loadFansCount()
            getPresenter().loadUserInfo()
            getPresenter().loadHasNewMessage()
        }
    }

    override fun onRetry() {
    }

    @SuppressLint("SetTextI18n")
    override fun showFansCount(count: Int) {
        tvFans.text = "$count\n粉丝"
    }

    // Runs the four loads at most once; clearing isFirstLoad hands later refreshes over to onResume.
    override fun lazyLoad() {
        if (isFirstLoad){
            isFirstLoad = false
            LogUtils.e("onRequestData", "MineFragment")
            getPresenter().loadFollowCount()
            getPresenter().loadFansCount()
            getPresenter().loadUserInfo()
            getPresenter().loadHasNewMessage()
        }
    }

    // Codes not listed here are left to the base class handling called first.
    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        when(msgEvent.event){
            // These two events refresh only the follow and fans counts, not the user
            // profile.
            16752912, 16752913 -> {
                getPresenter().loadFollowCount()
                getPresenter().loadFansCount()
            }
            // Only the view changes here; the stored showRecordPoint flag keeps its value, so a
            // rebuilt view may hide the dot again.
            16752947 -> recordHintView.visibility = View.VISIBLE
            16752948 -> getPresenter().loadUserInfo()
            // After the first load these events do nothing, because lazyLoad returns early once
            // isFirstLoad is false.
            16752921 -> lazyLoad()
            16752928 -> lazyLoad()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showUserInfo(data: UserBeen) {
        // Kept so the praise click can pass realName and thumbCount to the praise dialog.
        this.data = data
        // A null portrait URL is passed on as an empty string.
        ivHead.loadImage(data.headPortraitUrl.orEmpty())
        tvName.text = data.realName
        tvAccount.text = "账号：${data.loginName}"
        tvDate.text = "有效期至：${data.authEndTime}"
        tvInviteCode.text = "邀请码：${data.invitationCode}"
        tvPraise.text = "${data.thumbCount}\n获赞"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
