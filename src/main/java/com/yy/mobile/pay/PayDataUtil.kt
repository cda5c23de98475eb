/*
 * Prepares the extra data sent with a recharge: putCommonDataToMap fills the category and
 * orderAddiInfo groups with device, app, host and channel details, and convertMapToJson turns each
 * group into one JSON string. Channel ids come from setCids and live on this singleton, so setCids
 * must run first for them to appear; otherwise "0" is written.
 */
package com.yy.mobile.pay

import android.os.Build

import com.google.gson.Gson
import com.yy.abtest.utils.AesUtils
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.baseapi.HostName
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.encrypt.EncryptManager
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog

object PayDataUtil {

    /**
     * Last values given to setCids, shared process-wide because PayDataUtil is an object; both
     * start at 0.
     */
    private var topCid: Long = 0
    private var subCid: Long = 0

    private val GSON = Gson()

    /**
     * 设置频道号topCid，subCid
     */
    fun setCids(topCid: Long, subCid: Long) {
        this.topCid = topCid
        this.subCid = subCid
    }

    /**
     * 将map的值转成json，然后放到新的hashMap里面
     */
    fun convertMapToJson(map: Map<String, Map<String, Any?>>?): Map<String, String>? {
        // Null or empty input gives null, not an empty map.
        if (map == null || map.isEmpty()) {
            MLog.error("HomeSubPageUri", "convertMap invalid map:$map")
            return null
        }

        val resultMap = HashMap<String, String>()
        // If conversion throws mid-loop, the error is logged and the partly filled map is still
        // returned with the groups done so far.
        try {
            map.entries.forEach { entry ->
                val key = entry.key

                val content = GSON.toJson(entry.value)

                resultMap[key] = content
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag("HomeSubPageUri", "convertMap error, ", e)
        }

        return resultMap
    }

    /**
     * 对外部传入参数，添加一些额外的固定参数
     */
    fun putCommonDataToMap(map: HashMap<String, HashMap<String, Any?>>?) {
        if (map == null) {
            MLog.error("HomeSubPageUri", "putCommonDataToMap invalid map:$map")
            return
        }

        var mac = ""
        var imei = ""
        try {

            // Mac and IMEI are AES-encrypted to hex with the default key before being stored.
            mac = AesUtils.encryptToHex(NetworkUtils.getMacAddress(BasicConfig.getInstance().appContext), EncryptManager.defaultAESKey)
            imei = AesUtils.encryptToHex(TelephonyUtils.getImei(BasicConfig.getInstance().appContext), EncryptManager.defaultAESKey)

        } catch (e: Throwable) {
            MLog.errorWithThrowableTag("HomeSubPageUri", "putCommonDataToMap get mac imei fail", e)
            // Both are reset, so a mac that encrypted fine is discarded too when the IMEI step
            // fails.
            mac = ""
            imei = ""
        }

        val channelId = AppMetaDataUtil.getChannelId(BasicConfig.getInstance().appContext)
        val versionInfo = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
        val yyversion = versionInfo.versionString

        // Produces "Android " plus the OS release, e.g. "Android 11".
        val userAgent = StringBuilder()
        userAgent.append("Android").append(" ")
                .append(Build.VERSION.RELEASE)

        // Reuses an existing category group, keeping caller entries, or creates one; the fixed
        // keys below overwrite any caller values with the same names.
        val categoryMap = map[EXT_CATEGORY] ?: HashMap()
        map[EXT_CATEGORY] = categoryMap
        categoryMap["source"] = "kuainan"
        categoryMap["userAgent"] = "$userAgent"
        categoryMap["desc"] = ""
        categoryMap["y1"] = mac
        categoryMap["y0"] = imei
        categoryMap["channelSource"] = channelId
        categoryMap["yyversion"] = yyversion
        // Written as strings, e.g. topCid 12345 becomes "12345".
        categoryMap["topCid"] = "$topCid"
        categoryMap["subCid"] = "$subCid"
        categoryMap["isCrossPKVersion"] = "true"
        categoryMap["hostId"] = HostId.getHostId()
        categoryMap["hostName"] = HostName.getAppName()
        categoryMap["hostVersion"] = HostVersion.getVersion()
        categoryMap[UnionVersion.versionKey] = UnionVersion.version

        //下面代码属于订单相关信息
        val orderAddiInfo = map[EXT_ORDER_ADDI_INFO] ?: HashMap()
        map[EXT_ORDER_ADDI_INFO] = orderAddiInfo
        orderAddiInfo["hdid"] = HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
    }
}
