/*
 * Static Java front for the native filelog library, which is loaded when the class initializes.
 * Setup, log and crash records, flushing and packing all forward to native methods on one shared
 * instance. Messages of 15,000 characters or more are split with Tools.stringSpilt and sent piece
 * by piece. onCrashNotify fans native crash acknowledgements out to the registered callbacks, and
 * onExceptionReport routes native-side errors into TinyLog.report.
 */
package com.tencent.tinylogsdk.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;
import com.tencent.tinylogsdk.log.LogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * JNI日志接口
 */
@Keep
public class JniInterface {
    public static final String TAG="JniInterface";
    /**
     * A message shorter than this goes out in one native call; at this length or longer it is
     * split.
     */
    private static final int MAX_LOG_LENGTH = 15 * 1000;

    public static JniInterface instance;

    /**
     * Listeners for onCrashNotify; ExceptionHandler adds itself here and removes itself after its
     * last acknowledgement.
     */
    public List<CrashCallBack> crashCallBackList = new ArrayList<>();

    public interface CrashCallBack {
        public void onCrashNotify(int crash);
    }

    static {
        System.loadLibrary("filelog");
        instance = new JniInterface();
    }

    private JniInterface() {}

    /**
     * 日志系统的初始化
     */
    public static void init  (String pri,
                              boolean isDebug,
                              boolean isConsole,
                              boolean isLogical,
                              int logLevel,
                              int days){
        // The options are applied first, then the retention period in days, both for the same
        // prefix.
        instance.jsetOption(pri, isDebug,isConsole,isLogical,logLevel);
        instance.jsetLogOutOfTime(pri,days);
    }
    /**
     * 日志记录
     */
    public static void log(String prifix,LogItem logItem){
        String msg = logItem.toString();
        if (msg.length() < MAX_LOG_LENGTH){
            instance.jlogN(prifix,logItem.logLevel(),logItem.time(),msg);
            return;
        }
        // Each piece becomes a separate native record with the same level and timestamp, so one
        // long entry shows up as several entries.
        List<String> ret = Tools.stringSpilt(msg,MAX_LOG_LENGTH);
        for (int i = 0; i < ret.size(); i++) {
            instance.jlogN(prifix,logItem.logLevel(),logItem.time(),ret.get(i));
        }
    }
    /**
     * 崩溃记录
     */
    public static void crashLog(String dir,int crashId,String msg){
        // Empty or null crash text is dropped without a native call; long text is split like log
        // messages, and every piece keeps the crash id.
        if (!TextUtils.isEmpty(msg)){
            if (msg.length() < MAX_LOG_LENGTH){
                instance.jcrashLog(dir,crashId,msg);
            }else {
                List<String> list = Tools.stringSpilt(msg,MAX_LOG_LENGTH);
                for (int i = 0; i < list.size();i ++){
                    instance.jcrashLog(dir,crashId,list.get(i));
                }
            }
        }
    }
    /**
     * 强制写入系统文件
     */
    public static void flush(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            instance.jflush(dir);
        }
    }
    /**
     * 绑定导出名称和路径
     */
    public static void setLogPath(String prifix,String pathName){
        // The export path is bound before exception reporting is initialized for the same prefix.
        instance.jsetLogPath(prifix, pathName);
        instance.jexceptionReportInit(prifix);
    }

    /**
     * 打包日志 返回打包后路径
     */
    public static String pack(String path, long report_time,long nearestTime,String user,String type){
        // Without a user, nothing is packed and null is returned; a non-empty type selects the
        // typed native variant.
        if (TextUtils.isEmpty(user)){
            return null;
        }
        if (TextUtils.isEmpty(type)){
            return instance.jpack(path,report_time,nearestTime,user);
        }else {
            return instance.jpackA(path,report_time,nearestTime,user,type);
        }
    }
    /**
     * 返回打包后路径
     */
    public static String packAll(String path, long report_time,long nearestTime,String user,String type){
        // Same rules as pack, but these calls go to the packAll native methods.
        if (TextUtils.isEmpty(user)){
            return null;
        }
        if (TextUtils.isEmpty(type)){
            return instance.jpackAll(path,report_time,nearestTime,user);
        }else {
            return instance.jpackAllA(path,report_time,nearestTime,user,type);
        }
    }
    /**
     * 绑定函数
     */
    public static void bindCrashCallBack(CrashCallBack crash){
        instance.crashCallBackList.add(crash);
    }

    public static void unBindCrashCallBack(CrashCallBack crash){
        instance.crashCallBackList.remove(crash);
    }
//--------------------非静态接口-------------------------------------------------------
public native void jsetOption(String dir,
                               boolean isDebug, boolean isConsole,boolean isLogical,
                               int logLevel);
    public native void jlogN(String path,int level,long timestamp,String logmsg);
    public native void jcrashLog(String path,int crashID,String crashLog);
    public native void jsetLogOutOfTime(String dir,int daysOutTime);//按天默认删除
    public native void jflush(String dir);
    public native void jsetLogPath(String name,String exportPath);
    public native void jexceptionReportInit(String modeDir);
    public native String jpack(String path, long report_time,long nearestTime,String user);
    public native String jpackA(String path, long report_time,long nearestTime,String user, String type);
    public native String jpackAll(String path, long report_time,long nearestTime,String user);
    public native String jpackAllA(String path, long report_time,long nearestTime,String user, String type);

    public static void onCrashNotify(int crash){
        Tlog.i(TAG, "JniInterface收到了crashID:" + crash);
        // Iterates over a copy, because a callback may unbind itself during dispatch, as
        // ExceptionHandler does. Removing from the live list while iterating it would throw.
        for (CrashCallBack b : new ArrayList<CrashCallBack>(instance.crashCallBackList)) {
            b.onCrashNotify(crash);
        }
    }
    public static void onExceptionReport(int code, String message) {
        Log.i(TAG, "code:" + code + "c++模块异常" + message);
        // Wraps the native message in an Exception so it follows the same report path as Java
        // errors, keeping the native code.
        TinyLog.report(code, new Exception("c++模块异常" + message));
    }
}
