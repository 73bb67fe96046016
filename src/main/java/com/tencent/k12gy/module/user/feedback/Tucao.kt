/*
 * Assembles the form-encoded body for a feedback submission from the caller's avatar, nickname and
 * uid plus the app's version and the device details. The single function is stateless and rebuilds
 * everything from VersionUtil, DeviceInfo and Build on every call.
 */
package com.tencent.k12gy.module.user.feedback

import android.os.Build
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.common.utils.VersionUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object Tucao {

    /**
     * Builds a form body of key=value pairs joined by '&'. Only avatar, nickname, clientVersion, netType
     * and customInfo are URL-encoded. The other values are appended as given, and a null one shows up
     * as the text "null".
     */
    fun getPostData(headimgurl: String?, nickname: String?, uid: String?): String {
        val postData = StringBuilder()
        try {
            val mClientVersion = VersionUtil.getVersionCode()
            // Version name and code are joined by a comma; for example "2.1.0" and 35 give
            // "2.1.0,35", which encoding later turns into "2.1.0%2C35".
            val clientVersion = VersionUtil.getVersionName() + "," + Integer.toString(mClientVersion)

            // Model, SDK level and OS version are comma-joined and go into the body without
            // encoding.
            val osVersion: String = (DeviceInfo.getDeviceMode() + "," + Integer.toString(Build.VERSION.SDK_INT) + ","
                    + DeviceInfo.getOSVersion())
            // 构造post数据
            postData.append("openid=")
            postData.append(uid)
            postData.append("&")
            postData.append("avatar=")
            postData.append(URLEncoder.encode(headimgurl.toString(), "UTF-8"))
            postData.append("&")
            postData.append("nickname=")
            postData.append(URLEncoder.encode(nickname.toString(), "UTF-8"))
            postData.append("&")
            postData.append("osVersion=")
            postData.append(osVersion)
            postData.append("&")
            postData.append("clientVersion=")
            postData.append(URLEncoder.encode(clientVersion, "UTF-8"))
            postData.append("&")
            postData.append("netType=")
            postData.append(URLEncoder.encode("1", "UTF-8"))
            postData.append("&")
            postData.append("customInfo=") // 用户自定义的信息
            // The uid is sent twice: raw as openid and URL-encoded here as customInfo.
            postData.append(URLEncoder.encode(uid, "UTF-8"))
            postData.append("&")
            postData.append("d-wx-push=1")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return postData.toString()
    }
}
