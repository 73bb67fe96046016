/*
 * Binding adapters that drive the video screen's overlay panels: they fix panel aspect ratios and
 * widths from the display size, and fade, slide or spring panels in and out as bound flags change.
 * The credit reward views share the mutable fields at the top of the object. showTotalView records
 * where the total coin sits and showCreditToast records where the toast coin sits.
 * showAddCreditAnim then reads both to place and size the coin-move animation, so it depends on
 * those two having run first. The next-page sequence is a coroutine held per view in nextPageJobs,
 * so a new binding pass can cancel a run still in progress.
 */
package com.tencent.k12gy.module.video.bindingadapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.BindingAdapter
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

import com.github.penfeizhou.animation.apng.APNGDrawable
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.edu.utils.PixelUtil
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.utils.KeyboardUtil
import com.tencent.k12gy.common.utils.px2dp
import com.tencent.k12gy.common.utils.screenHeight
import com.tencent.k12gy.common.utils.screenWidth
import com.tencent.k12gy.common.utils.TextViewUtils
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.module.cocos.cocosview.CocosState
import com.tencent.k12gy.module.video.widget.MultiLineRadioGroup
import com.tencent.k12gy.module.video.widget.VideoConstraintLayout

import java.util.WeakHashMap

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ConstraintLayoutBindingAdapter {
    /**
     * Left edge and top of the add-credit animation. showCreditToast and showAddCreditAnim write
     * them, and hidePanel resets them to 0. showAddCreditAnim treats 0 as "not measured yet".
     */
    var leftAddCreditX = 0f
    var leftAddCreditY = 0f
    /**
     * Window position of the toast's coin image as [x, y], filled by getLocationInWindow at the
     * end of showCreditToast's spring chain; [0, 0] until then.
     */
    val topLeftToastCoin = intArrayOf(0, 0)
    /**
     * Window position of the total-credit coin image as [x, y], filled when showTotalView's entry
     * animation ends; [0, 0] until then.
     */
    val topLeftTotalCoin = intArrayOf(0, 0)
    /**
     * Running next-page sequence per panel view. Keys are weak, so a dropped view does not stay
     * alive through this map.
     */
    private val nextPageJobs = WeakHashMap<View, Job>()
    /**
     * Like the four adapters below it, data binding calls this only when both attributes are
     * bound. Each adapter differs only in the child id whose ratio setNewConfigForView rewrites,
     * and the ratio comes from the display metrics.
     */
    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["videoCompilationsPanelConfigH", "videoCompilationsPanelConfigW"])
    fun setVideoCompilationsPoint(view: ConstraintLayout, h: Int, w: Int) {
        setNewConfigForView(view, h, w, R.id.view_video_compilations)
    }

    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["newNextPagePanelConfigH", "newNextPagePanelConfigW"])
    fun setNextKnowledgePoint(view: ConstraintLayout, h: Int, w: Int) {
        setNewConfigForView(view, h, w, R.id.view_next_page)
    }

    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["newNextPanelConfigH", "newNextPanelConfigW"])
    fun setNewConfigForNextPanel(view: ConstraintLayout, h: Int, w: Int) {
        setNewConfigForView(view, h, w, R.id.view_next_panel)
    }

    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["newEndPanelConfigH", "newEndPanelConfigW"])
    fun setNewConfigForEndPanel(view: ConstraintLayout, h: Int, w: Int) {
        setNewConfigForView(view, h, w, R.id.view_end_panel)
    }

    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["newRenderConfigH", "newRenderConfigW"])
    fun setNewConfigForRender(view: ConstraintLayout, h: Int, w: Int) {
        setNewConfigForView(view, h, w, R.id.edu_vod_render)
    }

    /**
     * Sets a height-from-width ratio on child viewId, picked from the screen's landscape aspect.
     * For example, 851x393 dp gives 2.17, which is at least 16/9 and picks "h,9:16". 1000x600 dp
     * gives 1.67, below 16/9 but at least 4/3, so it picks "h,3:4". Anything under 4/3 picks
     * "h,1:1".
     */
    private fun setNewConfigForView(view: ConstraintLayout, h: Int, w: Int, viewId: Int) {
        var ratio = "h,9:16"
        val displayMetrics = appContext.resources.displayMetrics
        var rw = px2dp(displayMetrics.widthPixels)
        var rh = px2dp(displayMetrics.heightPixels)
        // Swaps the two values so rw is always the longer side, which makes the ratio the same in
        // portrait and landscape.
        if (rw < rh) {
            val temp = rw
            rw = rh
            rh = temp
        }
        com.tencent.k12gy.common.log.LogUtil.logI("displayMetrics", "displayMetrics w %s h %s", rw, rh)
        com.tencent.k12gy.common.log.LogUtil.logI("setNewConfigForView", "setNewConfig w %s h %s %s", w, h, viewId)
        // The starting "h,9:16" only survives when both sides are 0. If just rh is 0, the float
        // division gives infinity, which also lands in the 9:16 branch.
        if (rh != 0 || rw != 0) {
            val screenRatio = rw / rh.toFloat()
            if (screenRatio >= 16.0f / 9.0f) {
                ratio = "h,9:16"
            } else if (screenRatio >= 4.0f / 3.0f) {
                ratio = "h,3:4"
            } else {
                ratio = "h,1:1"
            }
        }
        // Clones the layout's current constraints, changes only the ratio, and applies them back,
        // so every other constraint in the layout is kept.
        val constraintSet = ConstraintSet()
        constraintSet.clone(view)
        constraintSet.setDimensionRatio(viewId, ratio)
        constraintSet.applyTo(view)
    }

    /**
     * Fades alpha 0→1 for any fadeType other than "hide", and 1→0 for "hide", over duration ms
     * after delay ms. The end listener then leaves the view VISIBLE or GONE to match.
     */
    private fun fadeShowOrHide(view: View, fadeType: String, duration: Long = 300, delay: Long = 0) {
        var va = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        if (fadeType == "hide") {
            va = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        }
        va.duration = duration
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            // A hidden view must end as GONE and not just at alpha 0, so it stops taking layout
            // space and touches.
            override fun onAnimationEnd(p0: Animator?) {
                if (fadeType == "hide") {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
                view.visibility = View.VISIBLE
            }
        })
        // starting visibility before the (possibly delayed) animation runs
        if (fadeType == "hide") {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        va.startDelay = delay
        va.start()
    }

    /**
     * Showing only makes the container visible. Hiding also collapses the total and encourage
     * sub-layouts, so the next show starts with them hidden.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["panelVisible"])
    fun setPanelVisible(view: ConstraintLayout, visible: Boolean) {
        if (visible) {
            showLayout(view)
        } else {
            hidePanel(view)
        }

    }

    /**
     * Before hiding the feedback panel, hideKeyBoard resets its choice and text and drops the
     * keyboard.
     */
    @JvmStatic
    @BindingAdapter("clear_visibility")
    fun setFeedbackPanelVisible(view: ConstraintLayout, visible: Boolean) {
        if (visible) {
            view.visibility = View.VISIBLE
        } else {
            hideKeyBoard(view)
            view.visibility = View.GONE
        }
    }

    private fun showLayout(view: ConstraintLayout) {
        view.visibility = View.VISIBLE
    }

    /**
     * Clearing leftAddCreditX/Y makes the next showAddCreditAnim use its own measurements or
     * fallbacks instead of old coordinates.
     */
    private fun hidePanel(view: ConstraintLayout) {
        view.findViewById<ConstraintLayout>(R.id.total_layout).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.encourage_layout).visibility = View.GONE
        leftAddCreditX = 0F
        leftAddCreditY = 0F
        view.visibility = View.GONE
    }

    /**
     * type picks the coin-move asset in showAddCreditAnim. Hiding only hides the image and leaves
     * the layout's position and size as they are.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["addCreditAnimVisible", "addCreditType"])
    fun setAddCreditAnimVisible(view: ConstraintLayout, visible: Boolean, type: Int) {
        if (visible) {
            showAddCreditAnim(view, type)
        } else {
            hideAddCreditImage(view)
        }
    }

    /**
     * Switches between the static total-coin image and the animated one, using alpha on the
     * animated view and visibility on the static one.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["totalCreditAnimVisible", "creditType"])
    fun setTotalCreditAnimVisible(view: ConstraintLayout, visible: Boolean, type: Int) {
        val imageView = view.getViewById(R.id.total_credit_img) as ImageView
        val animView = view.getViewById(R.id.total_anim_img) as ImageView
        if (visible) {
            showTotalCreditImages(imageView, animView, type)
        } else {
            resetTotalCreditImages(imageView, animView)
        }
    }

    /**
     * Delegates to showCreditToast or hideCreditToast. showCreditToast's spring chain is what
     * fills topLeftToastCoin.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["creditToastVisible", "creditType"])
    fun setCreditToastVisible(view: ConstraintLayout, visible: Boolean, type: Int) {
        if (visible) {
            showCreditToast(view, type)
        } else {
            hideCreditToast(view)
        }
    }

    /**
     * When isUnlock is false the view goes GONE at once with no fade, whatever visible says.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["animVisible", "isUnlock"])
    fun setAnimVisible(view: ConstraintLayout, visible: Boolean, isUnlock: Boolean) {
        if (!isUnlock) {
            view.visibility = View.GONE
            return
        }
        if (visible) {
            show(view)
        } else {
            hide(view)
        }
    }

    /**
     * Any fadeType containing "show" (for example "fadeShow") fades in; every other value fades
     * out.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["fadeType", "animDuration", "animDelay"])
    fun setAnimFade(view: View, fadeType: String, duration: Long, delay: Long) {
        if (fadeType.contains("show")) {
            fadeShowOrHide(view, "show", duration, delay)
        } else {
            fadeShowOrHide(view, "hide", duration, delay)
        }
    }

    /**
     * Returns early if the view is already VISIBLE, so repeated binding passes don't restart the
     * fade.
     */
    private fun show(view: ViewGroup, duration: Long = 300) {
        if (view.visibility == View.VISIBLE) {
            return
        }
        val mHiddenAction = AlphaAnimation(0.0f, 1.0f)
        mHiddenAction.duration = duration
        mHiddenAction.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // A GONE view is not drawn, so it is made VISIBLE before the alpha animation starts.
        view.visibility = View.VISIBLE
        view.startAnimation(mHiddenAction)
    }

    /**
     * The guard only skips GONE; an INVISIBLE view still runs the fade and then becomes GONE.
     */
    private fun hide(view: ViewGroup, duration: Long = 300) {
        if (view.visibility == View.GONE) {
            return
        }
        val hiddenAction = AlphaAnimation(1.0f, 0.0f)
        hiddenAction.duration = duration
        hiddenAction.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(hiddenAction)
    }

    /**
     * Unlike show and hide, the slide helpers don't check the current visibility, so each binding
     * pass replays the slide.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["slideVisible"])
    fun setSlideVisible(view: ConstraintLayout, visible: Boolean) {
        if (visible) {
            slideShow(view)
        } else {
            slideHide(view)
        }
    }

    /**
     * The animation resource is loaded with the runtime's current activity as the context. The
     * view becomes GONE only after the slide-out finishes.
     */
    private fun slideHide(view: ConstraintLayout) {
        val slideAnim = AnimationUtils.loadAnimation(
            K12AppRunTime.getRunTimeInstance().currentActivity,
            R.anim.panel_video_out
        )
        slideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(slideAnim)
    }

    /**
     * Made VISIBLE before the slide-in starts so it is drawn while it moves.
     */
    private fun slideShow(view: ConstraintLayout) {
        val slideAnim = AnimationUtils.loadAnimation(
            K12AppRunTime.getRunTimeInstance().currentActivity,
            R.anim.panel_video_in
        )
        view.visibility = View.VISIBLE
        view.startAnimation(slideAnim)
    }

    @JvmStatic
    @BindingAdapter("background_color")
    fun setGuideBackgroundColor(view: ConstraintLayout, colorInt: Int = 0) {
        view.setBackgroundColor(colorInt)
    }

    /**
     * When autoHide is true, the guide is shown and then fades over 600 ms, either at once or
     * after a 10000 ms offset. So closeMethod runs after about 0.6 s or about 10.6 s. When
     * autoHide is false, the guide goes GONE and closeMethod is not called.
     */
    @JvmStatic
    @BindingAdapter(
        "auto_hide_visibility",
        "guide_hide_now",
        "close_method"
    )
    fun setGuideAutoHide(
        view: ConstraintLayout,
        autoHide: Boolean,
        hideNow: Boolean,
        closeMethod: () -> Unit
    ) {
        if (autoHide) {
            view.visibility = View.VISIBLE
            // The view was just made VISIBLE, so beginHide's GONE guard passes on this path.
            if (hideNow) {
                beginHide(view, closeMethod, 0L)
            } else {
                beginHide(view, closeMethod, 10000L)
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * key point: before we hid the view, then invoke the close logic operation which wrapped by in closeMethod().
     */
    private fun beginHide(view: ConstraintLayout, closeMethod: () -> Unit, startTime: Long) {
        // A view that is already GONE never runs closeMethod here.
        if (view.visibility == View.GONE) {
            return
        }
        val myAnimation = AlphaAnimation(1.0f, 0.0f)
        myAnimation.duration = 600L
        // startOffset delays the 600 ms fade inside the animation itself, so no separate timer is
        // needed.
        myAnimation.startOffset = startTime
        myAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                closeMethod()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(myAnimation)
    }

    /**
     * Plays the next-page sequence only when the panel is wanted and playback has reached
     * State_Finished; otherwise the panel goes GONE. Timeline: the completion APNG shows at once,
     * fades out over 800 ms after 3000 ms, and 1500 ms after that fade begins the next-page view
     * fades in over 800 ms. animationEndMethod runs about 5.3 s in.
     */
    @JvmStatic
    @BindingAdapter("nextPagePanelVisible", "playState", "animation_end_method")
    fun setNextPagePanelVisible(
        view: ConstraintLayout, nextPagePanelVisible: Boolean, playerState: PlayerState,
        animationEndMethod: () -> Unit
    ) {
        // Cancels any earlier run for this view first, so a rebind never leaves two sequences
        // changing the same children.
        nextPageJobs.remove(view)?.cancel()
        if (!nextPagePanelVisible || playerState != PlayerState.State_Finished) {
            view.visibility = View.GONE
        } else {
            // MainScope runs on the main dispatcher, so the view calls inside the coroutine happen
            // on the UI thread.
            val job = MainScope().launch {
                val finishImage: ImageView = view.findViewById(R.id.imv_section_finish)
                val finishedAPNGView: ConstraintLayout = view.findViewById(R.id.view_finished_apng)
                val nextPageView: ConstraintLayout = view.findViewById(R.id.view_go_next_page)

                // Clears fades left over from a cancelled run, so the visibility changes below
                // take effect right away.
                finishedAPNGView.clearAnimation()
                nextPageView.clearAnimation()

                val apngDrawable: APNGDrawable = APNGDrawable.fromAsset(
                    view.context,
                    "reward_apng/knowledge_completion.png")
                // Plays the completion APNG only once instead of looping.
                apngDrawable.setLoopLimit(1)
                nextPageView.visibility = View.GONE
                finishedAPNGView.visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                finishImage.setImageDrawable(apngDrawable)
                // The coroutine can be cancelled at either delay. A fade started by hide keeps
                // running, but the next-page view is not shown.
                delay(3000)
                hide(finishedAPNGView, 800)
                delay(1500)
                showPanel(nextPageView, 800, animationEndMethod)
            }
            // Stored so the next binding pass, or the detach listener, can cancel this run.
            nextPageJobs[view] = job
            // Cancels the run when the panel leaves the window, so no further steps touch the
            // detached view.
            val detachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    job.cancel()
                }
            }
            view.addOnAttachStateChangeListener(detachListener)
            // The completion handler can run off the main thread, so listener removal is posted to
            // the view.
            job.invokeOnCompletion {
                view.post {
                    view.removeOnAttachStateChangeListener(detachListener)
                    // Removes the entry only if it is still this job. A newer run stored by a
                    // later binding pass stays in the map.
                    if (nextPageJobs[view] === job) nextPageJobs.remove(view)
                }
            }
        }
    }

    /**
     * Shows the next-section panel only when the kind and visible flags are both true, playback
     * has finished, and the cocos state is CLOSE or null. In every other case the panel goes GONE.
     */
    @JvmStatic
    @BindingAdapter(
        "nextSectionPanelKind",
        "nextSectionPanelVisible",
        "jump_next_section_method",
        "animation_end_method",
        "playState",
        "cocosState"
    )
    fun setNextSectionPanelVisible(
        view: ConstraintLayout,
        nextSectionPanelKind: Boolean,
        nextSectionPanelVisible: Boolean,
        jumpNextSectionMethod: () -> Unit,
        animationEndMethod: () -> Unit,
        playerState: PlayerState,
        cocosState: CocosState?
    ) {
        if (nextSectionPanelVisible && nextSectionPanelKind && playerState == PlayerState.State_Finished
            && (cocosState == CocosState.CLOSE || cocosState == null)
        ) {
            // jumpNextSectionMethod runs on every binding pass that meets the conditions, before
            // the fade. This happens even when the panel is already visible and showPanel returns
            // early.
            jumpNextSectionMethod()
            showPanel(view, 400, animationEndMethod)
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Same fade-in as show, but calls animationEndMethod when the fade ends. If the view is
     * already VISIBLE, it neither animates nor calls the method.
     */
    private fun showPanel(view: ViewGroup, duration: Long = 800, animationEndMethod: () -> Unit) {
        if (view.visibility == View.VISIBLE) {
            return
        }
        val mHiddenAction = AlphaAnimation(0.0f, 1.0f)
        mHiddenAction.duration = duration
        mHiddenAction.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.VISIBLE
                animationEndMethod()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.visibility = View.VISIBLE
        view.startAnimation(mHiddenAction)
    }

    /**
     * Plays the total_credit_num in or out animation on the exam total text only, without changing
     * its visibility.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["examTotalNumAnim"])
    fun setExamTotalNumAnim(view: ConstraintLayout, visible: Boolean) {
        val totalNum = view.getViewById(R.id.tv_exam_total_credit) as TextView
        if (visible) {
            showTotalCreditNum(totalNum)
        } else {
            hideTotalCreditNum(totalNum)
        }
    }

    /**
     * Applies the rounded font to the total text on every call, then animates the whole total view
     * in or out.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["examTotalViewVisible"])
    fun setExamTotalViewVisible(view: ConstraintLayout, visible: Boolean) {
        val totalNum = view.getViewById(R.id.tv_exam_total_credit) as TextView
        TextViewUtils.setTextViewFonts(totalNum, "GothamRounded-Bold.ttf")
        if (visible) {
            showTotalView(view)
        } else {
            hideTotalView(view)
        }
    }

    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["onTouchListener"])
    fun setOnTouchListener(view: VideoConstraintLayout, listener: View.OnTouchListener) {
        view.setOnTouchListener(listener)
    }

    /**
     * 用于护眼模式
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["eyeProtection"])
    fun setEyeProtection(view: ConstraintLayout, protection: Boolean) {
        // When protection is false the background becomes fully transparent.
        view.setBackgroundColor(if (protection) Color.parseColor("#1FF2F249") else Color.TRANSPARENT)
    }

    /**
     * 用于绑定newNotePanelBgWidth
     */
    @JvmStatic
    @BindingAdapter("newNotePanelBgWidth")
    fun setNotePanelWidth(view: ConstraintLayout, newBgWidth: Int) {
        // The width comes from the screen size in setPanelWidthByScreen.
        setPanelWidthByScreen(view, R.id.view_note)
    }

    /**
     * 用于绑定newSegmentPanelBgWidth
     */
    @JvmStatic
    @BindingAdapter("newSegmentPanelBgWidth")
    fun setSegmentPanelWidth(view: ConstraintLayout, newBgWidth: Int) {
        setPanelWidthByScreen(view, R.id.view_segment)
    }

    @JvmStatic
    @BindingAdapter("newSettingPanelBgWidth")
    fun setSettingPanelWidth(view: ConstraintLayout, newBgWidth: Int) {
        setPanelWidthByScreen(view, R.id.view_setting)
    }

    @JvmStatic
    @BindingAdapter("videoTotalViewVisible")
    fun setVideoTotalViewVisible(view: ConstraintLayout, visible: Boolean) {
        val totalNum = view.getViewById(R.id.tv_video_total_credit) as TextView
        TextViewUtils.setTextViewFonts(totalNum, "GothamRounded-Bold.ttf")
        if (visible) {
            showTotalView(view)
        } else {
            hideTotalView(view)
        }
    }

    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["videoTotalNumAnim"])
    fun setVideoTotalNumAnim(view: ConstraintLayout, visible: Boolean) {
        val totalNum = view.getViewById(R.id.tv_video_total_credit) as TextView
        if (visible) {
            showTotalCreditNum(totalNum)
        } else {
            hideTotalCreditNum(totalNum)
        }
    }

    /**
     * 通过屏幕方向来设置宽度的适配
     */
    private fun setPanelWidthByScreen(view: ConstraintLayout, id: Int) {
        //横向屏幕的宽度
        val width = if (screenHeight > screenWidth) screenHeight else screenWidth
        val constraintSet = ConstraintSet()
        constraintSet.clone(view)
        // Uses 72% of the longer screen side, truncated; for example, 2340 px gives (2340 *
        // 0.72).toInt() = 1684.
        constraintSet.constrainWidth(id, (width * 0.72).toInt())
        constraintSet.applyTo(view)
    }

    /**
     * Places and sizes the coin-move animation to span from the toast coin to the total coin. With
     * toast coin (300, 500), total coin (900, 80) and 2 px per dp: x = 300 - 28 = 272, y = 80,
     * width = 600 + 112 = 712, height = 420 + 32 = 452.
     */
    private fun showAddCreditAnim(view: ConstraintLayout, type: Int) {
        com.tencent.k12gy.common.log.LogUtil.logI("ConstraintLayoutBindingAdapter", "type  %s", type)
        // x comes from the toast coin and y from the total coin, which becomes the top edge of the
        // span.
        leftAddCreditX = topLeftToastCoin[0].toFloat()
        leftAddCreditY = topLeftTotalCoin[1].toFloat()
        com.tencent.k12gy.common.log.LogUtil.logD(
            "ConstraintLayoutBindingAdapter",
            "leftAddCreditX = %s leftAddCreditY = %s",
            leftAddCreditX,
            leftAddCreditY
        )
        // If either coordinate was never measured, fixed pixel values are used for the position.
        if (leftAddCreditX == 0f || leftAddCreditY == 0f) {
            leftAddCreditX = 1245f
            leftAddCreditY = 78f
        }
        view.x = leftAddCreditX - dp2px(14f)
        view.y =leftAddCreditY
        val params =
            view.layoutParams as ConstraintLayout.LayoutParams
        // Total-coin x minus toast-coin x plus 56 dp of width, and toast-coin y minus total-coin y
        // plus 16 dp of height.
        params.width = topLeftTotalCoin[0] - topLeftToastCoin[0] + dp2px(56f)
        params.height = topLeftToastCoin[1] - topLeftTotalCoin[1] + dp2px(16f)
        // If any of the four coordinates is still 0, the computed size is replaced by fixed pixel
        // dimensions.
        if (topLeftToastCoin[0] == 0 || topLeftToastCoin[1] == 0 || topLeftTotalCoin[0] == 0 || topLeftTotalCoin[1] == 0) {
            params.width = 687
            params.height = 330
        }
        com.tencent.k12gy.common.log.LogUtil.logD(
            "ConstraintLayoutBindingAdapter",
            "leftAddCreditWidth = %s leftAddCreditHeight = %s",
            params.width,
            params.height
        )
        view.layoutParams = params
        val imageView = view.getViewById(R.id.add_credit_img) as ImageView
        imageView.visibility = View.VISIBLE
        // type 0 picks the video asset and type 1 the exam asset.
        var fileName = ""
        when (type) {
            0 -> fileName = "reward_apng/skeleton_coinmove.png"
            1 -> fileName =
                "reward_apng/skeleton_coinmove_exam_little.png"
        }
        val apngDrawable: APNGDrawable =
            APNGDrawable.fromAsset(view.context, fileName)
        apngDrawable.stop()
        imageView.setImageDrawable(apngDrawable)
    }

    /**
     * Hides the animated coin through alpha, so the view keeps its space, and brings back the
     * static coin.
     */
    private fun resetTotalCreditImages(imageView: ImageView, animView: ImageView) {
        animView.alpha = 0f
        imageView.visibility = View.VISIBLE
    }

    /**
     * The static coin goes GONE while the animated one is shown at full alpha with the scale APNG.
     */
    private fun showTotalCreditImages(imageView: ImageView, animView: ImageView, type: Int) {
        imageView.visibility = View.GONE
        animView.alpha = 1f
        val apngDrawable: APNGDrawable =
            APNGDrawable.fromAsset(imageView.context, "reward_apng/skeleton_coinscale.png")
        animView.setImageDrawable(apngDrawable)
    }

    private fun hideAddCreditImage(view: ConstraintLayout) {
        val imageView = view.getViewById(R.id.add_credit_img) as ImageView
        imageView.visibility = View.GONE
    }

    /**
     * Only plays the out animation. The text's visibility is left as it is.
     */
    private fun hideTotalCreditNum(totalNum: TextView) {
        val creditAnim =
            AnimationUtils.loadAnimation(totalNum.context, R.anim.total_credit_num_out)
        totalNum.startAnimation(creditAnim)
    }

    private fun showTotalCreditNum(totalNum: TextView) {
        val creditAnim =
            AnimationUtils.loadAnimation(totalNum.context, R.anim.total_credit_num_in)
        totalNum.startAnimation(creditAnim)
    }

    /**
     * The view becomes GONE only when the out animation ends, so it stays on screen while the
     * animation runs.
     */
    private fun hideTotalView(view: ConstraintLayout) {
        val creditAnim =
            AnimationUtils.loadAnimation(view.context, R.anim.total_credit_num_out)
        creditAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(creditAnim)
    }

    /**
     * Made VISIBLE before animating. Once the entry animation ends, the coin's final window
     * position is copied into topLeftTotalCoin.
     */
    private fun showTotalView(view: ConstraintLayout) {
        view.visibility = View.VISIBLE
        val creditAnim =
            AnimationUtils.loadAnimation(view.context, R.anim.total_credit_in)
        creditAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                val imageView = view.getViewById(R.id.total_credit_img) as ImageView
                // Measured after the entry animation ends, so the stored position is where the
                // coin finally rests.
                imageView.getLocationInWindow(topLeftTotalCoin)
                com.tencent.k12gy.common.log.LogUtil.logD(
                    "ConstraintLayoutBindingAdapter",
                    "topLeftTotalCoinX = %s topLeftTotalCoinY = %s",
                    topLeftTotalCoin[0],
                    topLeftTotalCoin[1]
                )
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        view.startAnimation(creditAnim)
    }

    /**
     * Shows the toast, starts its in animation, and then runs three spring stages on scale X and
     * Y, all with damping 0.75. The stages go 1.05→0.98 at stiffness 200, then 0.98→1.01 at
     * stiffness 50, then 1.01→1.0 at stiffness 1500. At the end the coin image's window position
     * is stored for showAddCreditAnim.
     */
    fun showCreditToast(view: ConstraintLayout, type: Int) {
        view.visibility = View.VISIBLE
        val title = view.getViewById(R.id.tv_title) as TextView
        val credit = view.getViewById(R.id.tv_credit) as TextView
        val imgView = view.getViewById(R.id.credit_img) as ImageView
        imgView.visibility = View.VISIBLE
        imgView.alpha = 1f
        TextViewUtils.setTextViewFonts(title, "FZLTYuan-Medium.ttf")
        TextViewUtils.setTextViewFonts(credit, "GothamRounded-Bold.ttf")
        val creditAnim =
            AnimationUtils.loadAnimation(view.context, R.anim.credit_toast_in)
        creditAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // SpringAnimation moves the view's scale properties directly, after the view
                // animation has finished.
                val springAnimationX = SpringAnimation(view, DynamicAnimation.SCALE_X, 0.98f)
                val springAnimationY = SpringAnimation(view, DynamicAnimation.SCALE_Y, 0.98f)
                springAnimationX.spring.stiffness = 200f
                springAnimationX.spring.dampingRatio = 0.75f
                springAnimationX.setStartValue(1.05f)
                springAnimationY.spring.stiffness = 200f
                springAnimationY.spring.dampingRatio = 0.75f
                springAnimationY.setStartValue(1.05f)
                // The next stage starts from the X spring's end listener only. The Y spring of the
                // same stage runs alongside but does not start the next stage.
                springAnimationX.addEndListener { _, _, _, _ ->
                    val springAnimation1 =
                        SpringAnimation(view, DynamicAnimation.SCALE_X, 1.01f)
                    val springAnimation2 =
                        SpringAnimation(view, DynamicAnimation.SCALE_Y, 1.01f)
                    springAnimation1.spring.stiffness = 50f
                    springAnimation1.spring.dampingRatio = 0.75f
                    springAnimation1.setStartValue(0.98f)
                    springAnimation2.spring.stiffness = 50f
                    springAnimation2.spring.dampingRatio = 0.75f
                    springAnimation2.setStartValue(0.98f)
                    // The third, stiffest stage settles the scale back to exactly 1.0.
                    springAnimation1.addEndListener { _, _, _, _ ->
                        val springAnimation11 =
                            SpringAnimation(view, DynamicAnimation.SCALE_X, 1.0f)
                        val springAnimation22 =
                            SpringAnimation(view, DynamicAnimation.SCALE_Y, 1.0f)
                        springAnimation11.spring.stiffness = 1500f
                        springAnimation11.spring.dampingRatio = 0.75f
                        springAnimation11.setStartValue(1.01f)
                        springAnimation22.spring.stiffness = 1500f
                        springAnimation22.spring.dampingRatio = 0.75f
                        springAnimation22.setStartValue(1.01f)
                        // The position is measured when the final Y spring ends, after the scale
                        // has settled, so it is read at scale 1.0.
                        springAnimation22.addEndListener { _, _, _, _ ->
                            imgView.getLocationInWindow(topLeftToastCoin)
                            leftAddCreditX = topLeftToastCoin[0].toFloat()
                            leftAddCreditY = topLeftToastCoin[1].toFloat()
                            com.tencent.k12gy.common.log.LogUtil.logD(
                                "11 ConstraintLayoutBindingAdapter",
                                "leftX = %s leftY = %s",
                                leftAddCreditX,
                                leftAddCreditY
                            )
                        }
                        springAnimation11.start()
                        springAnimation22.start()
                    }
                    springAnimation1.start()
                    springAnimation2.start()
                }
                springAnimationX.start()
                springAnimationY.start()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(creditAnim)
    }

    /**
     * The toast becomes GONE only after its out animation has played.
     */
    fun hideCreditToast(view: ConstraintLayout) {
        val creditAnim =
            AnimationUtils.loadAnimation(view.context, R.anim.credit_toast_out)
        creditAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(creditAnim)
    }

    /**
     * Converts using the runtime's current activity as the context.
     */
    fun dp2px(dp: Float): Int {
        return PixelUtil.dp2px(
            dp,
            K12AppRunTime.getRunTimeInstance().currentActivity
        )
    }

    /**
     * Clears the feedback choice, text and focus, so the next open starts empty.
     */
    private fun hideKeyBoard(view: ConstraintLayout) {
        val feedbackGroup: MultiLineRadioGroup = view.findViewById(R.id.rg_feedback)
        val feedbackEdit: EditText = view.findViewById(R.id.edit_feedback)
        feedbackGroup.clearCheck()
        feedbackEdit.setText("")
        feedbackEdit.clearFocus()
        // The cast requires the panel's context to be an Activity; any other context throws
        // ClassCastException.
        KeyboardUtil.hideKeyboard(view.context as Activity)
    }
}
