/*
 * Decodes %XX escapes into bytes and reassembles UTF-8 byte runs into characters. Other characters
 * and '+' pass through unchanged, and null or empty input returns an empty string.
 */
package com.tencent.k12gy.common.utils

/**
 * desc: URL地址解码
 */
object URLDecodeUtil {
    fun decode(input: String?): String {
        if (input == null || input.isEmpty()) {
            return ""
        }
        var n: Int

        // -1 means no multi-byte sequence is open. A lead byte sets this to the number of
        // continuation bytes still expected, and ubits collects their payload bits.
        var utf8_bytes_left_to_read = -1
        var ubits = 0 /* 有用的位 */
        val stringBuffer = StringBuffer() /* 用于存放解码后的字符序列的缓存 */
        n = 0
        while (n < input.length) {
            var flag = input[n].toInt()
            if (flag == '%'.toInt()) {
                n++
                val first = input[n].toInt()
                // A hex digit becomes its value: '2' gives 2 and 'F' gives 'f' + 10 - 'a' = 15, so
                // "%2F" yields 0x2F.
                val firstWeight =
                    (if (Character.isDigit(first.toChar())) first - '0'.toInt() else Character.toLowerCase(
                        first
                    ) + 10 - 'a'.toInt()) and 15
                n++
                val second = input[n].toInt()
                val secondWeight =
                    if (Character.isDigit(second.toChar())) second - '0'.toInt() else Character.toLowerCase(
                        second
                    ) + 10 - 'a'.toInt()
                flag = (firstWeight shl 4) or (secondWeight and 15)
            }
            else if (flag == '+'.toInt()) {
                flag = '+'.toInt() /* '+'保持原样 */
            }
            // The byte's top bits choose the branch. For the bytes E4 B8 AD, the lead byte sets
            // ubits to 4 with two bytes left, and each continuation byte shifts in six more bits,
            // giving 0x138 and then 0x4E2D.
            if (flag and 0xc0 == 0x80) {
                /* UTF-8后继字节 */
                ubits = (ubits shl 6) or (flag and 0x3f)
                utf8_bytes_left_to_read--
                if (utf8_bytes_left_to_read == 0) {
                    // A valid code point is appended whole, as a surrogate pair when above 0xFFFF;
                    // otherwise toChar keeps only the low 16 bits of ubits.
                    if (Character.isValidCodePoint(ubits)) stringBuffer.appendCodePoint(ubits)
                    else stringBuffer.append(ubits.toChar())
                }
            }
            else if (flag and 0x80 == 0) {
                stringBuffer.append(flag.toChar())
            }
            else if (flag and 0xe0 == 0xc0) {
                ubits = flag and 0x1f
                utf8_bytes_left_to_read = 1
            }
            else if (flag and 0xf0 == 0xe0) {
                ubits = flag and 0x0f
                utf8_bytes_left_to_read = 2
            }
            else if (flag and 0xf8 == 0xf0) {
                ubits = flag and 0x07
                utf8_bytes_left_to_read = 3
            }
            else if (flag and 0xfc == 0xf8) {
                ubits = flag and 0x03
                utf8_bytes_left_to_read = 4
            }
            else {
                ubits = flag and 0x01
                utf8_bytes_left_to_read = 5
            }
            // Moves past the plain character, or past the second hex digit of an escape.
            n++
        }
        return stringBuffer.toString()
    }
}
