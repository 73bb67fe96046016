/*
 * Holds one video exam entry decoded from JSON. Defaults let absent keys decode as zero or empty.
 */
package com.tencent.k12gy.module.video.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoExamInfo(
    @SerialName("id")
    var id: Long = 0,

    @SerialName("bgtime")
    var bgtime: Long = 0,

    @SerialName("endtime")
    var endtime: Long = 0,

    @SerialName("duration")
    var duration: Long = 0,

    @SerialName("type")
    var type: String = "",

    @SerialName("data")
    var data: String = "",

    @SerialName("qtype")
    var qtype: Int = 0
) {
    /**
     * Because it is declared in the body, the data class's equals, copy and toString ignore it.
     */
    var hasShow: Boolean = false
}
