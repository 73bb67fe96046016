package com.tencent.k12gy.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加密设备标识
 */
object AESUtil {
    /**
     * The AES key (16, 24 or 32 bytes). The code names none, so it is a setting: the system
     * property "k12gy.aes.key", or assigned here.
     */
    @JvmStatic
    var key: String = System.getProperty("k12gy.aes.key", "")

    /**
     * AES/ECB/PKCS5Padding, Base64 without line breaks. Gives "" for an empty value or while no
     * key is set, so a value is never passed on unencrypted.
     */
    @JvmStatic
    fun encrypt(content: String?): String {
        if (content.isNullOrEmpty() || key.isEmpty()) {
            return ""
        }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
    }
}
