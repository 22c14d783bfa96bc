/*
 * Fills, clears and restores the first of two placeholder blanks in the view, checking its text,
 * its answer ranges, its recorded answers and the finish listener after each step.
 */
package com.eldatro.riskconsult.widget.fill

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FillBlankViewTest {
    private val blank = FillBlankView.PLACEHOLDER

    @Test
    fun fillingABlankReplacesItsTextShiftsLaterBlanksAndRecordsTheAnswer() {
        val view = FillBlankView(RuntimeEnvironment.getApplication())
        val title = "填空a${blank}b$blank"
        val second = title.lastIndexOf(blank)
        // The first blank starts at 3, just after the three leading characters; the second is
        // located with lastIndexOf.
        view.setData(title, listOf(AnswerRange(3, 3 + blank.length), AnswerRange(second, second + blank.length)), emptyList(), 3)
        var finished = 0
        view.setOnFinishListener(object : FillBlankView.OnFinishListener {
            override fun onFinish() { finished++ }
        })

        view.fillAnswer(0, "肝")

        assertEquals("填空a肝b$blank", view.currentContent)
        // The one-character answer ends the first range at 4, so the second blank moves from 4
        // plus the placeholder length back to 5.
        assertEquals(listOf(AnswerRange(3, 4), AnswerRange(5, 5 + blank.length)), view.rangList)
        assertEquals(listOf("肝", ""), view.answerList)
        assertEquals(1, finished)
        view.fillAnswer(0, " ")
        assertEquals(title, view.currentContent)
        assertEquals(listOf("", ""), view.answerList)
        // a restored answer shows in its blank
        view.setData(title, listOf(AnswerRange(3, 3 + blank.length), AnswerRange(second, second + blank.length)), listOf("肝", ""), 3)
        assertEquals("填空a肝b$blank", view.text.toString())
    }
}
