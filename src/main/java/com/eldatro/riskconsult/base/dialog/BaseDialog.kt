package com.eldatro.riskconsult.base.dialog

import androidx.fragment.app.DialogFragment

/**
 * 弹窗基类
 */
abstract class BaseDialog : DialogFragment()
