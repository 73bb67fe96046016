/*
 * Screen that turns a typed uin and two numeric offsets into a start and end time in milliseconds
 * and passes them with the uin to UserLogMgr.needLog. The find button runs requestLog, and the
 * back button closes the screen.
 */
package com.tencent.k12gy.module.user.setting.log

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.k12gy.R
import com.tencent.k12gy.common.utils.TimeUtil
import com.tencent.k12gy.common.utils.ToastUtil
import java.util.Date

class LogToolActivity: AppCompatActivity() {
    private val uinEdt by lazy { findViewById<EditText>(R.id.uin_edt) }
    private val findBtn by lazy { findViewById<Button>(R.id.find_btn) }
    private val beginTimeEdt by lazy { findViewById<EditText>(R.id.begin_time_edt) }
    private val endTimeEdt by lazy { findViewById<EditText>(R.id.end_time_edt) }
    private val logTipsView by lazy { findViewById<TextView>(R.id.log_tips) }
    private val backBtn by lazy { findViewById<Button>(R.id.btn_back) }

    companion object {
        private const val TAG = "LogToolActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_log_tool)
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setupListeners()
    }

    private fun setupListeners() {
        findBtn.setOnClickListener { requestLog() }
        backBtn.setOnClickListener { finish() }
    }

    /**
     * Reads all three fields at click time. An empty uin shows a toast and requests nothing, while
     * an empty offset field counts as 0.
     */
    private fun requestLog() {
        val uin = uinEdt.text.toString()
        if (TextUtils.isEmpty(uin)) {
            ToastUtil.showCenterToast("uin不能为空")
            return
        }
        val beginTime = beginTimeEdt.text.toString()
        val intBeginTime = if (beginTime.isNotEmpty()) beginTime.toInt() else 0
        val endTime = endTimeEdt.text.toString()
        val intEndTime = if (endTime.isNotEmpty()) endTime.toInt() else 0

        val startDate = TimeUtil.getDateBefore(Date(), intBeginTime)
        val startDateMills = startDate.time
        // The end offset is counted from the start date, not from now, and is reduced by one. For
        // example, an end field of 2 passes 1, while 0 or 1 both pass 0, so the end date is then
        // built from the start date with no offset.
        val endDate = TimeUtil.getDateAfter(startDate, (if(intEndTime>0) intEndTime-1 else 0))
        val endDateMills = endDate.time
        UserLogMgr.getInstance().needLog(uin, startDateMills, endDateMills)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


}
