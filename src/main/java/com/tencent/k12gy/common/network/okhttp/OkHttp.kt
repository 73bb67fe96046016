/*
 * Implements IHttp over OkHttp. init builds one client with a disk cache. get and post build a
 * Request and run it on Dispatchers.IO through execute, which blocks and turns any exception into
 * code -1. init must run before any other method, since the client is lateinit. The cancel helpers
 * act on that same client's dispatcher.
 */
package com.tencent.k12gy.common.network.okhttp

import com.tencent.k12gy.common.network.base.BaseResp
import com.tencent.k12gy.common.network.base.IHttp
import com.tencent.k12gy.common.utils.StorageUtil
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 *Description: okhttp封装使用
 *Extend [IHttp]
 */
class OkHttp :IHttp{

    private lateinit var mOkHttpClient:OkHttpClient
    override fun init() {
        val sdcache = File(StorageUtil.getExternalCacheDir(), "response")
        // 10 * 1024 * 1024 = 10485760 bytes of cached responses under the external cache dir.
        val cacheSize = 10 * 1024 * 1024
        val cache: Cache = Cache(sdcache, cacheSize.toLong())
        // Connect and write time out after 10 s, read after 30 s.
        mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .cache(cache)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    //同步请求
    fun execute(request: Request): K12OkHttpResp {
        val resp = K12OkHttpResp()
        // Failures, timeouts included, come back as a response with code -1 and empty data instead
        // of an exception.
        try {
            resp.init(mOkHttpClient.newCall(request).execute())
        } catch (e: Exception) {
            resp.errorCode = -1
            resp.errorMsg = e.toString()
            resp.data = ""
        }
        return resp
    }

    // GET请求同步的方式
    fun getSyn(url: String): K12OkHttpResp {
        val resp = K12OkHttpResp()
        val request: Request = Request.Builder().get().url(url).build()
        return execute(request)
    }

    // POST请求同步的方式
    fun postJsonSyn(url: String, json: String): K12OkHttpResp {
        val JSON = "application/json;charset=utf-8".toMediaTypeOrNull()
        val body: RequestBody = RequestBody.create(JSON, json)
        val request: Request = Request.Builder().url(url).post(body).build()
        return execute(request)
    }

    // GET请求异步的方式
    override suspend fun get(url: String): BaseResp? = withContext(Dispatchers.IO){
        getSyn(url)
    }

    // POST请求异步的方式
    override suspend fun post(url: String, json: String): BaseResp? = withContext(Dispatchers.IO){
        postJsonSyn(url, json)
    }

    //取消请求,只需要在请求的时候加上对应的tag
    fun cancel(call:Call) {
        // The given call's request must carry a tag or !! throws; matches by tag against queued
        // calls here and running calls below.
        for (call1 in mOkHttpClient!!.dispatcher.queuedCalls()) {
            if (call.request().tag()!! == call1.request().tag()) {
                call1.cancel()
            }
        }
        for (call1 in mOkHttpClient!!.dispatcher.runningCalls()) {
            if (call.request().tag()!! == call1.request().tag()) {
                call1.cancel()
            }
        }
    }

    //取消所有请求
    fun cancelAll() {
        // Cancels every queued and running call of this client.
        mOkHttpClient!!.dispatcher.cancelAll()
    }

    override suspend fun download(url: String): BaseResp? {
        TODO("Not yet implemented")
    }
}
