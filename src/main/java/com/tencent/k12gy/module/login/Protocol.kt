/*
 * Agreements shown during login, each with a title wrapped in book-title marks and a link; OTHER
 * has an empty link.
 */
package com.tencent.k12gy.module.login

enum class Protocol(val title: String, val url: String) {
    USER("《用户服务协议》", "https://app.example/docs.html?name=service_protocol"),
    PRIVATE("《隐私政策》", "https://privacy.example/document/preview/b098bcd31cb2416fa10a9e7c792351d5"),
    CMCC("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html"),
    CUCC("《联通统一认证服务条款》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"),
    CTCC("《天翼账号提供认证服务》", "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl="),
    OTHER("《认证服务》", "");

    /**
     * Counts every title character, marks included, so PRIVATE's 《隐私政策》 gives 6.
     */
    fun len(): Int{
        return title.length
    }
}
