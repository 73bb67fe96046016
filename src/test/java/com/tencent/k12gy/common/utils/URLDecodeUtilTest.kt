/*
 * Checks URLDecodeUtil: UTF-8 percent escapes in either hex case are decoded, "+" stays literal
 * and null gives "".
 */
package com.tencent.k12gy.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class URLDecodeUtilTest {

    @Test
    fun decodesUtf8EscapesAndKeepsPlus() {
        assertEquals("你好 k+12", URLDecodeUtil.decode("%E4%BD%A0%e5%a5%bd%20k+12"))
        assertEquals("", URLDecodeUtil.decode(null))
    }

    @Test
    fun decodesACharacterBeyondSixteenBits() {
        // A four-byte UTF-8 sequence decodes to one surrogate pair followed by the plain "!".
        assertEquals("\uD83D\uDE00!", URLDecodeUtil.decode("%F0%9F%98%80!"))
    }
}
