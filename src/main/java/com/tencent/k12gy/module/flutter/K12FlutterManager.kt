/*
 * Holds one lazily created manager that connects the app to the shared Flutter engine. init sets
 * up MJFlutterManager and then registers the navigator, log, method and send listeners with it.
 * invokeFlutterMethod forwards calls into Dart, and the start intent opens K12FlutterActivity on
 * the engine cached under "mjflutter_engine". Only a weak reference to the current Flutter
 * activity is kept, so callers must handle a null currentActivity(). Two recursive helpers search
 * a view tree for Flutter views.
 */
package com.tencent.k12gy.module.flutter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.tencent.mjflutter.MJFlutterManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.android.FlutterView
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

class K12FlutterManager private constructor() {

    companion object {
        /**
         * Created on the first access through either instance or getInstance(); Kotlin's default
         * lazy mode synchronizes that first creation.
         */
        private val instanceLazy = lazy { K12FlutterManager() }

        @get:JvmName("instanceValue")
        val instance: K12FlutterManager by instanceLazy
        fun getInstance() = instance
    }

    /**
     * Weak, so a finished activity can still be garbage collected; get() returns null after that.
     */
    var currentFlutterActivity = WeakReference<K12FlutterActivity>(null)

    /**
     * Depth-first in child order, returning the first match, so the earliest view in the traversal
     * wins; returns null when the tree holds none.
     */
    fun findFlutterTextTureView(view: View): FlutterTextureView? {
        if (view is FlutterTextureView) {
            return view
        }
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {
                val childView = view.getChildAt(i)
                val res = findFlutterTextTureView(childView)
                if (res != null) {
                    return res;
                }
            }
        }
        return null
    }

    fun findFlutterView(view: View): FlutterView? {
        if (view is FlutterView) {
            return view
        }
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {
                val childView = view.getChildAt(i)
                val res = findFlutterView(childView)
                if (res != null) {
                    return res;
                }
            }
        }
        return null
    }

    /**
     * A throwaway K12FlutterActivity instance is built only to get its class; the intent attaches
     * to the engine cached under this id.
     */
    fun getStartFlutterIntent(ctx: Context):Intent = FlutterActivity.CachedEngineIntentBuilder(K12FlutterActivity().javaClass, "mjflutter_engine").build(ctx)
    fun init(context: Context) {
        MJFlutterManager.getInstance().setup(context)
        MJFlutterManager.getInstance().registerNavigatorListener(K12FlutterNavigatorListener())
        MJFlutterManager.getInstance().registerFlutterLogHandler(K12FlutterLogListener())
        MJFlutterManager.getInstance().registerMethodHandler(K12FlutterMethodListener())
        MJFlutterManager.getInstance().registerCSSendListener(K12FlutterCSSendListener())
    }

    fun invokeFlutterMethod(
        moduleName: String,
        methodName: String,
        args: Any,
        callback: MethodChannel.Result?
    ) {
        MJFlutterManager.getInstance().invokeFlutterMethod(moduleName, methodName, args, callback)
    }

    fun currentActivity(): K12FlutterActivity? {
        return currentFlutterActivity.get()
    }

    /**
     * Each call replaces the reference, so only the most recently set activity is reachable.
     */
    fun setCurrentFlutterActivity(currentActivity: K12FlutterActivity) {
        currentFlutterActivity = WeakReference(currentActivity)
    }

}
