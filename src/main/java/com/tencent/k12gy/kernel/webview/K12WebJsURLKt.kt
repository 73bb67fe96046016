/*
 * Holds the URL scheme that K12WebJsURL rewrites to http before parsing.
 */
package com.tencent.k12gy.kernel.webview

internal val jsBridgeScheme = "jsbridge"
