/*
 * Collects the dialogs a main screen may need to show, pairs each with a level, and shows them one
 * after another. Callers assign the exam, consultation, update and expiry properties and add
 * banners, each of which can append an entry to dialogList; dataFinish then sorts the list by
 * level, and showDialog displays the entry at position. Each dialog gets showDialog as its close
 * callback, so closing one shows the next, and running past the end resets position to 0. Several
 * levels read the size of notOverConsultation when they are assigned, so assigning the
 * consultation list first changes where later entries land.
 */
package com.eldatro.riskconsult.ui.main

import androidx.fragment.app.FragmentManager
import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.entity.commont.NotOverConsultation
import com.eldatro.riskconsult.entity.commont.OverdueBeen
import com.eldatro.riskconsult.ui.dialog.MaturityTimeDialog
import com.eldatro.riskconsult.ui.dialog.MeetProfessorDialog
import com.eldatro.riskconsult.ui.dialog.VersionInfoDialog
import com.eldatro.riskconsult.ui.score.exam.ExamIngDialog
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen

/**
 * The four callbacks are handed to the exam and consultation dialogs and run when the user picks
 * the matching action there.
 */
class MainDialogManager(
    val manager: FragmentManager,
    val giveUpExam:(ExamPaperBeen)->Unit,
    val continueExam:(ExamPaperBeen)->Unit,
    val overConsultation:(NotOverConsultation)->Unit,
    val continueConsultation:(NotOverConsultation)->Unit
) {

    /**
     * The first callback moves the queue on when the dialog closes; the other two dereference
     * examPaperBeen with !!, so they need it assigned before the dialog is used.
     */
    private val examDialog by lazy { ExamIngDialog({ showDialog() }, { giveUpExam(examPaperBeen!!) }, { continueExam(examPaperBeen!!) }) } //考试

    private val versionDialog by lazy { VersionInfoDialog { showDialog() } } //版本更新

    private val maturityTimeDialog by lazy { MaturityTimeDialog { showDialog() } }

    private val adDialog by lazy { MeetProfessorDialog { showDialog() } }        //广告
    /**
     * The level is read once, on first access, so it uses the consultation count at that moment:
     * with no list it is 3, after exam 0, version 1 and expiry 2; with a list of two it is 2.
     */
    private val adDialogBeen by lazy { DialogBeen(adDialog, notOverConsultation?.size ?: 3) }

    /**
     *  考试是否挂起
     */
    var examPaperBeen:ExamPaperBeen?=null            //考试是否挂起
        set(value) {
            field = value
            // Each non-null assignment whose isNull() is false appends another entry, so assigning
            // twice queues the exam dialog twice; level 0 puts it first after sorting.
            field?.let {
                if (!it.isNull()) {
                    dialogList.add(DialogBeen(examDialog,0)) }
            }
        }

    /**
     *  未处理完成的会诊列表
     */
    var notOverConsultation:List<NotOverConsultation>?=null         //会诊是否有未完成会诊
        set(value) {
            field = value
            // One dialog is queued per consultation, with levels 1, 2, 3 in list order; an empty
            // list adds nothing.
            field?.forEachIndexed { index, notOverConsultation ->
                dialogList.add(DialogBeen(NotOverConsultationDialog(notOverConsultation,{showDialog()},overConsultation,continueConsultation),index+1))
            }
        }

    /**
     *  检查版本更新
     */
    var updateInfo:UpdateInfo?=null //检查版本更新
        set(value) {
            field = value
            field?.let {
                // Only versions above 10 queue the dialog; its level equals the consultation count
                // when that list is already set (2 with two consultations, tying with the last
                // one), otherwise 1.
                if (it.version>10) {
                    dialogList.add(DialogBeen(versionDialog,notOverConsultation?.size ?: 1)) }
            }
        }

    /**
     *  账号到期时间 是否 有倒计时
     */
    var overdueBeen: OverdueBeen? = null             //账号到期时间 是否 有倒计时
        set(value) {
            field = value
            field?.let {
                // A type of -1 queues nothing; any other type queues the expiry entry, and
                // showMaturityDialog checks the type again when the entry is reached.
                if (it.type!=-1) {
                    dialogList.add(DialogBeen(maturityTimeDialog,notOverConsultation?.size ?: 2)) }
            }
        }

    /**
     *  广告弹窗数据赋值
     */
    fun updateBanners(newData: List<BannerBeen>){
        adDialog.setBannerData(newData)
        // The same lazily created entry is reused, so the contains check keeps the ad dialog in
        // the queue at most once.
        if (!dialogList.contains(adDialogBeen)) {
            dialogList.add(adDialogBeen)
        }
    }

    /**
     * Index of the next entry to show; it only moves forward until showDialog runs off the end.
     */
    private var position = 0

    /**
     * 全部待显示的弹窗
     */
    private val dialogList by lazy { ArrayList<DialogBeen>() }
    /**
     * 对需要弹出的dilaog进行排序
     */
    fun dataFinish(){
        // sortBy is stable, so entries with equal levels keep the order in which they were added,
        // e.g. levels 0,1,2,2,2,2 leave the last four as inserted.
        if (dialogList.size>1) {
            dialogList.sortBy { it.level }
        }
    }

    /**
     *  广告弹窗赋值
     */
    fun addBanner(newData:BannerBeen){
        // Like updateBanners, but appends a single banner to the ad dialog's data.
        adDialog.addBannerData(newData)
        if (!dialogList.contains(adDialogBeen)) {
            dialogList.add(adDialogBeen)
        }
    }

    /**
     * 循环显示弹窗
     */
    fun showDialog(){
        try {
            // Each branch increments position, so the next close callback shows the following
            // entry.
            val baseDialog = dialogList[position].dialog
            when(baseDialog){
                is ExamIngDialog -> {
                    baseDialog.showDialog(manager, ExamIngDialog::class.java.simpleName)
                    position++
                }
                is VersionInfoDialog -> {
                    baseDialog.show(manager,VersionInfoDialog::class.java.simpleName,updateInfo!!)
                    position++
                }
                is MaturityTimeDialog -> {
                    // Position advances before showMaturityDialog because that method may call
                    // showDialog at once to skip the hint; otherwise that call would keep
                    // re-entering the expiry entry.
                    position++
                    showMaturityDialog(baseDialog)
                }
                is MeetProfessorDialog -> {
                    baseDialog.display(manager,MeetProfessorDialog::class.java.simpleName)
                    position++
                }
                is NotOverConsultationDialog -> {
                    baseDialog.display(manager,NotOverConsultationDialog::class.java.simpleName)
                    position++
                }
                else -> position++
            }
        }catch (e:IndexOutOfBoundsException){
            e.printStackTrace()
            // Reaching dialogList.size lands here; the chain ends and position returns to 0, so a
            // later showDialog starts again from the first entry.
            position = 0
        }
    }

    /**
     *  账户到期时间倒数剩余说明弹窗
     */
    private fun showMaturityDialog(maturityTimeDialog: MaturityTimeDialog){
        // Type 1 shows at most once per formatted day; types 2 to 5 at most once per stored flag,
        // a skipped hint going on to the next queued dialog; 6 every time; other types show nothing.
        when(overdueBeen!!.type){
            1 -> {
                // The stored day defaults to "0" when absent, so the first run shows the hint; it
                // shows again once today's formatted date differs from the stored one.
                val dayHint = SharedPrefUtil.open("SharedPreferences_yszk").getString("day_hint") ?: "0"
                val day = TimeUtils.ofDateStrLong(System.currentTimeMillis())
                if (day!=dayHint) {
                    maturityTimeDialog.displayHint(manager,
                        MaturityTimeDialog::class.java.simpleName,
                        overdueBeen!!.hintStr
                    )
                    SharedPreferencesHelper.setDayHint(TimeUtils.ofDateStrLong(System.currentTimeMillis()))
                } else showDialog()
            }
            2 -> {
                // Types 2 to 5 repeat this pattern with different keys, so each has its own flag,
                // and showing one does not suppress the others.
                val day = SharedPrefUtil.open("SharedPreferences_yszk").getBoolean("15_10")
                if (!day) {
                    maturityTimeDialog.displayHint(manager,
                        MaturityTimeDialog::class.java.simpleName,
                        overdueBeen!!.hintStr
                    )
                    SharedPrefUtil.open("SharedPreferences_yszk").putBoolean("15_10",true)
                } else showDialog()
            }
            3 -> {
                val day = SharedPrefUtil.open("SharedPreferences_yszk").getBoolean("30_15")
                if (!day) {
                    maturityTimeDialog.displayHint(manager,
                        MaturityTimeDialog::class.java.simpleName,
                        overdueBeen!!.hintStr
                    )
                    SharedPrefUtil.open("SharedPreferences_yszk").putBoolean("30_15",true)
                } else showDialog()
            }
            4 -> {
                val day = SharedPrefUtil.open("SharedPreferences_yszk").getBoolean("60_30")
                if (!day) {
                    maturityTimeDialog.displayHint(manager,
                        MaturityTimeDialog::class.java.simpleName,
                        overdueBeen!!.hintStr
                    )
                    SharedPrefUtil.open("SharedPreferences_yszk").putBoolean("60_30",true)
                } else showDialog()
            }
            5 -> {
                val day = SharedPrefUtil.open("SharedPreferences_yszk").getBoolean("180_60")
                if (!day) {
                    maturityTimeDialog.displayHint(manager,
                        MaturityTimeDialog::class.java.simpleName,
                        overdueBeen!!.hintStr
                    )
                    SharedPrefUtil.open("SharedPreferences_yszk").putBoolean("180_60",true)
                } else showDialog()
            }
            6 -> {
                // Type 6 reads no stored flag, so every pass through the queue shows it.
                maturityTimeDialog.displayHint(manager,
                    MaturityTimeDialog::class.java.simpleName,
                    overdueBeen!!.hintStr
                )
            }
        }
    }
}
