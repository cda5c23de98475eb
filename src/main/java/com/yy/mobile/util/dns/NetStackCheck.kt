/*
 * Works out which IP families (IPv4 only, IPv6 only, both, or none) the active network offers,
 * keeps the answer in shared state, and tells registered listeners when it changes.
 * resolveNetworkIpStack tries three sources in order: link properties read by reflection (API 21
 * and up), the list of network interfaces, and hand-built UDP DNS A queries to fixed IPv4 and IPv6
 * resolvers; if all give NONE it settles on IPV4_ONLY. Each result goes through setNetStack, which
 * stores currentStack, posts listener callbacks only on a real change, schedules a stats report in
 * the main process and always refreshes GslbDns. The listener set and resolvedIpSet each use their
 * own lock, because resolution runs on a dedicated thread or the IO thread while callers read from
 * elsewhere.
 */
package com.yy.mobile.util.dns

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.utils.runOnDefaultThread
import com.yy.minlib.utils.runOnDefaultThreadDelay
import com.yy.minlib.utils.runOnIOThread
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.dns.GslbDns
import com.yy.mobile.util.AllowPrivacyUtil
import com.yy.mobile.util.CommonUtilsKt.IP
import com.yy.mobile.util.MinAppHelperUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.nio.channels.DatagramChannel
import java.util.Enumeration
import java.util.TreeSet
import java.util.concurrent.TimeUnit

object NetStackCheck {

    private const val logTag = "NetStackCheck"

    /**
     * The probes use the first resolver of each family and fall back to the second one when the
     * first fails or gives no answer.
     */
    private const val DNS_SERVER_V4_1 = "223.5.5.5"

    private const val DNS_SERVER_V4_2 = "223.6.6.6"

    private const val DNS_SERVER_V6_1 = "2400:3200::1"

    private const val DNS_SERVER_V6_2 = "2400:3200:baba::1"

    private const val DNS_PORT = 53

    /**
     * Used as the receive timeout in queryDns, so hasIpv4Dns or hasIpv6Dns can block for about 10
     * s when both servers stay silent.
     */
    private const val SOCKET_TIMEOUT_MS = 5000

    private const val DNS_DOMAIN = "alidns.com"

    /**
     * Size of both the query buffer and the receive buffer; a reply longer than this is cut off by
     * DatagramPacket.
     */
    private const val BUFFER_SIZE = 8192

    /**
     * Stays null until the first setNetStack; until then getNetStack reports IPV4_ONLY.
     */
    private var currentStack: IP? = null

    private val listeners = HashSet<NetStatusUpdateListener>()
    /**
     * Sorted, duplicate-free; only getStackFromLinkProperties adds to it and no shown code removes
     * entries, so addresses from earlier networks stay in it.
     */
    private val resolvedIpSet = TreeSet<String>()
    /**
     * Returns true when either IPv4 resolver answers with at least one A record; an exception or
     * an empty answer from the first server falls through to the second, and an exception there
     * yields false.
     */
    fun hasIpv4Dns(): Boolean {
        try {
            val ret = ArrayList<String>()
            queryDns(DNS_SERVER_V4_1, DNS_DOMAIN, ret)
            if (ret.isNotEmpty()) {
                return true
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag("NetStackCheck v40", "err", e)
        }
        return try {
            val ret = ArrayList<String>()
            queryDns(DNS_SERVER_V4_2, DNS_DOMAIN, ret)
            ret.isNotEmpty()
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag("NetStackCheck v41", "err", e)
            false
        }
    }

    /**
     * connectDns either returns true or throws, so this is false only when both attempts throw.
     */
    fun isIpv4Reachable(): Boolean {
        return try {
            connectDns(DNS_SERVER_V4_1)
        } catch (t: Throwable) {
            try {
                connectDns(DNS_SERVER_V4_2)
            } catch (tt: Throwable) {
                false
            }
        }
    }

    /**
     * Unlike hasIpv4Dns, this asks a single server and lets any exception from queryDns reach the
     * caller.
     */
    fun checkIpv4Dns(): Boolean {
        val ret = ArrayList<String>()
        queryDns(DNS_SERVER_V4_1, DNS_DOMAIN, ret)
        return ret.isNotEmpty()
    }

    fun hasIpv6Dns(): Boolean {
        try {
            val ret = ArrayList<String>()
            queryDns(DNS_SERVER_V6_1, DNS_DOMAIN, ret)
            if (ret.isNotEmpty()) {
                return true
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag("NetStackCheck v60", "err", e)
        }
        return try {
            val ret = ArrayList<String>()
            queryDns(DNS_SERVER_V6_2, DNS_DOMAIN, ret)
            ret.isNotEmpty()
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag("NetStackCheck v61", "err", e)
            false
        }
    }

    fun isIpv6Reachable(): Boolean {
        return try {
            connectDns(DNS_SERVER_V6_1)
        } catch (t: Throwable) {
            try {
                connectDns(DNS_SERVER_V6_2)
            } catch (tt: Throwable) {
                false
            }
        }
    }

    fun checkIpv6Dns(): Boolean {
        val ret = ArrayList<String>()
        queryDns(DNS_SERVER_V6_1, DNS_DOMAIN, ret)
        return ret.isNotEmpty()
    }

    /**
     * init net stack,in thread
     */
    fun initNetStack() {
        // Runs on its own thread because the DNS fallback can block for several socket timeouts.
        val getNetStackThread = Thread(Runnable {
            MLog.info(logTag, "initNetStack")
            val bcf = BasicConfig.getInstance()
            resolveNetworkIpStack(bcf.appContext)
            MLog.info(logTag, "initNetStack_end:")
        }, "get-netStack-thread")
        getNetStackThread.start()
    }

    fun addListener(l: NetStatusUpdateListener) {
        synchronized(listeners) {
            listeners.add(l)
            MLog.info(logTag, "add listener:$l")
            // Calls the new listener at once with the current stack, on the caller's thread and
            // while holding the lock; before the first resolution this value is IPV4_ONLY.
            l.onNetStatusChanged(getNetStack())
        }
    }

    fun removeListener(l: NetStatusUpdateListener) {
        synchronized(listeners) {
            listeners.remove(l)
            MLog.info(logTag, "remove listener:$l")
        }
    }

    fun isIpv6Testing(): Boolean {
        // Reads the flag that setIpv6Enabled stores; it is false when it was never set.
        return CommonPref.getInstance().getBoolean("IPV6_AB_FLAG", false).apply {
            MLog.debug(logTag, "isIpv6Testing = $this")
        }
    }

    fun onNetWorkChange() {
        MLog.info(logTag, "onNetWorkChange")
        // Resolution does reflection and may do network I/O, so it runs on the IO thread and not
        // on the caller's thread.
        runOnIOThread {
            MLog.info(logTag, "onNetWorkChange execute")
            logWifiInfo()
            val bcf = BasicConfig.getInstance()
            resolveNetworkIpStack(bcf.appContext)
        }
    }


    /** True when the current stack carries IPv6, alone or beside IPv4. */
    fun isIpv6Enabled(): Boolean = getNetStack().let { it == IP.IPV6_ONLY || it == IP.IPV6_V4 }

    /** GSLB answers IPv6 addresses once the IPv6 flag is on and the stack carries IPv6. */
    fun shouldUseGslb(): Boolean = isIpv6Testing() && isIpv6Enabled()

    fun isIpv6Only(): Boolean = getNetStack() == IP.IPV6_ONLY

    fun getNetStack(): IP {
        // Returns IPV4_ONLY while nothing has been resolved yet.
        val stack = currentStack ?: IP.IPV4_ONLY
        MLog.debug(logTag, "get currentNetStack = ${stack.name}")
        return stack
    }

    /**
     * just support getNetworkInterfaces api
     */
    private fun getNetStackFromInterfaces(): IP {
        val v6List = ArrayList<String>()
        val v4List = ArrayList<String>()
        var interfaces: Enumeration<NetworkInterface>? = null
        try {
            interfaces = NetworkInterface.getNetworkInterfaces()
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(logTag, "err", e)
        }
        if (interfaces == null) {
            MLog.info(logTag, "interfaces is null")
            return IP.NONE
        }
        // Gathers every non-loopback address from every interface into a per-family list.
        while (interfaces.hasMoreElements()) {
            val i = interfaces.nextElement()
            val addresses = i.inetAddresses
            while (addresses.hasMoreElements()) {
                val add = addresses.nextElement()
                if (!add.isLoopbackAddress) {
                    if (add is Inet6Address) {
                        //Eg:ipv6地址带有%rmnet_data0等后缀,此类地址无法建连
                        if (add.hostAddress.contains("%")) {
                            continue
                        } else {
                            v6List.add(add.hostAddress)
                        }
                    } else if (add is Inet4Address) {
                        v4List.add(add.hostAddress)
                    }
                }
            }
        }

        MLog.info(logTag, "v6List:$v6List")
        MLog.info(logTag, "v4List:$v4List")
        // Example: an interface with one IPv4 address and only a scoped fe80 IPv6 address gives
        // v4List of size 1 and an empty v6List, so the result is IPV4_ONLY.
        return if (v4List.isEmpty() && v6List.isNotEmpty()) {
            IP.IPV6_ONLY
        } else if (v4List.isNotEmpty() && v6List.isEmpty()) {
            IP.IPV4_ONLY
        } else if (v4List.isNotEmpty() && v6List.isNotEmpty()) {
            IP.IPV6_V4
        } else {
            IP.NONE
        }
    }

    private fun logWifiInfo() {
        try {
            val bcf = BasicConfig.getInstance()
            // Logs the Wi-Fi identity only below Android O, in debuggable builds and after the
            // privacy consent check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && bcf.isDebuggable && AllowPrivacyUtil.isAllowPrivacy()) {
                val appCon = bcf.appContext
                val wm = appCon.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wi = wm.connectionInfo
                MLog.info(logTag, "" + wi.bssid + "," + wi.ssid)
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "err:", e)
        }
    }

    @SuppressLint("NewApi")
    @Suppress("UNCHECKED_CAST")
    private fun getStackFromLinkProperties(context: Context): IP {
        // Starts as NONE, so any failure below leaves NONE, and that value still goes to
        // setNetStack.
        var ret: IP = IP.NONE
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            var linkProperties: Any ?= null
            //只能通过反射拿到部分信息
            val declaredMethod = connectivityManager.javaClass
                    .getDeclaredMethod("getActiveLinkProperties")
            declaredMethod.isAccessible = true
            linkProperties = declaredMethod.invoke(connectivityManager)
            declaredMethod.isAccessible = false
            var allAddresses: List<InetAddress> ?= null
            try {
                // A null linkProperties makes !! throw, which is caught here; allAddresses then
                // stays null and the result is NONE.
                val getAllAddresses = linkProperties!!.javaClass.getDeclaredMethod("getAllAddresses")
                getAllAddresses.isAccessible = true
                allAddresses = getAllAddresses.invoke(linkProperties) as List<InetAddress>
                getAllAddresses.isAccessible = false
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(logTag, "err0:", e)
            }

            /* IPv6 Address Classification:
            IPv6   FE80 ～FEBF   Link-local Address      = fe80::/10
            IPv6   FEC0 ～FEFF   Site-local Address       = fec0::/10.
            IPv6   2000 ～3FFF   Globally unique address = 2000::／3.

            A 、loopback : = ::1
            B、site local: (MUST NOT be forwarded by routers, similar to RFC1918 networks)= fc00::/7 : current allocation is fd00::/8.
            C、Link local: == fe80::/10
            D、Globally unique address=2000::／3
            E、there might be Documentation Prefix: 2001:0DB8::/32 also, see RFC 3849. */

            var v6 = false
            var v4 = false
            if (allAddresses != null) {
                for (address in allAddresses) {
                    if (address is Inet6Address){
                        // The textual form is checked for the fe80 prefix so that IPv6 link-local
                        // addresses do not count as IPv6 connectivity.
                        val hostAddress = address.getCanonicalHostName()
                        if (hostAddress.startsWith("fe80")) {
                            continue
                        }
                        MLog.info(logTag, "item:$address")
                        v6 = true
                        // Each counted address is recorded under the set's lock so that
                        // getResolvedIps can copy it from another thread.
                        synchronized(resolvedIpSet) { resolvedIpSet.add(address.getHostAddress()) }

                        continue
                    }
                    if (address is Inet4Address) {
                        val hostAddress = address.getCanonicalHostName()
                        // skip IPv4 link-local addresses (169.254.0.0/16)
                        if (hostAddress.startsWith("169.254")) {
                            continue
                        }
                        MLog.info(logTag, "item:$address")
                        v4 = true
                        synchronized(resolvedIpSet) { resolvedIpSet.add(address.getHostAddress()) }
                    }
                }
            }
            // Example: one global IPv6 address plus one 169.254.x.x address gives v6 true and v4
            // false, so the result is IPV6_ONLY.
            ret = if (v4) {
                if (v6) {
                    IP.IPV6_V4
                } else {
                    IP.IPV4_ONLY
                }
            } else if (v6) {
                IP.IPV6_ONLY
            } else {
                IP.NONE
            }
            if (!v4 && !v6) {
                MLog.error(logTag, "该网络无法分配到IP")
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(logTag, "err1:", e)
        }
        // Publishes even NONE; resolveNetworkIpStack then publishes its fallback result, so
        // listeners can see NONE briefly before the final value.
        setNetStack(ret)
        return ret
    }

    private fun getNetStackFromDns(): IP {
        // Both families are probed one after the other; NONE remains only when neither family gets
        // an answer.
        var familyStack = IP.NONE
        MLog.error(logTag, "getNetStackFromDns")
        val hasIpv4Dns = hasIpv4Dns()
        val hasIpv6Dns = hasIpv6Dns()
        if (hasIpv4Dns && hasIpv6Dns) {
            familyStack = IP.IPV6_V4
        } else if (!hasIpv4Dns && hasIpv6Dns) {
            familyStack = IP.IPV6_ONLY
        } else if (hasIpv4Dns && !hasIpv6Dns) {
            familyStack = IP.IPV4_ONLY
        }
        return familyStack
    }

    fun getResolvedIps(): TreeSet<String> {
        // Returns a copy made under the lock, so callers can iterate it without holding the lock.
        return synchronized(resolvedIpSet) { TreeSet(resolvedIpSet) }
    }

    /**
     * Asks a single given server; any exception counts as "cannot resolve".
     */
    private fun canResolve(dns: String): Boolean {
        return try {
            val ret = ArrayList<String>()
            queryDns(dns, DNS_DOMAIN, ret)
            ret.isNotEmpty()
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Listeners are notified when the stack changes.
     */
    fun setNetStack(netStack: IP) {
        MLog.info(logTag, "set currentNetStack = $netStack")
        // Checked before the assignment; moving from null to any value always notifies.
        val notify = currentStack != netStack
        currentStack = netStack
        if (notify) {
            updateNet()
        }
        // GslbDns is refreshed on every call, including when the stack did not change.
        GslbDns.getInstance().updateNetworkStatus()
    }

    private fun updateNet() {
        // The callbacks run later on the default thread and read getNetStack at that time, so they
        // get the newest value, not necessarily the one that triggered them.
        runOnDefaultThread {
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onNetStatusChanged(getNetStack())
                }
            }
        }
        val bcf = BasicConfig.getInstance()
        // The stats report is scheduled only in the main process.
        if (MinAppHelperUtils.isMainProcess(bcf.appContext)) {
            scheduleReport()
        }
    }

    fun resolveNetworkIpStack(context: Context): IP {
        var ret = IP.NONE
        // The reflective link-properties path is tried only on API 21 and up; any result other
        // than NONE ends the search there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ret = getStackFromLinkProperties(context)
            if (ret != IP.NONE) {
                setNetStack(ret)
                return ret
            }
        }
        ret = getNetStackFromInterfaces()
        if (ret == IP.NONE) {
            ret = getNetStackFromDns()
        }
        // The final fallback means this method never leaves NONE as the last published value.
        if (ret == IP.NONE) {
            MLog.info(logTag, "sorry resolve stack failed ,please restart phone or change network")
            ret = IP.IPV4_ONLY
        }
        setNetStack(ret)
        MLog.info(logTag, "full_getNetworkIpStack:$ret")
        return ret
    }

    private fun connectDns(dns: String): Boolean {
        // Opens a non-blocking UDP channel and connects it to port 53; use closes it afterwards,
        // and the method returns true unless something throws.
        DatagramChannel.open().use { channel ->
            channel.configureBlocking(false)
            val socketAddress = InetSocketAddress(InetAddress.getByName(dns), DNS_PORT)
            channel.connect(socketAddress)
        }
        return true
    }

    private fun queryDns(dns: String, domain: String, ret: MutableList<String>) {
        // Port 0 binds an ephemeral local port for this single query.
        val socket = DatagramSocket(0)
        socket.soTimeout = SOCKET_TIMEOUT_MS
        var dis: DataInputStream ?= null
        var bin: ByteArrayInputStream ?= null
        val bout = ByteArrayOutputStream(BUFFER_SIZE)
        val dout = DataOutputStream(bout)

        try {
            writeQuestion(dout, domain)
            val adr = InetAddress.getByName(dns)
            // The packet holds exactly bout.size() bytes, the encoded question.
            val p = DatagramPacket(bout.toByteArray(), bout.size(), adr, DNS_PORT)
            socket.send(p)
            val bdata = ByteArray(BUFFER_SIZE)
            bin = ByteArrayInputStream(bdata)
            dis = DataInputStream(bin)
            // The same packet is reused for receiving into bdata, and bin already wraps that
            // array, so readAnswers reads the received bytes directly.
            p.setData(bdata, 0, BUFFER_SIZE)
            socket.receive(p)
            readAnswers(dis, ret)
        } catch (e: SocketTimeoutException) {
            runCatching {
                dis?.close()
            }
            runCatching {
                bin?.close()
            }
            runCatching {
                dout.close()
            }
            runCatching {
                bout.close()
            }
        } finally {
            runCatching {
                dis?.close()
            }
            runCatching {
                bin?.close()
            }
            runCatching {
                dout.close()
            }
            runCatching {
                bout.close()
            }
            socket.close()
        }
    }

    @Throws(IOException::class)
    private fun writeQuestion(dout: DataOutputStream, domainName: String) {
        //id
        dout.writeShort(0x01)
        //query info(QR=0|OPCODE=0000|AA=0|TC=0|RD=1|RA=0|zero=000|RCODE=0000)
        val query_info = 1 shl 8
        // 1 shl 8 equals 0x0100, which sets only the RD (recursion desired) flag in the second
        // header word.
        dout.writeShort(query_info)
        //questions number
        dout.writeShort(0x01)
        //resource record number
        dout.writeShort(0x00)
        // Together with the preceding count, these three zeros are the answer, authority and
        // additional counts, completing the 12-byte header.
        dout.writeShort(0x00)
        dout.writeShort(0x00)
        //query name
        writeDomainName(dout, domainName)
        //type
        dout.writeShort(0x01)
        //class
        dout.writeShort(0x01)
        // Type 1 is A and class 1 is IN, so even the IPv6 resolvers are asked only for IPv4
        // addresses.
        dout.flush()
    }

    @Throws(IOException::class)
    private fun writeDomainName(dout: DataOutputStream, domainName: String) {
        // Encodes each label as a length byte followed by its bytes; for example, "alidns.com"
        // becomes 6 "alidns" 3 "com" 0.
        domainName.split(Regex("\\."))
            .dropLastWhile { it.isEmpty() }
            .forEach {
                dout.writeByte(it.length)
                dout.write(it.toByteArray())
            }
        dout.writeByte(0)
    }

    @Throws(IOException::class)
    private fun readAnswers(dis: DataInputStream, ret: MutableList<String>) {
        //id
        dis.skip(2)
        //query info
        dis.skip(2)
        //question count
        dis.skip(2)
        //response record count
        val answerCount = dis.readShort()
        //authority record count
        dis.skip(2)
        //additional record count
        dis.skip(2)
        // Skips the echoed question section: its name, then the 2-byte type and the 2-byte class.
        skipName(dis)
        dis.skip(2)
        dis.skip(2)
        for (i in 0 until answerCount) {
            //pointer or domain name
            dis.mark(1)
            // mark and reset let the code peek at the first byte; the top two bits set to 11 mark
            // a 2-byte compression pointer in place of a full name.
            val c = dis.readByte()
            dis.reset()
            //pointer
            if ((c.toInt() and 0xc0) == 0xc0) {
                dis.skip(2)
            } else {
                //domain
                skipName(dis)
            }
            //type
            val type = dis.readShort()
            //class
            dis.skip(2)
            //ttl
            dis.skip(4)
            // RDLENGTH; only type-A records with 4 bytes are decoded, and all other records, such
            // as CNAMEs, are skipped by their length.
            val addressLen = dis.readShort()
            if (type.toInt() == 0x01 && addressLen.toInt() == 4) {
                val ip = formatIpv4(dis.readInt().toLong())
                ret.add(ip)
            } else {
                dis.skip(addressLen.toLong())
            }
        }
    }

    @Throws(IOException::class)
    private fun skipName(stream: DataInputStream) {
        while (true) {
            // Reads a label length, skips that many bytes, and stops at the zero-length root
            // label.
            val len = stream.readByte().toInt()
            stream.skip(len.toLong())
            if (len == 0) {
                break
            }
        }
    }

    private fun formatIpv4(step: Long): String {
        return "${step shr 24 and 0xff}.${step shr 16 and 0xff}.${step shr 8 and 0xff}.${step and 0xff}"
    }

    interface NetStatusUpdateListener {
        fun onNetStatusChanged(ip: IP)
    }

    /**
     * Stores the flag that isIpv6Testing reads and passes the same value to GslbDns.
     */
    fun setIpv6Enabled(enabled: Boolean) {
        CommonPref.getInstance().putBoolean("IPV6_AB_FLAG", enabled)
        GslbDns.getInstance().setEnableIpv6(enabled)
    }

    private fun scheduleReport() {
        // Runs 5 s later and reads the stack at that moment; for NONE the labeled return ends the
        // block without reporting.
        runOnDefaultThreadDelay({
            val hiidoContent = StatisContent()
            // Reported codes: 1 for IPv4 only, 2 for IPv6 only, 3 for both.
            hiidoContent.put("hdipv6", when (getNetStack()) {
                IP.IPV4_ONLY -> "1"
                IP.IPV6_ONLY -> "2"
                IP.IPV6_V4 -> "3"
                else -> return@runOnDefaultThreadDelay
            })
            HiidoSDK.instance()
                .reportStatisticContent("mbsdkevent", hiidoContent)
        }, TimeUnit.SECONDS.toMillis(5L))
    }
}
