/*
 * Collects stateless file helpers for copying, creating files and directories, summing sizes
 * recursively, hashing bytes with MD5, reading contents, taking an extension from a name, and
 * building a content Uri through FileProvider. Most methods absorb failure and return null, zero
 * or nothing instead of throwing. createFile and the read methods can still throw. getFormattedMD5
 * builds on getMD5, and getUriForFile needs the runtime to have a current activity.
 */
package com.tencent.k12gy.common.utils

import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap

/**
 * 文件操作的一些辅助函数。
 *
 * Helper functions for file operations.
 *
 */
object FileUtil {

    //组装错误上报参数（尚未接入上报）
    private fun reportError(module: String, msg: String?, filePath: String) {
        val params = HashMap<String, String?>()
        params["module"] = module
        params["error_msg"] = msg
        params["file_path"] = filePath
    }

    /**
     * 将文件从源路径拷贝至目标路径。
     */
    @JvmStatic
    fun copyFile(from: String, to: String) {
        copyFile(File(from), File(to))
    }

    /**
     * 在文件从源路径拷贝至目标路径
     */
    @JvmStatic
    fun copyFile(from: File, to: File) {
        // runCatching swallows any exception, so an unreadable source or a destination whose
        // parent directory is missing makes the call do nothing without a signal. The return
        // inside exits copyFile itself when the source is absent. An existing destination is
        // truncated and overwritten.
        runCatching {
            if (!from.exists()) {
                return
            }
            from.inputStream().use { srcInput ->
                to.outputStream().use { dstOutput ->
                    srcInput.copyTo(dstOutput)
                }
            }
        }
    }

    /**
     * 创建一个文件夹，或是当已存在文件夹时返回 [File] 对象。
     *
     * @param dirPath 文件夹路径
     */
    @JvmStatic
    fun createDir(dirPath: String): File? {
        if (dirPath.isBlank()) {
            return null
        }
        val dirFile = File(dirPath)
        return if (dirFile.exists() || dirFile.mkdirs()) {
            dirFile
        } else {
            null
        }
    }

    /**
     * 创建一个文件，或是当已存在文件时返回 [File] 对象。
     *
     * @param filePath 文件路径
     * @param deleteOnExist 当目标文件已存在时，是否要直接将它删除。
     */
    @JvmStatic
    fun createFile(filePath: String, deleteOnExist: Boolean): File? {
        if (filePath.isBlank()) {
            return null
        }
        val file = File(filePath)
        // createNewFile throws IOException when the parent directory is missing, and that escapes
        // this method. With deleteOnExist the old file is removed and recreated empty. Without it,
        // the existing file is returned untouched.
        if (!file.exists()) {
            return if (file.createNewFile()) file else null
        }
        if (deleteOnExist) {
            file.delete()
            if (!file.createNewFile()) {
                return null
            }
        }
        return file
    }

    /**
     * 获取某个传入的路径所有文件的总大小。
     *
     * @param file 文件目录
     *
     * @return 文件的总大小，单位是 byte。
     */
    @JvmStatic
    fun getFileSize(file: File): Long {
        var size = 0L
        try {
            if (file.exists()) {
                if (file.isDirectory) {
                    // listFiles returns null for an unreadable directory, which adds nothing. Each
                    // child is summed by recursion, so a tree holding files of 3 and 5 bytes gives
                    // 8, and a missing path gives 0.
                    file.listFiles()?.forEach {
                        size += getFileSize(it)
                    }
                } else {
                    size += file.length()
                }
            }
        } catch (error: Throwable) {
            Log.e("FileUtil", "getFileSize: ", error)
        }
        return size
    }

    /**
     * 获取文件格式化后的 md5 值。
     *
     * @param content 文件内容
     */
    @JvmStatic
    fun getFormattedMD5(content: ByteArray?): String? {
        // A null or empty digest yields null rather than an empty string.
        return getMD5(content)
            .takeIf { it?.isNotEmpty() == true }
            ?.let { SerializeUtil.serializationBytesToHex(it) }

    }

    /**
     * 获取文件的 md5 值。
     *
     * @param content 文件内容
     */
    @JvmStatic
    fun getMD5(content: ByteArray?): ByteArray? {
        return try {
            // The elvis return leaves getMD5 with null before any digest is computed when content
            // is null. An empty array still yields the 16-byte MD5 digest.
            MessageDigest.getInstance("MD5").also { it.update(content ?: return null) }.digest()
        } catch (notFound: NoSuchAlgorithmException) {
            notFound.printStackTrace()
            null
        }
    }

    /**
     * 获取指定文件的 Uri.
     *
     * @param module 使用方模块名字符串，用于出错时上报
     * @param file 文件
     */
    @JvmStatic
    fun getUriForFile(module: String, file: File): Uri? {
        try {
            // The result is null when the runtime has no current activity. FileProvider throws
            // when the file lies outside the paths configured for this authority, and the catch
            // turns that into null.
            return K12AppRunTime.getRunTimeInstance().currentActivity?.run {
                FileProvider.getUriForFile(applicationContext, "com.tencent.k12gy.fileprovider", file)
            }
        } catch (e: Exception) {
            //容错处理
            reportError(module, e.message, file.absolutePath)
            return null
        }
    }

    /**
     * 解析路径中的文件格式字符串。
     *
     * @param fileName 文件名称
     */
    @JvmStatic
    fun parseFormat(fileName: String): String? {
        // lastIndexOf gives -1 when there is no dot, so substring(0) returns the whole name. For
        // example, "a.tar.gz" gives "gz", "readme" gives "readme", and "name." gives an empty
        // string.
        val dotPos = fileName.lastIndexOf(".")
        return fileName.substring(dotPos + 1)
    }

    /**
     * 读取一个文件的字节数组表示。
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFileBytes(file: File): ByteArray = file.readBytes()

    /**
     * 读取一个文件的文本表示。
     */
    @JvmStatic
    fun readFileText(file: File): String = file.readText()

}
