/*
 * Sends a single Hiido event recording whether the first address reported on a dual-stack network
 * was IPv4 ("0") or not ("1").
 */
package com.yy.mobile.http

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.util.CommonUtilsKt
import com.yy.mobile.util.dns.NetStackCheck
import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

object DualStackUsedReportOnce {
    private val reported = AtomicBoolean(false)

    fun reportDualStack(socketAddress: InetAddress) {

        if (NetStackCheck.getNetStack() == CommonUtilsKt.IP.IPV6_V4) {
            // getAndSet runs only inside the dual-stack branch, so calls on other stacks never use
            // up the single report, and concurrent callers cannot both send it.
            if (!reported.getAndSet(true)) {
                val isv4 = socketAddress is Inet4Address
                val statisContent = StatisContent()
                statisContent.put("dualStackUsed", if (isv4) "0" else "1")
                HiidoSDK.instance().reportStatisticContent("mbsdkevent", statisContent)
            }
        }
    }
}
