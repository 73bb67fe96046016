// Replacement for the app's backend (see TinyServer): what a signed-in pupil does with the lessons: notes on videos,
// study records, watch-time reports, credits for watched videos and exam reports.
package com.tencent.tiny.server;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursenote.PbCourseNote;
import com.tencent.pbencourage.PbEncourage;
import com.tencent.pbstudyindex.PbStudyIndex;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Learning {
    static final int MAX_NOTES_PER_VIDEO = 30;
    static final int ERROR_NOTES_FULL = 100409;
    static final int HEARTBEAT_INTERVAL_S = 60;
    static final int VIDEO_CREDIT = 10;
    static final int DAILY_CREDIT_LIMIT = 50;

    /** What the server keeps for one pupil: notes by video and note id, study records, watch reports, exams reported. */
    public static final class Pupil {
        public final Map<Long, LinkedHashMap<String, PbCourseNote.NoteInfo>> notes = new HashMap<>();
        public final List<PbStudyIndex.StudyRecord> records = new CopyOnWriteArrayList<>();
        public final List<PbEncourage.ReportVideoReq> videoReports = new CopyOnWriteArrayList<>();
        final Set<Long> creditedVideos = new HashSet<>();
        public final List<PbEncourage.ReportExamReq> exams = new CopyOnWriteArrayList<>();
        long totalCredit;
        LocalDate creditDay;
        int creditToday;
    }

    private final TinyServer server;
    private final Map<String, Pupil> pupils = new HashMap<>();
    private long nextRecordId = 1;

    Learning(TinyServer server) {
        this.server = server;
    }

    void register() {
        server.register("/fudao/study/collect/svr/AddNote", this::addNote);
        server.register("/fudao/study/collect/svr/DeleteNote", this::deleteNote);
        server.register("/fudao/study/collect/svr/GetNotesForVideo", this::notesForVideo);
        server.register("/fudao/user/userinfo/svr/AddStudyRecord", this::addStudyRecord);
        server.register("/fudao/data/report/DataReport/ReportVideo", this::reportVideo);
        server.register("/fudao/growth/credit/svr/DoVideoCredit", this::videoCredit);
        server.register("/fudao/data/report/DataReport/ReportExam", this::reportExam);
    }

    /** What the server keeps for the account. */
    public synchronized Pupil pupil(String uin) {
        return pupils.computeIfAbsent(uin, k -> new Pupil());
    }

    private Pupil pupil(TinyServer.Session session) throws TinyServer.ServiceException {
        return pupils.computeIfAbsent(TinyServer.signedIn(session).uin, k -> new Pupil());
    }

    private synchronized byte[] addNote(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbCourseNote.NoteInfo note = new PbCourseNote.AddNoteReq().mergeFrom(req).note;
        if (note.note_id.get().isEmpty()) throw new TinyServer.ServiceException(TinyServer.ERROR_BAD_REQUEST, "note without id");
        LinkedHashMap<String, PbCourseNote.NoteInfo> notes = pupil(session).notes.computeIfAbsent(note.video_id.get(), k -> new LinkedHashMap<>());
        if (!notes.containsKey(note.note_id.get()) && notes.size() >= MAX_NOTES_PER_VIDEO) {
            throw new TinyServer.ServiceException(ERROR_NOTES_FULL, "笔记已达上限");
        }
        notes.put(note.note_id.get(), note);
        return new PbCourseNote.AddNoteRsp().toByteArray();
    }

    private synchronized byte[] deleteNote(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbCourseNote.DeleteNoteReq r = new PbCourseNote.DeleteNoteReq().mergeFrom(req);
        LinkedHashMap<String, PbCourseNote.NoteInfo> notes = pupil(session).notes.get(r.video_id.get());
        if (notes == null || notes.remove(r.note_id.get()) == null) {
            throw new TinyServer.ServiceException(Content.ERROR_NOT_FOUND, "no note " + r.note_id.get());
        }
        return new PbCourseNote.DeleteNoteRsp().toByteArray();
    }

    private synchronized byte[] notesForVideo(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbCourseNote.GetNotesForVideoReq r = new PbCourseNote.GetNotesForVideoReq().mergeFrom(req);
        PbCourseNote.GetNotesForVideoRsp rsp = new PbCourseNote.GetNotesForVideoRsp();
        LinkedHashMap<String, PbCourseNote.NoteInfo> notes = pupil(session).notes.get(r.video_id.get());
        if (notes != null) rsp.note_list.addAll(notes.values());
        return rsp.toByteArray();
    }

    private synchronized byte[] addStudyRecord(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbStudyIndex.StudyRecord record = new PbStudyIndex.AddStudyRecordReq().mergeFrom(req).study_record;
        record.record_id.set(nextRecordId++);
        pupil(session).records.add(record);
        return new PbStudyIndex.AddStudyRecordRsp().toByteArray();
    }

    /** Keeps the report; the reply sets how often the app reports. */
    private synchronized byte[] reportVideo(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbEncourage.ReportVideoReq r = new PbEncourage.ReportVideoReq().mergeFrom(req);
        pupil(session).videoReports.add(r);
        PbEncourage.ReportVideoRsp rsp = new PbEncourage.ReportVideoRsp();
        rsp.interval_duration.set(HEARTBEAT_INTERVAL_S);
        return rsp.toByteArray();
    }

    /** A video earns its credit once, up to a daily limit. */
    private synchronized byte[] videoCredit(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbEncourage.DoVideoCreditReq r = new PbEncourage.DoVideoCreditReq().mergeFrom(req);
        Pupil p = pupil(session);
        LocalDate today = LocalDate.now();
        if (!today.equals(p.creditDay)) {
            p.creditDay = today;
            p.creditToday = 0;
        }
        int credit = 0;
        boolean atLimit = p.creditToday + VIDEO_CREDIT > DAILY_CREDIT_LIMIT;
        if (!atLimit && p.creditedVideos.add(r.video_id.get())) {
            credit = VIDEO_CREDIT;
            p.creditToday += credit;
            p.totalCredit += credit;
        }
        PbEncourage.DoVideoCreditRsp rsp = new PbEncourage.DoVideoCreditRsp();
        rsp.is_show.set(credit > 0);
        rsp.video_credit.set(credit);
        rsp.user_total_credit.set(p.totalCredit);
        rsp.credit_limit.set(DAILY_CREDIT_LIMIT);
        rsp.is_upper_limit.set(atLimit);
        return rsp.toByteArray();
    }

    private synchronized byte[] reportExam(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        pupil(session).exams.add(new PbEncourage.ReportExamReq().mergeFrom(req));
        PbEncourage.ReportExamRsp rsp = new PbEncourage.ReportExamRsp();
        rsp.code.set(0);
        return rsp.toByteArray();
    }
}
