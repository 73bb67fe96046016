/*
 * Serializable response holding a nullable error code, message and LogLevel, each left null when
 * its field is absent from decoded input.
 */
package com.tencent.k12gy.common.log.fulllink

import kotlinx.serialization.Serializable

@Serializable
data class FullLinkLogRsp(
    var err: Int? = null,
    var msg: String? = null,
    var LogLevel: Int? = null
)
