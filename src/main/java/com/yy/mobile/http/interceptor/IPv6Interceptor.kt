/*
 * OkHttp interceptor that sends requests for a fixed set of hosts to the same host with an "ipv6-"
 * prefix when the network is judged IPv6-only. A NetStackCheck listener registered at construction
 * keeps two volatile flags current. intercept consults these flags and falls back to
 * NetStackCheck.isIpv6Only() when neither is set.
 */
package com.yy.mobile.http.interceptor

import com.yy.mobile.http.utils.Utils
import com.yy.mobile.util.CommonUtilsKt
import com.yy.mobile.util.dns.NetStackCheck
import com.yy.mobile.util.log.MLog
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class IPv6Interceptor : Interceptor {
    private val tag = "IPv6Interceptor"
    /**
     * Hosts are matched by exact string, so a subdomain that is not listed here is never
     * rewritten.
     */
    private var ipv6Hosts: HashSet<String> = HashSet()
    @Volatile
    private var ipv6Only = false
    @Volatile
    private var ipv4Only = false

    init {
        ipv6Hosts.add("repo.host.example")
        ipv6Hosts.add("dl.host.example")
        ipv6Hosts.add("fs.cdn.host.example")
        ipv6Hosts.add("livephoto.dl.host.example")
        ipv6Hosts.add("fs.dl.host.example")
        ipv6Hosts.add("logo.host.example")
        ipv6Hosts.add("social.dl.host.example")
        ipv6Hosts.add("ms.cdn.host.example")
        ipv6Hosts.add("code.cdn.host.example")
        ipv6Hosts.add("imlogo.dl.host.example")
        ipv6Hosts.add("ms.dl.host.example")

        NetStackCheck.addListener(object : NetStackCheck.NetStatusUpdateListener {
            override fun onNetStatusChanged(status: CommonUtilsKt.IP) {
                MLog.info(tag, "status update:" + status)
                applyNetStatus(status)
            }
        })
    }

    // Route listed hosts to their "ipv6-" counterpart unless the network is IPv4-only
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The IPv4-only flag always wins. Otherwise a set IPv6-only flag or the live check enables
        // rewriting, so dl.host.example becomes ipv6-dl.host.example.
        if (!ipv4Only && (ipv6Only || isIpv6Only())) {
            val host = request.url().host()
            if (isIpv6Host(host)) {
                val newUrl = request.url().newBuilder().host("ipv6-$host").build()
                request = request.newBuilder().url(newUrl).build()
                Utils.traceRequest(chain, newUrl)
            }
        }
        val response = chain.proceed(request)
        return response
    }

    private fun applyNetStatus(ip: CommonUtilsKt.IP) {
        // Each status resets both flags. Any other status clears them and leaves the decision to
        // NetStackCheck.isIpv6Only().
        ipv4Only = (ip == CommonUtilsKt.IP.IPV4_ONLY)
        ipv6Only = (ip == CommonUtilsKt.IP.IPV6_ONLY)
    }

    private fun isIpv6Only(): Boolean {
        return NetStackCheck.isIpv6Only()
    }

    private fun isIpv6Host(host: String): Boolean {
        return ipv6Hosts.contains(host)
    }
}
