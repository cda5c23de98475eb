/*
 * Holds pretty-number entries parsed from an XML config in one shared map keyed by level.
 * downloadConfig fetches the file, Base64-decodes and AES-decrypts it, then passes the plaintext
 * to parseConfig, which rebuilds the map. getPrettyNumData, getIconUrl and hasConfig only read
 * that map. parseConfig clears the map before refilling it, so a reader during a parse can see it
 * empty or partly filled.
 */
package com.yy.mobile.core.vip

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.mock.UnionMockUtil
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.YYFileUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.utils.AESUtils
import com.garvato.core.vip.prettyicon.VipPrettyNumData
import java.io.File
import java.io.StringReader
import java.util.concurrent.ConcurrentHashMap
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * 用来管理漂亮号
 */
object PrettyIconManager {
    /**
     * Keyed by each level's dengji attribute, so a later level with the same dengji replaces the
     * earlier one. Success listeners receive this same map object, so a later parse changes what
     * they hold.
     */
    val prettyNumCache: MutableMap<String, VipPrettyNumData> = ConcurrentHashMap()

    var logTag = "VipConfigXmlParser"

    @JvmStatic
    fun init() {

    }

    /**
     * Returns an empty string both when no entry exists for id and when the entry's icon is null.
     */
    fun getIconUrl(id:String):String{
        val prettyNumData = getPrettyNumData(id)
        return prettyNumData?.icon ?:""
    }


    /**
     * 解析配置
     */
    fun parseConfig(content:String){
        // Old entries are dropped first, so a config without a matching mini_light block leaves
        // the cache empty and hasConfig false.
        prettyNumCache.clear()
        val pullParserFactory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
        val parser: XmlPullParser = pullParserFactory.newPullParser()

        parser.setInput(StringReader(content))
        var eventType = parser.eventType
        // Set only between the start and end tags of the matching mini_light element, so level and
        // tip_url tags elsewhere are ignored.
        var flagIsTime = false
        var vipPrettyNumData: VipPrettyNumData? = null
        while (eventType != XmlPullParser.END_DOCUMENT) {
            val nodeName = parser.name
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // 只处理id为00006的mini_light节点
                    if ("mini_light" == nodeName && "00006" == parser.getAttributeValue(null, "id")) {
                        flagIsTime = true
                    }
                    if (flagIsTime) {
                        when (nodeName) {
                            "level" -> {
                                // Each level start tag creates a fresh entry. Later tip_url tags
                                // fill it in, and the level end tag stores it.
                                vipPrettyNumData = VipPrettyNumData()
                                vipPrettyNumData.dengji = parser.getAttributeValue(null, "dengji")
                                vipPrettyNumData.tooltip = parser.getAttributeValue(null, "tooltip")
                                try {
                                    // If this throws IllegalStateException, the failure is only
                                    // logged and icon keeps the value a new VipPrettyNumData
                                    // starts with.
                                    vipPrettyNumData.icon = parser.getAttributeValue(null, "mobile_yy_icon")
                                }catch (e:IllegalStateException){
                                    MLog.warn(logTag,"IllegalStateException has not config mobile_yy_icon dengji:"+vipPrettyNumData.dengji)
                                }
                                //动作点 调url
                                vipPrettyNumData.clickUrl = "${UnionMockUtil.resolveMockUrl("https://portal.example")}/vip/set_icon.html"
                            }
                            "tip_url" -> {
                                // Applies to the most recent level. A tip_url inside the block
                                // before any level makes the !! throw NullPointerException.
                                vipPrettyNumData!!.tipUrl = parser.getAttributeValue(null, "url")
                            }
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                    when (nodeName) {
                        "mini_light" -> {
                            if (flagIsTime) {
                                flagIsTime = false
                            }
                        }
                        "level" -> {
                            if (flagIsTime) {
                                // The entry is stored on the end tag rather than the start tag, so
                                // tip_url values read in between are included.
                                prettyNumCache[vipPrettyNumData!!.dengji] = vipPrettyNumData
                            }
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
            eventType = parser.next()
        }
        MLog.info(logTag, "after parser cachMap:${prettyNumCache}")

    }

    /**
     * 解析结果非空时认为有配置
     */
    fun hasConfig():Boolean = prettyNumCache.isNotEmpty()


    /**
     * The empty check only short-circuits, because a missing id gives null either way.
     */
    fun getPrettyNumData(id:String): VipPrettyNumData? {
        if (prettyNumCache.isEmpty()) {
            return null
        }
        return prettyNumCache[id]
    }

    /**
     * 下载配置
     */
    fun downloadConfig(successListener:ResponseListener<Map<String,VipPrettyNumData>>, errorListener: ResponseErrorListener){
        val basicConfig = BasicConfig.getInstance()
        val localFile = basicConfig.getConfigDir().toString() + "/vipIconConfig.xml"
        val url = "https://config.example/minicard-lights-v2.xml"

        RequestManager.getInstance().downloadFile(
            url,
            localFile,
            object : com.yy.mobile.http.ResponseListener<String> {
                override fun onResponse(response: String) {
                    MLog.info(logTag, "onResponse:$response")
                    // The downloaded file holds Base64 text of AES ciphertext, so it is decoded
                    // before it is decrypted and parsed.
                    val encryptInfoBytesFromConfig = YYFileUtils.readFileToBytes(File(localFile))
                    val decodeByteBase = Base64Utils.decode(encryptInfoBytesFromConfig, 0)
                    try {
                        val decodeAutoKeyInfoBytes = AESUtils.decrypt(decodeByteBase)
                        parseConfig(String(decodeAutoKeyInfoBytes))//此处为解密后明文
                        // Success is posted to the main thread only after parsing has finished,
                        // with the cache map itself rather than a copy.
                        YYTaskExecutor.postToMainThread(Runnable {
                            successListener.onResponse(prettyNumCache)
                        })
                    } catch (e: Exception) {
                        // A decryption or parsing failure is wrapped in a RequestError and also
                        // delivered on the main thread.
                        YYTaskExecutor.postToMainThread(Runnable {
                            errorListener.onErrorResponse(RequestError(e))
                        })
                    }
                }
            },
            object : com.yy.mobile.http.ResponseErrorListener {
                override fun onErrorResponse(e: RequestError) {
                    MLog.error(logTag, "onErrorResponse:" + e.responseData)
                    // Download errors are forwarded as they are, without being posted to the main
                    // thread.
                    errorListener.onErrorResponse(e)
                }
            },
            object : ProgressListener {
                override fun onProgress(info: ProgressInfo) {
                    //进度只打日志
                    MLog.debug(logTag, "onProgress info getTotal:${info.total} cur:${info.progress}")
                }
            }, false, false
        )
    }
}
