/*
 * Holds per-client HTTP settings as public mutable fields. equals and hashCode cover the same
 * eleven fields, so two configs with the same values compare equal and hash alike.
 */
package com.tencent.edu.http;

import java.net.Proxy;

/**
 * HTTP服务参数配置
 */
public class HttpConfigs {
    /**
     * Shared instance carrying the field defaults. Because its fields are public, a change made
     * through it is seen by everything that reads DEFAULT.
     */
    public static HttpConfigs DEFAULT = new HttpConfigs();

    /**
     * 发生异常时是否重试
     */
    public boolean retryEnabled = true;

    /**
     * 连接超时时间
     */
    public int connectTimeout = 60 * 1000;

    /**
     * 读取超时时间
     */
    public int readTimeout = 60 * 1000;

    /**
     * 写超时时间
     */
    public int writeTimeout = 60 * 1000;

    /**
     * 是否使用GZip压缩
     */
    public boolean gzipEnabled = false;

    /**
     * 重试次数
     */
    public int retryCount = 0;

    /**
     * 代理服务
     */
    public Proxy proxy = null;

    /**
     * 记录日志
     */
    public ILogger logger = null;

    /**
     * 优先级
     */
    public int priority = 0;

    /**
     * 是否自动重定向
     */
    public boolean followRedirects = true;

    /**
     * 日志级别：0 NONE，1 BASIC，2 HEADERS，3 BODY
     */
    public int logLevel = 1;

    @Override
    public boolean equals(Object obj) {
        // The instanceof test below also rejects null; this check just returns earlier.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof HttpConfigs)) {
            return false;
        }
        HttpConfigs config = (HttpConfigs) obj;
        // proxy and logger are compared with their own equals, and null matches only null. The
        // field order differs from hashCode but covers the same set.
        return retryEnabled == config.retryEnabled
                && connectTimeout == config.connectTimeout
                && writeTimeout == config.writeTimeout
                && readTimeout == config.readTimeout
                && (proxy == null ? config.proxy == null : proxy.equals(config.proxy))
                && (logger == null ? config.logger == null : logger.equals(config.logger))
                && priority == config.priority
                && gzipEnabled == config.gzipEnabled
                && retryCount == config.retryCount
                && followRedirects == config.followRedirects
                && logLevel == config.logLevel;
    }

    @Override
    public int hashCode() {
        // Uses 17/31 accumulation, counting booleans as 1 or 0 and a null proxy or logger as 0.
        // With every other field fixed, raising connectTimeout by 1 shifts the result by 31^9
        // (wrapping in int), since nine more multiplications follow it.
        int code = 17;
        code = 31 * code + (retryEnabled ? 1 : 0);
        code = 31 * code + connectTimeout;
        code = 31 * code + readTimeout;
        code = 31 * code + writeTimeout;
        code = 31 * code + (proxy == null ? 0 : proxy.hashCode());
        code = 31 * code + (logger == null ? 0 : logger.hashCode());
        code = 31 * code + priority;
        code = 31 * code + (gzipEnabled ? 1 : 0);
        code = 31 * code + retryCount;
        code = 31 * code + (followRedirects ? 1 : 0);
        code = 31 * code + logLevel;

        return code;
    }
}
