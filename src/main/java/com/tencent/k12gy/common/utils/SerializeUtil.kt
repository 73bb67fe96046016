package com.tencent.k12gy.common.utils

/**
 * 字节序列化工具
 */
object SerializeUtil {
    /**
     * Two lower-case hex digits per byte, e.g. [0x0f, 0xa0] gives "0fa0".
     */
    @JvmStatic
    fun serializationBytesToHex(bytes: ByteArray): String =
        bytes.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
}
