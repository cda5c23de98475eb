/*
 * Sends return-code metrics through one shared MetricsHandler, which is created on first use of
 * the object and rebuilt by a later report if it is null. The withUid, withTopStr and withSubStr
 * setters store values that every later reportReturnCode call adds as uid, cid and sid, so they
 * must run before the reports they should tag. Each report's uri code gets the package name
 * appended. Any exception is logged, not thrown.
 */
package tv.athena.live.streambase.hiidoreport

import android.text.TextUtils
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.handler.MetricsHandler
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog

object SMHiidoReportUtil {
    const val TAG = "SMHiidoReport"

    var version = ""
    var uid : Long = -1
    var topStr :String = ""
    var subStr: String = ""
    var metricsHandler: MetricsHandler? = null

    init {
        initMetricsHandler()
    }

    private fun initMetricsHandler() {
        val context = HiidoSDK.instance().context
        val options = HiidoSDK.instance().options
        val appId = Env.getInstance().appIdSet.appId.toString()
        // This also sets the shared version that reportReturnCode logs. For example, package "a.b"
        // and version "1.0" give "a.b_1.0".
        version = "${Env.getInstance().versions.packageName}_${Env.getInstance().versions.version}"
        metricsHandler =  MetricsHandler(context, appId, version ,options.defaultMetricsExpire).apply {
            addMetricsWorker("DEFAULT_METRICS", 900L)
        }
        YLKLog.info(TAG, "initMetricsHandler expire - ${options.defaultMetricsExpire}; appKey - ${appId} ; version - $version")
    }


    fun reportReturnCode(
            scode: Int,
            uriCode: String,
            time: Long,
            code: String?,
            extMap: HashMap<String, String>? = null
    ) {
        try {
            // A supplied extMap is written into directly, so the caller's own map gains the uid,
            // cid and sid keys.
            val build = extMap ?: HashMap<String, String>()

            // The default -1 and zero are both skipped, so no uid is sent until withUid is given a
            // positive value.
            if (uid > 0L) build.put("uid", uid.toString())
            if (!TextUtils.isEmpty(topStr)) build.put("cid", topStr)
            if (!TextUtils.isEmpty(subStr)) build.put("sid", subStr)
            if (metricsHandler == null) initMetricsHandler()
            // For example, uri code "u" with package "a.b" becomes "u/a.b".
            val containPackageNameUriCode = "$uriCode/${Env.getInstance().versions.packageName}"
            YLKLog.info(
                TAG,
                "reportReturnCode " +
                        "[scode: $scode] [uriCode : $uriCode] [containPackageNameUriCode : $containPackageNameUriCode] " +
                        "[time : $time] [code : ${code}] [version: $version]"
            )
            metricsHandler?.reportReturnCode("DEFAULT_METRICS", scode, containPackageNameUriCode, time, code, build);
        } catch (e: Exception) {
            YLKLog.error(TAG, "reportReturnCode error ${e.message}");
        }
    }

    fun withUid(uid: Long): SMHiidoReportUtil {
        this.uid = uid
        return this;
    }

    //subStr 作为 sid 上报
    fun withSubStr(subStr: String) : SMHiidoReportUtil {
        YLKLog.info(TAG, "setSubStr ($subStr)")
        this.subStr = subStr;
        return this;
    }

    //topStr 作为 cid 上报
    fun withTopStr(topStr: String) : SMHiidoReportUtil {
        YLKLog.info(TAG, "setTopStr ($topStr)")
        this.topStr = topStr;
        return this;
    }
}
