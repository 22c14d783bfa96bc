/*
 * Keeps one process-wide helper that binds to JWebSocketClientService and forwards messages to it.
 * init must store the required info before getInstance is called, or getInstance throws.
 * startService binds only in the main process, and the connection callback then stores the
 * service. stopService disconnects, unbinds and stops that service.
 */
package com.obrivex.lib_im

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.dratetix.lib_common.utils.LogUtils

class ImHelper {

    companion object{

        @Volatile
        private var instance: ImHelper? = null

        private var requiredInfo: ImRequiredInfo? = null

        fun init(imRequiredInfo: ImRequiredInfo){
            setRequiredInfo(imRequiredInfo)
        }

        fun setRequiredInfo(info: ImRequiredInfo?){
            requiredInfo = info
        }

        fun getRequiredInfo():ImRequiredInfo?{
          return requiredInfo
        }

        /**
         * Throws until init or setRequiredInfo has supplied info. The instance is then created at
         * most once, with double-checked locking on the companion.
         */
        fun getInstance(): ImHelper{
            if (getRequiredInfo() == null){
                throw RuntimeException("必须先初始化")
            }
            return instance ?: synchronized(this){
                instance ?: ImHelper().also { instance = it }
            }
        }
    }

    private val serviceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
                LogUtils.e("Service连接成功","ImHelper")
                // Until this callback runs, service stays null and sendMessage does nothing.
                val binder = iBinder as JWebSocketClientService.JWebSocketClientBinder?
                service = binder?.getService()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.e("Service断开连接","ImHelper")
            }
        }
    }
    private var serviceIntent: Intent? = null
    private var service: JWebSocketClientService? = null
    private var bound = false

    fun sendMessage(msg: String){
        service?.sendMessage(msg)
    }

    /**
     * In any other process nothing is bound and bound stays false.
     */
    fun startService(){
        LogUtils.e("startService","ImHelper")
        if (AppProcessUtil.isMainProcess(requiredInfo!!.applicationContext)){
            serviceIntent = Intent(requiredInfo!!.applicationContext, JWebSocketClientService::class.java)
            requiredInfo!!.applicationContext.bindService(serviceIntent!!,serviceConnection,Context.BIND_AUTO_CREATE)
            bound = true
        }
    }

    fun stopService(){
        // These guards make the call a no-op unless startService bound earlier, so calls after the
        // first do nothing.
        if (serviceIntent == null) return
        if (!bound) return
        service?.disconnect()
        requiredInfo!!.applicationContext.unbindService(serviceConnection)
        requiredInfo!!.applicationContext.stopService(serviceIntent!!)
        bound = false
    }

}
