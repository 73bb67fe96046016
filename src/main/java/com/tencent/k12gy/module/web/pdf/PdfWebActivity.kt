/*
 * Shows a lecture document whose URL is passed to the activity. On creation it decodes the URL,
 * works out a local folder and file name, and adds a TbsReaderView to the layout. Then, in the
 * view model's coroutine scope, it asks for storage permission, downloads the file on the IO
 * dispatcher, opens it in the reader and toasts the outcome. The action bar's right button slides
 * in a picker panel: its download button repeats the permission-and-download step, and its cancel
 * button slides the panel out. Whether the panel is showing is tracked only through its alpha, and
 * both coroutine flows depend on mPdfViewModel, which only initViewModel assigns.
 */
package com.tencent.k12gy.module.web.pdf

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.R
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.permission.K12Permission
import com.tencent.k12gy.common.report.module.K12WebViewReport
import com.tencent.k12gy.common.utils.FileUtil
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.TimeCountUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.common.utils.URLDecodeUtil
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.module.base.CommonActionBarActivity
import com.tencent.smtt.sdk.TbsReaderView
import com.tencent.tinylogsdk.TinyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PdfWebActivity : CommonActionBarActivity() {
    private lateinit var tbsReaderView: TbsReaderView
    /**
     * filePath, fileName and deCodeUrl are filled by loadUrl and read again later by the picker's
     * download button.
     */
    var filePath = ""
    var fileName = ""
    var deCodeUrl = ""
    private lateinit var mPdfViewModel:PdfViewModel
    private var actionBar: CommonActionBar? = null
    var hasFinished = false
    /**
     * An alpha of 1 means the panel is showing; the show and hide animations set it only when they
     * end.
     */
    var picker:ConstraintLayout? = null

    private var highlightElapsed = false

    companion object {
        private const val TAG = "PdfWebActivity"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because initViews and loadUrl look up views from this layout.
        setLayoutId(R.layout.activity_pdf_web)
        super.onCreate(savedInstanceState)
        checkHighlightTimeout()
        initViews()
        loadUrl()
    }

    private fun initActionBar() {
        val actionBar = CommonActionBar(this)
        this.actionBar = actionBar
        actionBar.setTitle("讲义")
        setActionBar(actionBar)
        actionBar.setLeftImageView(R.drawable.commonactionbar_back)
        actionBar.setRightImageView(R.drawable.icon_more)
        // Because alpha becomes 1 only in onAnimationEnd, a second tap during the enter animation
        // starts the animation again.
        actionBar.setRightClickedListener { view: View? ->
            if (picker?.alpha != 1f) {
                val animation = AnimationUtils.loadAnimation(TinyLog.a, R.anim.pop_enter_anim)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(anim: Animation?) {
                    }

                    override fun onAnimationEnd(anim: Animation?) {
                        picker?.alpha = 1f
                    }

                    override fun onAnimationRepeat(anim: Animation?) {
                    }

                })
                picker?.startAnimation(animation)
            }

        }
    }

    private fun checkHighlightTimeout() {
        // Stores TimeCountUtil's answer for the "highlight_item" key, checked against 60000 ms.
        highlightElapsed = TimeCountUtil.isElapsedTimeLargeThanGiveTime("highlight_item", 60000L)
    }

    private fun initPickerView() {
        val download = findViewById<LinearLayout>(R.id.download)
        val cancel = findViewById<LinearLayout>(R.id.cancel)
        picker = findViewById(R.id.pop_picker)
        download.setOnClickListener {
            // Same permission-then-download chain as loadUrl, but without opening the file. A
            // refused permission skips the download and gives the failure toast.
            mPdfViewModel.viewModelScope.launch(Dispatchers.Main) {
                val success = withContext(mPdfViewModel.viewModelScope.coroutineContext) {
                    if (!requestStoragePermission()) return@withContext false
                    mPdfViewModel.viewModelScope.async(Dispatchers.IO) {
                        StorageUtil.downLoadFileToLocal(deCodeUrl, filePath, fileName)
                    }.await()
                }
                if (success) {
                    ToastUtil.showCenterToast("讲义下载成功")
                } else {
                    ToastUtil.showCenterToast("讲义下载失败，请检查存储权限是否开启")
                }
            }
        }
        cancel.setOnClickListener {
            hidePicker()
        }
    }
    private fun hidePicker() {
        // The panel's alpha drops to 0 only when this animation ends, which lets the right button
        // show it again.
        val animation = AnimationUtils.loadAnimation(TinyLog.a, R.anim.pop_out_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
            }

            override fun onAnimationEnd(anim: Animation?) {
                picker?.alpha = 0f
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }

        })
        picker?.startAnimation(animation)
    }

    private fun initViews() {
        initActionBar()
        initPickerView()
    }
    private fun loadUrl() {
        // The "url" router parameter is URL-decoded before use, so any percent-escapes in the file
        // name are already resolved.
        deCodeUrl = URLDecodeUtil.decode(K12Router.Params.getString(intent, "url"))
        LogUtil.logD(TAG, "deCodeUrl---%s", deCodeUrl)
        filePath = StorageUtil.getStoragePath()+"lecture/"
        // Everything after the last '/' becomes the name, so a URL ending in "/docs/notes.pdf"
        // gives "notes.pdf". With no '/', lastIndexOf returns -1, and the +1 makes the whole
        // string the name.
        fileName = deCodeUrl.substring(deCodeUrl.lastIndexOf('/')+1)
        LogUtil.logD(TAG, "filePath---%s -- fileName%s", filePath, fileName)
        // All reader events are ignored.
        val readerCallback = TbsReaderView.ReaderCallback { _, _, _ -> }
        tbsReaderView = TbsReaderView(this, readerCallback)
        val layout = findViewById<ConstraintLayout>(R.id.pdf_webview_layout)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(tbsReaderView, params)
        mPdfViewModel.viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(mPdfViewModel.viewModelScope.coroutineContext) {
                if (!requestStoragePermission()) return@withContext false
                if (!mPdfViewModel.viewModelScope.async(Dispatchers.IO) {
                    StorageUtil.downLoadFileToLocal(deCodeUrl, filePath, fileName)
                }.await()) return@withContext false
                // The block's value is whether the download succeeded and the reader accepted the
                // file. A refused permission returns false before any download starts.
                openPdfFile(filePath+fileName, fileName)
            }
            if (result) {
                ToastUtil.showCenterToast("讲义加载成功")
            } else {
                ToastUtil.showCenterToast("讲义加载失败，请检查存储权限是否开启")
            }
        }
    }
    /**
     * Suspends until a resume call. If both permissions are already held it resumes with true at
     * once. Otherwise it asks through the app's current activity, which may not be this one, and
     * resumes with whether every requested permission was granted.
     */
    private suspend fun requestStoragePermission(): Boolean = suspendCoroutine {
        if (!K12Permission.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without a current activity the request is never answered.
            K12AppRunTime.getRunTimeInstance().currentActivity?.let { currentActivity ->
                mPdfViewModel.viewModelScope.launch(Dispatchers.Main) {
                    if (K12Permission.requestPermission(
                            currentActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ).allGranted
                    ) {
                        it.resume(true)
                    } else {
                        it.resume(false)
                    }
                }
            }
        } else {
            it.resume(true)
        }
    }

    private fun openPdfFile(filePath: String, fileName: String): Boolean {
        val param = Bundle()
        param.putString("filePath", filePath)
        // The reader's temporary folder is the external storage root, not the lecture folder.
        param.putString("tempPath", Environment.getExternalStorageDirectory().path)
        // preOpen gets the format that FileUtil derives from the file name. openFile runs only if
        // preOpen accepts it, so the method returns true only when the file was handed to the
        // reader.
        val ret = tbsReaderView.preOpen(FileUtil.parseFormat(fileName), false)
        LogUtil.logD(TAG, "查看文档---" + ret)
        if (ret) {
            tbsReaderView.openFile(param)
            return true
        }
        return false
    }

    override fun onDestroy() {
        // Cancelling the scope stops any pending permission wait or download, so their toasts and
        // openPdfFile cannot run after the activity is gone.
        mPdfViewModel.viewModelScope.cancel()
        super.onDestroy()
        tbsReaderView.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Paired with reportIn in onResume, so each visible stretch of the screen is reported as
        // one in/out pair.
        K12WebViewReport.reportOut()
    }

    override fun onResume() {
        super.onResume()
        K12WebViewReport.reportIn()
    }

    override fun initViewModel() {
        // The view model is built directly, not through a ViewModelProvider, so it is not kept in
        // the activity's ViewModelStore. A recreated activity gets a fresh one.
        mPdfViewModel = PdfViewModel()
    }



}
