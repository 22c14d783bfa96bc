/*
 * Keeps a process-wide stack of Activity instances so they can be closed together or one at a
 * time. Callers register each Activity with addActivity. finishAll and finishActivity then call
 * finish on the entries and drop them from the shared stack reached through getInstance.
 */
package com.dratetix.lib_common.utils

import android.annotation.SuppressLint
import android.app.Activity
import java.util.Stack

/**
 *    Description: Activity 堆栈管理
 */
class AppManager private constructor() {
    private val activityStack: Lazy<Stack<Activity>> = lazy { Stack<Activity>() }

    fun finishAll() {
        for (activity in activityStack.value) {
            activity.finish()
        }
        // The stack is cleared after the loop rather than inside it, which keeps the for-each
        // iterator over the stack valid.
        activityStack.value.clear()
    }

    fun getActivityStack(): Stack<Activity> {
        return activityStack.value
    }

    fun addActivity(activity: Activity) {
        activityStack.value.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activityStack.value.remove(activity)
        activity.finish()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AppManager? = null

        // 双重校验锁单例
        fun getInstance(): AppManager {
            return instance ?: synchronized(this) {
                instance ?: AppManager().also { instance = it }
            }
        }
    }

}
