/*
 * Resolves where the app keeps files by choosing once between external storage and the private
 * data directory, then derives file, log, video and temp paths from that choice. It also downloads
 * a URL into a local file. It can run cat on a path and append each output line to a text file
 * under the storage path. getStoragePath feeds the path getters, and its result is cached in
 * storageDirectoryPath. The temp getters create their directories on access.
 */
package com.tencent.k12gy.common.utils

import android.content.Context
import android.os.Environment
import com.hjq.permissions.Permission
import com.tencent.k12gy.getAppContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.permission.K12Permission
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.URL

/**
 * 系统信息帮助类
 *
 */
object StorageUtil {
    /**
     * Empty means not yet resolved. Once filled, the choice lasts for the process, even if storage
     * permission is granted later.
     */
    private val storageDirectoryPath = StringBuilder()

    @JvmStatic
    val externalDir: String
        get() = Environment.getExternalStorageDirectory().path

    /**
     * app私有数据存储路径
     */
    @JvmStatic
    fun getAppDataPath(): String = getAppContext().getDir("data", Context.MODE_PRIVATE).path

    /**
     * 从url下载文件到本地,本接口非main线程，建议不要主动调用
     */
    @JvmStatic
    fun downLoadFileToLocal(urlPath: String, dirPath: String, localFileName: String): Boolean {
        // dirPath is joined to localFileName without a separator, so it must end with one. The
        // call blocks on the network, which Android forbids on the main thread. Any exception
        // gives false.
        try {
            val file = File(dirPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val url = URL(urlPath)
            val `is` = url.openConnection().getInputStream()
            `is`.use { _ ->
            val fos = FileOutputStream(File(dirPath + localFileName))
            fos.use { _ ->
            val buf = ByteArray(1024)
            var ch = -1
            // Copies in 1024-byte chunks, and read returns -1 at end of stream, which ends the
            // loop.
            while ((`is`.read(buf)).also { ch = it } != -1) {
                fos.write(buf, 0, ch)
            }
            fos.close()
            `is`.close()
            }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * 当前可使用的临时目录
     */
    @JvmStatic
    val appCanUseTempPath: String?
        get() = if (isSDCardMounted()) {
            // isSDCardMounted checks the media state and makes sure the storage directory exists
            // before its temp subfolder is used.
            appSDCardTempPath
        } else appTempPath

    @JvmStatic
    val appSDCardTempPath: String?
        get() {
            // Each access creates the folder when missing and returns the path either way.
            val tmpPath = getStoragePath() + "/temp"
            val tmpFile = File(tmpPath)
            if (!tmpFile.exists()) {
                tmpFile.mkdirs()
            }
            return tmpPath
        }

    /**
     * 应用私有数据目录下的临时目录
     */
    @JvmStatic
    val appTempPath: String?
        get() {
            val tmpPath = getAppDataPath() + "/temp"
            val tmpFile = File(tmpPath)
            if (!tmpFile.exists()) {
                tmpFile.mkdirs()
            }
            return tmpPath
        }

    @JvmStatic
    fun getExternalCacheDir(): File = getAppContext().externalCacheDir

    /**
     * 获取K12App文件外存路径
     */
    @JvmStatic
    fun getK12AppFileDataPath(): String = "${getStoragePath()}/file"

    /**
     * 获取K12App Log外存路径
     */
    @JvmStatic
    fun getK12AppLogFileDataPath(): String = "${getK12AppFileDataPath()}/Logs"

    /**
     * 获取K12App VIDEO外存路径
     */
    @JvmStatic
    fun getK12AppVideoDataPath(): String = "${getStoragePath()}/video"

    /**
     * 获取存储路径：有存储权限且外部存储存在时，使用外部存储下的应用目录；
     * 否则使用应用私有数据目录。结果在首次获取后缓存。
     */
    @JvmStatic
    fun getStoragePath(): String {
            if (storageDirectoryPath.length == 0) {
                if (!K12Permission.hasPermission(*Permission.Group.STORAGE)) {
                    storageDirectoryPath.append(getAppDataPath())
                } else if (File(externalDir).exists()) {
                    storageDirectoryPath.append(externalDir)
                    storageDirectoryPath.append("/Android/data/com.tencent.k12gy/")
                } else {
                    storageDirectoryPath.append(getAppDataPath())
                }
            }
            return storageDirectoryPath.toString()
        }

    @JvmStatic
    fun isSDCardMounted(): Boolean {
            if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
                return false
            }
            // Returns false only if the directory is still absent after mkdirs, so creating it is
            // a side effect of this check.
            val sdcardDir = File(getStoragePath())

            if (!sdcardDir.exists()) {
                sdcardDir.mkdirs()
                if (!sdcardDir.exists()) {
                    return false
                }
            }

            return true
        }

    /**
     * 读取System文件到指定文件
     */
    @JvmStatic
    @Throws(Exception::class)
    fun readSysFile(sys_path: String): String? {
        val appcfgPath = getStoragePath() + "/smap/"
        try {
            // Runs cat as a child process, and each line it prints becomes one appended line in
            // smaps.txt under the storage path plus /smap/. The method returns null whether or not
            // reading succeeded. destroy in finally ends the process even when reading throws.
            val sysCfg = Runtime.getRuntime().exec("cat $sys_path")
            try {
            val `is` = sysCfg.inputStream

            val isr = InputStreamReader(`is`)
            val reader = BufferedReader(isr)

            reader.use { _ ->
            while (true) {
                val readData = reader.readLine() ?: break
                LogUtil.logI("readSysFile", "read data ---> $readData")
                writeToFile(readData, appcfgPath, "smaps.txt")
            }
            }

            return null
            } finally {
                sysCfg.destroy()
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            LogUtil.logE("readSysFile", "*** ERROR *** Here is what I know: $ex")
        }

        return null
    }

    /**
     * 将读取的结果追加写到指定文件
     */
    @JvmStatic
    @Throws(Exception::class)
    fun writeToFile(content: String, filePath: String, fileName: String) {
        // Create directory for the file, if it doesnt exist.
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdirs()
        }

        // filePath and fileName are concatenated directly, so filePath needs a trailing separator.
        // Append mode keeps earlier lines, and each call opens and closes the file once.
        val sysCfgFile = File(filePath + fileName)
        try {

            val writer = BufferedWriter(
                OutputStreamWriter(
                    FileOutputStream(sysCfgFile, true)
                )
            )
            writer.write(content + "\n")
            writer.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
            LogUtil.logE("writeToFile", "*** ERROR *** Here is what I know: $ex")
        }

    }
}
