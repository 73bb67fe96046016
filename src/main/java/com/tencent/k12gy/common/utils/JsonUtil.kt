/*
 * Reads int and string values from a JSONObject, returning 0 or null when the key is absent
 * instead of throwing.
 */
package com.tencent.k12gy.common.utils

import org.json.JSONException
import org.json.JSONObject

/**
 * json输出封装解析
 *
 */

@Throws(JSONException::class)
fun getIntFromJson(data: JSONObject, key: String): Int {
    return if (data.has(key)) data.getInt(key) else 0
}


@Throws(JSONException::class)
fun getStringFromJson(data: JSONObject, key: String): String? {
    return if (data.has(key)) data.getString(key) else null
}
