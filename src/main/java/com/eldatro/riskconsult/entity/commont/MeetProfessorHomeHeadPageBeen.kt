/*
 * Question plus the answer id and its replies; replyList starts empty, so callers can append to it
 * directly.
 */
package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.ui.qa.special.notrespond.entity.RespondReplayBeen

/** 专家主页问题：问题、我的回答 answerId 及其回复 */
class MeetProfessorHomeHeadPageBeen {
    var id = ""
    var title = ""
    var description = ""
    var answerId = ""
    var replyList = mutableListOf<RespondReplayBeen>()
}
