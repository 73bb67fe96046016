/*
 * Process-wide holder for the RecVideoProtocol and the two listeners that the host sets.
 * RecVideoRequest reads the protocol from here in its constructor, so a protocol set later is not
 * seen by requests that already exist.
 */
package com.tencent.edu.eduvodsdk.Internal;

/**
 * 录播相关数据管理类
 */
public class InternalApplication {
    private RecVideoProtocol mRecVideoProtocol;
    private IRecVideoReportListener mRecVieoReportListener;
    private IHardCodeConfigListener mHardCodeConfigListener;

    public static InternalApplication get() {
        return InternalApplication.SingletonHolder.instance;
    }

    public IHardCodeConfigListener getHardCodeConfigListener() {
        return mHardCodeConfigListener;
    }

    public RecVideoProtocol getRecVideoProtocol() {
        return mRecVideoProtocol;
    }

    public IRecVideoReportListener getRecVideoReportListener() {
        return mRecVieoReportListener;
    }

    public void setHardCodeConfigListener(IHardCodeConfigListener hardCodeConfigListener) {
        mHardCodeConfigListener = hardCodeConfigListener;
    }

    public void setRecVideoProtocol(RecVideoProtocol recVideoProtocol) {
        mRecVideoProtocol = recVideoProtocol;
    }

    public void setRecVieoReportListener(IRecVideoReportListener recVieoReportListener) {
        mRecVieoReportListener = recVieoReportListener;
    }

    /**
     * The instance is built when get() first touches this nested class, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static InternalApplication instance = new InternalApplication();
    }

}
