/*
 * Keeps the settings of a test-environment switch in UserKv and derives URLs, cookies and a
 * resolved IP from them. The state flag, code, name, token and IP each have their own key. The
 * cookie builders read the state flag and the token, and getTdeIp reads back what saveTdeIp
 * stored.
 */
package com.tencent.k12gy.kernel.tde

import com.tencent.k12gy.common.kv.UserKv
import java.net.InetAddress
import java.net.UnknownHostException

class TdeUtil {
    companion object {

        /**
         * 获取cgiurl
         */
        fun getCgiUrl(url: String): String {
            // The test host itself contains api.lesson.example, so without this early return it
            // would be rewritten again into testtestapi.lesson.example.
            if (url.contains("testapi.lesson.example")) {
                return url
            }
            return if (url.contains("api.lesson.example")) url.replace("api.lesson.example".toRegex(), "testapi.lesson.example") else url
        }

        fun getTdeEnvCode(): String {
            return UserKv.getString("tde_env_code")
        }

        fun getTdeEnvName(): String {
            return UserKv.getString("tde_env_name")
        }

        fun getTdeEnvCodeToken(): String {
            return UserKv.getString("tde_env_code_token")
        }

        fun setTdeEnvCode(code: String) {
            UserKv.put("tde_env_code", code)
        }

        fun setTdeEnvName(name: String) {
            UserKv.put("tde_env_name", name)
        }

        fun setTdeEnvCodeToken(value: String) {
            UserKv.put("tde_env_code_token", value)
        }

        fun isTdeOpen(): Boolean {
            // Only a stored 1 counts as open, and setTdeState writes 1 or 0.
            return UserKv.getInt("tde_env_state") == 1
        }

        fun setTdeState(isOpen: Boolean) {
            UserKv.put("tde_env_state", if (isOpen) 1 else 0)
        }

        fun getTinyUrl(url: String): String {
            return String.format(url, "testapi.lesson.example")
        }

        /**
         * 获得tde ip
         */
        fun getTdeIp(): String {
            val ip = UserKv.getString("tde_env_ip")
            return ip ?: ""
        }

        /**
         * 得到tde的cookie字符串
         */
        fun getTdeCookie(): String {
            // The leading semicolon lets the result be appended to an existing cookie string; the
            // result is empty when the switch is off.
            return if (isTdeOpen()) ";_tde_token=" + getTdeEnvCodeToken() + ";_tde_use_token=1" else ""
        }

        fun getTdeFormatCookie(): String {
            return if (isTdeOpen()) "Cookie: _tde_token=" + getTdeEnvCodeToken() + ";_tde_use_token=1\r\n" + "x-whistle-https-request: 1\r\n" else ""
        }

        /**
         * 解析并保存TDE IP。
         */
        suspend fun saveTdeIp(): String {
            var address: InetAddress? = null
            try {
                address = InetAddress.getByName("testapi.lesson.example")
            } catch (e: UnknownHostException) {
            }
            val ip = if (address != null) address.hostAddress else "0.0.0.0"
            UserKv.put("tde_env_ip", ip)
            return ip
        }
    }
}
