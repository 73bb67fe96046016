/*
 * Keeps the state of a learning session in one singleton and moves the learner from the current
 * resource to the next one. setInfo parses route parameters into baseInfo, parentId, parentIdType
 * and relationId. setInitResource then records the current id, lets setMode choose a mode, and
 * getNextResource sends one of three requests, each of which fills nextResourceInfo later from the
 * repository scope. navigateToNextResource opens the page for the stored resource on the main
 * thread; clearNext then makes it the current resource, and the following prefetch starts. An H5
 * page asks for the next resource through getNextResourceJsonForH5 and is answered at once if
 * requestNextSection has finished, or by sendNextResourceToWeb when it finishes. setInfo must run
 * before setInitResource, because every step reads the fields it sets.
 */
package com.tencent.k12gy.module.resource

import android.net.Uri
import com.bumptech.glide.Glide
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.kernel.webview.K12WebJsURL
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.k12gy.module.resource.bean.ResourceExam
import com.tencent.k12gy.module.resource.bean.ResourceVideo
import com.tencent.k12gy.module.resource.section.getCocosCoverUrl
import com.tencent.k12gy.module.video.bean.SourceType
import com.tencent.k12gy.module.video.repository.DownloadHttpClient
import com.tencent.k12gy.module.web.exam.ExamWebBridge
import com.tencent.mjflutter.MJFlutterManager
import com.tencent.pbstudyindex.PbStudyIndex
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ResourceNavigateManager {

    val TAG = "ResourceNavigateManager"

    /**
     * Built fresh by each setInfo call and null after clearAll; while it is null, ids sent in
     * requests fall back to 0 and video navigation opens no page.
     */
    var baseInfo: K12ResourceNavigateBaseInfo? = null

    /**  父级 id, 类型见 parentIdType */
    var parentId: Long = 0

    /**
     * Tells whether parentId holds a lesson, category or course id; it stays none when setInfo
     * found none of them, and setMode then leaves mode unchanged.
     */
    var parentIdType: K12ResourceParentIdType = K12ResourceParentIdType.none

    /**  关联的课程 id */
    var relationId: Long = 0

    /** 当前学习资源id */
    var currentResourceId: Long = 0

    /** 记录下一节的 parentId */
    var nextParentId: Long = 0

    /** 下一节资源信息 */
    var nextResourceInfo: K12ResourceInfo? = null

    /** h5 是否刷新过 */
    var hasRefreshForH5 = false

    /**
     * Held weakly together with jsUrl; the pair marks an H5 request that is still waiting for the
     * next-resource JSON.
     */
    var webBridge: WeakReference<ExamWebBridge>? = null
    var jsUrl: K12WebJsURL? = null

    /**
     * Chosen by setMode; it decides which request getNextResource sends and whether an empty next
     * resource sends the user back to the course page.
     */
    var mode: K12ResourceNavigateMode = K12ResourceNavigateMode.none

    /**
     * Scope for every repository request; it is created on first use.
     */
    private val resourceNavigateRepositoryScope: ResourceNavigateRepositoryScope by lazy {
        ResourceNavigateRepositoryScope()
    }

    /**
     * Records the lesson being entered from nextParentId and nextResourceInfo, so
     * navigateToNextResource calls it before it resets nextParentId and before clearNext drops the
     * next resource. Missing values are sent as 0, and the result of the request is not read.
     */
    internal fun addStudyRecord() {
        val req = PbStudyIndex.AddStudyRecordReq()
        val lesson = PbStudyIndex.StudyRecord()
        lesson.lesson_id.set(nextParentId)
        lesson.section_id.set(nextResourceInfo?.resourceId ?: 0)
        lesson.grade.set(baseInfo?.gradeId ?: 0)
        lesson.subject.set(baseInfo?.subjectId ?: 0)
        lesson.textbook_version.set(baseInfo?.bookVersionId ?: 0)
        lesson.textbook_term.set(baseInfo?.bookTermId ?: 0)

        req.study_record.set(lesson)

        resourceNavigateRepositoryScope.launch {
            ResourceNavigateRepository.addStudyRecord(req)
        }
    }

    internal val downloadClient: DownloadHttpClient by lazy {
        DownloadHttpClient()
    }

    internal val reportResource: ResourceNavigateReport by lazy {
        ResourceNavigateReport()
    }

    /**
     * Answers a waiting H5 request at most once: the bridge and jsUrl must both be set, and both
     * are cleared after the call. If the page was already collected, get() yields null and nothing
     * is sent, but the waiting state is still cleared.
     */
    internal fun sendNextResourceToWeb() {
        val temJsUrl = jsUrl
        if (temJsUrl != null && webBridge != null) {
            webBridge?.get()
                ?.native2Js(temJsUrl, getNextResourceJson())
            webBridge = null
            jsUrl = null
        }
    }

    /**
     * Asks Flutter to position the course-sync page on the session's grade and subject, then
     * finishes whichever activity is current.
     */
    internal fun goBackCourseSynPage() {
        LogUtil.logI("SectionRepository", "goBackCourseSynPage")
        val map = mapOf<String, Any?>(
            "gradeId" to baseInfo?.gradeId,
            "subjectId" to baseInfo?.subjectId
        )
        MJFlutterManager.getInstance()
            .invokeFlutterMethod("position", "positionLessonInCourseSyn", map, null)

        K12AppRunTime.getRunTimeInstance().currentActivity?.finish()
    }

    internal fun convertExam(examInfo: PbStudyIndex.ResourceExam): ResourceExam {
        return ResourceExam(examInfo.exam_id.get())
    }

    /**
     * The arguments follow the ResourceVideo constructor order: id, name, script URL, file id and
     * cover.
     */
    internal fun convertVideo(videoInfo: PbStudyIndex.ResourceVideo): ResourceVideo {
        return ResourceVideo(
            videoInfo.video_id.get(),
            videoInfo.video_name.get(),
            videoInfo.video_script_url.get(),
            videoInfo.video_file_id.get(),
            videoInfo.video_cover.get()
        )
    }

    /**
     * Built from nextResourceInfo and baseInfo; org.json drops a key whose value is null, so a
     * missing title or cover is absent rather than null. If a put throws, the error is only logged
     * and the keys added so far are still returned. Example: with no next resource in
     * chapterLesson mode, isLessonEnd, isTermEnd and isNeedNavigate are all true.
     */
    fun getNextResourceJson(): String {
        val json = JSONObject()
        try {
            json.put("url", nextResourceInfo?.coverUrl)
            json.put("title", nextResourceInfo?.title)
            json.put("subject", baseInfo?.subjectName)
            json.put("isLessonEnd", isLessonEnd())
            json.put("isTermEnd", isTermEnd())
            json.put("isNeedNavigate", isNeedNavigate())

            LogUtil.logI(TAG, json.toString())
        } catch (e: Exception) {
            LogUtil.logE(TAG, "get next section's json get wrong: ${e.message}")
        }

        return json.toString()
    }

    /**
     * Stores the bridge and jsUrl before checking the flag. While requestNextSection is still
     * running, its completion answers through sendNextResourceToWeb. When the request has already
     * finished, the answer is sent here and the stored pair is kept, so the next completed
     * requestNextSection sends again.
     */
    fun getNextResourceJsonForH5(webBridge: ExamWebBridge, jsUrl: K12WebJsURL, paramsJson: String) {
        this.webBridge = WeakReference(webBridge)
        this.jsUrl = jsUrl

        /** 是否刷新了下一节数据 */
        if (hasRefreshForH5) {
            webBridge.native2Js(jsUrl, getNextResourceJson())
        }
    }

    /**
     * True when there is no next resource, or when the next one starts a new lesson.
     */
    fun isLessonEnd(): Boolean {
        return nextResourceInfo?.isLessonBegin ?: true
    }

    /**
     * In chapter and special lesson modes this is true even with no next resource, because
     * navigateToNextResource then returns to the course page.
     */
    fun isNeedNavigate(): Boolean {
        return mode == K12ResourceNavigateMode.specialLesson
            || mode == K12ResourceNavigateMode.chapterLesson
            || nextResourceInfo != null
    }

    fun isTermEnd(): Boolean {
        return nextResourceInfo == null
    }

    /**
     * Launched on a new main-thread scope and reads nextResourceInfo once. When the next resource
     * begins a lesson, Flutter gets the new lesson id, a study record is added, and parentId takes
     * nextParentId before any route is built. The routes below therefore send the new lesson as
     * lesson_id and refer_id.
     */
    fun navigateToNextResource(source: K12ResourceType) {

        MainScope().launch(Dispatchers.Main) {
            val resourceInfo = nextResourceInfo

            // 如果下一节信息为空，则回到课间同步页面
            if (resourceInfo == null) {
                if (mode == K12ResourceNavigateMode.chapterLesson
                    || mode == K12ResourceNavigateMode.specialLesson
                ) {
                    goBackCourseSynPage()
                }
                return@launch
            }

            // 如果下一资源是新的小节的话要通知 flutter 刷新小节信息，以及存储一条学习记录
            if (resourceInfo.isLessonBegin) {
                val param = nextParentId.toString()
                K12FlutterManager.getInstance()
                    .invokeFlutterMethod("section", "refreshLessonInfo", param, null)

                addStudyRecord()

                // From here parentId names the new lesson, and nextParentId is 0 until
                // requestNextSection reports another lesson change.
                parentId = nextParentId
                nextParentId = 0
            }

            when (resourceInfo.type) {
                K12ResourceType.cocosExam -> {
                    val examInfo = resourceInfo.resourceExam
                    if (examInfo != null) {
                        var entrance: String
                        // The entrance is "cocos" only when the user moves from one cocos exam to
                        // another.
                        entrance = if (source == K12ResourceType.cocosExam) "cocos" else ""

                        val req = K12Router.page("cocos", true)
                            .putString("exam_id", examInfo.examId.toString())
                            .putString("section_id", resourceInfo.resourceId.toString())
                            .putString("lesson_id", parentId.toString())
                            .putString("entrance", entrance)
                        req.open()

                        reportResource.reportExam(resourceInfo)
                    }
                }

                K12ResourceType.video -> {
                    val videoInfo = resourceInfo.resourceVideo
                    val info = baseInfo
                    // Without baseInfo no page opens, but clearNext and the next prefetch still
                    // run.
                    if (videoInfo != null && info != null) {
                        // courseId is parentId only when parentId holds a course id, and
                        // relationId otherwise; lessonId is parentId only for a lesson id, and "0"
                        // otherwise.
                        val courseId =
                            if (parentIdType == K12ResourceParentIdType.courseId) parentId else relationId
                        val lessonId =
                            if (parentIdType == K12ResourceParentIdType.lessonId) parentId.toString() else "0"

                        K12Router.page("video", true)
                            .putString("file_id", videoInfo.fileId)
                            .putString("script_url", videoInfo.annexUrl)
                            .putString("video_name", videoInfo.videoName)
                            .putString("video_id", videoInfo.videoId.toString())
                            .putString("source_type", info.sourceType.getTypeIntStr())
                            .putString("source_id", info.sourceId.toString())
                            .putString("grade_id", info.gradeId.toString())
                            .putString("textbook_name", info.textBookName)
                            .putString("book_version_id", info.bookVersionId.toString())
                            .putString("book_term_id", info.bookTermId.toString())
                            .putString("subject", info.subjectName)
                            .putString("subject_id", info.subjectId.toString())
                            .putString("section_id", resourceInfo.resourceId.toString())
                            .putString("lesson_id", lessonId)
                            .putString("course_id", courseId.toString())
                            .putString("refer_type", resourceInfo.referType.toString())
                            .putString("refer_id", parentId.toString())
                            .open()
                    }
                }

                K12ResourceType.webExam -> {
                    val examInfo = resourceInfo.resourceExam
                    if (examInfo != null) {
                        // Subject and title are encoded as query values, and the whole URL is
                        // encoded once more when it is passed as the route parameter.
                        val url =
                            "https://quiz-host.example/quiz.html?overlay=2&back_btn=0&_bid=4857&exam_id=${examInfo.examId}&textbook_name=${Uri.encode(baseInfo?.subjectName)}&exam_name=${Uri.encode(resourceInfo.title)}&section_id=${resourceInfo.resourceId}&lesson_id=${parentId}"

                        K12Router.page("webview", true)
                            .putString("url", Uri.encode(url))
                            .putString("examId", examInfo.examId.toString())
                            .putString("section_id", resourceInfo.resourceId.toString())
                            .open()

                        reportResource.reportExam(resourceInfo)
                    }
                }

                // These branches return before clearNext, so nextResourceInfo and
                // currentResourceId keep their values.
                K12ResourceType.none -> return@launch

                else -> return@launch
            }

            // Makes the opened resource the current one; getNextResource then prefetches the
            // resource after it, starting from that id.
            clearNext()

            getNextResource()
        }
    }

    /**
     * category_id is filled from parentId. A failed call or a null response leaves
     * nextResourceInfo unchanged; otherwise the response becomes a video entry and its cover is
     * preloaded through Glide.
     */
    fun requestNextRecommendVideo() {
        val req = PbStudyIndex.GetNextRecommendVideoReq()
        req.grade_id.set(baseInfo?.gradeId ?: 0)
        req.category_id.set(parentId)
        req.recommend_id.set(currentResourceId)

        resourceNavigateRepositoryScope.launch {
            val callback = ResourceNavigateRepository.getNextRecommendVideo(req)
            if (!callback.isSuccessful()) return@launch

            val rsp = callback.rspPb
            if (rsp != null) {
                val nextVideoInfo = K12ResourceInfo()

                nextVideoInfo.also {
                    it.title = rsp.video_info.video_name.get()
                    it.coverUrl = rsp.video_info.video_cover.get()
                    it.resourceId = rsp.next_recommend_id.get()
                    it.referId = rsp.relation_resource_id.get()
                    it.referType = rsp.relation_resource_type.get()
                    it.type = K12ResourceType.video

                    it.resourceVideo = convertVideo(rsp.video_info)
                    // Assigned inside the coroutine; until the request completes,
                    // navigateToNextResource sees the earlier value, which is null after
                    // clearNext.
                    nextResourceInfo = it

                    Glide.with(appContext)
                        .load(it.coverUrl).preload()
                }
            }
        }
    }

    /**
     * Uses parentId as the lesson and relationId as the course. Whether the request succeeds or
     * fails, the flag is set again and a waiting H5 request is answered on the main thread. On
     * failure the answer carries whatever nextResourceInfo holds, which is null after clearNext,
     * so the JSON reports the end of the term.
     */
    fun requestNextSection() {
        val req = PbStudyIndex.GetNextSectionReq()
        req.lesson_id.set(parentId)
        req.course_id.set(relationId)
        req.section_id.set(currentResourceId)
        // Cleared before the request, so a getNextResourceJsonForH5 call in the meantime only
        // stores its bridge and waits for this result.
        hasRefreshForH5 = false

        resourceNavigateRepositoryScope.launch {
            val callback = ResourceNavigateRepository.getNextSection(req)

            if (!callback.isSuccessful()) {
                hasRefreshForH5 = true
                LogUtil.logI("ResourceNavigateRepository", "checkNeedCallH5")
                withContext(Dispatchers.Main) {
                    sendNextResourceToWeb()
                }
                return@launch
            }

            val rsp = callback.rspPb
            if (rsp != null) {
                val sectionInfo = rsp.lesson_section_info
                val nextSectionInfo = K12ResourceInfo()

                // Stored below, once its fields are filled. If the section has neither exams nor
                // videos, it keeps the default fields of K12ResourceInfo.

                // 如果有习题
                if (sectionInfo.resource_exams.get().size > 0) {
                    sectionInfo.resource_exams.get().also { exams ->
                        val exam = exams.first() ?: return@also
                        // The label name is the title when the section name is null or empty.
                        if (sectionInfo.name.get().isNullOrEmpty()) {
                            nextSectionInfo.title = sectionInfo.label_name.get()
                        } else {
                            nextSectionInfo.title = sectionInfo.name.get()
                        }
                        nextSectionInfo.resourceId = sectionInfo.id.get()

                        // exam_type 为 1 时是 H5 习题, 否则是 cocos 习题
                        if (exam.exam_type.get() == 1) {
                            nextSectionInfo.type = K12ResourceType.webExam
                        } else {
                            nextSectionInfo.type = K12ResourceType.cocosExam
                            // Only cocos exams get a cover, built from the exam id; H5 exams keep
                            // the default cover.
                            nextSectionInfo.coverUrl =
                                downloadClient.getCocosCoverUrl(exam.exam_id.get())

                            Glide.with(appContext)
                                .load(nextSectionInfo.coverUrl).preload()
                        }

                        nextSectionInfo.resourceExam = convertExam(exam)
                    }

                    // 如果有视频
                } else if (sectionInfo.resource_videos.get().size > 0) {
                    sectionInfo.resource_videos.get().also { videos ->
                        val video = videos.first() ?: return@also

                        nextSectionInfo.title = video.video_name.get()
                        nextSectionInfo.coverUrl = video.video_cover.get()
                        nextSectionInfo.resourceId = sectionInfo.id.get()
                        nextSectionInfo.type = K12ResourceType.video

                        nextSectionInfo.resourceVideo = convertVideo(video)

                        Glide.with(appContext)
                            .load(nextSectionInfo.coverUrl).preload()
                    }
                }

                // The id is narrowed to Int only for the zero test, and the value stored below
                // uses the full Long. An id of 0 means the next section is in the same lesson.
                val nextParentId = rsp.lesson_id.get()
                    .toInt()
                // 如果新的 id 不为 0, 为新的小节, 则需要判断是否为课间同步
                if (nextParentId != 0) {
                    if (mode == K12ResourceNavigateMode.chapterLesson
                        || mode == K12ResourceNavigateMode.specialLesson
                    ) {
                        // The lesson name replaces the section title, and isLessonBegin makes
                        // navigateToNextResource refresh Flutter and add a study record. Example:
                        // in singleLesson mode a nonzero lesson_id sets the next resource to null,
                        // so isTermEnd is true.
                        nextSectionInfo.title = rsp.lesson_name.get()
                        this@ResourceNavigateManager.nextParentId = rsp.lesson_id.get()
                        nextSectionInfo.isLessonBegin = true
                        nextResourceInfo = nextSectionInfo
                    } else {
                        // 非课间同步模式下不跳转到新的小节
                        nextResourceInfo = null
                    }
                } else {
                    nextResourceInfo = nextSectionInfo
                }
            }

            hasRefreshForH5 = true
            LogUtil.logI("ResourceNavigateRepository", "checkNeedCallH5")
            withContext(Dispatchers.Main) {
                sendNextResourceToWeb()
            }
        }
    }

    /**
     * course_id is filled from parentId. Unlike the recommended path, resourceId comes from the
     * video id and referId and referType keep their defaults. A failed call or a null response
     * leaves nextResourceInfo unchanged.
     */
    fun requestNextSpecialVideo() {
        val req = PbStudyIndex.GetNextSpecialVideoReq()
        req.course_id.set(parentId)
        req.video_id.set(currentResourceId)

        resourceNavigateRepositoryScope.launch {
            val callback = ResourceNavigateRepository.getNextSpecialVideo(req)
            if (!callback.isSuccessful()) return@launch

            val rsp = callback.rspPb
            if (rsp != null) {
                val nextVideoInfo = K12ResourceInfo()

                nextVideoInfo.also {
                    it.title = rsp.video_info.video_name.get()
                    it.coverUrl = rsp.video_info.video_cover.get()
                    it.resourceId = rsp.video_info.video_id.get()
                    it.type = K12ResourceType.video

                    it.resourceVideo = convertVideo(rsp.video_info)
                    nextResourceInfo = it

                    Glide.with(appContext)
                        .load(it.coverUrl).preload()
                }
            }
        }
    }

    /**
     * Starts from clearAll, so each call replaces the whole session. Numeric values that fail
     * toLongOrNull become 0.
     */
    fun setInfo(param: Map<String, String>) {
        try {
            clearAll()

            baseInfo = K12ResourceNavigateBaseInfo()

            param["subject_name"]?.also {
                baseInfo?.subjectName = it
            }
            param["subject_id"]?.also {
                baseInfo?.subjectId = it.toLongOrNull() ?: 0
            }
            param["grade_id"]?.also {
                baseInfo?.gradeId = it.toLongOrNull() ?: 0
            }
            param["book_term_id"]?.also {
                baseInfo?.bookTermId = it.toLongOrNull() ?: 0
            }
            param["book_version_id"]?.also {
                baseInfo?.bookVersionId = it.toLongOrNull() ?: 0
            }
            param["textbook_name"]?.also {
                baseInfo?.textBookName = it
            }
            param["source_type"]?.also {
                baseInfo?.sourceType = SourceType.getTypeBy(it)
            }
            param["source_id"]?.also {
                baseInfo?.sourceId = it.toLongOrNull() ?: 0
            }
            // A lesson id is taken only when it is nonzero.
            param["lesson_id"]?.also {
                val lessonId = it.toIntOrNull() ?: 0
                if (lessonId != 0) {
                    parentId = lessonId.toLong()
                    parentIdType = K12ResourceParentIdType.lessonId
                }
            }
            // Replaces any lesson id, even when the value is 0. Integer.parseInt throws on a
            // non-numeric value; the catch then logs it, and the later steps, including course_id
            // and the report setup, are skipped.
            param["category_id"]?.also {
                parentId = Integer.parseInt(it).toLong()
                parentIdType = K12ResourceParentIdType.categoryId
            }

            // Example: course_id=5 on its own gives parentId 5 of type courseId; together with
            // lesson_id=12 it gives parentId 12 and relationId 5.
            param["course_id"]?.also {
                val courseId = Integer.parseInt(it)
                if (courseId != 0) {
                    if (parentIdType != K12ResourceParentIdType.none) {
                        relationId = courseId.toLong()
                    } else {
                        this.parentId = courseId.toLong()
                        parentIdType = K12ResourceParentIdType.courseId
                    }
                }
            }

            // Runs only when every earlier step succeeded, and hands the parsed ids and parentId
            // to the reporter.
            baseInfo?.also {
                reportResource.initReportParam(
                    it.sourceId.toString(),
                    it.sourceType,
                    parentId,
                    it.subjectId.toString(),
                    it.bookTermId.toString(),
                    it.bookVersionId.toString(),
                    it.gradeId.toString()
                )
            }
        } catch (e: Exception) {
            LogUtil.logE(TAG, e.toString())
        }
    }

    /**
     * Leaves nextParentId, hasRefreshForH5 and the waiting H5 bridge as they are.
     */
    fun clearAll() {
        currentResourceId = 0
        parentId = 0
        parentIdType = K12ResourceParentIdType.none
        relationId = 0
        nextResourceInfo = null
        baseInfo = null
        mode = K12ResourceNavigateMode.none
    }

    /**
     * Example: after section 42 is opened, currentResourceId becomes 42; when no next resource was
     * stored it becomes 0.
     */
    fun clearNext() {
        currentResourceId = nextResourceInfo?.resourceId ?: 0
        nextResourceInfo = null
    }

    /**
     * Other modes, including none, send no request, so nextResourceInfo stays null.
     */
    fun getNextResource() {
        when (mode) {
            K12ResourceNavigateMode.recommed -> requestNextRecommendVideo()

            K12ResourceNavigateMode.singleLesson,
            K12ResourceNavigateMode.specialLesson,
            K12ResourceNavigateMode.chapterLesson -> {
                requestNextSection()
            }

            K12ResourceNavigateMode.specialVideo -> requestNextSpecialVideo()

            else -> {}
        }
    }

    /**
     * Drops any stale next resource before the mode is chosen and the first prefetch starts from
     * id.
     */
    fun setInitResource(id: Long) {
        nextResourceInfo = null
        currentResourceId = id

        setMode()

        getNextResource()
    }

    /**
     * Mode stays unchanged when setInfo found no parent id. Example: LEARNING with lesson_id=12
     * and no course_id gives chapterLesson; adding course_id=5 sets relationId and gives
     * specialLesson; with only a course or category id the mode is specialVideo.
     */
    fun setMode() {
        if (parentIdType == K12ResourceParentIdType.none)  return

        when (baseInfo?.sourceType) {
            SourceType.CHAPTER,
            SourceType.SEARCH_CHAPTER -> mode = K12ResourceNavigateMode.chapterLesson

            SourceType.SPECIAL -> {
                mode = if (parentIdType == K12ResourceParentIdType.lessonId) {
                    K12ResourceNavigateMode.specialLesson
                } else {
                    K12ResourceNavigateMode.specialVideo
                }
            }

            SourceType.RECOMMEND -> mode = K12ResourceNavigateMode.recommed

            SourceType.LEARNING -> {
                mode = if (parentIdType == K12ResourceParentIdType.lessonId) {
                    if (relationId.toInt() == 0) {
                        K12ResourceNavigateMode.chapterLesson
                    } else {
                        K12ResourceNavigateMode.specialLesson
                    }
                } else {
                    K12ResourceNavigateMode.specialVideo
                }
            }

            SourceType.SEARCH_LESSON -> mode = K12ResourceNavigateMode.singleLesson

            else -> {
                mode = K12ResourceNavigateMode.none
            }

        }
    }
}
