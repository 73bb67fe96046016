package com.tencent.edu.framework.compat.miui;

import com.tencent.k12gy.common.utils.RomUtil;

public class MiuiWindow {

    /**
     * True on MIUI 6 or later.
     */
    public static boolean isMIUI6() {
        return RomUtil.getMiuiVersion() >= 6;
    }
}
