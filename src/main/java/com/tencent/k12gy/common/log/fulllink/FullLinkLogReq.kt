/*
 * Serializable request holding uin, platform (default 1), a nullable message list, and a version
 * name taken from VersionUtil when each instance is built.
 */
package com.tencent.k12gy.common.log.fulllink

import com.tencent.k12gy.common.utils.VersionUtil
import kotlinx.serialization.Serializable

@Serializable
data class FullLinkLogReq(
    var uin: String? = null,
    var ver: String? = VersionUtil.getVersionName(),
    var platform: Int? = 1,
    var msg: List<FullLinkLogMsg?>? = null
)
