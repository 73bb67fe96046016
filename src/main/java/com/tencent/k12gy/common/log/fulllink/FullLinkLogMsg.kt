/*
 * Defines a serializable log record whose fields all default to null.
 */
package com.tencent.k12gy.common.log.fulllink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.HashMap

/**
 * Serialized keys error_msg, return_code and log_level replace the property names msg, returnCode
 * and logLevel.
 */
@Serializable
data class FullLinkLogMsg(
    var cmd: String? = null,
    @SerialName("error_msg") var msg: String? = null,
    @SerialName("return_code") var returnCode: Int? = null,
    @SerialName("log_level") var logLevel: Int? = null,
    var costTime: Long? = null,
    var params: HashMap<String, String>? = null
)
