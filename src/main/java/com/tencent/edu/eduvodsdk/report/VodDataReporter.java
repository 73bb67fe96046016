/*
 * One eagerly created instance holds a single data report listener. Setting a listener replaces
 * the previous one, and the getter returns null until one is set.
 */
package com.tencent.edu.eduvodsdk.report;

/**
 * Process-wide holder of the playback data listener.
 */
public class VodDataReporter {
    private static final VodDataReporter instance = new VodDataReporter();
    private IDataReportListener dataReportListener;

    public static VodDataReporter getInstance() {
        return instance;
    }

    public IDataReportListener getDataReportListener() {
        return dataReportListener;
    }

    public void setDataReportListener(IDataReportListener listener) {
        dataReportListener = listener;
    }
}
