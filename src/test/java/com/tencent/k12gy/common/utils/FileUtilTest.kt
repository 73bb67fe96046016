/*
 * Exercises FileUtil and StorageUtil on the app's private "data" folder. Files are created,
 * hashed, copied and read back. The folder size is summed, an existing file is recreated empty and
 * an extension is parsed. Two writes to one log file append lines.
 */
package com.tencent.k12gy.common.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtilTest {

    @Test
    fun filesAreMadeCopiedMeasuredAndHashed() {
        val root = StorageUtil.getAppDataPath()
        assertEquals(RuntimeEnvironment.getApplication().getDir("data", Context.MODE_PRIVATE).path, root)
        // createDir and createFile return nullable files; !! makes a failed creation fail the test
        // at once.
        val dir = FileUtil.createDir("$root/notes")!!
        val note = FileUtil.createFile("${dir.path}/a.txt", false)!!
        note.writeText("abc")
        // The expected value is the lowercase hex digest of the three bytes just written.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtil.getFormattedMD5(FileUtil.readFileBytes(note)))
        FileUtil.copyFile(note.path, "${dir.path}/b.txt")
        assertEquals("abc", FileUtil.readFileText(File(dir, "b.txt")))
        // The folder's size is the sum of its files: 3 bytes in a.txt plus 3 in the copy makes 6.
        assertEquals(6L, FileUtil.getFileSize(dir))
        // Recreating an existing path with true leaves an empty file of length 0.
        assertEquals(0L, FileUtil.createFile(note.path, true)!!.length())
        // Only the text after the last dot counts, so "lesson.tar.gz" gives "gz".
        assertEquals("gz", FileUtil.parseFormat("lesson.tar.gz"))

        StorageUtil.writeToFile("line one", "${dir.path}/", "log.txt")
        StorageUtil.writeToFile("line two", "${dir.path}/", "log.txt")
        // Each write appends its text plus a newline after what is already there.
        assertTrue(File(dir, "log.txt").readText() == "line one\nline two\n")
    }
}
