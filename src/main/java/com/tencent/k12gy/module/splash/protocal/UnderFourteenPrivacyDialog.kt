/*
 * Child-privacy notice worded for users under 14. As in the over-14 version, its bracketed policy
 * title links to the same page and is reported as CHILD_PRIVACY.
 */
package com.tencent.k12gy.module.splash.protocal

import android.content.Context
import com.tencent.k12gy.common.report.module.DialogType

class UnderFourteenPrivacyDialog(ctx: Context) :
    BaseContentClickDialog(
        ctx,
        "儿童隐私保护声明",
        "如您未满14周岁，请您通知其监护人共同阅读《乐学小鹅儿童隐私保护声明》，并在使用我们的产品提交个人信息前，寻求其监护人的同意和指导。\n\n点击\"同意\"，即表示您和您的监护人同意并接受全部条款。",
        "不同意并退出",
        "同意",
        listOf("《乐学小鹅儿童隐私保护声明》"),
        listOf("https://privacy.example/document/preview/child-privacy"),
        DialogType.CHILD_PRIVACY
    )
