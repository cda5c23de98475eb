/*
 * Classifies the device's network stack as IPv4 only, IPv6 only or dual by listing the
 * non-loopback addresses on every network interface, and caches the answer in currentIp. A scan
 * runs once when the object first loads. refresh schedules another scan three seconds later on the
 * IO dispatcher and cancels any scan still pending. The query helpers either read the cache or
 * force a new scan. The object also holds a preference-backed switch and a count formatter.
 */
package com.yy.mobile.util

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.text.NumberFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CommonUtilsKt {

    /**
     * Serializes interface enumeration across the init scan, the background job and callers on
     * other threads; currentIp itself is written outside this lock.
     */
    internal val lock = Object()

    /** An on/off switch kept in CommonPref under its key. */
    class PrefSwitch(private val key: String) {
        fun isEnabled(default: Boolean): Boolean = CommonPref.getInstance().getBoolean(key, default)
    }

    /** Whether OkHttpDns may answer from its fixed address table. */
    @JvmField
    val fixedDnsSwitch = PrefSwitch("FIXED_DNS_SWITCH")

    enum class IP {
        NONE,
        IPV4_ONLY,
        IPV6_ONLY,
        IPV6_V4
    }


    private var currentIp : IP? = null


    fun isIpv4Only():Boolean{
        return detectIp() == IP.IPV4_ONLY
    }

    /**
     * Only the latest scheduled rescan is kept, so repeated refresh calls within three seconds
     * collapse into one scan.
     */
    private var checkJob:Job? = null

    fun refresh() {
        startCheck()
    }

    private fun startCheck(){
        checkJob?.cancel()
        checkJob = GlobalScope.launch(Dispatchers.IO) {
            delay(3000)
            detectIp()
        }
    }

    fun detectIp() : IP{
        val time = System.currentTimeMillis()
        try {
            var v6List = ArrayList<String>()
            var v4List = ArrayList<String>()
            synchronized(lock){
                try {
                    val nets = NetworkInterface.getNetworkInterfaces()
                    if (null != nets) {
                        while (nets.hasMoreElements()) {
                            val ni = nets.nextElement()
                            val inets = ni.inetAddresses
                            while (inets.hasMoreElements()){
                                val address = inets.nextElement()
                                if (address.isLoopbackAddress) {
                                    continue
                                }
                                if(address is Inet6Address) {
                                    // Scoped IPv6 addresses, whose text carries a '%' zone suffix,
                                    // are not counted.
                                    if(address.hostAddress.contains("%")) {
                                        continue
                                    }
                                    v6List.add(address.hostAddress)
                                } else if(address is Inet4Address) {
                                    v4List.add(address.hostAddress)
                                }
                            }
                        }
                    }
                } catch ( e: Throwable ) {
                    // If enumeration fails, the error is logged and any addresses gathered before
                    // the failure are still classified.
                    MLog.errorWithThrowableTag("ipAddressType", "err",e)
                }
            }

                // Any mix other than the two single-stack cases falls to IPV6_V4, including
                // finding no addresses at all, so NONE is never produced here.
                currentIp = if (v4List.isEmpty() && v6List.isNotEmpty()) {
                    IP.IPV6_ONLY
                } else if (v4List.isNotEmpty() && v6List.isEmpty()) {
                    IP.IPV4_ONLY
                }else{
                    IP.IPV6_V4
                }

            MLog.info("CommonUtilsKt", "v6List:$v6List")
            MLog.info("CommonUtilsKt", "v4List:$v4List")
            return currentIp!!
        } finally {
            // The elapsed scan time is logged in finally, so it appears even when the scan throws.
            val d = (System.currentTimeMillis() - time)
            MLog.info("","GslbDns_ update Net Stack:$d")
        }
    }

    /**
     * With refresh true, the cached value is used and a scan runs only if none has run yet; with
     * false, a new scan always runs. The two sibling helpers follow the same pattern.
     */
    fun isIpv4OnlyWithRefresh(refresh:Boolean):Boolean{
        return if(refresh){
            if (currentIp == null) {
                detectIp()
            }
            currentIp == IP.IPV4_ONLY
        } else {
            detectIp() == IP.IPV4_ONLY
        }
    }

    fun isIpv6OnlyWithRefresh(refresh:Boolean):Boolean{
        return if(refresh){
            if (currentIp == null) {
                detectIp()
            }
            currentIp == IP.IPV6_ONLY
        } else {
            detectIp() == IP.IPV6_ONLY
        }
    }


    fun isIpv6V4WithRefresh(refresh:Boolean):Boolean{
        return if(refresh){
            if (currentIp == null) {
                detectIp()
            }
            currentIp == IP.IPV6_V4
        } else {
            detectIp() == IP.IPV6_V4
        }
    }

    // Detect the network stack once when the object is first loaded.
    init {
        detectIp()
    }


    /**
     * From 100000 up, the count is shown in ten-thousands with one decimal and a 'w' suffix:
     * 123456 becomes 12.3456, printed as "12.3w". Below that, the default locale's grouping is
     * used, e.g. "99,999".
     */
    fun formatCount(count: Int): String {
        return if (count >= 100000) {
            val decimalFormat1 = String.format("%.1f", count.toDouble() / 10000)
            decimalFormat1 + "w";
        } else {
            val nf = NumberFormat.getNumberInstance();
            nf.format(count);
        }
    }
}
