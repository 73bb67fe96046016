// Replacement for the app's backend (see TinyServer): the course catalogue (lessons and their sections, recommended
// and special video lists, video files) and the way through it: next section, next recommended or special video
// (error 100404 past the end), and a video's playback description. The catalogue is filled with add* before the app asks.
// Over https (see WebFront), the paper service at edu.example answers GetPaperDetailById with a paper's questions.
package com.tencent.tiny.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbrecvideo.PbRecVideo;
import com.tencent.pbstudyindex.PbStudyIndex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Content {
    static final int ERROR_NOT_FOUND = 100404;
    static final long PLAY_SIGN_LIFETIME_S = 6 * 3600;

    static final class Lesson {
        final long courseId;
        final long id;
        final String name;
        final List<PbStudyIndex.LessonSectionInfo> sections = new ArrayList<>();

        Lesson(long courseId, long id, String name) {
            this.courseId = courseId;
            this.id = id;
            this.name = name;
        }
    }

    private final TinyServer server;
    private final Map<Long, Lesson> lessons = new HashMap<>();
    private final Map<Long, List<Lesson>> courses = new HashMap<>();
    private final Map<Long, List<PbStudyIndex.ResourceVideo>> recommended = new HashMap<>();
    private final Map<Long, List<PbStudyIndex.ResourceVideo>> specials = new HashMap<>();
    private final Map<Long, PbRecVideo.TranscodeVideoInfo> files = new HashMap<>();
    private final Map<Long, List<String>> papers = new HashMap<>();

    Content(TinyServer server) {
        this.server = server;
    }

    void register() {
        server.register("/fudao/study/studyindex/svr/GetNextSection", this::nextSection);
        server.register("/fudao/study/studyindex/svr/GetNextRecommendVideo", this::nextRecommended);
        server.register("/fudao/study/studyindex/svr/GetNextSpecialVideo", this::nextSpecial);
        server.register("k12app.gy.DescribeVideo", this::describeVideo);
        WebFront.get().serve("/cgi-proxy/study/tikuexam/svr/GetPaperDetailById", this::paper);
    }

    /** Appends a lesson, with its sections in order, to the course. */
    public synchronized void addLesson(long courseId, long lessonId, String name, PbStudyIndex.LessonSectionInfo... sections) {
        Lesson lesson = new Lesson(courseId, lessonId, name);
        for (PbStudyIndex.LessonSectionInfo s : sections) lesson.sections.add(s);
        lessons.put(lessonId, lesson);
        courses.computeIfAbsent(courseId, k -> new ArrayList<>()).add(lesson);
    }

    public synchronized void addRecommendedVideo(long categoryId, PbStudyIndex.ResourceVideo video) {
        recommended.computeIfAbsent(categoryId, k -> new ArrayList<>()).add(video);
    }

    public synchronized void addSpecialVideo(long courseId, PbStudyIndex.ResourceVideo video) {
        specials.computeIfAbsent(courseId, k -> new ArrayList<>()).add(video);
    }

    /** A playable file: where it is and what it is. */
    public synchronized void addFile(long fileId, String url, int durationS, int width, int height) {
        PbRecVideo.TranscodeVideoInfo info = new PbRecVideo.TranscodeVideoInfo();
        info.string_url.set(url);
        info.uint32_duration.set(durationS);
        info.uint32_width.set(width);
        info.uint32_height.set(height);
        files.put(fileId, info);
    }

    /** A paper (an exam) with its questions, each question's content being JSON text. */
    public synchronized void addPaper(long paperId, String... questionContents) {
        papers.put(paperId, List.of(questionContents));
    }

    synchronized PbRecVideo.TranscodeVideoInfo file(long fileId) {
        return files.get(fileId);
    }

    /**
     * The section after the given one: later in its lesson, or the first of the course's next lesson (named then); after
     * the course's last section, error 100404.
     */
    private synchronized byte[] nextSection(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbStudyIndex.GetNextSectionReq r = new PbStudyIndex.GetNextSectionReq().mergeFrom(req);
        Lesson lesson = lessons.get(r.lesson_id.get());
        if (lesson == null) throw new TinyServer.ServiceException(ERROR_NOT_FOUND, "no lesson " + r.lesson_id.get());
        PbStudyIndex.GetNextSectionRsp rsp = new PbStudyIndex.GetNextSectionRsp();
        int i = 0;
        while (i < lesson.sections.size() && lesson.sections.get(i).id.get() != r.section_id.get()) i++;
        if (i + 1 < lesson.sections.size()) {
            rsp.lesson_section_info.set(lesson.sections.get(i + 1));
        } else {
            List<Lesson> course = courses.get(lesson.courseId);
            int l = course.indexOf(lesson) + 1;
            while (l < course.size() && course.get(l).sections.isEmpty()) l++;
            if (l == course.size()) throw new TinyServer.ServiceException(ERROR_NOT_FOUND, "no section after " + r.section_id.get());
            rsp.lesson_id.set(course.get(l).id);
            rsp.lesson_name.set(course.get(l).name);
            rsp.lesson_section_info.set(course.get(l).sections.get(0));
        }
        return rsp.toByteArray();
    }

    private static int nextIndex(List<PbStudyIndex.ResourceVideo> list, long videoId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).video_id.get() == videoId) return i + 1;
        }
        return 0;
    }

    private synchronized byte[] nextRecommended(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbStudyIndex.GetNextRecommendVideoReq r = new PbStudyIndex.GetNextRecommendVideoReq().mergeFrom(req);
        List<PbStudyIndex.ResourceVideo> list = recommended.get(r.category_id.get());
        if (list == null) throw new TinyServer.ServiceException(ERROR_NOT_FOUND, "no category " + r.category_id.get());
        int next = nextIndex(list, r.recommend_id.get());
        if (next == list.size()) throw new TinyServer.ServiceException(ERROR_NOT_FOUND, "no video after " + r.recommend_id.get());
        PbStudyIndex.GetNextRecommendVideoRsp rsp = new PbStudyIndex.GetNextRecommendVideoRsp();
        rsp.is_last.set(next == list.size() - 1 ? 1 : 0);
        rsp.video_info.set(list.get(next));
        rsp.next_recommend_id.set(list.get(next).video_id.get());
        return rsp.toByteArray();
    }

    private synchronized byte[] nextSpecial(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbStudyIndex.GetNextSpecialVideoReq r = new PbStudyIndex.GetNextSpecialVideoReq().mergeFrom(req);
        List<PbStudyIndex.ResourceVideo> list = specials.get(r.course_id.get());
        if (list == null) throw new TinyServer.ServiceException(ERROR_NOT_FOUND, "no course " + r.course_id.get());
        int next = nextIndex(list, r.video_id.get());
        if (next == list.size()) throw new TinyServer.ServiceException(ERROR_NOT_FOUND, "no video after " + r.video_id.get());
        PbStudyIndex.GetNextSpecialVideoRsp rsp = new PbStudyIndex.GetNextSpecialVideoRsp();
        rsp.is_last.set(next == list.size() - 1 ? 1 : 0);
        rsp.video_info.set(list.get(next));
        return rsp.toByteArray();
    }

    /** The file's playback description with a play signature; an unknown file is refused in the reply head. */
    private synchronized byte[] describeVideo(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException {
        PbRecVideo.DescribeRecVideoReq r = new PbRecVideo.DescribeRecVideoReq().mergeFrom(req);
        long fileId = r.int64_file_id.get();
        PbRecVideo.DescribeRecVideoRsp rsp = new PbRecVideo.DescribeRecVideoRsp();
        PbRecVideo.TranscodeVideoInfo file = files.get(fileId);
        if (file == null) {
            rsp.rsp_head.int32_code.set(ERROR_NOT_FOUND);
            rsp.rsp_head.string_err_msg.set("no video file " + fileId);
            return rsp.toByteArray();
        }
        rsp.rsp_head.int32_code.set(0);
        rsp.rec_video_info.int64_file_id.set(fileId);
        rsp.rec_video_info.video_infos.set(file);
        rsp.rec_video_info.master_play_list.set(file.string_url.get());
        rsp.rec_video_info.p_sign.set(server.sign("file=" + fileId + "&uin=" + r.req_head.uint64_uin.get(), PLAY_SIGN_LIFETIME_S));
        return rsp.toByteArray();
    }

    /** GET ...GetPaperDetailById?pid={paper id}: the paper's questions; an unknown paper has none. */
    private void paper(HttpExchange ex) throws IOException {
        String pid = Uri.parse(ex.getRequestURI().toString()).getQueryParameter("pid");
        JSONArray questions = new JSONArray();
        try {
            synchronized (this) {
                for (String content : papers.getOrDefault(pid == null || !pid.matches("\\d+") ? -1L : Long.parseLong(pid), List.of())) {
                    questions.put(new JSONObject().put("content", content));
                }
            }
            WebFront.reply(ex, 200, new JSONObject().put("result", new JSONObject().put("questions", questions)).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
