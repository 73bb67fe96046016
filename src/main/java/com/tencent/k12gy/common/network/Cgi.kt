/*
 * Forwards get and post to the IHttp set by initHttp.
 */
package com.tencent.k12gy.common.network

import com.tencent.k12gy.common.network.base.BaseResp
import com.tencent.k12gy.common.network.base.IHttp

/**
 * 网络层调用
 * 依赖[IHttp]接口
 */
object Cgi {
    private var http:IHttp? = null

    /**
     * Returns null, and sends nothing, until initHttp has run.
     */
    suspend fun get(url: String): BaseResp? = http?.get(url)

    fun initHttp(http: IHttp){
        this.http = http
        this.http!!.init()
    }

    suspend fun post(url: String, json: String): BaseResp? = http?.post(url,json)
}
