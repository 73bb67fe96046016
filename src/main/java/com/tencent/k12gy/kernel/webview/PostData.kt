/*
 * Holds a target URL and the string body that postEduWebUrl sends as a POST.
 */
package com.tencent.k12gy.kernel.webview

class PostData(
    var url: String, var data: String
)
