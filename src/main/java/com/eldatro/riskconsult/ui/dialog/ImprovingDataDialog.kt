package com.eldatro.riskconsult.ui.dialog

/**
 * 需要完善资料的提示
 */
class ImprovingDataDialog : BaseHintDialog("请先完善资料")
