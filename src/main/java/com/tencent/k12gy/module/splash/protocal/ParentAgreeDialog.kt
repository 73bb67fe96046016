/*
 * Plain-text dialog that asks an under-14 user for guardian consent, reported under
 * DialogType.GUARDIAN.
 */
package com.tencent.k12gy.module.splash.protocal

import android.content.Context
import com.tencent.k12gy.common.report.module.DialogType

class ParentAgreeDialog(ctx: Context) :
    BaseDialog(
        ctx,
        "征求监护人同意",
        "由于您未满14岁，请告知您的监护人并获得同意后，再使用乐学小鹅APP。",
        "退出APP",
        "家长同意",
        DialogType.GUARDIAN
    )
