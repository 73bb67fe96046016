/*
 * Downloads a courseware annex into a file named by its id under an annex folder of app data, then
 * decodes a downloaded file into VideoAnnexInfo. downloadAnnex passes that file and cookie-bearing
 * headers to a lazily built client, and parseAnnex reads the file back for VideoInfoMgr to decode.
 */
package com.tencent.k12gy.module.video.repository

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.FileUtil
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.kernel.login.K12Cookie
import java.io.File

class AnnexRepository {

    /**
     * Built on the first download, then reused by later calls.
     */
    private val mDownloadClient by lazy {
        DownloadHttpClient()
    }

    /**
     * Returns null only when the annex folder can't be made; the id becomes the file name.
     */
    private fun createAnnexFile(fileId: String): File? {
        val annexDir = FileUtil.createDir(getAnnexDirPath())
        if (annexDir == null) {
            return null
        }
        return FileUtil.createFile(annexDir.absolutePath + File.separator + fileId, true)
    }

    private fun getAnnexDirPath(): String {
        return StorageUtil.getK12AppFileDataPath() + File.separator + "annex"
    }

    private fun buildHeaders(): Map<String, String> {
        val header = HashMap<String, String>()
        header["Cookie"] = K12Cookie.getCookie()
        header["Referer"] = "https://courses.example"
        return header
    }

    /**
     * 下载课件
     */
    suspend fun downloadAnnex(fileId: String, url: String): File? {
        val annexFile = createAnnexFile(fileId)
        try {
            mDownloadClient.downloadFile(url, buildHeaders(), annexFile)
        } catch (e: Exception) {
            LogUtil.logE("AnnexRepository", "download annex error ", e.message ?: "")
            // Removes the partly written file, so a failed download leaves no leftover annex
            // behind.
            annexFile?.delete()
            return null
        }
        LogUtil.logI("AnnexRepository", "down annex %s", annexFile ?: "null")
        return annexFile
    }

    /**
     * 解析课件
     */
    suspend fun parseAnnex(file: File): VideoAnnexInfo {
        val json = FileUtil.readFileText(file)
        return VideoInfoMgr.instance.decodeAnnex(json)
    }
}
