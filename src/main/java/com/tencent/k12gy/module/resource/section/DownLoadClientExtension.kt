/*
 * Fetches an exam paper's detail into a file named by the exam id under the app's cocos data
 * directory, then pulls a cover image URL out of it. The DownloadHttpClient extension sends the
 * login cookie and a fixed Referer, reads the file back, parses nested JSON and deletes the file.
 * A missing file or a JSON failure yields an empty string.
 */
package com.tencent.k12gy.module.resource.section

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.FileUtil
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.kernel.login.K12Cookie
import com.tencent.k12gy.module.video.repository.DownloadHttpClient
import java.io.File
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

private const val paperDetailUrl = "https://edu.example/cgi-proxy/study/tikuexam/svr/GetPaperDetailById"

/**
 * Returns null only when the cocos directory can't be created; the inner return leaves the whole
 * function with createFile's result.
 */
private fun getCocosFile(examId: String): File? {
    val k12AppFileDataPath = StorageUtil.getK12AppFileDataPath()
    val fileDir = FileUtil.createDir(k12AppFileDataPath + File.separator + "cocos")
    return fileDir?.let {
        val filePath = fileDir.absolutePath + File.separator + examId
        return FileUtil.createFile(filePath, true)
    }
}

fun DownloadHttpClient.getCocosCoverUrl(examId: Long): String {
    val file = getCocosFile(examId.toString())?:return ""
    val params = HashMap<String, String>()
    params["pid"] = examId.toString()
    val headerParams = HashMap<String, String>()
    headerParams["Cookie"] = K12Cookie.getCookie()
    headerParams["Referer"] = "https://edu.example"
    this.downloadFile(paperDetailUrl, headerParams, file, params)
    // The download's outcome is judged only by whether the file exists afterwards.
    if (!file.exists()) {
        LogUtil.logI("SectionManager", "file is not exist")
        return ""
    }
    val fileText = FileUtil.readFileText(file)
    var coceCoverUrl = ""
    try {
        val jsonObject = JSONObject(fileText)
        val result = jsonObject.get("result") as JSONObject
        val questions = result.get("questions") as JSONArray
        // The content field is itself a JSON string, so it is parsed a second time to reach
        // thumbnail_a.
        val questionA = questions.get(0) as JSONObject
        val contentString = questionA.get("content").toString()
        val contentJson = JSONObject(contentString)
        coceCoverUrl = contentJson.get("thumbnail_a").toString()
        LogUtil.logV("SectionManager", "decode coco_cover_url success")
    } catch (e: Exception) {
        LogUtil.logV("SectionManager", "decode coco_cover_url get wrong:" + e.message)
    }
    // Runs after both success and a caught parse error; the missing-file return skips it.
    file.delete()
    return coceCoverUrl
}
