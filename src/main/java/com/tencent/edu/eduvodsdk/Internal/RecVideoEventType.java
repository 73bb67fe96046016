package com.tencent.edu.eduvodsdk.Internal;

/**
 * Stages of a rec-video request; strType names the stage in time-cost reports.
 */
public enum RecVideoEventType {
    GetDescribeRecVideo("GetDescribeRecVideo"),
    GetPatchDescribeRecVideo("GetPatchDescribeRecVideo");

    public final String strType;

    RecVideoEventType(String strType) {
        this.strType = strType;
    }
}
