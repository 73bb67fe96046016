/*
 * Checks and requests runtime permissions through XXPermissions and reports the microphone state
 * to the Cocos side. requestPermission posts a tips dialog 100 ms ahead and then suspends until
 * XXPermissions reports a grant or a denial. At that point the pending tips are cancelled and the
 * dialog dismissed, so a fast answer never shows it. getMircoPermission builds on it and, on
 * permanent denial, hands off to the guide dialog in showPermissionDialogWhenNever. pendingTips is
 * the state shared between posting and cancelling the tips.
 */
package com.tencent.k12gy.common.permission

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.k12gy.R
import com.tencent.k12gy.common.coroutine.ThreadMgr
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.getAppContext
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.module.cocos.subprocess.Native2CocosBridge
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

object K12Permission {
    /**
     * Tips runnable waiting on the UI handler, or null once it has run or been cancelled.
     */
    private var pendingTips: Runnable? = null

    @JvmStatic
    fun getMircoPermission(callback: String): String {
        // The work runs on the main thread in its own scope, so the return below happens before
        // any result, and the answer reaches JavaScript only through the named callback.
        MainScope().launch {
            // 1 means recording audio is granted; 0 covers a refusal, a missing activity and a
            // permanent refusal.
            var status = 0
            if (hasPermission(Permission.RECORD_AUDIO)) {
                status = 1
            } else {
                val ac = K12AppRunTime.getRunTimeInstance().currentActivity
                if (ac == null) {
                    LogUtil.logV("Cocos", "Mirco Permission failed because ac is null")
                } else {
                    val result = requestPermission(
                        ac,
                        arrayOf(Permission.RECORD_AUDIO),
                    )
                    if (!result.allGranted) {
                        // never is true when the user refused and chose not to be asked again, and
                        // in that case the guide dialog is shown.
                        if (result.never) {
                            /* 永久拒绝授权，请手动授予权限 */
                            showPermissionDialogWhenNever(Permission.RECORD_AUDIO)
                        }
                    } else {
                        status = 1
                    }
                }
            }
            val resultObject = JSONObject()
            resultObject.put("status", status)
            // With callback onMic and a grant, this evaluates window.onMic('{"status":1}') in the
            // Cocos page.
            Native2CocosBridge.callCocosMethod("javascript:window.$callback('$resultObject')")
        }
        return ""
    }

    @JvmStatic
    fun hasPermission(vararg permissions: String): Boolean {
        return XXPermissions.isGranted(
            getAppContext(), permissions
        )
    }

    @JvmStatic
    suspend fun requestPermission(
        context: Context, permission: Array<String>
    ): Result = suspendCoroutine { cont ->
        showPermissionTips(context, permission)
        XXPermissions.with(context)
            .permission(permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                    cancelPendingTips()
                    PermissionTipsDialog.dismissDialog()
                    cont.resume(
                        Result(permissions ?: emptyList(), allGranted, false)
                    )
                }

                override fun onDenied(
                    permissions: MutableList<String>?, never: Boolean
                ) {
                    super.onDenied(permissions, never)
                    cancelPendingTips()
                    PermissionTipsDialog.dismissDialog()
                    // On denial allGranted is false, and the list holds what onDenied reported.
                    cont.resume(Result(permissions ?: emptyList(), false, never))
                }
            })
    }

    private fun cancelPendingTips() {
        pendingTips?.let { ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(it) }
        pendingTips = null
    }

    private fun showPermissionTips(context: Context, permissions: Array<out String>) {
        // With no permissions, no tips are posted, but requestPermission still starts the request.
        if (permissions.isNullOrEmpty()) {
            return
        }
        var title: String
        var content: String
        // Only the first permission picks the text, so a request for camera plus microphone shows
        // the camera wording.
        val permission = permissions[0]
        when (permission) {
            Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE -> {
                // 存储权限
                title = context.getString(R.string.storage_permission_title)
                content = context.getString(R.string.storage_permission_content)
            }
            Permission.CAMERA -> {
                // 摄像头权限
                title = context.getString(R.string.camera_permission_title)
                content = context.getString(R.string.camera_permission_content)
            }
            Permission.RECORD_AUDIO -> {
                // 麦克风权限
                title = context.getString(R.string.mic_permission_title)
                content = context.getString(R.string.mic_permission_content)
            }
            else -> {
                title = context.getString(R.string.device_permission_title)
                content = context.getString(R.string.device_permission_content)
            }
        }
        val show = Runnable {
            // Cleared as it runs, since a runnable that has already fired no longer needs
            // removing.
            pendingTips = null
            PermissionTipsDialog.showDialog(title, content)
        }
        pendingTips = show
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(show, 100)
    }


    @JvmStatic
    fun showPermissionDialogWhenNever(permission: String) {
        // Without a foreground activity, nothing is shown and no error is reported.
        val activity = K12AppRunTime.getRunTimeInstance().currentActivity ?: return
        val title: String
        val content: String

        when (permission) {
            Permission.RECORD_AUDIO -> {
                title = activity.getString(R.string.guide_micro_permission_title)
                content = activity.getString(R.string.guide_micro_permission_content)
            }
            else -> {
                title = activity.getString(R.string.device_permission_title)
                content = activity.getString(R.string.device_permission_content)
            }
        }
        // The activity captured here is used 100 ms later, after this call has returned.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed({
            PermissionGuideDialog.buildDialog(activity, title, content)
                .show()
        }, 100)
    }

}
