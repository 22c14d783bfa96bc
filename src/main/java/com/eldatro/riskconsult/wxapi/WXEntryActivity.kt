/*
 * Receives SDK callbacks and shows whether a response succeeded. onCreate builds an IWXAPI and
 * passes the launching Intent to handleIntent, which dispatches to onReq or onResp. onNewIntent
 * does the same for Intents delivered to an existing instance. onResp logs the error code and
 * writes one of two texts into tvResult.
 */
package com.eldatro.riskconsult.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dratetix.lib_common.utils.LogUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.eldatro.riskconsult.R

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_entry)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Updating the stored Intent makes getIntent return the latest one.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    /**
     * Incoming requests are ignored.
     */
    override fun onReq(baseReq: BaseReq?) {
    }

    /**
     * 请求结果回调
     */
    override fun onResp(baseResp: BaseResp?) {
        LogUtils.e("code->${baseResp?.errCode}",
            "WXEntryActivity")
        // A null response leaves the screen unchanged.
        if (baseResp != null){
            when (baseResp.errCode){
                BaseResp.ErrCode.ERR_OK -> {
                    findViewById<TextView>(R.id.tvResult).text = "正确返回"
                }
                else -> {
                    findViewById<TextView>(R.id.tvResult).text = "错误返回"
                }
            }
        }

    }
}
