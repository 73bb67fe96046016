/*
 * Shows a bottom-anchored dialog listing apps that can open this app's market page, in a
 * four-column grid under a title, followed by a divider and a cancel row. The whole view tree is
 * built in code. onCreate calls init to fetch the list from RateHelper and build the views, then
 * sets them as content, pins the window to the bottom at 251dp, and attaches an AppInfoAdapter
 * over the same list. Tapping a cell starts that entry's intent and dismisses; cancel only
 * dismisses.
 */
package com.tencent.k12gy.module.user.rate

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.edu.utils.PixelUtil
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.runtime.K12AppRunTime

class RateDialog(context: Context?) : Dialog(context, R.style.rateDialogTheme), AdapterView.OnItemClickListener {
    private var contentLayout: LinearLayout? = null
    private var density = 0f

    private var gridView: GridView? = null

    private var appList: ArrayList<APPInfo>? = null

    private var adapter: AppInfoAdapter? = null

    /**
     * onCreate calls this before it touches contentLayout or gridView. A second call replaces the
     * list and every view.
     */
    fun init(context: Context) {

        density = context.resources.displayMetrics.density

        appList = ArrayList()
        val apps = RateHelper.getAppList(context)
        // A null result from RateHelper leaves an empty list, so the dialog still opens with an
        // empty grid.
        if (apps != null) {
            appList!!.addAll(apps)
        }

        contentLayout = LinearLayout(context)
        // 251dp matches the window height set in onCreate, so the content fills the dialog
        // exactly.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(251f, getContext().resources))
        contentLayout!!.layoutParams = lp
        contentLayout!!.setBackgroundColor(Color.parseColor("#ffffff"))
        contentLayout!!.orientation = LinearLayout.VERTICAL

        val topText = TextView(context)
        topText.text = context.getString(R.string.rate_dialog_title)
        topText.setTextSize(16f)
        topText.setTextColor(Color.parseColor("#f8777777"))
        topText.gravity = Gravity.CENTER

        val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp2.topMargin = PixelUtil.dp2px(16f, getContext().resources)
        lp2.bottomMargin = PixelUtil.dp2px(10f, getContext().resources)
        lp2.gravity = Gravity.CENTER_VERTICAL
        topText.layoutParams = lp2

        contentLayout!!.addView(topText)

        // gridView
        gridView = GridView(context)
        val lp3 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        gridView!!.layoutParams = lp3
        // Values are in dp scaled by density; at density 3.0 this gives 48 px spacing and 180 px
        // columns.
        gridView!!.horizontalSpacing = (16f * density).toInt()
        gridView!!.columnWidth = (60f * density).toInt()
        gridView!!.isHorizontalScrollBarEnabled = false
        gridView!!.isVerticalScrollBarEnabled = false

        contentLayout!!.addView(gridView)

        // divide
        val divide = View(getContext())
        divide.setBackgroundColor(getContext().resources.getColor(R.color.rate_divider))
        val lp4 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(0.5f, getContext().resources))
        lp4.topMargin = PixelUtil.dp2px(16f, getContext().resources)
        divide.layoutParams = lp4

        contentLayout!!.addView(divide)

        // 取消
        val cancel = TextView(context)
        cancel.text = context.getString(R.string.rate_dialog_cancel)
        cancel.textSize = 16f
        cancel.setTextColor(Color.BLACK)
        cancel.gravity = Gravity.CENTER

        // Full height with weight 1 gives the cancel row whatever height remains after the title,
        // grid and divider.
        val lp5 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp5.weight = 1f
        lp5.gravity = Gravity.CENTER_VERTICAL
        cancel.layoutParams = lp5
        contentLayout!!.addView(cancel)

        cancel.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = context

        init(context)

        setContentView(contentLayout)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(251f, getContext().resources))

        val num = 4
        gridView!!.numColumns = num

        // The runtime's current Activity is passed because AppInfoAdapter casts its context to
        // Activity. The !! throws if there is none.
        adapter = AppInfoAdapter(K12AppRunTime.getRunTimeInstance().currentActivity!!, appList)
        gridView!!.adapter = adapter
        adapter!!.notifyDataSetChanged()

        gridView!!.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // position indexes appList, the same list the adapter reads, so grid positions line up
        // with entries.
        val appInfo = appList!![position]
        getContext().startActivity(appInfo.intent)
        dismiss()
    }
}
