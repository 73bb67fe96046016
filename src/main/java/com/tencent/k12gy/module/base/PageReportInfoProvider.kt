/*
 * Supplies the page name for reports; returning null turns page-view reporting off.
 */
package com.tencent.k12gy.module.base

interface PageReportInfoProvider {
    fun getPageName(): String?
}
