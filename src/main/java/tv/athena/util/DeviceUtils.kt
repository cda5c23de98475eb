/*
 * Collects device facts: build fields, locale and country strings, Android ID, ADB and root
 * checks, and a Wi-Fi MAC address. getMacAddressExcluding tries four MAC sources in a fixed order
 * and returns the first one that isUsableMac accepts, or an empty string if none pass. Each MAC
 * helper returns the placeholder address "02:00:00:00:00:00" when its source gives nothing, which
 * moves the chain on to the next helper. Several methods read RuntimeInfo.sAppContext, so that
 * context must be set before they are called.
 */
package tv.athena.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import tv.athena.util.common.ShellUtils
import tv.athena.util.log.ULog
import com.yy.mobile.util.pref.CommonPref
import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale

/**
 *
 * method to get some information about the device.
 *
 */

object DeviceUtils {

    private const val TAG = "DeviceUtils"

    @JvmStatic
    fun noOp() {}

    @JvmStatic
    fun doNothing() {}

    @Deprecated(message = "Old stuff", ReplaceWith("getModel()"))
    @JvmStatic
    fun legacyModel() {}

    @JvmStatic
    fun idle() {}

    @JvmStatic
    fun skip() {}

    @JvmStatic
    fun pass() {}

    @JvmStatic
    fun stub() {}

    /**
     * First MAC source. It reads WifiManager.connectionInfo from the app context and returns the
     * placeholder when the service is missing or any exception is thrown.
     */
    private fun getWifiMacAddress(): String {
        try {
            // wifi mac地址
            val wifi = RuntimeInfo.sAppContext.getSystemService(Context.WIFI_SERVICE)
            if (wifi != null) {
                val info = (wifi as WifiManager).connectionInfo
                return info.macAddress
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        return "02:00:00:00:00:00"
    }

    /**
     * Get android id.
     */
    @Deprecated(message = "Old stuff", ReplaceWith("getAndroidID()"))
    @JvmStatic
    fun getAndroidIdFromSettings(ctx: Context): String {
        try {
            // Reads the Secure ANDROID_ID key through Settings.System. Any Throwable yields an
            // empty string instead of propagating.
            return Settings.System.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Throwable) {
            return ""
        }
    }

    /**
     * Get Os brand.
     */
    @JvmStatic
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * Get serial.
     */
    @JvmStatic
    fun getSerial(): String {
        return Build.SERIAL
    }

    /**
     * Get Localization tag.
     */
    @JvmStatic
    fun getLocaleTag(): String {
        var locale =
            if (TextUtils.isEmpty(Locale.getDefault().toString())) "" else Locale.getDefault()
                .toString()
        // For example, a default locale "zh_CN_#Hans" splits into [zh, CN, #Hans]. Having more
        // than two parts keeps only "zh_CN", and the underscore swap returns "zh-CN". "en_US" has
        // two parts and becomes "en-US", and an empty locale stays empty.
        val tmpSplit = locale.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        locale = if (tmpSplit.size > 2) tmpSplit[0] + "_" + tmpSplit[1] else locale
        return locale.replace("_", "-")
    }

    /**
     * Get system country.
     */
    @JvmStatic
    fun getSystemCountry(): String {
        // A country stored under COUNTRY_CHOSE overrides the system one. A null instance, a null
        // or empty value, or the value "SYSTEM" all fall back to Locale.getDefault().country.
        val chosen = CommonPref.getInstance()?.getString("COUNTRY_CHOSE")
        val country = if (chosen.isNullOrEmpty() || TextUtils.equals("SYSTEM", chosen)) {
            Locale.getDefault().country
        } else {
            chosen
        }
        ULog.infoFormat(TAG, "getSystemCountry country=$country")
        return country
    }

    @JvmStatic
    fun getLanguage(): String {
        val locale = Locale.getDefault()
        return locale.language
    }

    /**
     * Get model name.
     */
    @JvmStatic
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * Get os version.
     */
    @JvmStatic
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     *获取移动设备本地IP
     **/
    private fun getLocalInetAddress(): InetAddress? {
        // Returns the first non-loopback address with no ':' in its text, taken from an interface
        // that is up. Returns null when there is none or when enumeration throws SocketException.
        var ip: InetAddress? = null
        try {

            val en_netInterface = NetworkInterface.getNetworkInterfaces()

            while (en_netInterface.hasMoreElements()) {

                val ni = en_netInterface.nextElement()

                if (!ni.isUp) {
                    continue
                }

                val en_ip = ni.inetAddresses
                while (en_ip.hasMoreElements()) {
                    // ip is cleared after each rejected address, so the outer null check only
                    // stops the search on an accepted one.
                    ip = en_ip.nextElement()
                    if (!ip!!.isLoopbackAddress && ip!!.hostAddress.indexOf(':') < 0)
                        break
                    else
                        ip = null
                }

                if (ip != null) {
                    break
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }

        return ip
    }

    private fun getMacFromShell(): String {

        // Asks for the Wi-Fi interface name, then reads that interface's address file. A non-zero
        // exit or empty output falls through to the placeholder; exceptions from ShellUtils are
        // not caught here.
        val shellResult = ShellUtils.runCommand("getprop wifi.interface", false)
        if (shellResult.exitCode == 0 && shellResult.output != null) {
            val interfaceName = shellResult.output
            val wlanResult = ShellUtils.runCommand("cat /sys/class/net/$interfaceName/address", false)
            if (wlanResult.exitCode == 0) {
                val address = wlanResult.output
                if (address.isNotEmpty()) {
                    return address
                }
            }
        }

        return "02:00:00:00:00:00"
    }

    private fun getMacFromInterfaceAddress(): String {
        try {
            // Finds the interface that owns the address from getLocalInetAddress and formats its
            // hardware address.
            val localInetAddress = getLocalInetAddress()
            if (localInetAddress != null) {
                val network = NetworkInterface.getByInetAddress(localInetAddress)

                val mac = network.hardwareAddress
                if (mac != null && mac.size > 0) {
                    val sb = StringBuilder("")
                    for (i in mac.indices) {
                        // Each byte is written as two lowercase hex digits and a colon, with
                        // negative bytes printed in unsigned form. For bytes 0x0a and 0x1b the
                        // builder holds "0a:1b:", and the substring drops the trailing colon to
                        // give "0a:1b".
                        sb.append(String.format("%02x:", mac[i]))
                    }
                    return sb.substring(0, sb.length - 1)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "02:00:00:00:00:00"
    }

    private fun getWlan0MacAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val face = interfaces.nextElement()
                // Only an interface named wlan0, matched ignoring case, is used. The first such
                // interface with a non-empty hardware address wins.
                if (face != null && face.name.equals("wlan0", ignoreCase = true)) {
                    val mac = face.hardwareAddress
                    if (mac != null && mac.size > 0) {
                        val sb = StringBuilder("")
                        for (i in mac.indices) {
                            sb.append(String.format("%02x:", mac[i]))
                        }
                        return sb.substring(0, sb.length - 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "02:00:00:00:00:00"
    }

    fun getAndroidId(): String {
        // A null Settings value becomes an empty string.
        return Settings.Secure.getString(
            RuntimeInfo.sAppContext.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""
    }

    fun getMacAddress(): String {
        // Excludes both the placeholder and the empty value, so isUsableMac rejects either.
        return getMacAddressExcluding("02:00:00:00:00:00", "")
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getCompactModel(): String {
        // Trims the name and then removes every whitespace run, so " Pixel 7 Pro " gives
        // "Pixel7Pro". A null MODEL gives an empty string.
        return Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""
    }

    fun getSdkInt(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getReleaseVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun isAdbEnabled(): Boolean {
        // Any positive ADB_ENABLED value counts as enabled. A missing setting defaults to 0, which
        // counts as off.
        return Settings.Secure.getInt(
            RuntimeInfo.sAppContext.contentResolver,
            Settings.Secure.ADB_ENABLED,
            0
        ) > 0
    }

    fun isRooted(): Boolean {
        val paths = arrayOf(
            "/system/bin/",
            "/system/xbin/",
            "/sbin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/data/local/"
        )
        // Returns true at the first listed directory that contains a file named su. Only existence
        // is checked.
        for (path in paths) {
            val filePath = path + "su"
            val su = File(filePath)
            if (su.exists()) {
                return true
            }
        }
        return false
    }

    /**
     * Sources are tried in this order: WifiManager, wlan0, the interface of the local address,
     * then shell commands. Each failing source returns the placeholder, so it has to be excluded
     * for the chain to continue. When all four are rejected, the result is an empty string.
     */
    fun getMacAddressExcluding(vararg except: String): String {
        val macFromSettings = getWifiMacAddress()
        if (isUsableMac(macFromSettings, *except)) {
            return macFromSettings
        }

        val macFromFile = getWlan0MacAddress()
        if (isUsableMac(macFromFile, *except)) {
            return macFromFile
        }

        val interfaceAddress = getMacFromInterfaceAddress()
        if (isUsableMac(interfaceAddress, *except)) {
            return interfaceAddress
        }

        val shellCmd = getMacFromShell()
        return if (isUsableMac(shellCmd, *except)) {
            shellCmd
        } else {
            ""
        }
    }

    private fun isUsableMac(mac: String, vararg except: String): Boolean {
        // With no exclusions only the placeholder is rejected, so isUsableMac("") is true. With
        // exclusions, only the listed values are rejected, so the placeholder passes unless it is
        // among them.
        if (except.isEmpty()) {
            return "02:00:00:00:00:00" != mac
        }
        for (e in except) {
            if (mac == e) {
                return false
            }
        }
        return true
    }
}
