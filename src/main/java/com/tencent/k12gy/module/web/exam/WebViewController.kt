/*
 * Builds a CommonActionBar for an ExamWebActivity, stores it in the activity's mActionBar and
 * installs it as the custom view of the support action bar. initActionBar creates the bar, then
 * updateActionBar sets the title, the back icon and two listeners that finish the activity, and
 * then setActionBar installs it. When the view model's mIsInterceptEnable is set, setWebClickEvent
 * runs afterwards and calls the activity's own listener setters.
 */
package com.tencent.k12gy.module.web.exam

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import com.tencent.k12gy.R
import com.tencent.k12gy.common.view.actionbar.BaseActionBar
import com.tencent.k12gy.common.view.actionbar.CommonActionBar

class WebViewController constructor(private val activity: ExamWebActivity, private val viewModel: ExamViewModel) {
    val actionBar: CommonActionBar?
        get() = activity.mActionBar

    val mViewModel: ExamViewModel
        get() = viewModel


    /**
     * The bar is assigned to activity.mActionBar before updateActionBar, because setActionBar
     * reads that field rather than its argument; the returned bar is the same stored instance.
     */
    fun initActionBar(title: String): CommonActionBar? {
        activity.mActionBar = CommonActionBar(activity)

        updateActionBar(title, activity.mActionBar)

        if (viewModel.mIsInterceptEnable.get()) {
            setWebClickEvent()
        }
        return activity.mActionBar
    }


    fun setActionBar(view: BaseActionBar?) {
        if (view == null) return

        // A null view has already returned; a missing support action bar throws here.
        val actionBar  = activity.supportActionBar!!
        val layoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        actionBar.setCustomView(view.getContentView(), layoutParams)
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the custom view is
        // all that shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.elevation = 0f
        actionBar.setIcon(null)
        activity.setSupportActionBar(true)
        actionBar.show()
    }



    fun setWebClickEvent() {
        activity.setLeftClickListener()
        activity.setRightClickListener()
    }


    //更新主ActionBar
    fun updateActionBar(title: String, actionBar: CommonActionBar?) {
        actionBar?.setTitle(title)
        actionBar?.setLeftImageView(R.drawable.commonactionbar_back)
        actionBar?.setLeftClickedListener(
            View.OnClickListener {
                activity.finish()
            }
        )
        actionBar?.setRightClickedListener(View.OnClickListener {
            activity.finish()
        })
        // This installs activity.mActionBar, not the actionBar parameter, so a different bar
        // passed in only gets its title and listeners.
        setActionBar(activity.mActionBar)
    }
}
