/*
 * Developer settings screen: each switch reads its current value from a store when the screen
 * opens and writes the value back on toggle, while each button opens a tool page, starts a
 * background log upload or adds a fragment in place. onCreate inflates the layout first and then
 * runs one init method per control. The views are looked up lazily, so none of them may be touched
 * before setContentView. The controls share no state beyond the activity itself, so the order of
 * the init calls does not matter.
 */
package com.tencent.k12gy.module.dev

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.k12gy.R
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.common.utils.VideoEnvUtil
import com.tencent.k12gy.kernel.moa.nohost.NoHostUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.speach.SpeechTestActivity
import com.tencent.k12gy.module.user.setting.log.LogToolActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 研发中心
 */
class DevActivity : AppCompatActivity() {
    private val beaconReportSwitch by lazy { findViewById<Switch>(R.id.switch_beacon_report) }
    private val nohostSwitch by lazy { findViewById<Switch>(R.id.switch_nohost_environment) }
    private val videoSwitch by lazy { findViewById<Switch>(R.id.switch_video_env) }
    private val backBtn by lazy { findViewById<Button>(R.id.btn_back) }
    private val uploadLogBtn by lazy { findViewById<Button>(R.id.btn_upload_log) }
    private val webSwitch by lazy { findViewById<Switch>(R.id.switch_web_zip) }
    private val fetchLogBtn by lazy { findViewById<Button>(R.id.btn_fetch_log) }
    private val fetchSmapsBtn by lazy { findViewById<Button>(R.id.btn_fetch_smaps) }
    private val speechBtn by lazy { findViewById<Button>(R.id.btn_speech) }

    private val soCheckBtn by lazy { findViewById<Button>(R.id.btn_so_check) }

    private val x5Btn by lazy { findViewById<Button>(R.id.btn_x5) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev)

        backBtn.setOnClickListener { finish() }

        initNohostSwitch()
        initVideoSwitch()
        initUploadLogBtn()
        initWebSwitch()
        initBeaconReportSwitch()
        initSpeechBtn()
        initFetchLogBtn()
        initFetchSmapsBtn()
        initSoCheckBtn()
        initX5Btn()
    }

    private fun initVideoSwitch() {
        // The stored state is applied before the listener is attached, so restoring it does not
        // write back to VideoEnvUtil.
        videoSwitch.isChecked = VideoEnvUtil.isVideoTestEnvOpen()
        videoSwitch.setOnCheckedChangeListener { _, isChecked ->
            VideoEnvUtil.setVideoTestEnvOpen(isChecked)
        }
    }

    private fun initUploadLogBtn() {
        uploadLogBtn.setOnClickListener {
            // Runs on the IO dispatcher inside lifecycleScope, so the upload stays off the main
            // thread and is cancelled if the activity is destroyed first; each tap starts a
            // separate upload.
            lifecycleScope.launch(Dispatchers.IO) {
                com.tencent.k12gy.common.log.uploadLog(this@DevActivity)
            }
        }
    }

    private fun initNohostSwitch() {
        nohostSwitch.isChecked = NoHostUtil.isNoHostOpen()
        nohostSwitch.setOnCheckedChangeListener { _, isChecked ->
            NoHostUtil.setNoHostState(isChecked)
        }
    }

    private fun initWebSwitch() {
        // Stored as an int: only 1 counts as on, and a missing key falls back to 0, which is off;
        // toggling writes 1 or 0.
        webSwitch.isChecked = UserKv.getInt("is_web_zip", 0) == 1
        webSwitch.setOnCheckedChangeListener { _, isChecked ->
            UserKv.put("is_web_zip", if (isChecked) 1 else 0)
        }
    }

    private fun initFetchLogBtn() {
        fetchLogBtn.setOnClickListener {
            // Any exception from starting LogToolActivity is only logged, so the tap then does
            // nothing visible.
            try {
                startActivity(Intent(this, LogToolActivity::class.java))
            } catch (e: java.lang.Exception) {
                LogUtil.logD("DevActivity", "initFetchLog error msg %s" + e.toString())
            }
        }
    }

    private fun initFetchSmapsBtn() {
        fetchSmapsBtn.setOnClickListener {
            try {
                // Only the current process id is read and logged.
                val pid = android.os.Process.myPid()
                LogUtil.logD("DevActivity", "initFetchSmaps pid" + pid)
            } catch (e: java.lang.Exception) {
                LogUtil.logD("DevActivity", "initFetchSmaps error msg %s" + e.toString())
            }
        }
    }

    private fun initSoCheckBtn() {
        soCheckBtn.setOnClickListener {
            val fragmentManager = this.supportFragmentManager
            // Uses add rather than replace, so every tap stacks another SoCheckFragment in
            // fragment_container under the same tag, and the transaction is not put on the back
            // stack.
            fragmentManager.beginTransaction().let {
                it.add(R.id.fragment_container, SoCheckFragment(), "so check")
                it.commit()
            }
        }
    }

    private fun initBeaconReportSwitch() {
        // The label shows the device id; isChecked is never set from stored state, so the switch
        // does not remember its last position.
        beaconReportSwitch.text = "新版灯塔设备id：" + K12Report.devQiMeiId
        beaconReportSwitch.setOnCheckedChangeListener { _, isChecked ->
            val mClipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Checking copies the id to the clipboard; unchecking sets the current primary clip
            // again and then sets its text to null. If there is no primary clip, the !! throws,
            // the exception is printed, and the cleared toast still appears.
            if (beaconReportSwitch.isChecked) {
                mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", K12Report.devQiMeiId))
                ToastUtil.showToast("已复制到剪切板！")
            } else {
                try {
                    mClipboardManager.setPrimaryClip(mClipboardManager.getPrimaryClip()!!)
                    mClipboardManager.text = null
                } catch (e: java.lang.Exception) {
                    e.printStackTrace();
                }
                ToastUtil.showToast("剪切板内容已清除！")
            }
        }
    }

    private fun initSpeechBtn() {
        speechBtn.setOnClickListener {
            startActivity(Intent(this, SpeechTestActivity::class.java))
        }
    }

    private fun initX5Btn() {
        x5Btn.setOnClickListener {
            // Opens a fixed address through K12Router.
            K12Router.openPage("https://debugtbs.qq.com/")
        }
    }

}
