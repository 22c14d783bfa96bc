/*
 * Hosts the remote consultation home screen and swaps its content between an expert fragment and a
 * normal-user fragment based on the permission result. initViews wires the buttons and asks the
 * presenter for permissions. onPermissionResult then stores the result, toggles views, picks the
 * fragment and starts the banner and department loads, whose callbacks update the banner area and
 * the department-apply button. Pull-to-refresh, a return from ApplyAuthorityActivity with result
 * 9998, and two bus events all re-run checkPermission, so this cycle repeats. The stored
 * permission flags decide what the apply buttons open.
 */
package com.eldatro.riskconsult.ui.consultation.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.isNotFastClick
import android.view.View
import androidx.fragment.app.Fragment
import com.dratetix.lib_common.utils.RxBus
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.consultation.apply.ApplyAuthorityActivity
import com.eldatro.riskconsult.ui.consultation.department.DepartmentApplyActivity
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationBannerBeen
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCDepartmentBeen
import com.eldatro.riskconsult.ui.consultation.home.expert.ExpertHomeFragment
import com.eldatro.riskconsult.ui.consultation.home.normal.NormalUserFragment
import com.eldatro.riskconsult.ui.consultation.review.ReviewListActivity
import kotlinx.android.synthetic.main.activity_consultation_home.*

class ConsultationHomeActivity : BaseMVPActivity<ConsultationHomePresenterImpl>(), ConsultationHomeContract.View {

    companion object {
        /**
         * The new-task flag lets this start from a non-Activity context, such as the application
         * context used here.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context.applicationContext,ConsultationHomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
    // Lazy, so the presenter is built on first use, and getPresenter and initViews share the same
    // instance.
    val mPresenter: ConsultationHomePresenterImpl by lazy { ConsultationHomePresenterImpl(this) }; override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_consultation_home
    }

    override fun getTitleText(): CharSequence? {
        return "会诊申请"
    }

    override fun getSubtitleText(): CharSequence? {
        return "远程会诊"
    }

    override fun onRetryClick() {

    }
    override fun getRightClickListener(): View.OnClickListener? {
        return View.OnClickListener {

        }
    }

    // Does nothing while smartRefreshLayout is null; enableRefresh is handed to finishLoad as its
    // second argument.
    fun setRefreshEnabled(
        enableRefresh: Boolean
    ) {
        smartRefreshLayout?.let {
            it.finishLoad(true, enableRefresh)
        }
    }

    // Built once and reused by every showNoteDialog call. Its callback opens
    // ApplyAuthorityActivity with request code 9999, passing the current asApplyPower (null before
    // any permission result) and countController's apply info. countController must therefore
    // exist first, which initViews ensures.
    private val noteDialog: ConsultationNoteDialog by lazy {
        ConsultationNoteDialog {
            startActivityForResult(Intent(applicationContext, ApplyAuthorityActivity::class.java).apply {
                putExtra("asApply",permissionResult?.asApplyPower)
                putExtra("coinInfo",countController.getNormalApplyInfo())
            }, 9999)
        }
    }

    private fun showNoteDialog() {
        noteDialog.show(supportFragmentManager,ConsultationNoteDialog::class.java.simpleName)
    }

    // Null until the first onPermissionResult; the apply buttons treat null the same as having
    // apply power.
    private var permissionResult: PermissionResultBeen? = null
    //当前fragment
    private var currentFragment: Fragment? = null
    private lateinit var countController: CountController
    private var isExpert = false //是否为专家
    // Readable from outside but written only by onDepartmentLoaded.
    var asAdmin = false //是否为上级科室
        private set
    private lateinit var bannerController: BannerController

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        bannerController = BannerController(relativeBanner)
        countController = CountController(this)
        smartRefreshLayout?.apply {
            setEnableLoadMore(false)
        }
        // With no permission result yet, or with apply power, the note dialog is shown first.
        // Otherwise ApplyAuthorityActivity opens directly with asApply false. isNotFastClick
        // filters repeated taps.
        tvApply2.setOnClickListener {
            if (isNotFastClick(it)) {
                if(permissionResult == null || permissionResult?.asApplyPower == true) {
                    showNoteDialog()
                } else {
                    startActivityForResult(Intent(applicationContext, ApplyAuthorityActivity::class.java).apply {
                        putExtra("asApply",false)
                        putExtra("coinInfo",countController.getNormalApplyInfo())
                    }, 9999)
                }
            }
        }
        // Same branching as tvApply2; which of the two is visible is decided in onPermissionResult
        // and showBanners.
        tvApply.setOnClickListener {
            if (isNotFastClick(it)) {
                if(permissionResult == null || permissionResult?.asApplyPower == true) {
                    showNoteDialog()
                } else {
                    startActivityForResult(Intent(applicationContext, ApplyAuthorityActivity::class.java).apply {
                        putExtra("asApply",false)
                        putExtra("coinInfo",countController.getNormalApplyInfo())
                    }, 9999)
                }
            }
        }
        tvRight.setOnClickListener {
            ReviewListActivity.start(this)
        }
        ivDepartmentApply.setOnClickListener {
            DepartmentApplyActivity.start(this)
        }
        // Starts the chain: the answer arrives in onPermissionResult, which then loads banners and
        // department.
        mPresenter.checkPermission()
    }

    // tvApply appears only for a non-expert with an empty banner list; an expert with zero banners
    // keeps it hidden. isExpert is already set here because loadBanners is only called after
    // onPermissionResult assigns it.
    override fun showBanners(list: List<ConsultationBannerBeen>) {
        bannerController.bindBanners(list,isExpert)
        if(list.isEmpty() && !isExpert) {
            tvApply.visibility = View.VISIBLE
        } else {
            tvApply.visibility = View.GONE
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onDepartmentLoaded(been: TCDepartmentBeen) {
        // The count sits on its own line above the label, so an untreated count of 3 shows "3" and
        // the label beneath it.
        asAdmin = been.asAdmin
        ivDepartmentApply.visibility = if(asAdmin) View.VISIBLE else View.GONE
        ivDepartmentApply.text = "${been.untreatedNum}\n科室申请"
        countController.refreshCurrent()
    }


    override fun onMsgEvent(event: MsgEvent) {
        super.onMsgEvent(event)
        when(event.event) {
            // Either code schedules a permission recheck 500 ms later through handler; pending
            // posts are cleared in onDestroy.
            16753008, 16753010 -> {
                handler.postDelayed({
                    mPresenter.checkPermission()
                },500)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 9999 returning result code 9998 triggers a refresh; any other result,
        // including a cancel, is ignored.
        if(requestCode == 9999 && resultCode == 9998) {
            mPresenter.checkPermission()
            (currentFragment as? NormalUserFragment)?.refreshData()
        }
    }

    override fun onPermissionResult(result: PermissionResultBeen) {
        // isExpert and permissionResult are stored first, so the fragment choice, banner load and
        // later button taps all see the new state.
        isExpert = result.asDiagExpert
        permissionResult = result
        dismissLoading()
        if(result.asDiagExpert) {
            tvApply2.visibility = View.GONE
            tvRight.visibility = View.VISIBLE
            mConstraintLayout.visibility = View.VISIBLE
        } else {
            tvApply2.visibility = View.VISIBLE
            tvRight.visibility = View.GONE
            mConstraintLayout.visibility = View.GONE
        }
        countController.setExpertMode(result.asDiagExpert)
        if (isExpert) {
            // The type check keeps the existing fragment when the role is unchanged, so repeated
            // rechecks from refresh or events do not rebuild it.
            if(currentFragment !is ExpertHomeFragment)
                switchFragment(ExpertHomeFragment.newInstance())
        } else {
            if(currentFragment !is NormalUserFragment)
                switchFragment(NormalUserFragment.newInstance())
        }
        mPresenter.loadBanners(isExpert)
        mPresenter.loadDepartment()
        // Runs after every permission result, including the ones started by onRefresh.
        setRefreshEnabled(false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, so no delayed checkPermission runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Event 16753009 goes out on RxBus to other subscribers before permissions are rechecked;
        // the normal-user fragment is also refreshed directly.
        RxBus.getInstance().post(MsgEvent(16753009))
        mPresenter.checkPermission()
        (currentFragment as? NormalUserFragment)?.refreshData()
    }


    // A new target replaces the previous fragment, which is removed from flContent. A target that
    // is already added is only shown.
    fun switchFragment(targetFragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if(targetFragment.isAdded) {
            if (currentFragment != null) {
                transaction.hide(currentFragment!!).show(targetFragment)
            } else {
                transaction.show(targetFragment)
            }
        } else {
            if (currentFragment != null) {
                // The old fragment is removed rather than hidden, so switching back later gets a
                // fresh instance from newInstance in onPermissionResult.
                transaction.remove(currentFragment!!).add(R.id.flContent,targetFragment)
            } else {
                transaction.add(R.id.flContent,targetFragment)
            }
        }
        // Assigned before commit, because commit only schedules the transaction; any call that
        // follows already compares against the new target.
        currentFragment = targetFragment
        transaction.commit()
    }
}
