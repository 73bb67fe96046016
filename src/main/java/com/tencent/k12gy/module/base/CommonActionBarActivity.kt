/*
 * Base activity that places a subclass's layout inside a common action-bar page. Subclasses set
 * layoutId and fixOrientation before onCreate. onCreate then locks the orientation, makes the
 * status bar white in dark mode, and inflates the layout into main_layout. setActionBar installs a
 * BaseActionBar as the support action bar's custom view and sets the K12BaseActivity support flag
 * so the bar is shown. setTitle and getBaseActionBar work on that stored bar.
 */
package com.tencent.k12gy.module.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import com.tencent.architecture.databinding.DataBindingConfig
import com.tencent.edu.framework.compat.WindowCompat
import com.tencent.k12gy.R
import com.tencent.k12gy.common.utils.RomUtil
import com.tencent.k12gy.common.view.actionbar.BaseActionBar

open class CommonActionBarActivity : K12BaseActivity() {

    /**
     * The layout is inflated in onCreate, so setLayoutId must be called before it.
     */
    private var layoutId: Int = 0

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    private var actionBar: BaseActionBar? = null

    private var darkStatusBar = false

    var fixOrientation: Int = 0

    protected override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_common_action_bar, 12, K12BaseViewModel())
    }

    val titleView: Unit
        get() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero (NONE) is turned into PORTRAIT, so an unset value still locks the page to portrait.
        // Any other value besides 1 and 2 leaves the orientation unchanged.
        if (fixOrientation == 0) {
            fixOrientation = 2
        }

        when (fixOrientation) {
            FixOrientation.LANDSCAPE -> {  //横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            FixOrientation.PORTRAIT -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        darkStatusBar = WindowCompat.setStatusBarDarkMode(this, true)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }

        val mainLayout = findViewById<LinearLayout>(R.id.main_layout)
        val contentView = LayoutInflater.from(this).inflate(layoutId, null)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // On MIUI only, top padding equal to the status bar height pushes the content below the
        // status bar.
        if (RomUtil.checkIsMiuiRom()) {
            mainLayout.setPadding(0, WindowCompat.getStatusBarHeight(this), 0, 0)
        }
        mainLayout.addView(contentView, lp)
    }

    fun setActionBar(view: BaseActionBar?) {
        // A null view is ignored and any earlier bar is kept. supportActionBar must be non-null,
        // or the !! throws.
        view ?: return
        this.actionBar = view
        val meunActionBar = supportActionBar
        meunActionBar!!.apply {
            val params = ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setCustomView(view.contentView, params)
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setDisplayShowCustomEnabled(true)
            elevation = 0f
            setIcon(null)
            // Records support so that K12BaseActivity's hide-if-unsupported check agrees with the
            // bar being shown here.
            setSupportActionBar(true)
            show()
        }
    }

    fun setTitle(title: String?) {
        // Does nothing until setActionBar has stored a bar.
        actionBar?.let {
            it.setTitle(title)
        }
    }

    fun getBaseActionBar(): BaseActionBar?{
        return actionBar
    }

    interface FixOrientation {
        companion object {
            const val NONE = 0
            const val LANDSCAPE = 1
            const val PORTRAIT = 2
        }
    }

    override fun getPageName(): String? = null

    override fun initViewModel() {

    }
}
