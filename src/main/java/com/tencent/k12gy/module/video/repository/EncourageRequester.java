/*
 * Sends two protobuf requests over K12Channel and passes each result to a listener. Each public
 * method fills in a request message and calls sendPbRequest with an anonymous Continuation. The
 * reply arrives in resumeWith as a PbResponse, where success and failure are handled.
 * attendHeartBeat sends playback position and study time for a video. fetchVideoEncourageInfo
 * sends only a video id. The two methods share no state, so they can be called in any order.
 */
package com.tencent.k12gy.module.video.repository;

import androidx.annotation.NonNull;

import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.pbencourage.PbEncourage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class EncourageRequester {

    private final String tag = "EncourageRequester";

    /**
     * rsp is non-null only when the response succeeded. On failure the listener still gets the
     * error code, with null in place of rsp.
     */
    public interface VideoEncourageInfoFetchListener {
        void onFetched(int errCode, PbEncourage.DoVideoCreditRsp rsp);
    }

    public interface AttendHeartBeatListener {
        void onFetched(int errCode, PbEncourage.ReportVideoRsp rsp);
    }

    public EncourageRequester() {

    }

    /**
     * The listener is called only on success. A failure is only logged, so callers must not wait
     * on the callback. content and content.commonContent must be non-null.
     */
    public void attendHeartBeat(VideoReportContent content, AttendHeartBeatListener listener) {
        LogUtil.logD(tag, "report study");
        PbEncourage.ReportVideoReq videoReportInfo = new PbEncourage.ReportVideoReq();
        PbEncourage.ReportCommon reportCommon = new PbEncourage.ReportCommon();
        // Most ReportCommon fields are copied one to one from commonContent, but platform is taken
        // from stageId.
        reportCommon.entry_id.set(content.commonContent.sourceId);
        reportCommon.entry_type.set(content.commonContent.sourceType);
        reportCommon.grade.set(content.commonContent.grade);
        reportCommon.subject.set(content.commonContent.subjectId);
        reportCommon.textbook_term.set(content.commonContent.bookTermId);
        reportCommon.textbook_version.set(content.commonContent.bookVersionId);
        reportCommon.course_id.set(content.commonContent.courseId);
        reportCommon.lesson_id.set(content.commonContent.lessonId);
        reportCommon.section_id.set(content.commonContent.sectionId);
        reportCommon.platform.set(content.commonContent.stageId);
        videoReportInfo.report_common.set(reportCommon);
        videoReportInfo.video_id.set(content.videoId);
        // duration is filled from the play position, actual_duration from the study time and
        // total_duraion from the video length; total_duraion is the field name as it appears in
        // the proto.
        videoReportInfo.duration.set(content.playPos);

        videoReportInfo.actual_duration.set(content.studyDuration);
        videoReportInfo.total_duraion.set(content.videoDuration);
        K12Channel.sendPbRequest("/fudao/data/report/DataReport/ReportVideo", videoReportInfo, PbEncourage.ReportVideoRsp.class, new Continuation<PbResponse<PbEncourage.ReportVideoRsp>>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                // Every call to getContext builds a new CocosCoroutineScope and returns its
                // context. That context decides where resumeWith runs.
                return new CocosCoroutineScope().getCoroutineContext();
            }

            @Override
            public void resumeWith(@NonNull Object data) {
                // The cast assumes sendPbRequest resumes with a PbResponse. If it resumes with any
                // other object, this throws ClassCastException inside resumeWith.
                PbResponse<PbEncourage.ReportVideoRsp> response = (PbResponse<PbEncourage.ReportVideoRsp>) data;
                if (response.isSuccessful()) {
                    LogUtil.logD("ReportVideo", "report study success");
                    PbEncourage.ReportVideoRsp rsp = response.getRspPb();
                    // The error code is passed on success as well, so listeners get it in both the
                    // success and failure paths.
                    listener.onFetched(response.getErrorCode(), rsp);
                } else {
                    LogUtil.logE("ReportVideo", "report study failed errorCode = %d errorMsg = %s", response.getErrorCode(), response.getErrorMsg());
                }
            }
        });
    }

    public void fetchVideoEncourageInfo(long videoId, VideoEncourageInfoFetchListener listener) {
        PbEncourage.DoVideoCreditReq videoInfo = new PbEncourage.DoVideoCreditReq();
        videoInfo.video_id.set(videoId);
        K12Channel.sendPbRequest("/fudao/growth/credit/svr/DoVideoCredit", videoInfo, PbEncourage.DoVideoCreditRsp.class,
                new Continuation<PbResponse<PbEncourage.DoVideoCreditRsp>>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return new CocosCoroutineScope().getCoroutineContext();
            }

            @Override
            public void resumeWith(@NonNull Object data) {
                PbResponse<PbEncourage.DoVideoCreditRsp> response = (PbResponse<PbEncourage.DoVideoCreditRsp>) data;
                if (response.isSuccessful()) {
                    PbEncourage.DoVideoCreditRsp rsp = response.getRspPb();
                    listener.onFetched(response.getErrorCode(), rsp);
                } else {
                    LogUtil.logE(tag, "DoVideoCredit failed errorCode = %d errorMsg = %s", response.getErrorCode(), response.getErrorMsg());
                    // On failure the listener is called with a null rsp, so listeners must check
                    // rsp before using it.
                    listener.onFetched(response.getErrorCode(), null);
                }
            }
        });
    }
}
