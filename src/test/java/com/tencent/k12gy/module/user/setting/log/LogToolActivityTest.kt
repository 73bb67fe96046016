package com.tencent.k12gy.module.user.setting.log

import android.view.View
import android.widget.EditText
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.module.dev.DevActivity
import com.tencent.k12gy.module.login.AutoLoginMgr
import com.tencent.k12gy.testing.AppProcess
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.MainPage
import com.tencent.k12gy.testing.Pages
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** J53: the log tool asks the backend for a user's logs (NeedLog); at that user's next login the app uploads them (NeedUploadLog). */
@RunWith(RobolectricTestRunner::class)
class LogToolActivityTest {

    @Test
    fun askedLogsAreUploadedAtTheNextLogin() {
        AppProcess.restart()
        MainPage.signIn()
        val uin = K12LoginState.getUin()
        val dev = Pages.open<DevActivity>("dev").get()
        dev.findViewById<View>(R.id.btn_fetch_log).performClick()
        val tool = AppUser.next<LogToolActivity>()

        tool.findViewById<View>(R.id.find_btn).performClick()
        AppUser.settle()
        assertEquals("uin不能为空", AppUser.lastToast())

        tool.findViewById<EditText>(R.id.uin_edt).setText(uin)
        tool.findViewById<EditText>(R.id.begin_time_edt).setText("0")
        tool.findViewById<View>(R.id.find_btn).performClick()
        AppUser.waitFor { AppUser.lastToast() == "发送成功" }

        // the user's next login: the backend wants today's logs, and the app puts them in the log bucket
        runBlocking { AutoLoginMgr.tryLogin() }
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "cos/YOUR_COS_APP_ID/v4edulogs/k12gy/android/$uin")
        AppUser.waitFor { folder.listFiles().orEmpty().any { it.name.startsWith("a_${uin}_") } }
    }
}
