package com.tencent.edu.arm.player.network;

/**
 * IP over HTTP DNS 提供者接口
 */
public interface IIPOverHttpDNSProvider {

    /**
     * 获取指定域名的IP
     * @param domain 域名
     * @return 域名对应IP
     */
    String getIP(String domain);

}
