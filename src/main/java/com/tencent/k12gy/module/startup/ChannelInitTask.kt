/*
 * Registers a K12TinyChannel with K12Channel; K12StartUpMgr runs it second in the splash-stage
 * list.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.channel.tiny.K12TinyChannel
import com.tencent.k12gy.kernel.channel.K12Channel

internal class ChannelInitTask : AppStartUpTask {
    override fun init(ctx: Application) {
        // 主动注册渠道
        K12Channel.registerChannel(K12TinyChannel())

    }
}
