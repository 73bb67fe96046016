/*
 * Stateless singleton that maps each study call to a fixed server path and sends the protobuf
 * request through K12Channel.sendPbRequest, typed by the expected response class. Every function
 * suspends, so callers must invoke it from a coroutine. No error checking happens here; callers
 * read the returned PbResponse themselves.
 */
package com.tencent.k12gy.module.resource

import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.channel.PbResponse
import com.tencent.pbstudyindex.PbStudyIndex

object ResourceNavigateRepository {

    private const val GET_NEXT_RECOMMEND_VIDEO_PATH = "/fudao/study/studyindex/svr/GetNextRecommendVideo"

    private const val GET_NEXT_SPECIAL_VIDEO_PATH = "/fudao/study/studyindex/svr/GetNextSpecialVideo"

    private const val GET_NEXT_SECTION_PATH = "/fudao/study/studyindex/svr/GetNextSection"

    /**
     * Unlike the other three paths, this one targets the userinfo service rather than studyindex.
     */
    private const val ADD_STUDY_RECORD_PATH = "/fudao/user/userinfo/svr/AddStudyRecord"

    suspend fun addStudyRecord(req: PbStudyIndex.AddStudyRecordReq): PbResponse<PbStudyIndex.AddStudyRecordRsp> {
        return K12Channel.sendPbRequest(ADD_STUDY_RECORD_PATH, req, PbStudyIndex.AddStudyRecordRsp::class.java)
    }

    suspend fun getNextRecommendVideo(req: PbStudyIndex.GetNextRecommendVideoReq): PbResponse<PbStudyIndex.GetNextRecommendVideoRsp> {
        return K12Channel.sendPbRequest(GET_NEXT_RECOMMEND_VIDEO_PATH, req, PbStudyIndex.GetNextRecommendVideoRsp::class.java)
    }

    suspend fun getNextSection(req: PbStudyIndex.GetNextSectionReq): PbResponse<PbStudyIndex.GetNextSectionRsp> {
        return K12Channel.sendPbRequest(GET_NEXT_SECTION_PATH, req, PbStudyIndex.GetNextSectionRsp::class.java)
    }

    suspend fun getNextSpecialVideo(req: PbStudyIndex.GetNextSpecialVideoReq): PbResponse<PbStudyIndex.GetNextSpecialVideoRsp> {
        return K12Channel.sendPbRequest(GET_NEXT_SPECIAL_VIDEO_PATH, req, PbStudyIndex.GetNextSpecialVideoRsp::class.java)
    }

}
