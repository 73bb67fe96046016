package com.tencent.k12gy.module.resource

import android.app.Activity
import android.webkit.WebView
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.webview.K12WebView
import com.tencent.k12gy.module.cocos.K12CocosActivity
import com.tencent.k12gy.module.video.VideoActivity
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Dart
import com.tencent.k12gy.testing.Pages
import com.tencent.pbstudyindex.PbStudyIndex
import com.tencent.tiny.server.TinyServer
import io.flutter.plugin.common.MethodCall
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J38: what comes after a section, asked of the backend replacement's catalogue when Flutter opens a lesson's page,
 * shown to the page and opened when the user goes on.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceNavigateManagerTest {
    private val catalogue = TinyServer.get().content
    /**
     * Method calls the app sends to Flutter on this channel; the tests read last() to see the most
     * recent one.
     */
    private lateinit var flutter: List<MethodCall>
    /**
     * Set by openWebExam, which must run before callPage or goOn.
     */
    private lateinit var web: WebView

    @Before
    fun signedIn() {
        // Sign-in happens before the channel is heard, so each test starts logged in.
        AppUser.phoneLogin("13900001038")
        flutter = Dart.hear("/common_method_mjflutter")
    }

    /**
     * The file id is the video id with "0" appended, so 901 gives "9010", the file_id the first
     * test expects.
     */
    private fun video(id: Long, name: String) = PbStudyIndex.ResourceVideo().apply {
        video_id.set(id)
        video_name.set(name)
        video_file_id.set("${id}0")
        video_script_url.set("http://127.0.0.1/annex/$id.json")
    }

    /**
     * An examId of 0 adds no exam, so a section holds at most one video and one exam.
     */
    private fun section(id: Long, name: String, video: PbStudyIndex.ResourceVideo? = null, examId: Long = 0, examType: Int = 0) =
        PbStudyIndex.LessonSectionInfo().apply {
            this.id.set(id)
            this.name.set(name)
            if (video != null) resource_videos.add(video)
            if (examId != 0L) resource_exams.add(PbStudyIndex.ResourceExam().apply { exam_id.set(examId); exam_type.set(examType) })
        }

    /** Flutter names the lesson being learnt (update_section), then pushes the web exam of one of its sections. */
    private fun openWebExam(sourceType: Int, courseId: Long, lessonId: Long, sectionId: Long) {
        // courseId is sent both as source_id and as course_id; grade 5, subject 2, version 3 and
        // term 1 reappear in the learning record checked in the second test.
        Dart.call("/common_method_mjflutter", "section/update_section", Dart.map(
            "subject_name", "math", "subject_id", "2", "grade_id", "5", "book_term_id", "1", "book_version_id", "3",
            "textbook_name", "Maths", "source_type", "$sourceType", "source_id", "$courseId",
            "lesson_id", "$lessonId", "course_id", "$courseId"))
        // The page URL is percent-encoded, and section_id tells the bridge which section is
        // current.
        val page = AppUser.push("webview", "url=https%3A%2F%2Fgy.fudao.qq.com%2Fexam.html&section_id=$sectionId")
        // The K12WebView wraps the WebView that the bridge drives as its first child.
        web = Pages.find(page.window.decorView, K12WebView::class.java)!!.getChildAt(0) as WebView
    }

    /** The page's script calls the bridge; returns the JSON it is answered with, once answered. */
    private fun callPage(method: String, sn: Int): JSONObject {
        // p=%7B%7D is an empty JSON object, URL-encoded, and the fragment carries sn, the serial
        // the answer's callback repeats.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "jsbridge://exam/$method?p=%7B%7D#$sn")
        val answer = "javascript:window.JsBridge&&JsBridge.callback($sn,{'r':0,'result':'"
        // The answer comes back asynchronously, so this waits until a load with this serial's
        // prefix appears.
        AppUser.waitFor { shadowOf(web).lastLoadedUrl.startsWith(answer) }
        // The result sits inside a single-quoted string, so after the suffix is cut, \' and then
        // \\ are unescaped before parsing.
        return JSONObject(shadowOf(web).lastLoadedUrl.removePrefix(answer).removeSuffix("'});")
            .replace("\\'", "'").replace("\\\\", "\\"))
    }

    private fun goOn(): Activity {
        // The exam activity is captured before navigating so callers can check whether it is
        // finishing.
        val exam = Pages.find(web.rootView, K12WebView::class.java)!!.context as Activity
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "jsbridge://exam/navigateToNextSection?p=%7B%7D#-1")
        // Navigation is allowed to run before the caller looks at started activities or Flutter
        // calls.
        AppUser.settle()
        return exam
    }

    /**
     * Robolectric returns and removes the next started intent, or null if none was started.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun specialLessonGoesFromAnExamToTheNextSectionsVideo() {
        // Course 1500, lesson 1512: a web exam section 1531 followed by the video section 1532.
        catalogue.addLesson(1500, 1512, "Fractions", section(1531, "Quiz", examId = 3101, examType = 1),
            section(1532, "Halves", video(901, "Halves")))
        openWebExam(1, 1500, 1512, 1531)

        val next = callPage("getNextSectionInfo", 5)
        assertEquals("Halves", next.getString("title"))
        assertEquals("math", next.getString("subject"))
        // The next section is in the same lesson, so neither end flag is set.
        assertFalse(next.getBoolean("isLessonEnd") || next.getBoolean("isTermEnd"))
        assertTrue(next.getBoolean("isNeedNavigate"))

        val exam = goOn()
        assertTrue(exam.isFinishing)
        val opened = started()
        assertEquals(VideoActivity::class.java.name, opened.component!!.className)
        val extras = opened.extras!!
        // The lesson id also goes out as refer_id and the course id as source_id.
        mapOf("file_id" to "9010", "video_id" to "901", "video_name" to "Halves", "script_url" to "http://127.0.0.1/annex/901.json",
            "section_id" to "1532", "lesson_id" to "1512", "course_id" to "1500", "refer_id" to "1512", "source_id" to "1500",
            "grade_id" to "5", "subject_id" to "2", "subject" to "math", "textbook_name" to "Maths",
            // the source type in the numeric form that the video page reads
            "source_type" to "1").forEach { (key, value) -> assertEquals(key, value, extras.getString(key)) }
    }

    @Test
    fun nextLessonIsAnnouncedToFlutterRecordedAndItsCocosExamOpened() {
        // Lesson 2520 has only section 2533, so the next section is the first one of lesson 2521,
        // a cocos exam (type 2).
        catalogue.addLesson(2500, 2520, "Fractions", section(2533, "Quiz", examId = 3301, examType = 1))
        catalogue.addLesson(2500, 2521, "Decimals", section(2541, "Game", examId = 4101, examType = 2),
            section(2542, "Tenths", video(902, "Tenths")))
        // a cocos exam's cover comes from the paper service
        catalogue.addPaper(4101, JSONObject().put("thumbnail_a", "https://edu.example/cover/4101.png").toString())
        openWebExam(0, 2500, 2520, 2533)

        val next = callPage("getNextSectionInfo", 6)
        assertEquals("Decimals", next.getString("title"))
        // The url is the paper's thumbnail_a.
        assertEquals("https://edu.example/cover/4101.png", next.getString("url"))
        assertTrue(next.getBoolean("isLessonEnd") && next.getBoolean("isNeedNavigate"))
        assertFalse(next.getBoolean("isTermEnd"))

        val pupil = TinyServer.get().learning.pupil(K12LoginState.getUin())
        // The report count is taken before moving on, so the wait below can see a new report
        // arrive.
        val exams = pupil.exams.size
        goOn()
        assertEquals("section/refreshLessonInfo", flutter.last().method)
        // The new lesson id reaches Flutter as a string.
        assertEquals("2521", flutter.last().arguments)
        val opened = started()
        assertEquals(K12CocosActivity::class.java.name, opened.component!!.className)
        assertEquals("4101", opened.getStringExtra("exam_id"))
        assertEquals("2541", opened.getStringExtra("section_id"))
        assertEquals("2521", opened.getStringExtra("lesson_id"))
        assertEquals("", opened.getStringExtra("entrance"))
        // The learning record and the exam report are posted asynchronously.
        AppUser.waitFor { pupil.exams.size > exams && pupil.records.any { it.lesson_id.get() == 2521L } }
        val record = pupil.records.last { it.lesson_id.get() == 2521L }
        assertEquals(listOf(2541L, 5L, 2L, 3L, 1L), listOf(record.section_id.get(), record.grade.get(), record.subject.get(),
            record.textbook_version.get(), record.textbook_term.get()))
        val report = pupil.exams.last()
        assertEquals(listOf(4101L, 2L, 2541L), listOf(report.exam_id.get(), report.exam_type.get().toLong(), report.report_common.section_id.get()))
        // then the section after the one opened is asked for, in the new lesson
        AppUser.waitFor { ResourceNavigateManager.nextResourceInfo?.title == "Tenths" }
    }

    @Test
    fun endOfTheCourseGoesBackToTheCourseOnlyInChapterOrSpecialLessons() {
        // Course 3500 has a single lesson; course 3501 has lessons 3540 and 3541.
        catalogue.addLesson(3500, 3530, "Fractions", section(3531, "Quiz", examId = 3501, examType = 1))
        catalogue.addLesson(3501, 3540, "Decimals", section(3541, "Quiz", examId = 3502, examType = 1))
        catalogue.addLesson(3501, 3541, "Percent", section(3542, "Game", examId = 3503, examType = 2))

        // last section of the course's last lesson, in chapter mode: back to the course page
        openWebExam(0, 3500, 3530, 3531)
        val end = callPage("getNextSectionInfo", 7)
        // The only section of the course's only lesson is both the lesson end and the term end.
        assertTrue(end.getBoolean("isLessonEnd") && end.getBoolean("isTermEnd") && end.getBoolean("isNeedNavigate"))
        assertFalse(end.has("title"))
        val exam = goOn()
        assertEquals("position/positionLessonInCourseSyn", flutter.last().method)
        // Grade and subject arrive as Longs, although update_section sent them as strings.
        assertEquals(mapOf("gradeId" to 5L, "subjectId" to 2L), flutter.last().arguments)
        assertTrue(exam.isFinishing)

        // a single lesson found by search does not go on into the next lesson: nothing to open
        openWebExam(6, 3501, 3540, 3541)
        // Even though course 3501 has lesson 3541 after 3540, source type 6 reports the term end
        // and no navigation.
        val single = callPage("getNextSectionInfo", 8)
        assertTrue(single.getBoolean("isTermEnd"))
        assertFalse(single.getBoolean("isNeedNavigate"))
        assertNull(ResourceNavigateManager.nextResourceInfo)
        // With nothing to navigate to, the exam page stays open and no activity is started.
        assertFalse(goOn().isFinishing)
        assertNull(started())
    }
}
