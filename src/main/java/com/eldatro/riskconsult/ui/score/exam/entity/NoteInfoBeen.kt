/*
 * Holds the exam notes as a single string, which ExamQuestionActivity hands to the note dialog.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试备注 */
class NoteInfoBeen {
    var infoStr = ""
}
