/*
 * Static entry points called from the Cocos side. Each one logs a debug line with its name,
 * forwards its arguments to the shared Cocos2NativeBridge.instance and returns that call's string
 * unchanged, null included. Nothing here keeps state or reshapes a result. printLog is the only
 * method handled locally, and it never touches the shared instance.
 */
package com.tencent.k12gy.module.cocos.subprocess;

import com.tencent.k12gy.common.log.LogUtil;

public class CocosBridge {

    /**
     * Public tag used for every debug line this class writes.
     */
    public static final String LOG_TAG = "CocosBridge";

    // ================= jsapi接口，由cocos侧调用 ===================

    // 启动录音
    public static String startRecording(String text, int qid, int type) {
        LogUtil.logD(LOG_TAG, "startRecording");
        // The text, question id and type are passed through as received; this method does no
        // checking of its own. The call runs on the caller's thread before returning.
        String jsonStr = Cocos2NativeBridge.instance.startRecording(text, qid, type);
        return jsonStr;
    }

    // 结束录音
    public static String stopRecording() {
        LogUtil.logD(LOG_TAG, "stopRecording");
        String jsonStr = Cocos2NativeBridge.instance.stopRecording();
        return jsonStr;
    }

    // 跳转关闭当前课程
    public static String closeWindow() {
        LogUtil.logD(LOG_TAG, "closeWindow");
        String jsonStr = Cocos2NativeBridge.instance.closeWindow();
        return jsonStr;
    }

    // 窗口最大化
    public static String maximizeWindow() {
        LogUtil.logD(LOG_TAG, "maximizeWindow");
        String jsonStr = Cocos2NativeBridge.instance.maximizeWindow();
        return jsonStr;
    }

    // 窗口最小化
    public static String minimizeWindow() {
        LogUtil.logD(LOG_TAG, "minimizeWindow");
        String jsonStr = Cocos2NativeBridge.instance.minimizeWindow();
        return jsonStr;
    }

    // app信息
    public static String getAppInfo() {
        LogUtil.logD(LOG_TAG, "getAppInfo");
        String jsonStr = Cocos2NativeBridge.instance.getAppInfo();
        return jsonStr;
    }

    // 考试开始获取的题库上下文信息
    public static String getExamContext() {
        LogUtil.logD(LOG_TAG, "getExamContext");
        String jsonStr = Cocos2NativeBridge.instance.getExamContext();
        return jsonStr;
    }

    // 业务额外信息
    public static String getExamExtData() {
        LogUtil.logD(LOG_TAG, "getExamExtData");
        String jsonStr = Cocos2NativeBridge.instance.getExamExtData();
        return jsonStr;
    }

    // 课程信息
    public static String getClassInfo() {
        LogUtil.logD(LOG_TAG, "getClassInfo");
        String jsonStr = Cocos2NativeBridge.instance.getClassInfo();
        return jsonStr;
    }

    // 端类型，是否低端机
    public static String checkIsLowEnd() {
        LogUtil.logD(LOG_TAG, "checkIsLowEnd");
        String jsonStr = Cocos2NativeBridge.instance.checkIsLowEnd();
        return jsonStr;
    }

    // 登录cookie
    public static String getCookie() {
        LogUtil.logD(LOG_TAG, "getCookie");
        String jsonStr = Cocos2NativeBridge.instance.getCookie();
        return jsonStr;
    }

    /**
     * Forwards the request for the next section's information and returns whatever string comes
     * back, unchanged.
     */
    public static String getNextSectionInfo() {
        LogUtil.logD(LOG_TAG, "getNextSectionInfo");
        String jsonStr = Cocos2NativeBridge.instance.getNextSectionInfo();
        return jsonStr;
    }

    // 答题完毕提交答案
    public static String commitAnswer() {
        LogUtil.logD(LOG_TAG, "commitAnswer");
        String jsonStr = Cocos2NativeBridge.instance.commitAnswer();
        return jsonStr;
    }

    // 跳转下一环节
    public static String navigateToNextSection() {
        LogUtil.logD(LOG_TAG, "navigateToNextSection");
        String jsonStr = Cocos2NativeBridge.instance.navigateToNextSection();
        return jsonStr;
    }

    // 获取上报信息
    public static String getReportInfo() {
        LogUtil.logD(LOG_TAG, "getReportInfo");
        String jsonStr = Cocos2NativeBridge.instance.getReportInfo();
        return jsonStr;
    }

    // 更新上报信息
    public static String updateReportInfo(String paramsJson) {
        LogUtil.logD(LOG_TAG, "getReportInfo");
        // The parameter string is forwarded as received, without being parsed or checked here.
        String jsonStr = Cocos2NativeBridge.instance.updateReportInfo(paramsJson);
        return jsonStr;
    }

    // 页面加载完毕
    public static String onSceneLoaded() {
        LogUtil.logD(LOG_TAG, "onSceneLoaded");
        String jsonStr = Cocos2NativeBridge.instance.onSceneLoaded();
        return jsonStr;
    }

    // 检查录音权限
    public static String checkRecordingAuth(String callback) {
        LogUtil.logD(LOG_TAG, "checkRecordingAuth");
        // The callback string is only passed through. When and how it is invoked is decided by the
        // forwarded call, not here.
        String jsonStr = Cocos2NativeBridge.instance.checkRecordingAuth(callback);
        return jsonStr;
    }

    // 打印日志
    public static String printLog(String msg) {
        // Writes the message only to the debug log, prefixed with "print:".
        LogUtil.logD(LOG_TAG, "print:" + msg);
        // Returns the fixed string "0" whatever the message is.
        return "0";
    }


}
