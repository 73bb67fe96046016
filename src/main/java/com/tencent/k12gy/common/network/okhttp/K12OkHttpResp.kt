/*
 * Copies an OkHttp Response's status code, message, body and headers into a BaseResp.
 */
package com.tencent.k12gy.common.network.okhttp

import com.tencent.k12gy.common.network.base.BaseResp
import okhttp3.Headers
import okhttp3.Response

/**
 *Description: okhttp返回的响应对象，和基类响应不一致，所以做一层转换
 */
class K12OkHttpResp : BaseResp(){
        var headers:Headers? = null

    fun init(resp: Response){
        errorCode = resp.code
        errorMsg = resp.message
        // string() reads the whole body into memory; a null body leaves data null.
        data = resp.body?.string()
        headers = resp.headers
    }
}
