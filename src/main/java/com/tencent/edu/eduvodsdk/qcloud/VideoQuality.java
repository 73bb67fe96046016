/*
 * Source-retained annotation listing seven int definition levels, 0 through 6; it leaves no trace
 * at runtime.
 */
package com.tencent.edu.eduvodsdk.qcloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 腾讯云视频清晰度
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoQuality {
    int DEFINITION_0  = 0;
    int DEFINITION_1  = 1;
    int DEFINITION_2  = 2;
    int DEFINITION_3  = 3;
    int DEFINITION_4  = 4;
    int DEFINITION_5  = 5;
    int DEFINITION_6  = 6;

}
