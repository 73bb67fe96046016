/*
 * One eagerly created instance holds a single downgrade listener. A new set replaces the old one,
 * and the getter returns null before any is set, so callers must check for null.
 */
package com.tencent.edu.eduvodsdk.report;

/**
 * Process-wide holder of the downgrade listener.
 */
public class VodDowngradeReporter {
    private static final VodDowngradeReporter instance = new VodDowngradeReporter();
    private IVodDowngradeListener vodDowngradeListener;

    public static VodDowngradeReporter getInstance() {
        return instance;
    }

    public IVodDowngradeListener getVodDowngradeListener() {
        return vodDowngradeListener;
    }

    public void setVodDowngradeListener(IVodDowngradeListener listener) {
        vodDowngradeListener = listener;
    }
}
