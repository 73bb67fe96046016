/*
 * Implemented by EduWebCommonDialog, which adds the given view to the frame holding its web view.
 */
package com.tencent.k12gy.module.web.waterproof;

import android.view.View;
import android.view.ViewGroup;

/**
 * 向Web容器添加View，提供外部Native控件插入到webview的能力。
 * */

public interface EduDialogAddView {
    void addViewToContent(View view, ViewGroup.LayoutParams layoutParams);
}
