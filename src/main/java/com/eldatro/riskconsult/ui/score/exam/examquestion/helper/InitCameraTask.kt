/*
 * Runnable that, unless the activity is finishing, shows the preview view when the device reports
 * a front camera and hides it otherwise.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion.helper

import android.app.Activity
import android.view.View
import androidx.camera.view.PreviewView

/**
 * 考试时打开前置摄像头预览（人脸核验）；没有摄像头时隐藏预览
 */
class InitCameraTask(private val viewFinder: PreviewView, private val activity: Activity) : Runnable {
    override fun run() {
        // Once the activity is finishing, the preview view is left untouched.
        if (activity.isFinishing) return
        viewFinder.visibility = if (activity.packageManager.hasSystemFeature("android.hardware.camera.front")) View.VISIBLE else View.GONE
    }
}
