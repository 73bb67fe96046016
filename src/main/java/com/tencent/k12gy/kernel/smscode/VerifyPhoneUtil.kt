/*
 * Wraps the callback-based mobile verify manager in suspend functions so a coroutine can await
 * each result. Each function starts one request on the manager singleton and suspends until the
 * callback hands back a result, which is returned as is, null included.
 */
package com.tencent.k12gy.kernel.smscode

import com.tencent.k12gy.appContext
import com.tencent.oedmobileverifyexample.OEDMobileVerify
import com.tencent.oedmobileverifyexample.OEDMobileVerify.OEDMobileInfo
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr.OEDMobileVerifyRsp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object VerifyPhoneUtil {
suspend fun getLocalPhone(): OEDMobileInfo? {
    // The coroutine stays suspended until the manager invokes the callback, so if the callback
    // never fires, the caller never resumes.
    return suspendCoroutine { cont ->
        OEDMobileVerifyMgr.getInstance().getLocalPhoneNumber(
            appContext,
            object : OEDMobileVerify.GetLocalPhoneNumberCallback {
                override fun onVerifyLocalPhoneNumber(result: OEDMobileInfo?) {
                    cont.resume(result)
                }
            })
    }
}

suspend fun requireSmsCode(
    scene: String,
    nationCode: String,
    number: String
): OEDMobileVerifyRsp? {
    // Same pattern for an SMS code, with scene, nation code and number passed to the manager
    // unchanged.
    return suspendCoroutine { cont ->
        OEDMobileVerifyMgr.getInstance().requireSmsVerify(
            scene,
            nationCode,
            number,
            object : OEDMobileVerifyMgr.VerifyCallback {
                override fun onVerifyProcess(rsp: OEDMobileVerifyRsp?) {
                    cont.resume(rsp)
                }
            })
    }
}

suspend fun requireVoiceCode(
    scene: String,
    nationCode: String,
    number: String
): OEDMobileVerifyRsp? {
    // Identical to requireSmsCode except that the request goes through requireVoiceVerify.
    return suspendCoroutine { cont ->
        OEDMobileVerifyMgr.getInstance().requireVoiceVerify(
            scene,
            nationCode,
            number,
            object : OEDMobileVerifyMgr.VerifyCallback {
                override fun onVerifyProcess(rsp: OEDMobileVerifyRsp?) {
                    cont.resume(rsp)
                }
            })
    }
}
}
