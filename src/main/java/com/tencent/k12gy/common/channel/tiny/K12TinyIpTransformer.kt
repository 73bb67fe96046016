/*
 * Resolves the address the SDK connects to for a domain. With TDE open, it returns the TDE IP, the
 * TDE cookie header and the wss scheme, ignoring the domain. Otherwise it resolves the domain
 * through ARMHttpDNSWrapper, and with NoHost open it also sets a fixed DNS server.
 */
package com.tencent.k12gy.common.channel.tiny

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.httpdns.ARMHttpDNSWrapper
import com.tencent.k12gy.kernel.moa.nohost.NoHostUtil
import com.tencent.k12gy.kernel.tde.TdeUtil
import com.tencent.tiny.iptransform.ITinyIPTrans
import com.tencent.tiny.iptransform.TinyIPTransResult

class K12TinyIpTransformer : ITinyIPTrans {
  override fun getIPWithDomain(domain: String?): TinyIPTransResult {
    val result = TinyIPTransResult()
    if (TdeUtil.isTdeOpen()) {
      result.extraInfo.extraHeader = TdeUtil.getTdeFormatCookie()
      result.ip = TdeUtil.getTdeIp()
      result.extraInfo.scheme = "wss"
      LogUtil.logV("K12TinyIpTransformer",
          "_tde cookie %s",
          TdeUtil.getTdeFormatCookie())
    } else {
      if (NoHostUtil.isNoHostOpen()) {
        result.extraInfo.dnsServer = "114.114.114.114"
      }
      result.ip = ARMHttpDNSWrapper.getAddress(domain)
    }
    return result
  }
}
