/*
 * Holds the title of one consultation notice.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊公告 */
class ConsultationBannerBeen {
    var title = ""
}
