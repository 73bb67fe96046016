package com.tencent.edu.eduvodsdk.Internal;

/**
 * Receives the time-cost report (JSON from RecPlayReportInfo) of a play's first frame.
 */
public interface IRecVideoReportListener {
    void reportCostTime(String report);
}
