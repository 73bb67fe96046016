/*
 * Builds the tappable agreement line on the login screen. getProtocolText checks whether
 * MobileVerifyMgr reports a local number: without one it shows the user and privacy agreement
 * text, with one it adds the carrier's agreement and a note about logging in with this number. The
 * text is laid out by the two build functions and then styled by fixed character ranges, each
 * range getting a ClickableSpan that opens its URL through K12Router and a #FFC94D colour span.
 */
package com.tencent.k12gy.module.login

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.oedmobileverifyexample.OEDMobileConstant

/**
 * 登录协议文本
 * */
object LoginProtocol {


    /**
     * 检测用户协议、隐私政策连接点击事件
     * */
    private fun getClickableSpan(link: String): ClickableSpan {
        // Each span opens the one link it was created with; underline is turned off so only the
        // colour marks the link.
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                LogUtil.logI("getClickableSpan", "url %s", link)
                K12Router.openPage(link)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
    }

    private fun setCommonProtocolAndPrivacyText(
        stringBuilder: SpannableStringBuilder,
        text: String, agreeView: TextView
    ) {
        stringBuilder.append(text)
        // Ranges 6 to 14 and 16 to 23 are fixed offsets: the prefix "登录即同意 " is six characters, so
        // 6 is where the user agreement title starts, and the ranges match the titles only while
        // their lengths and the text around them stay as built.
        stringBuilder.setSpan(
            getClickableSpan(Protocol.USER.url),
            6, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        agreeView.text = stringBuilder
        stringBuilder.setSpan(
            getClickableSpan(Protocol.PRIVATE.url),
            16, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        agreeView.text = stringBuilder

        // Colour spans sit on the same ranges as the click spans; EXCLUSIVE_INCLUSIVE means text
        // inserted at a range's end would join the styled run.
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFC94D")),
            6, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFC94D")),
            16, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        LogUtil.logI("LoginProtocol", "appendProtocolText %s", text)
        agreeView.text = stringBuilder
    }

    /**
     * 在用户协议、隐私政策之外，为运营商协议添加点击与高亮
     * */
    private fun setChinaMobileOneIdProtocolText(
        stringBuilder: SpannableStringBuilder,
        text: String, protocol: Protocol, agreeView: TextView,
    ) {
        setCommonProtocolAndPrivacyText(stringBuilder, text, agreeView)
        // The operator range starts at fixed offset 28 but its end is counted nine characters back
        // from the end of the text, so it follows the operator title's length as long as the fixed
        // tail stays the same.
        stringBuilder.setSpan(
            getClickableSpan(protocol.url),
            28, text.length - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        agreeView.text = stringBuilder
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFC94D")),
            28, text.length - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        agreeView.text = stringBuilder
    }

    private fun buildTwoProtocolText(
        userRule: Protocol,
        privacyRule: Protocol
    ): String {
        return "登录即同意 ${userRule.title} 和 ${privacyRule.title}"
    }

    private fun buildThreeProtocolText(
        userRule: Protocol,
        privacyRule: Protocol,
        operatorRule: Protocol
    ): String {
        return "登录即同意 ${userRule.title} 和 ${privacyRule.title}、${operatorRule.title} 并使用本机号码登录"
    }

    /**
     * 设置登录协议文本（无本机号码时为用户协议与隐私政策，有本机号码时附加运营商协议）
     * */
    fun getProtocolText(agreeView: TextView) {
        val stringBuilder = SpannableStringBuilder()
        val mobileInfo = MobileVerifyMgr.getMobileInfo()
        // A fully transparent highlight hides the press colour TextView draws over a tapped link.
        agreeView.highlightColor = Color.parseColor("#00000000")
        var protocolString = buildTwoProtocolText(Protocol.USER, Protocol.PRIVATE)
        if (mobileInfo.mobile.isNullOrEmpty()) {
            LogUtil.logI("LoginProtocol", "no mobile %s", protocolString)
            setCommonProtocolAndPrivacyText(stringBuilder, protocolString, agreeView)
        } else {
            val carrierType = mobileInfo.carrierType
            val verifyCarrierType = mobileInfo.vType
            // CMCC stays the choice for any carrier type that none of the branches match.
            var operatorRule = Protocol.CMCC
            when (carrierType) {
                OEDMobileConstant.CarrierType.MOBILE.ordinal -> {
                    operatorRule = Protocol.CMCC
                }

                OEDMobileConstant.CarrierType.UNICOM.ordinal -> {
                    operatorRule = Protocol.CUCC
                }

                OEDMobileConstant.CarrierType.TELECOM.ordinal -> {
                    operatorRule = Protocol.CTCC
                }
            }
            // 运营商与校验类型不一致时文本显示其他运营商协议，点击链接仍为识别出的运营商协议
            protocolString = buildThreeProtocolText(
                Protocol.USER,
                Protocol.PRIVATE,
                if (carrierType == verifyCarrierType) operatorRule else Protocol.OTHER
            )
            LogUtil.logI("LoginProtocol", "has mobile %s", protocolString)
            setChinaMobileOneIdProtocolText(
                stringBuilder,
                protocolString,
                operatorRule,
                agreeView
            )
        }
    }
}
