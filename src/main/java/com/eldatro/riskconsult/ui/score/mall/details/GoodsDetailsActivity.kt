/*
 * Shows one points-mall item and lets the user exchange points for it. The presenter loads the
 * details and the screen renders them, setting the exchange button to ended, already exchanged,
 * open, or a live countdown. Tapping the button asks the presenter for the user's score; the
 * confirm dialog sends the exchange request, and handleOrderStatus reacts to the returned order
 * type. The goodsId and coin fields carry state from the loaded details to these later calls, and
 * the timer field holds the countdown subscription until onDestroy disposes it.
 */
package com.eldatro.riskconsult.ui.score.mall.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.ext.loadImage

import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.TimeUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.dialog.PictureDialog2
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.GoodsDetailsBeen
import com.eldatro.riskconsult.entity.commont.OrderStatusBeen
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.entity.request.RQCovertGoodsBeen
import com.eldatro.riskconsult.ui.dialog.CovertDialog
import com.eldatro.riskconsult.ui.score.mall.address.EditAddressActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_goods_details.*

import java.util.concurrent.TimeUnit

class GoodsDetailsActivity :
    BaseMVPActivity<GoodsDetailsPresenterImpl>(),
    GoodsDetailsContract.View {

    companion object{
        /**
         * The id goes into the "goodsId" extra, which initViews reads back.
         */
        fun start(context: Context,goodsId:String){
            val intent = Intent(context.applicationContext, GoodsDetailsActivity::class.java)
            intent.putExtra("goodsId",goodsId)
            context.startActivity(intent)
        }
    }

    /**
     * getPresenter returns this lazily built instance, so every call uses the same presenter.
     */
    val mPresenter: GoodsDetailsPresenterImpl by lazy {
        GoodsDetailsPresenterImpl(this)
    }

    /**
     * The dialog is built on first use and reused afterwards; its callback wraps the value it
     * receives in the exchange request.
     */
    private val covertDialog:CovertDialog by lazy {
        CovertDialog{
            // default-argument helper call made before the request is sent
            showLoading()
            getPresenter().covertGoods(RQCovertGoodsBeen(it))
        }
    }

    /**
     * Set in initViews before any presenter call uses it, then replaced by the id from the loaded
     * details.
     */
    private lateinit var goodsId:String
    /**
     * Stays 0 until bindGoodsData runs, so a tap before the details load sends 0.
     */
    private var coin:Int = 0

    override fun getLayoutId(): Int = R.layout.activity_goods_details

    override fun getPresenter(): GoodsDetailsPresenterImpl = mPresenter

    override fun getTitleText(): CharSequence? = "商品详情"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A missing extra becomes an empty string, which is still sent to the presenter.
        goodsId = intent?.getStringExtra("goodsId") ?: ""
        tvCovert.setOnClickListener {
            getPresenter().getScore(coin,goodsId)
        }
        getPresenter().getGoodsDetails(goodsId)
        System.currentTimeMillis()
    }

    /**
     * Any earlier dialog is dismissed first so only one is held, and showing the new one is
     * delayed by 500 ms.
     */
    override fun showLoading(type: Int, text: String) {
        LogUtils.e("showLoading", "BaseMVPActivity")
        dismissLoading()
        dialog = PictureDialog2(this, text)
        handler.postDelayed({ dialog?.show() }, 500L)
    }

    var timer:Disposable? = null

    override fun onRetryClick() {
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.dispose()
        timer = null
    }

    override fun bindGoodsData(been: GoodsDetailsBeen) {
        goodsId = been.id
        coin = been.coin
        // loads the cover into the image view
        ivCover.loadImage(been.innerCover)
        tvBookName.text = been.title
        tvScore.text = "${been.coin}学分"
        tvExplain.text = been.detail
        // The checks run in order: ended or zero stock wins over already-joined, and the start
        // time is checked only after both.
        if (been.overFlag == 1 || been.amount == 0){
            tvCovert.setBackgroundResource(R.drawable.bg_goods_covert_time_over)
            tvCovert.text = "兑换结束"
            tvCovert.isEnabled = false
        }else if (been.asJoined){
            tvCovert.setBackgroundResource(R.drawable.bg_goods_covert_time_over)
            tvCovert.text = "已兑换"
            tvCovert.isEnabled = false
        }else{
            val curTime = System.currentTimeMillis()
            // A non-negative difference means the start time has passed, so the button is enabled
            // at once.
            val timeLong = curTime - been.beginTime.toLong()
            if (timeLong >= 0){
                tvCovert.setBackgroundResource(R.drawable.bg_goods_covert_time_ing)
                tvCovert.text = "我要兑换"
                tvCovert.isEnabled = true
            }else{
                // The remaining whole seconds, truncated; for example, a start 90,500 ms away
                // gives 90.
                val timeCount = -timeLong / 1000
                // Emits 0, 1, 2 and so on once a second and stops after timeCount values, so the
                // last value is timeCount-1.
                timer = Observable.interval(0,1, TimeUnit.SECONDS)
                    .take(timeCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Every tick except the last shows the countdown; with timeCount 90, tick
                        // 0 gives time 90.
                        if (it != timeCount-1){
                            // seconds left until the exchange opens
                            val time = timeCount-it
                            val hours = time / 3600
                            // With an hour or more left, the button shows the absolute start time
                            // instead of a countdown.
                            if (hours > 0){
                                tvCovert.setBackgroundResource(R.drawable.bg_goods_covert_time_future)
                                tvCovert.text = "${TimeUtils.formatTime(been.beginTime.toLong(),"yyyy.MM.dd HH:mm:ss")} 开始"
                            }else{
                                // Here hours is 0, so time 90 gives minutes 1 and seconds 30,
                                // shown as "01:30".
                                val totalMinutes = time / 60
                                val hourMinutes = hours * 60
                                val minutes = totalMinutes - hourMinutes
                                val seconds = time - hourMinutes * 60 - 60 * minutes
                                tvCovert.setBackgroundResource(R.drawable.bg_goods_covert_time_future)
                                tvCovert.text = "兑换还剩：" +
                                    (if (minutes <= 9) "0$minutes" else minutes.toString()) +
                                    ':' +
                                    (if (seconds <= 9) "0$seconds" else seconds.toString())
                            }
                            tvCovert.isEnabled = false
                        }else{
                            // The final tick enables the exchange button.
                            tvCovert.setBackgroundResource(R.drawable.bg_goods_covert_time_ing)
                            tvCovert.text = "我要兑换"
                            tvCovert.isEnabled = true
                        }
                    }
            }
        }
    }

    override fun showCovertDialog(been: ScoreBeen,amount:Int, productId: String) {
        // If the price exceeds the available points, only a toast is shown and no dialog opens.
        if (amount > been.curCoin){
            ToastUtils.create().showToast("您的可用学分不足,暂时不能兑换该商品~")
            return
        }
        covertDialog.show(supportFragmentManager,CovertDialog::class.java.simpleName,amount,been.curCoin,productId)
    }

    override fun handleOrderStatus(been: OrderStatusBeen) {
        // Type 0 shows a toast telling the user to check the exchange records later. Type 1
        // reports failure and reloads the details. Type 2 reloads the details and opens address
        // editing for the order. Any other type does nothing.
        when(been.type){
            0 -> {
                ToastUtils.create().showToast("请稍后从兑换记录中查看抢购结果")
            }
            1 -> {
                ToastUtils.create().showToast("兑换失败")
                getPresenter().getGoodsDetails(goodsId)
            }
            2 -> {
                getPresenter().getGoodsDetails(goodsId)
                EditAddressActivity.start(this,been.orderId)
            }
        }
    }
}
