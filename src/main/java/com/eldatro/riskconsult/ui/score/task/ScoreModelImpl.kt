/*
 * Fetches today's task coins through Api and, in a map step before the result reaches the
 * observer, attaches a styled remark to each entry of userTodayCoinDetailList. BaseModelImpl's
 * subscribe then connects that observable to the caller's observer.
 */
package com.eldatro.riskconsult.ui.score.task

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.TaskAllBeen
import io.reactivex.Observer
import io.reactivex.functions.Function

class ScoreModelImpl : BaseModelImpl<Api>() , ScoreContract.Model {

    /**
     * Created from NetManager on first access; the api property returns this same instance.
     */
    private val mApi: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override val api: Api get() = mApi

    override fun getScoreInfo(observer: Observer<BaseEntity<TaskAllBeen>>) {
        val observable = api
            .getTodayTaskCoins()
            .map(object : Function<BaseEntity<TaskAllBeen>, BaseEntity<TaskAllBeen>>{
                override fun apply(t: BaseEntity<TaskAllBeen>): BaseEntity<TaskAllBeen> {
                    // A null result or a null detail list is skipped, and the entity is passed on
                    // unchanged.
                    t.result?.also {
                        it.userTodayCoinDetailList?.forEach {
                            it.sbRemark = buildRemarkSpan(it.remark, it.taskCoin)
                        }
                    }
                    return t
                }
            })
        subscribe(observer, observable)
    }

    /**
     * The score suffix is coloured, sized 18 dp and bolded, with span bounds counted back from the
     * end. For example, remark "abc" with taskCoin 2 gives "abc  +2分", length 8, and the spans
     * cover indices 3 to 8.
     */
    fun buildRemarkSpan(remark: String?, taskCoin: Int) : SpannableStringBuilder {
        val scoreText = "  +${taskCoin}分"
        return SpannableStringBuilder().apply {
            append(remark)
            append(scoreText, ForegroundColorSpan(Color.parseColor("#FFA200")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(18, true), length - scoreText.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(android.graphics.Typeface.BOLD), length - scoreText.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
