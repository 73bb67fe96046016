/*
 * Client contract used by Cgi: init first, then suspending requests returning BaseResp.
 */
package com.tencent.k12gy.common.network.base

/**
 *Description: 网络请求接口
 */
interface IHttp {

    fun init()
    suspend fun get(url:String):BaseResp?
    suspend fun post(url: String,json:String):BaseResp?
    suspend fun download(url: String):BaseResp?
}
