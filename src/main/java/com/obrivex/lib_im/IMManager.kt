/*
 * Process-wide entry point for the IM feature: after init stores the required info, getInstance
 * returns one shared manager that binds IMService in the main process and forwards register, ping
 * and message calls to it. Until onServiceConnected delivers the binder, those calls are silently
 * dropped because imService is null.
 */
package com.obrivex.lib_im

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

class IMManager {

    internal var imService: IMService? = null

    private val serviceConnection: ServiceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {

            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                if (service != null){
                    // Only an IMService.IMBind binder is accepted; any other binder type throws.
                    if (service is IMService.IMBind){
                        imService = service.service
                    }else{
                        throw ClassCastException("iBinder 无法转换成 IMService.IMBind")
                    }
                }else{
                    imService=null
                }
            }

        }
    }

    private var serviceIntent: Intent? = null

    fun sendRegister(){
        imService?.sendRegister()
    }

    fun sendPing(){
        imService?.sendPing()
    }

    fun sendMessage(msg:String){
        imService?.sendMessage(msg)
    }

    /**
     * Does nothing unless bindIMService set an intent; clearing serviceIntent first makes a second
     * call a no-op.
     */
    fun stopService() {
        val intent = serviceIntent ?: return
        serviceIntent = null
        requiredInfo!!.applicationContext.unbindService(serviceConnection)
        requiredInfo!!.applicationContext.stopService(intent)
    }


    /**
     * In other processes nothing is bound, so imService stays null there.
     */
    fun bindIMService() {
        if (AppProcessUtil.isMainProcess(
                context = requiredInfo!!.applicationContext)) {
            serviceIntent =
                Intent(requiredInfo!!.applicationContext, IMService::class.java)
            requiredInfo!!.applicationContext.bindService(
                serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE
            )
        }
    }


    companion object {
        internal var requiredInfo: ImRequiredInfo? = null
        internal fun init(info:ImRequiredInfo){
            requiredInfo=info
        }

        @Volatile
        private var instance: IMManager? = null


        fun getInstance(): IMManager {
            requiredInfo?.let {

            }?:run {
                throw RuntimeException("必须先初始化")
            }
            return instance ?: synchronized(this) {
                instance ?: run {
                    instance = IMManager()
                }
                instance!!
            }
        }
    }
}
