/*
 * An application component, obtained through EduFramework, that holds SDK-wide settings. These
 * cover the QCloud app id, the TVK key and business info, the download and background feature
 * switches, the default definition and speed, the product type and a test-environment flag. Other
 * methods forward calls to the native ARM download and player layers, to TXCPlayerAdapter and to
 * InternalApplication. The constructor loads the ARM native libraries, so the native calls made
 * later by this class come after that load. initSDK sets the native log level. initTxPlayerAdapter
 * reads the test flag when it is called, so setTestEnvironment must be called before it.
 */
package com.tencent.edu.eduvodsdk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.arm.player.ARMDownload;
import com.tencent.edu.arm.player.ARMLibLoaderMgr;
import com.tencent.edu.arm.player.ARMPlayer;
import com.tencent.edu.eduvodsdk.Internal.IHardCodeConfigListener;
import com.tencent.edu.eduvodsdk.Internal.IRecVideoReportListener;
import com.tencent.edu.eduvodsdk.Internal.InternalApplication;
import com.tencent.edu.eduvodsdk.Internal.RecVideoProtocol;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.utils.EduLog;
import com.tencent.txcplayeradapter.TXCPlayerAdapter;

/**
 * <p> 点播 SDK 管理器 <p/>
 * <p>
 * {@link #getInstance()} 返回腾讯课堂教育版 SDK 管理器 <br/>
 * </p>
 */
public class EduVodSDKMgr extends PersistentAppComponent {

    /**
     * 测试环境下 TXCPlayerAdapter 使用的 AppId
     */
    public final static String TEST_APP_ID = "0000000001";

    /**
     * 正式环境下 TXCPlayerAdapter 使用的 AppId
     */
    public final static String APP_ID = "0000000002";

    public final static String EMPTY_VALUE = "";

    /**
     * 产品类型
     */
    public enum ProductType {
        COURSE,
        K12,
        K12_GY,
    }

    private static final String TAG = "EduVodSDKMgr";
    /**
     * Application Context
     */
    private Context context;

    /**
     * QCloud应用Id
     */
    private int qCloudAppId;
    /**
     * TVK点播私钥
     */
    private String tvkPrivateKey;
    /**
     * TVK点播业务信息
     */
    private String tvkBizInfoFromWeb;

    /**
     * 播放时下载功能开关，默认是打开的
     */
    private boolean enableDownloadWhenPlay = true;

    /**
     * 后台播放功能开关，默认是打开的
     */
    private boolean enableBackgroundPlay = true;

    /**
     * 后台下载功能开关，默认是打开的
     */
    private boolean enableBackgroundDownload = true;

    /**
     * 非WiFi环境下载功能开关，默认是打开的
     */
    private boolean enableNoWifiDownload = true;

    /**
     * 默认分辨率，默认是高清
     */
    private VideoDefinitionInfo defaultVideoDefinition = VideoDefinitionInfo.HD;

    /**
     * 默认速率，默认是原速
     */
    private float defaultSpeedRatio = 1.0f;

    /**
      * 默认产品类型：课程
      */
    private ProductType productType = ProductType.COURSE;

    /**
     * This flag is read only by initTxPlayerAdapter. Changing it after that call does not
     * initialize the adapter again.
     */
    private boolean testEnvironment = false;

    public EduVodSDKMgr() {
        // The libraries are loaded before any JNI method reached through this object, such as
        // nativeSetLogLevel, can run.
        ARMLibLoaderMgr.loadLibrariesOnce(null);
    }

    private void initArmLogLevel(int logLevel) {
        EduLog.d(TAG, "initARMLogLevel" + logLevel);
        // The ARMDownload instance is obtained, and its value discarded, before the static native
        // log-level call.
        ARMDownload.getInstance();
        ARMDownload.nativeSetLogLevel(logLevel);
        EduLog.i(TAG, "EDUVODSDK_AAR_VERSION:%s", BuildConfig.VERSION_NAME);
    }

    public static EduVodSDKMgr getInstance() {
        // The object comes from EduFramework's component lookup, not from a direct constructor
        // call here.
        return EduFramework.getAppComponent(EduVodSDKMgr.class);
    }

    /**
     * ARM播放器 IP over HttpDNS 开关
     *
     * @param isEnable 是否开启
     */
    public void armPlayerEnableIPOverHttpDNS(boolean isEnable) {
        ARMDownload.nativeEnableIPOverHttpDNS(isEnable);
    }

    /**
     * ARM播放器Preload开关。
     *
     * @param isEnable 是否开启预加载
     *                 {@link #armPlayerPreloadInit}
     */
    public void armPlayerPreloadEnable(boolean isEnable) {
        ARMPlayer.setPreloadEnable(isEnable);
    }

    /**
     * ARM播放器Preload 初始化
     *
     * @param courseJsonList 预加载参数
     */
    public void armPlayerPreloadInit(String courseJsonList) {
        ARMPlayer.preloadInit(courseJsonList);
    }

    /**
     * 获取播放器默认速率
     */
    public float getDefaultSpeedRatio() {
        return defaultSpeedRatio;
    }

    /**
     * 获取用户默认的请求的分辨率
     */
    public VideoDefinitionInfo getDefaultVideoDefinition() {
        return defaultVideoDefinition;
    }

    /**
     * 获取SDK产品类型
     */
    public ProductType getProductType() {
        return productType;
    }

    /**
     * 获取QCloud 应用id
     *
     * @return QCloud 应用id
     */
    public int getQCloudAppId() {
        return qCloudAppId;
    }

    /**
     * 获取TVK点播业务信息
     *
     * @return TVK点播业务信息
     */
    public String getTvkBizInfoFromWeb() {
        return tvkBizInfoFromWeb;
    }

    /**
     * 获取TVK私钥
     *
     * @return TVK私钥
     */
    public String getTvkPrivateKey() {
        return tvkPrivateKey;
    }

    /**
     * SDK 初始化方法
     *
     * @param armLogLevel ARM动态库的日志等级
     */
    public void initSDK(int armLogLevel) {
        initArmLogLevel(armLogLevel);
        EduLog.i(TAG, "EDUVODSDK_AAR_VERSION:%s", BuildConfig.VERSION_NAME);
    }

    /**
     * 初始化 txcplayer，测试环境与正式环境使用不同的 AppId
     */
    public void initTxPlayerAdapter() {
        // Which AppId is used depends on testEnvironment at the moment of this call.
        if (testEnvironment) {
            // Integer.parseInt drops leading zeros, so "0000000001" becomes 1.
            TXCPlayerAdapter.init(Integer.parseInt(TEST_APP_ID));
        } else {
            TXCPlayerAdapter.init(Integer.parseInt(APP_ID));
        }
    }

    /**
     * 获取后台下载功能开关
     *
     * @return true=打开此功能，false=关闭此功能
     */
    public boolean isEnableBackgroundDownload() {
        return enableBackgroundDownload;
    }

    /**
     * 获取后台播放功能开关
     *
     * @return true=打开此功能，false=关闭此功能
     */
    public boolean isEnableBackgroundPlay() {
        return enableBackgroundPlay;
    }

    /**
     * 获取播放时下载功能开关
     *
     * @return true=打开此功能，false=关闭此功能
     */
    public boolean isEnableDownloadWhenPlay() {
        return enableDownloadWhenPlay;
    }

    /**
     * 获取非WiFi环境下载功能开关
     *
     * @return true=打开此功能，false=关闭此功能
     */
    public boolean isEnableNoWifiDownload() {
        return enableNoWifiDownload;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }


    /**
     * 设置上下文
     *
     * @param context Application Context
     */
    public void setContext(Context context) {
        // Only the application context is kept, so a passed Activity is not retained. The argument
        // must be non-null, because getApplicationContext is called on it.
        this.context = context.getApplicationContext();
    }

    /**
     * 设置播放默认速率
     */
    public void setDefaultSpeedRatio(float ratio) {
        // No range check is applied, so any float, including zero or a negative value, is stored
        // as the default.
        defaultSpeedRatio = ratio;
    }

    /**
     * 设置用户请求默认的分辨率
     */
    public void setDefaultVideoDefinition(VideoDefinitionInfo videoDefinience) {
        // A null value is stored without any check, which replaces the HD default.
        defaultVideoDefinition = videoDefinience;
    }

    /**
     * 设置下载数据库路径
     *
     * @param path 下载的数据库路径
     */
    public void setDownloadDbPath(String path) {
        // A null or empty path is logged and ignored, so the download layer keeps whatever path it
        // had before.
        if (TextUtils.isEmpty(path)) {
            EduLog.e(TAG, "setDownloadDbPath dbPath is Empty return ");
            return;
        }
        ARMDownload.getInstance().setDbPath(path);
    }

    /**
     * 设置后台下载功能开关
     *
     * @param enableBackgroundDownload true=打开此功能，false=关闭此功能
     */
    public void setEnableBackgroundDownload(boolean enableBackgroundDownload) {
        this.enableBackgroundDownload = enableBackgroundDownload;
    }

    /**
     * 设置后台播放功能开关
     *
     * @param enableBackgroundPlay true=打开此功能，false=关闭此功能
     */
    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        this.enableBackgroundPlay = enableBackgroundPlay;
    }

    /**
     * 设置播放时下载功能开关
     *
     * @param enableDownloadWhenPlay true=打开此功能，false=关闭此功能
     */
    public void setEnableDownloadWhenPlay(boolean enableDownloadWhenPlay) {
        this.enableDownloadWhenPlay = enableDownloadWhenPlay;
    }

    /**
     * 设置非WiFi环境下载功能开关
     *
     * @param enableNoWifiDownload true=打开此功能，false=关闭此功能
     */
    public void setEnableNoWifiDownload(boolean enableNoWifiDownload) {
        this.enableNoWifiDownload = enableNoWifiDownload;
    }

    /**
     * 设置硬编码配置监听
     */
    public void setHardCodeConfigListener(IHardCodeConfigListener listener) {
        // The listener is not stored in this class. It goes straight to the InternalApplication
        // instance.
        InternalApplication.get().setHardCodeConfigListener(listener);
    }

    /**
     * 设置SDK产品类型
     *
     * @param type 产品类型
     */
    public void setProductType(ProductType type) {
        productType = type;
    }

    /**
     * 设置QCloud 应用id
     *
     * @param appId QCloud 应用ID
     */
    public void setQCloudAppId(int appId) {
        // The id is stored here for getQCloudAppId and also pushed into QCloudVodAuthInfo, so both
        // readers see the same value.
        qCloudAppId = appId;
        // The id must go through this setter for QCloudVodAuthInfo to see it, because that value
        // is updated only here.
        QCloudVodAuthInfo.setQCloudAppId(appId);
    }

    /**
     * 设置上报请求管理
     */
    public void setRecVideoProtocolRequest(RecVideoProtocol request) {
        // The request object is held by InternalApplication, not by this class.
        InternalApplication.get().setRecVideoProtocol(request);
    }

    /**
     * 设置上报监听
     */
    public void setRecVideoReportListener(IRecVideoReportListener listener) {
        // This is forwarded to InternalApplication's setRecVieoReportListener method, which is
        // spelled that way.
        InternalApplication.get().setRecVieoReportListener(listener);
    }

    public void setTestEnvironment(boolean testEnvironment) {
        this.testEnvironment = testEnvironment;
    }

    /**
     * 设置TVK点播业务信息
     *
     * @param info TVK点播业务信息
     */
    public void setTvkBizInfoFromWeb(String info) {
        tvkBizInfoFromWeb = info;
    }

    /**
     * 设置TVK私钥
     *
     * @param key tvk 私钥
     */
    public void setTvkPrivateKey(String key) {
        // The key is stored as given and returned unchanged by getTvkPrivateKey.
        tvkPrivateKey = key;
    }
}
