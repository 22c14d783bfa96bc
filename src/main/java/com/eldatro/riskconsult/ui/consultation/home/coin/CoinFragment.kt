/*
 * Base fragment showing a credit balance. A subclass supplies the request through fetch. refresh
 * runs it on the io scheduler, stores the result and formats it on the main thread. A failure
 * shows a toast.
 */
package com.eldatro.riskconsult.ui.consultation.home.coin

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseFragment
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.DiagCoinBeen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//会诊学分面板，专家与普通用户只是接口和文字不同
abstract class CoinFragment(private val label: String) : BaseFragment() {
    /**
     * Last non-null result, returned by getDiagCoinBeen; it stays null until the first successful
     * refresh.
     */
    private var diagCoinBeen: DiagCoinBeen? = null
    private var tvCoin: TextView? = null
    protected val api: ConsultationApi by lazy { NetManager.getInstance().create(ConsultationApi::class.java) }

    abstract fun fetch(): Observable<BaseEntity<DiagCoinBeen>>

    fun getDiagCoinBeen() = diagCoinBeen

    override fun getLayoutId() = R.layout.consultation_fragment_coin

    override fun initView(view: View) {
        tvCoin = view.findViewById(R.id.tvCoin)
    }

    /**
     * The first visible load runs a refresh.
     */
    override fun lazyLoad() = refresh()

    @SuppressLint("CheckResult", "SetTextI18n")
    fun refresh() {
        // The error toast is skipped when the fragment has no context.
        fetch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A response without a result is ignored, which keeps the previous text and the stored
            // value.
            val been = it.result ?: return@subscribe
            diagCoinBeen = been
            // Example: label 会诊学分 with diagCoin 5 and needCoin 2 gives 会诊学分：5（每次申请需2）. Without
            // applyNeedInfo the bracketed suffix is dropped.
            tvCoin?.text = "$label：${been.diagCoin}" + (been.applyNeedInfo?.let { n -> "（每次申请需${n.needCoin}）" } ?: "")
        }) { context?.let { c -> Toast.makeText(c, "${label}加载失败", Toast.LENGTH_SHORT).show() } }
    }
}
