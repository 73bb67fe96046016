package com.tencent.k12gy.common.log

import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.testing.AppProcess
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.MainPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

/** J55: upload log zips the days' logs, signs the upload through the backend and stores the zip in COS; the caller hears the outcome. */
@RunWith(RobolectricTestRunner::class)
class UploadLogMgrTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The stored objects under the log bucket's folder of this account. */
    private fun stored(uin: String) = File(app.filesDir, "cos/YOUR_COS_APP_ID/v4edulogs/k12gy/android/$uin").listFiles().orEmpty().toList()

    /** The upload's answer, as a caller off the main thread gets it while the main looper runs. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun answer(upload: suspend () -> Boolean): Boolean {
        var result: Boolean? = null
        GlobalScope.launch(Dispatchers.IO) { result = upload() }
        AppUser.waitFor { result != null }
        return result!!
    }

    @Test
    fun zipsTheLastDaysLogsIntoTheLogBucket() {
        AppProcess.restart()
        MainPage.signIn()
        val uin = K12LoginState.getUin()
        LogUtil.logI("UploadLogMgrTest", "a line to upload")
        Thread.sleep(500) // written on the log thread

        assertTrue(answer { uploadLog(app) })
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        assertTrue(stored(uin).filter { it.name.startsWith("a_${uin}_${today}_") }.any { zip ->
            ZipFile(zip).use { outer ->
                ZipInputStream(outer.getInputStream(outer.getEntry("tinylog_$uin.zip"))).use { day ->
                    day.nextEntry.name == "k12_file_logger.log" && day.reader().readText().contains("a line to upload")
                }
            }
        })
    }

    @Test
    fun callerHearsFalseForDaysWithoutLogs() {
        AppProcess.restart()
        MainPage.signIn()
        assertFalse(answer { uploadUserLog(app, "20000101", "20000103") })
        assertTrue(stored(K12LoginState.getUin()).isEmpty())
    }
}
