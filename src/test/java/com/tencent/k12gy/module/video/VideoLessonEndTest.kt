/*
 * Checks what a pupil sees when a lesson video ends: the reward panel, the ending panel whose
 * state depends on what follows the video, the page each panel opens, and the watch reports the
 * page sends. Each test adds lessons to the in-process server's catalogue and opens a section with
 * openSection, which sends the section data to the Dart side before pushing the video page. It
 * then plays to the end with finish and steps the main looper with playUntil until a view-model
 * field changes. Each call to started() takes one intent that the application has started.
 */
package com.tencent.k12gy.module.video

import android.os.SystemClock
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.flutter.K12FlutterActivity
import com.tencent.k12gy.module.video.bean.SourceType
import com.tencent.k12gy.module.video.viewmodel.EndPanelState
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Dart
import com.tencent.k12gy.testing.Looping
import com.tencent.k12gy.testing.MainPage
import com.tencent.pbstudyindex.PbStudyIndex
import com.tencent.tiny.server.TinyServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The end of a lesson video: the reward (J33), the ending panel and what comes next (J35), and the study reports (J34). */
class VideoLessonEndTest : LessonPageTests() {
    /**
     * The server's content store; the ending panel's next section and next lesson come only from
     * what a test adds here.
     */
    private val catalogue = TinyServer.get().content

    /** A pupil of their own for each test (the verification service asks for a captcha after a few codes to a phone). */
    @Before
    fun signInByPhone() = AppUser.phoneLogin("1390000135" + signIns++)

    /**
     * Kept in a companion object because JUnit makes a new instance for each test, so the count
     * goes on across tests: the first gets 13900001350, the next 13900001351.
     */
    companion object {
        private var signIns = 0
    }

    /**
     * Builds a section with one video whose file id is the video id with a 0 appended (931 gives
     * "9310"), which matches the videoId * 10 that openSection passes as the file id.
     */
    private fun section(id: Long, videoId: Long, name: String) = PbStudyIndex.LessonSectionInfo().apply {
        this.id.set(id)
        resource_videos.add(PbStudyIndex.ResourceVideo().apply { video_id.set(videoId); video_name.set(name); video_file_id.set("${videoId}0") })
    }

    /** Flutter names the lesson (update_section) and pushes its section's video; it plays. */
    private fun openSection(courseId: Long, lessonId: Long, sectionId: Long, videoId: Long, lengthS: Int): VideoPage {
        // The main page is opened before the Dart call, and the section data is sent before the
        // video is pushed, with the same course, lesson and source type 0.
        MainPage.open("", "")
        Dart.call("/common_method_mjflutter", "section/update_section", Dart.map("subject_name", "math", "subject_id", "2",
            "grade_id", "5", "source_type", "0", "source_id", "$courseId", "lesson_id", "$lessonId", "course_id", "$courseId"))
        // The ids are passed again as page parameters; the watch report test expects to find them
        // in the first report.
        return VideoPage.playing(vod, videoId * 10, videoId, lengthS, "section_id", "$sectionId", "lesson_id", "$lessonId",
            "course_id", "$courseId", "source_type", "0", "source_id", "$courseId", "grade_id", "5", "subject_id", "2")
    }

    private fun finish(page: VideoPage) {
        // Plays exactly the time left: for a 60 s lesson at 2 s this advances 58 000 ms, then
        // waits for the finished state.
        page.play(page.player().duration - page.player().currentPosition)
        page.awaitState(PlayerState.State_Finished)
    }

    /**
     * Returns null once every started activity has been taken, which is how the test that expects
     * one route shows that no second page opened.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun finishingShowsTheRewardThenTheNextSectionWhichOpensAfterFiveSeconds() {
        // Two sections in one lesson, so the end of the first one has a next section.
        catalogue.addLesson(9310, 9311, "Fractions", section(9312, 931, "Thirds"), section(9313, 932, "Halves"))
        val page = openSection(9310, 9311, 9312, 931, 60)
        val credit = page.vm.encouragePanelViewModel
        val ending = page.vm.endingPanelViewModel
        finish(page)
        AppUser.waitFor { credit.isPanelVisible.get() }
        assertEquals("+ 10", credit.addCreditNum.get())
        // the reward's 4 s, then the next section's card, which counts down from 5 s and opens it
        page.playUntil { ending.isPanelVisible.get() }
        assertFalse(credit.isPanelVisible.get())
        assertEquals(EndPanelState.HasNextSection, ending.endPanelState.get())
        assertEquals("Halves", ending.sectionName.get())
        // The countdown starts at 5 s, so once it reads "2" the page should close about two
        // seconds later.
        page.playUntil { ending.countdown.get() == "2" }
        assertTrue(page.view(R.string.video_jump_now).isShown)
        assertFalse(page.activity.isFinishing)
        val at = SystemClock.uptimeMillis()
        page.playUntil { page.activity.isFinishing }
        // playUntil steps 100 ms at a time, so the 150 ms tolerance allows for one step past the
        // moment of closing.
        assertEquals(2_000.0, (SystemClock.uptimeMillis() - at).toDouble(), 150.0)
        val next = started()
        assertEquals(VideoActivity::class.java.name, next.component!!.className)
        // The next page gets the second section's video 932, section 9313 and source type "0".
        assertEquals(listOf("932", "9313", "0"), listOf("video_id", "section_id", "source_type").map { next.getStringExtra(it) })
    }

    @Test
    fun endOfALessonOffersItsNextPageAndTheEndOfTheCourseGoesBack() {
        // Two lessons in course 9320, the first with a single section, so its end offers the next
        // lesson by name instead of a next section.
        catalogue.addLesson(9320, 9321, "Fractions", section(9322, 933, "Thirds"))
        catalogue.addLesson(9320, 9323, "Decimals", section(9324, 934, "Tenths"))
        val page = openSection(9320, 9321, 9322, 933, 30)
        val ending = page.vm.endingPanelViewModel
        finish(page)
        page.playUntil { ending.isPanelVisible.get() }
        assertEquals(EndPanelState.HasNextPage, ending.endPanelState.get())
        assertEquals("Decimals", ending.nextSectionLabelName.get())
        page.play(1_000)
        page.view(R.string.video_next_page).performClick()
        AppUser.waitFor { page.activity.isFinishing }
        assertEquals("934", started().getStringExtra("video_id"))

        // the course's last section: nothing next, and going on returns to the course
        val last = openSection(9320, 9323, 9324, 934, 30)
        // Lesson 9323 is the course's last, so the panel is in the Finished state.
        finish(last)
        last.playUntil { last.vm.endingPanelViewModel.isPanelVisible.get() }
        assertEquals(EndPanelState.Finished, last.vm.endingPanelViewModel.endPanelState.get())
        assertEquals("本学期的知识点已经看完啦，", last.vm.endingPanelViewModel.finishTips.get())
        last.play(1_000)
        // This uses a dispatched touch on the view, not performClick.
        VideoPage.tap(last.view(R.string.video_go_on))
        AppUser.waitFor { last.activity.isFinishing }
    }

    @Test
    fun compilationsOpenTheirFlutterCatalogue() {
        // a video of a compilation: at its end the panel links to the compilation
        val inCompilation = VideoPage.playing(vod, 9351, 935, 30, "refer_type", "304", "refer_id", "9001")
        // No lesson ids, only refer_type 304 and refer_id 9001, so the panel offers the
        // compilation.
        finish(inCompilation)
        inCompilation.playUntil { inCompilation.vm.endingPanelViewModel.isPanelVisible.get() }
        assertEquals(EndPanelState.VideoCompilations, inCompilation.vm.endingPanelViewModel.endPanelState.get())
        inCompilation.play(1_000)
        inCompilation.view(R.string.video_go_see).performClick()
        // A local intent that hides the catalogue field within this test.
        var catalogue = started()
        assertEquals(K12FlutterActivity::class.java.name, catalogue.component!!.className)
        assertEquals("special_catalog", catalogue.getStringExtra("route"))
        // The catalogue route gets the refer_id as courseId.
        assertEquals(mapOf("courseId" to "9001"), K12Router.Params.getMap(catalogue, "argument_map"))

        // a video learnt from a special course (no lesson): its compilation entry opens the course's catalogue
        val special = VideoPage.playing(vod, 9352, 936, 30, "source_type", SourceType.LEARNING.getTypeIntStr(), "course_id", "9350")
        // With source type LEARNING and no refer ids, the compilation entry takes courseId from
        // course_id (9350).
        special.view(R.string.video_compilation).performClick()
        catalogue = started()
        assertEquals("special_catalog", catalogue.getStringExtra("route"))
        assertEquals(mapOf("courseId" to "9350"), K12Router.Params.getMap(catalogue, "argument_map"))
    }

    @Test
    fun aSpecialCourseVideoInACompilationOpensOnlyTheCourseCatalogue() {
        // Carries both the course id 9390 and the compilation refer_id 9002.
        val special = VideoPage.playing(vod, 9391, 939, 30, "source_type", SourceType.LEARNING.getTypeIntStr(), "course_id", "9390",
            "refer_type", "304", "refer_id", "9002")
        special.view(R.string.video_compilation).performClick()
        assertEquals(mapOf("courseId" to "9390"), K12Router.Params.getMap(started(), "argument_map"))
        // A second null started() shows that only one catalogue opened, the one for the course.
        assertNull(started())
    }

    @Test
    fun watchingIsReportedOnPlayingOnTheTimerAndOnPause() {
        catalogue.addLesson(9360, 9361, "Fractions", section(9362, 937, "Thirds"))
        // The server-side report list for the signed-in pupil; ofVideo filters it each time it is
        // called, so it sees reports that arrive later.
        val reports = TinyServer.get().learning.pupil(K12LoginState.getUin()).videoReports
        fun ofVideo() = reports.filter { it.video_id.get() == 937L }
        val page = openSection(9360, 9361, 9362, 937, 300)
        // The first report arrives when playing starts.
        AppUser.waitFor { ofVideo().size == 1 }
        val first = ofVideo()[0]
        // The report carries the section, lesson and course ids given to openSection.
        assertEquals(listOf(9362L, 9361L, 9360L), listOf(first.report_common.section_id.get(), first.report_common.lesson_id.get(),
            first.report_common.course_id.get()))
        assertEquals("chapter_tree", first.report_common.entry_type.get())
        // total_duraion is the lesson length in seconds (300).
        assertEquals(300, first.total_duraion.get())
        // the timer's report (20 s after the start, until the server has said its interval) gives the time watched since
        Looping.idleUntil({ ofVideo().any { it.actual_duration.get() >= 10 } }, 60_000)
        // a pause reports the time watched since then
        val n = ofVideo().size
        // A real second of watching before the pause, so the pause report holds at least 1 s.
        VideoPage.idleReal(1_000)
        page.pauseAfter(0)
        AppUser.waitFor { ofVideo().size > n }
        assertTrue(ofVideo().last().actual_duration.get() >= 1)
    }

    @Test
    fun afterTheAppCameBackEightyPercentIsReportedOnce() {
        catalogue.addLesson(9370, 9371, "Fractions", section(9372, 938, "Thirds"))
        val reports = TinyServer.get().learning.pupil(K12LoginState.getUin()).videoReports
        fun ofVideo() = reports.filter { it.video_id.get() == 938L }
        val page = openSection(9370, 9371, 9372, 938, 60)
        // past the timer's first report, so that the next comes only after the server's interval
        Looping.idleUntil({ ofVideo().any { it.actual_duration.get() >= 10 } }, 60_000)
        // The page is paused and stopped, then restarted and resumed as if the app came back.
        page.toBackground()
        page.controller.restart().resume()
        page.awaitState(PlayerState.State_Playing)
        AppUser.settle()
        // The count is taken after the return, so only reports from the playing that follows are
        // counted.
        val n = ofVideo().size
        // 47 s more on a 60 s lesson passes 48 s, which is 80 % of 60.
        page.play(47_000)
        page.playUntil { ofVideo().size > n }
        AppUser.settle()
        // Exactly one new report: the 80 % point is reported once and not again while playing goes
        // on.
        assertEquals(n + 1, ofVideo().size)
        assertTrue(ofVideo().last().duration.get() >= 48)
    }
}
