/*
 * Plain-text age check: AGREE means the user is 14 or older, DISAGREE means under 14.
 */
package com.tencent.k12gy.module.splash.protocal

import android.content.Context
import com.tencent.k12gy.common.report.module.DialogType

class FourteenYouthProtectionDialog(ctx: Context) : BaseDialog(
    ctx,
    "青少年守护",
    "乐学小鹅非常重视对青少年的保护，请确认您的年龄，便于平台提供更好的信息保护服务。",
    "未满14岁",
    "已满14岁",
    DialogType.YONG_DEFEND
)
