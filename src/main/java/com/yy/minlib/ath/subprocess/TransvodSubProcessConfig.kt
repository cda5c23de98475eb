/*
 * Decides whether the sub process is used. A blacklist JSON kept in CommonPref is matched against
 * the device on every call, and a match forces false. Otherwise a stored on/off flag is read from
 * preferences once and then kept in memory. The two setters only write preferences, so they shape
 * later reads rather than the current result.
 */
package com.yy.minlib.ath.subprocess

import android.os.Build
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object TransvodSubProcessConfig {

    const val TAG = "TransvodSubProcessConfi"

    /**
     * Despite its name, this key stores the on/off flag for the sub process, not the blacklist
     * JSON.
     */
    const val BLACK_LIST_KEY = "TransvodSubProcess_BLACK_LIST"

    /**
     * Key of the blacklist JSON, written by setSubProcessBlackList and read by
     * checkDeviceInBlackList.
     */
    const val CONFIG_KEY = "TransvodSubProcess"

    /**
     * Null until isUseSubProcess first reads the flag, and kept for the life of the process after
     * that.
     */
    private var useSubProcess: Boolean? = null

    const val APK_PATH_KEY = "apk"
    const val NATIVE_LIB_KEY = "nativeLib"
    const val OPT_DIR_KEY = "optDir"
    const val PKG_NAME_KEY = "pkgName"

    var configMap: HashMap<String, String> = HashMap()

    /**
     * Returns true when the device matches the blacklist, which means the sub process is not used.
     */
    private fun checkDeviceInBlackList(): Boolean {
        val data = CommonPref.getInstance().getString(CONFIG_KEY, "")

        var json: SubProcessBlackListData? = null
        try {
            json = JsonParser.gson.fromJson(data, SubProcessBlackListData::class.java)
            // An empty stored string makes Gson return null, and this fallback with every flag
            // false then yields false.
            if (json == null) {
                json = SubProcessBlackListData(emptyList(), emptyList(), emptyList(), false, false, false, false)
            }
            val deviceBrand = Build.BRAND
            val deviceModel = Build.MODEL
            val sdkVersion = Build.VERSION.SDK_INT

            MLog.info(TAG, "checkDeviceInBlackList, checkDeviceInBlackList $deviceBrand, $deviceModel, $sdkVersion, data = $json")

            // The Harmony rule is checked before the field flags, so it applies even when no field
            // check is enabled.
            if (json.harmonyDisable && isHarmonyOs()) {
                MLog.info(TAG, "harmonyDisable = true")
                return true
            }

            // With no field check enabled, only the Harmony rule can blacklist a device.
            if (!json.checkBrand && !json.checkModel && !json.checkSysVer) {
                return false
            }

            // Enabled checks are ANDed. For example, with checkBrand on and brand ["X"] and
            // checkModel off, a brand X device matches and a brand Y device does not.
            val brandInRange = if (json.checkBrand) json.brand.contains(deviceBrand) else true
            val modelInRange = if (json.checkModel) json.model.contains(deviceModel) else true
            // The SDK level is compared as text, so level 29 must appear in the list as "29".
            val sysVerInRange = if (json.checkSysVer) json.systemVer.contains(sdkVersion.toString()) else true

            return brandInRange && modelInRange && sysVerInRange
        } catch (e: Exception) {
            MLog.error(TAG, "checkDeviceBlackList error: ", e)
        }
        // anything happened, let's it be in range (that means not use sub process) by default
        return true
    }

    /**
     * Finds the vendor class by reflection. Where it is absent, a caught exception leads to false.
     */
    private fun isHarmonyOs(): Boolean {
        try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val getOsBrandMethod = buildExClass.getMethod("getOsBrand")
            return "harmony" == getOsBrandMethod.invoke(buildExClass)
        } catch (cne: ClassNotFoundException) {
            MLog.error(TAG, "occured ClassNotFoundException")
        } catch (nsme: NoSuchMethodException) {
            MLog.error(TAG, "occured NoSuchMethodException")
        } catch (e: Exception) {
            MLog.error(TAG, "occur other problem")
        }
        return false
    }

    fun isUseSubProcess(): Boolean {
        // This check parses the stored JSON on every call, and a match returns false without
        // reading or caching the flag.
        if (checkDeviceInBlackList()) {
            MLog.info(TAG, "current device is not in range")
            return false
        }
        if (useSubProcess == null) {
            useSubProcess = CommonPref.getInstance().getBoolean(BLACK_LIST_KEY, false)
        }
        MLog.info(TAG, "useSubProcess called: ${useSubProcess}")
        return useSubProcess as Boolean
    }

    /**
     * Only preferences change here. A value already cached by isUseSubProcess stays in effect in
     * this process.
     */
    fun setUseSubProcess(enable: Boolean) {
        MLog.info(TAG, "setUseSubProcess called with: useSubProcess = $enable")
        CommonPref.getInstance().putBoolean(BLACK_LIST_KEY, enable)
    }

    /**
     * The string is stored without validation. Malformed JSON later lands in the catch of
     * checkDeviceInBlackList, so the device counts as blacklisted.
     */
    fun setSubProcessBlackList(data: String) {
        MLog.info(TAG, "setSubProcessBlackList called with = $data")
        CommonPref.getInstance().putString(CONFIG_KEY, data)
    }
}
