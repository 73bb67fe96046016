package com.tencent.k12gy.module.user.rate

import android.content.Intent
import android.graphics.drawable.Drawable

/**
 * Holds one rating target for the grid: its package, icon, launch intent and label.
 */
class APPInfo {
    var packageName: String? = null
    var iconDrawable: Drawable? = null
    var intent: Intent? = null
    var name: String? = null
}
