/*
 * Supplies APPInfo entries to a grid, one cell per entry showing its icon and label. At
 * construction it reads the window width from the Activity context, and every cell's icon is sized
 * in proportion to that width. Cells are recycled through an ItemViewHolder kept in each view's
 * tag, and a null data source behaves as an empty list.
 */
package com.tencent.k12gy.module.user.rate

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.k12gy.R

class AppInfoAdapter(private val mContext: Context, private val mDataSource: ArrayList<APPInfo>?) : BaseAdapter() {

    private var screenWidth: Int = 0

    class ItemViewHolder {
        var mRateImageView: ImageView? = null
        var mRateName: TextView? = null
    }

    init {
        // The context must be an Activity; the cast throws otherwise.
        getScreenSize(mContext as Activity)
    }


    fun getScreenSize(activity: Activity?) {
        if (activity == null) {
            return
        }
        // 这个获取的是窗口的分辨率
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        if (display != null) {
            // API 13 and later use getSize and older levels use the deprecated width. If the
            // display is null, screenWidth stays 0.
            if (Build.VERSION.SDK_INT >= 13) {
                val size = Point()
                display.getSize(size)
                screenWidth = size.x
            } else {
                screenWidth = display.width
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val appInfo = getItem(position) as APPInfo
        val view: View
        val holder: ItemViewHolder

        if (convertView == null) {
            holder = ItemViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rate, null)

            holder.mRateImageView = view.findViewById<View>(R.id.rate_image) as ImageView
            holder.mRateName = view.findViewById<View>(R.id.rate_text) as TextView

            view.tag = holder
        } else {
            view = convertView
            // The tag was set to a holder when this view was first inflated.
            holder = convertView.tag as ItemViewHolder
        }

        val rateImageView = holder.mRateImageView!!

        // The cast requires the image view's parent in dialog_rate to be a LinearLayout.
        val layoutparams = rateImageView.layoutParams as LinearLayout.LayoutParams
        // The icon is 160 px on a 1080-wide window, scaled linearly. On a 720 px window
        // 160*720/1080 = 106 after integer division, and a width of 0 gives a 0-size icon.
        layoutparams.height = 160 * screenWidth / 1080
        layoutparams.width = 160 * screenWidth / 1080
        rateImageView.layoutParams = layoutparams

        rateImageView.setImageDrawable(appInfo.iconDrawable)

        val rateName = holder.mRateName!!
        rateName.text = appInfo.name

        return view
    }


    override fun getItem(position: Int): APPInfo? {
        return if (mDataSource == null) null else mDataSource[position]
    }

    override fun getCount(): Int {
        return if (mDataSource == null) 0 else mDataSource.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
