/*
 * Tests how the lesson page uses its annex, a file from the vod service named by the script_url
 * extra. video_segment_tags fill the knowledge-point panel, and interaction_flow entries become
 * exams that pause the video at their bgtime. Each test builds a 300 s lesson with lesson_id 12
 * and moves the clock with play and playUntil until the view models reach the expected state.
 * Exams in K12CocosView2 are driven through CocosBridge. Web exams are driven by passing jsbridge
 * URLs to the WebView's client.
 */
package com.tencent.k12gy.module.video

import android.view.View
import android.webkit.WebView
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.cocos.cocosview.Cocos2dxContainerView
import com.tencent.k12gy.kernel.webview.K12WebView
import com.tencent.k12gy.module.cocos.cocosview.CocosState
import com.tencent.k12gy.module.cocos.cocosview.K12CocosView2
import com.tencent.k12gy.module.cocos.subprocess.CocosBridge
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Pages
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The lesson's annex (script_url, served on this machine): knowledge points (J31) and exams at their time (J32). */
class VideoAnnexTest : LessonPageTests() {
    private fun lesson(fileId: Long, videoId: Long, annex: String): VideoPage =
        VideoPage.playing(vod, fileId, videoId, 300, "script_url", vod.putFile("$fileId.json", annex), "lesson_id", "12", "source_type", "0")

    /**
     * Plays on to the position, then in steps of 100 ms until done: each step waits long enough in real time for the
     * page's position poll (every 200 ms of real time) to see it.
     */
    private fun VideoPage.playUntil(toMs: Long, done: () -> Boolean) {
        // maxOf keeps the step from going negative when the player is already past toMs. For
        // example, at 3 000 ms with toMs 4 500 it plays 1 500 ms.
        play(maxOf(0, toMs - player().currentPosition))
        // A failed check plays 100 ms and returns false, so waitFor checks again after the clock
        // has moved.
        AppUser.waitFor { done() || run { play(100); false } }
    }

    @Test
    fun knowledgePointsAreListedAndATapGoesThere() {
        val page = lesson(9201, 921, """{"video_segment_tags":[{"bgtime":120000,"endtime":200000,"name":"Taking away"},
            {"bgtime":0,"endtime":120000,"name":"Adding","colour":"red"}]}""")
        // With no position given, this calls VideoPage's own playUntil.
        page.playUntil { page.view(R.string.video_segment).isShown }
        page.view(R.string.video_segment).performClick()
        page.play(0)
        assertTrue(page.vm.isSegmentPanelVisible.get())
        val rows = page.rows(R.id.view_segment)
        // in time order, below the title row; the one playing is marked
        val segments = page.vm.segmentViewModel.adapter
        // Row 0 of the adapter is the title, so names start at 1. The tags are ordered by bgtime:
        // Adding at 0 comes before Taking away at 120 s, although the file lists them the other
        // way round.
        assertEquals(listOf("Adding", "Taking away"), (1 until segments.count).map { segments.getItem(it).name })
        assertTrue(segments.getItem(1).isCur.get())
        // rows[2] is Taking away. Tapping it closes the panel and seeks to the tag's 120 s start.
        rows[2].performClick()
        page.play(0)
        assertFalse(page.vm.isSegmentPanelVisible.get())
        AppUser.waitFor { page.player().currentPosition in 120_000..121_000 }
        // A toMs of 0 skips the first play and steps 100 ms at a time until the second tag is
        // marked current.
        page.playUntil(0) { segments.getItem(2).isCur.get() }
        assertFalse(segments.getItem(1).isCur.get())
    }

    @Test
    fun examsOpenAtTheirTimeInCocosOrOnTheWeb() {
        // Exam 81 (qtype 8) opens in the Cocos view at 10 s and exam 82 (qtype 1) opens on the web
        // at 30 s, although the file lists 82 first.
        val page = lesson(9202, 922, """{"interaction_flow":[
            {"id":82,"bgtime":30000,"endtime":30000,"qtype":1,"data":"{\"q\":\"2+2\"}","extra":1},
            {"id":81,"bgtime":10000,"endtime":10000,"qtype":8,"data":"drag"}]}""")
        val cocos = page.view(K12CocosView2::class.java)
        val exam = page.vm.examViewModel
        // 5 s ahead the Cocos exam is made ready, unseen
        page.playUntil(4_500) { exam.cocosState.value == CocosState.PRELOAD }
        assertEquals(View.INVISIBLE, Pages.find(cocos, Cocos2dxContainerView::class.java)!!.visibility)
        page.playUntil(9_500) { exam.cocosState.value == CocosState.OPEN }
        page.awaitState(PlayerState.State_Paused)
        assertTrue(page.player().currentPosition in 9_000..11_000)
        val info = JSONObject(JSONObject(CocosBridge.getClassInfo()).getString("data"))
        // The class info names exam 81, video 922 and lesson 12.
        assertEquals(listOf(81L, 922L, 12L), listOf(info.getLong("examId"), info.getLong("videoId"), info.getLong("lessonId")))
        assertEquals("drag", JSONObject(JSONObject(CocosBridge.getExamExtData()).getString("data")).getString("extData"))
        CocosBridge.closeWindow()
        page.awaitState(PlayerState.State_Playing)
        page.play(200)
        // Closing the window resumes play and removes the Cocos container from the view.
        assertFalse(Pages.contains(cocos, Cocos2dxContainerView::class.java))

        // other kinds open the web exam over the video, which may show the reward for a right answer
        page.playUntil(29_500) { exam.isWebVisible.get() }
        page.awaitState(PlayerState.State_Paused)
        assertTrue(page.player().currentPosition in 29_000..31_000)
        val k12Web = page.view(K12WebView::class.java)
        val web = k12Web.getChildAt(0) as WebView
        assertEquals(View.VISIBLE, k12Web.visibility)
        assertEquals("https://exam.example/practice.html?_bid=4857&video_id=922&lesson_id=12&section_id=0", shadowOf(web).lastLoadedUrl)
        // The number after # is the callback id. The reply calls JsBridge.callback(3, ...) with
        // exam 82's data as the result.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "jsbridge://video/getExamExtData?p=%7B%7D#3")
        page.play(0)
        assertEquals("javascript:window.JsBridge&&JsBridge.callback(3,{'r':0,'result':'{\"q\":\"2+2\"}'});", shadowOf(web).lastLoadedUrl)
        // The p parameter holds totalCredit 30 and examCredit 5. The panel shows "+ 5" and 25,
        // which is the total before this exam's credit (30 - 5).
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "jsbridge://video/showEncouragePanel?p=%7B%22totalCredit%22%3A30%2C%22examCredit%22%3A5%7D#4")
        page.play(0)
        val credit = page.vm.encouragePanelViewModel
        assertTrue(credit.isPanelVisible.get())
        assertEquals(listOf("+ 5", "25"), listOf(credit.addCreditNum.get(), credit.totalCreditNum.get()))
        // closeExercise resumes play and hides both the web exam and the credit panel.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "jsbridge://video/closeExercise?p=%7B%7D#-1")
        page.awaitState(PlayerState.State_Playing)
        page.play(500)
        assertFalse(exam.isWebVisible.get())
        assertFalse(credit.isPanelVisible.get())
    }

    @Test
    fun anAnnexThatIsNotJsonGivesNoKnowledgePointsAndNoExams() {
        // The file isn't JSON, so after 12 s of play no entrance or exam shows and the video keeps
        // playing.
        val page = lesson(9203, 923, "<html>not found</html>")
        page.play(12_000)
        assertFalse(page.vm.isSegmentEntranceVisible.get())
        assertEquals(CocosState.CLOSE, page.vm.examViewModel.cocosState.value)
        assertFalse(page.vm.examViewModel.isWebVisible.get())
        assertEquals(PlayerState.State_Playing, page.state())
    }
}
