/*
 * Lists protocol modes whose ordinal K12Channel writes into the request head.
 */
package com.tencent.k12gy.kernel.channel

enum class PbProtocolType(type: Int) {
    //不开启压缩
    PB_NORMAL(0),
    //开启压缩
    PB_GZIP(1),
}
