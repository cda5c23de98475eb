/*
 * Wraps one HttpDnsService so its host lookups are logged. initGslbService must succeed first,
 * since it creates the service and sets the initialized flag. Until then, resolveHost and
 * resolveHostAsync return null, and setPreResolveHosts does nothing. Calling initGslbService again
 * replaces the service with a newly obtained one.
 */
package tv.athena.live.player.vodplayer.utils

import android.text.TextUtils
import com.yy.gslbsdk.DnsResultInfo
import com.yy.gslbsdk.HttpDnsService
import tv.athena.live.player.util.GslbSDKConfig

object GslbUtils {
    private var tag = "GslbUtils"
    /**
     * Set to true only at the end of a successful initGslbService; nothing here sets it back to
     * false.
     */
    private var initialized = false
    private var dnsService: HttpDnsService? = null

    /**
     * Logs the error code, the number of IPs and each IP, then returns the service's result
     * unchanged, or null if no service exists yet.
     */
    fun resolveHostAsync(host: String): DnsResultInfo? {

        ALog.info(tag, "getIpsByHostAsync ($host)")
        val dnsResultInfo = dnsService?.getIpsByHostAsync(host)
        dnsResultInfo?.apply {
            ALog.info(tag, "getIpsByHostAsync [mErrorCode = $mErrorCode ] [ size = ${mIps.size} ]")
            for (ip in mIps) {
                ALog.info(tag, "getIpsByHostAsync mIp = $ip")
            }
        }

        return dnsResultInfo
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun initGslbService(gslbParams: GslbSDKConfig) {
        // Either failed check returns early and leaves any earlier service and flag as they were.
        if (null == gslbParams.application) {
            ALog.info(tag, "initGslbService failed application == null")
            return
        }

        if (TextUtils.isEmpty(gslbParams.gslbAppId)) {
            ALog.info(tag, "initGslbService failed gslbAppId is null")
            return
        }

        dnsService = HttpDnsService.getService(gslbParams.application, gslbParams.gslbAppId, null, null)
        ALog.info(tag, "initGslbService setLogEnabled ${gslbParams.shouldGslbPrintLog}")
        dnsService?.setLogEnabled(gslbParams.shouldGslbPrintLog)
        // The statistics callback is registered only when logging is enabled, and it just logs the
        // uip, host and rsIp entries of each map.
        if (gslbParams.shouldGslbPrintLog) {
            dnsService?.setGslbStatistic { map ->
                var uip: String? = map["uip"]
                var host: String? = map["host"]
                var rsIp: String? = map["rsIp"]
                ALog.info(tag, "setGslbStatistic $uip, $host, $rsIp")
            }
        }
        initialized = true
    }

    /**
     * An empty list is rejected and logged; otherwise the list and delay go straight to the
     * service.
     */
    fun setPreResolveHosts(hostList: ArrayList<String>, delaytime: Long) {
        if (hostList.isEmpty()) {
            ALog.info(tag, "setPreResolveHosts failed hostList is Empty")
            return
        }
        ALog.info(tag, "setPreResolveHosts [size : ${hostList.size}] - [delayMillis : $delaytime]")
        dnsService?.setPreResolveHosts(hostList, delaytime)

    }

    /**
     * Same as resolveHostAsync, but calls the service's getIpsByHost instead of getIpsByHostAsync.
     */
    fun resolveHost(host: String): DnsResultInfo? {
        ALog.info(tag, "getIpsByHost ($host)")
        val dnsResultInfo = dnsService?.getIpsByHost(host)
        dnsResultInfo?.apply {
            ALog.info(tag, "getIpsByHost [mErrorCode = $mErrorCode ] [ size = ${mIps.size} ]")
            for (ip in mIps) {
                ALog.info(tag, "getIpsByHost mIp = $ip")
            }
        }

        return dnsResultInfo
    }
}
