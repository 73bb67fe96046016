/*
 * Hosts a Cocos render container inside this frame layout and moves it between closed, preloaded
 * and open states. preload attaches the container hidden. open attaches or reuses it, can play a
 * full-screen transition first, and then either opens the game at once or shows a loading view for
 * a minimum time. close either drops a preloaded container or slides the open view up and releases
 * everything when the slide ends. Scene-loaded callbacks and activity destruction feed into the
 * same state. The context must be a ComponentActivity, because the lifecycle and the coroutine
 * scope are taken from it.
 */
package com.tencent.k12gy.module.cocos.cocosview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.cocos.cocosview.Cocos2dxContainerView
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeBridge
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl
import com.tencent.k12gy.module.cocos.subprocess.CocosStateListener
import com.tencent.k12gy.module.cocos.subprocess.Native2CocosBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class K12CocosView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    CocosStateListener, Animation.AnimationListener, LifecycleEventObserver {
    private var cocosContainer: Cocos2dxContainerView? = null

    /**
     * Cleared on each attach, so a scene load reported for an earlier container is not counted;
     * set to true by onSceneLoaded.
     */
    private var sceneLoaded = false
    /**
     * Becomes true when the minimum loading time passes before the scene has loaded, which tells
     * onSceneLoaded to finish loading instead.
     */
    private var openPending = false
    private val mLoadingView: K12CocosLoadingView by lazy {
        K12CocosLoadingView(context)
    }


    private val mAnimTransformView: K12VideoCocosLoadingView by lazy {
        K12VideoCocosLoadingView(context)

    }

    /**
     * Fill-parent params used both for the loading view and for the transition view when they are
     * added to this layout.
     */
    private val layoutParams =
        WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

    private var state:CocosState = CocosState.CLOSE

    /**
     * Must be called before use: it ties the bridge implementation to the activity lifecycle and
     * subscribes this view to scene-state callbacks and to lifecycle events, which drive cleanup
     * on destroy.
     */
    fun registerBridge(cocos2NativeImpl: Cocos2NativeImpl) {
        Cocos2NativeBridge.instance.addLifecycle((context as ComponentActivity).lifecycle,cocos2NativeImpl)
        Cocos2NativeBridge.instance.addCocosStateListener(this)
        (context as ComponentActivity).lifecycle.addObserver(this)


    }

    private fun attachContainer(toVisible: Boolean) {
        sceneLoaded = false
        // Reuses a container that is still held, or creates a new one; in either case a renderer
        // is then created on it.
        cocosContainer = cocosContainer ?: Cocos2dxContainerView(context)
        cocosContainer?.createCocosRenderer()
        addView(cocosContainer)
        cocosContainer?.visibility = if(toVisible) View.VISIBLE else View.INVISIBLE
    }


    private fun detachContainer() {
        removeView(cocosContainer)
        cocosContainer?.release()
        cocosContainer = null
    }

    private fun finishLoading() {
        // Because of this visibility check the work runs once: whichever of the timer or
        // onSceneLoaded arrives second finds the view already gone and does not open the game
        // again.
        if (mLoadingView.visibility == View.VISIBLE) {
            mLoadingView.visibility = View.GONE
            removeView(mLoadingView)
            Native2CocosBridge.instance.openGame()
        }
    }


    // Keeps the loading view up for at least [time] ms; if the scene is not loaded by then,
    // the game is opened from onSceneLoaded instead.
    private fun limTime(time: Long) {
        mLoadingView.show()
        openPending = false
        (context as ComponentActivity).lifecycleScope.launch(Dispatchers.Main) {
            // Example: the loading view is shown at 0 ms and the scene loads at 800 ms, so the
            // game opens at 1500 ms; if the scene loads at 3000 ms instead, openPending is set at
            // 1500 ms and the game opens at 3000 ms.
            delay(time)
            if (sceneLoaded) {
                finishLoading()
            } else {
                openPending = true
            }
        }
    }

    private fun showContainer(view: ViewGroup){
        cocosContainer?.visibility = View.VISIBLE
    }

    private fun slideOut(view:ViewGroup) {
        val animationSet = AnimationSet(true)
        // Moves the view up by its own height over 150 ms; the teardown itself happens in
        // onAnimationEnd, because this view is the listener.
        val animation = TranslateAnimation(
            0f,
            0f,
            0f,
            -height.toFloat()
        )
        animationSet.addAnimation(animation)
        animationSet.setAnimationListener(this)
        animationSet.duration = 150
        view.startAnimation(animationSet)
    }
    /*
    *
    * 关闭界面
    * */
    fun close(){
        LogUtil.logI("K12CocosView2","$state state to close state")
        when(state) {
            CocosState.PRELOAD -> {
                detachContainer()
                state = CocosState.CLOSE;
            }
            // State stays OPEN until the slide finishes, and onAnimationEnd then sets CLOSE.
            CocosState.OPEN -> slideOut(this)
            CocosState.CLOSE -> {

            }
        }
    }
    /*
    *
    * 预加载界面
    * */
    fun preload(){
        LogUtil.logI("K12CocosView2","$state state to preload state")

       when(state) {
            CocosState.PRELOAD -> {
                detachContainer()
                attachContainer(false)
            }
            CocosState.OPEN -> {

            }
            CocosState.CLOSE ->   attachContainer(false)
        }
        state = CocosState.PRELOAD
    }


    fun open() {

        this.open(false)

    }

    /*
    *
    * 打开界面
    * */
    fun open(anim:Boolean){
        LogUtil.logI("K12CocosView2","$state state to open state")

        when(state) {
            CocosState.PRELOAD -> {
                (context as ComponentActivity).lifecycleScope.launch(Dispatchers.Main) {
                    if(anim) {
                        LogUtil.logI("K12CocosView","executeLoading")
                        mAnimTransformView.executeLoading(this@K12CocosView2,layoutParams)
                        LogUtil.logI("K12CocosView","executeLoading done")
                        // Gives the transition 500 ms to cover the screen before the loading step;
                        // when anim is false the loading step starts at once.
                        delay(500)
                    }
                    LogUtil.logI("K12CocosView","try loading")
                    if (!sceneLoaded) {
                        // Removed first because a view can have only one parent, and adding it
                        // while it is still attached would throw.
                        removeView(mLoadingView)
                        mLoadingView.visibility = View.VISIBLE
                        this@K12CocosView2.addView(mLoadingView, layoutParams)
                        limTime(1500L)

                    } else {
                        Native2CocosBridge.instance.openGame()
                    }
                    showContainer(this@K12CocosView2)

                }
            }
            CocosState.OPEN -> {

            }
            CocosState.CLOSE -> {
                (context as ComponentActivity).lifecycleScope.launch(Dispatchers.Main) {
                    // For an animated open the container starts invisible behind the transition,
                    // and showContainer makes it visible at the end.
                    attachContainer(!anim)
                    if(anim) {
                        LogUtil.logI("K12CocosView","executeLoading")
                        mAnimTransformView.executeLoading(this@K12CocosView2,layoutParams)
                        LogUtil.logI("K12CocosView","executeLoading done")
                        delay(500)
                    }
                    LogUtil.logI("K12CocosView","try loading")
                    if (!sceneLoaded) {
                        removeView(mLoadingView)
                        mLoadingView.visibility = View.VISIBLE
                        this@K12CocosView2.addView(mLoadingView, layoutParams)
                        limTime(1500L)

                    } else {
                        Native2CocosBridge.instance.openGame()
                    }
                    showContainer(this@K12CocosView2)

                }
            }
        }
        // Set at once, before the launched coroutine runs, so a repeated open in the meantime
        // lands in the OPEN branch and does nothing.
        state = CocosState.OPEN

    }


    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Completes a close from OPEN by dropping the container and the loading view and releasing the
     * renderer.
     */
    override fun onAnimationEnd(animation: Animation?) {
        state = CocosState.CLOSE
        removeView(cocosContainer)
        removeView(mLoadingView)
        cocosContainer?.release()
        cocosContainer = null
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onSceneLoaded() {
        sceneLoaded = true
        // Moves the check to the main thread, which is also where limTime reads and writes
        // openPending.
        MainScope().launch(Dispatchers.Main) {
            if (openPending) {
                finishLoading()
            }
        }
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // When the activity is destroyed the container and loading view are torn down and state is
        // reset, so no container outlives the activity.
        if(event == Lifecycle.Event.ON_DESTROY) {
            LogUtil.logI("CocosView ","Lifecycle ON_DESTROY ")
            state = CocosState.CLOSE
            detachContainer()
            removeView(mLoadingView)

        }

    }
}
