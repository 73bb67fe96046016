package com.tencent.k12gy.module.video.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 视频课件附件info
 *
 */
@Serializable
data class VideoAnnexInfo(
    @SerialName("interaction_flow")//互动信息
    var examInfoList: List<VideoExamInfo> = emptyList(),
    @SerialName("video_segment_tags")//章节信息
    var segmentInfoList: List<VideoSegmentInfo> = emptyList(),
)
