/*
 * Reads device facts from Build, Settings, Locale, the network interfaces and the file system
 * through stateless functions. Most getters return a platform value unchanged. getLocale reshapes
 * the default locale text, getModelNoSpaces strips whitespace, and isDeviceRooted probes fixed
 * directories. The private MAC helpers return the fixed string "02:00:00:00:00:00" when data is
 * missing or an error occurs, and by default isValidMac treats that same string as invalid.
 */
package tv.athena.live.streambase.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Locale

object DeviceUtils {

    const val TAG = "DeviceUtils"

    /**
     * 获取ANDROID_ID
     */
    @Deprecated("Old stuff", ReplaceWith("getAndroidID()"))
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(ctx: Context): String {
        // Any throwable from the lookup is swallowed and an empty string is returned instead.
        return try {
            Settings.System.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ex: Throwable) {
            ""
        }
    }

    /**
     * 获取品牌
     */
    @JvmStatic
    fun getBrand(): String {
        return android.os.Build.BRAND
    }

    /**
     * 获取SERIAL
     */
    @JvmStatic
    fun getSerial(): String {
        return android.os.Build.SERIAL
    }

    /**
     * 空实现
     */
    @JvmStatic
    fun ignore() {}

    /**
     * 获取地區
     */
    @JvmStatic
    fun getLocale(): String {
        var locate: String =
            if (TextUtils.isEmpty(Locale.getDefault().toString())) ""
            else Locale.getDefault().toString()

        // Splits on "_" and drops trailing empty pieces. When more than two pieces remain, only
        // the first two are kept, e.g. "zh_CN_#Hans" gives ["zh","CN","#Hans"] and then "zh_CN".
        val list = locate.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (list.size > 2) {
            locate = list[0] + "_" + list[1]
        }

        // Every remaining underscore becomes a hyphen, so "zh_CN" ends as "zh-CN" and "en" stays
        // "en".
        return locate.replace("_".toRegex(), "-")
    }

    /**
     * 获取国际化语言
     */
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    /**
     * 空实现
     */
    @JvmStatic
    fun noOp() {}

    /**
     * 获取设备型号
     */
    @JvmStatic
    fun getModel2(): String {
        return Build.MODEL
    }

    /**
     * 已废弃，空实现
     */
    @Deprecated("Old stuff", ReplaceWith("getModel()"))
    @JvmStatic
    fun getModelDeprecated() {
    }

    /**
     * 获取系统版本，“6.0.1”
     */
    @JvmStatic
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }


    /**
     * 获取第一非回环IPV4本地地址
     *
     * @return
     */
    private fun getLocalInetAddress(): InetAddress? {
        // Walks every interface that is up and returns the first address that is not loopback and
        // whose text has no colon, so IPv6 text forms are skipped. Returns null when nothing
        // matches or a SocketException occurs.
        var inetAddr: InetAddress? = null
        try {
            val enumeration: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()

            loop@ while (enumeration.hasMoreElements()) {
                val nif: NetworkInterface = enumeration.nextElement()
                if (!nif.isUp) {
                    // 跳过状态不可用的接口
                    continue
                }
                val inetAddresses: Enumeration<InetAddress> = nif.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val ip: InetAddress = inetAddresses.nextElement()
                    if (!ip.isLoopbackAddress && !ip.hostAddress.contains(":")) {
                        inetAddr = ip
                        // The labelled break leaves both loops, so the first match wins.
                        break@loop
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
            return null
        }
        return inetAddr
    }

    /**
     * 获取第一非回环IPV4本地地址所在网卡的mac地址
     * 以字符串“mac0：mac1：mac3”格式获取mac地址
     * 返回结果。如果出现问题，则返回过程返回“02:00:00:00:00:00”
     */
    private fun getMacAddress(): String {
        return try {
            // Finds the interface that owns the address from getLocalInetAddress and formats its
            // hardware address. A null at any step, an empty address or any exception yields the
            // fallback string.
            val ip = getLocalInetAddress()
            if (ip != null) {
                val nic = NetworkInterface.getByInetAddress(ip)
                if (nic != null) {
                    var mac: ByteArray? = nic.hardwareAddress
                    if (mac != null && mac.isNotEmpty()) {
                        val sbMac = StringBuilder()
                        for (item in mac) {
                            // Each byte becomes two lowercase hex digits and a colon, so bytes
                            // 0x0A and 0xFF append "0a:ff:". The substring below then drops the
                            // final colon, giving "0a:ff".
                            sbMac.append(String.format("%02x:", item))
                        }
                        sbMac.substring(0, sbMac.length - 1)
                    } else {
                        "02:00:00:00:00:00"
                    }
                } else {
                    "02:00:00:00:00:00"
                }
            } else {
                "02:00:00:00:00:00"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "02:00:00:00:00:00"
        }
    }


    /**
     * 获取手机的wlan0接口的mac地址
     * 以字符串“mac0：mac1：mac3”格式获取mac地址
     * 返回结果。如果出现问题，则返回过程返回“02:00:00:00:00:00”
     */
    private fun getWlanMacAddress(): String {
        try {
            val enumeration: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (enumeration.hasMoreElements()) {
                val nif = enumeration.nextElement()
                // The name is compared ignoring case. The first match returns at once, with the
                // fallback if its hardware address is null or empty.
                if (nif != null && nif.name.equals("wlan0", true)) {
                    var mac: ByteArray? = nif.hardwareAddress
                    return if (mac != null && mac.isNotEmpty()) {
                        val sbMac = StringBuilder()
                        for (item in mac) {
                            sbMac.append(String.format("%02x:", item))
                        }
                        sbMac.substring(0, sbMac.length - 1)
                    } else {
                        "02:00:00:00:00:00"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no interface is named wlan0 or when an exception was caught above.
        return "02:00:00:00:00:00"
    }

    /**
     * 获取manufacturer
     */
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    /**
     * 获取去空格的modelNoSpaces
     */
    fun getModelNoSpaces(): String {
        // trim drops characters up to ' ' at both ends, then the regex removes all inner
        // whitespace, e.g. " Mi 11 Pro " gives "Mi11Pro". A null model gives "".
        return Build.MODEL?.trim { it <= ' ' }?.replace(Regex("\\s*"), "") ?: ""
    }

    /**
     * 空实现
     */
    @JvmStatic
    fun skip() {}

    /**
     * 获取系统 (API level)
     */
    fun getSdkInt(): Int {
        return Build.VERSION.SDK_INT

    }

    /**
     * 空实现
     */
    @JvmStatic
    fun doNothing() {}

    /**
     * 空实现
     */
    @JvmStatic
    fun pass() {}

    /**
     * 获取系统 (ROM version)
     */
    fun getReleaseVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 判断设备是否root
     */
    fun isDeviceRooted(): Boolean {
        // Returns true as soon as a file named "su" exists in any listed directory, e.g.
        // "/system/xbin/su". Returns false only after all eight paths are checked.
        val suPaths = arrayOf(
            "/system/bin/",
            "/system/xbin/",
            "/sbin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/data/local/"
        )

        for (suPath in suPaths) {
            if (File(suPath + "su").exists()) {
                return true
            }
        }
        return false
    }

    private fun isValidMac(macAddress: String, vararg invalidKeys: String): Boolean {
        // With no keys given, only the fallback MAC counts as invalid. Once keys are given, only
        // those exact strings are rejected and the fallback is no longer checked.
        if (invalidKeys.isEmpty()) return macAddress != "02:00:00:00:00:00"

        for (invalidKey in invalidKeys) {
            if (macAddress == invalidKey) return false
        }
        return true
    }
}
