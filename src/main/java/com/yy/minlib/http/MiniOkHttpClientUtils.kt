/*
 * Holds one shared OkHttpClient and builds the common request headers. The client is either
 * supplied by setOkHttpClient or built lazily on first use, with OkHttpDns, at most 10 concurrent
 * requests per host, and DefaultParamsInterceptor. That interceptor calls buildCommonHeaders on
 * every request. A supplied client does not get the interceptor added here.
 */
package com.yy.minlib.http

import android.text.TextUtils
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.baseapi.HostName
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.OkHttpDns
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Dispatcher
import okhttp3.Headers
import okhttp3.OkHttpClient

object MiniOkHttpClientUtils {
    private const val TAG = "MiniOkHttpClientUtils"

    private val clientSet: AtomicBoolean = AtomicBoolean(false)
    private var okHttpClient: OkHttpClient? = null


    /**
     * 如果调用方有自己的okhttp实例，调用接口把实例传过来，仅首次调用生效
     */
    fun setOkHttpClient(client: OkHttpClient?) {
        // Only the first call counts, even if it passes null; a null first call blocks any later
        // client and leaves lazy creation in place.
        if (clientSet.compareAndSet(false, true)) {
            MLog.info(TAG, "setOkHttpClient client:$client")
            if (client != null) {
                okHttpClient = client
            }
        }
    }

    fun getOkHttpClient(): OkHttpClient? {
        if (okHttpClient == null) {
            synchronized(MiniOkHttpClientUtils::class.java) {
                // Second check inside the lock so that only one thread builds the client.
                if (okHttpClient == null) {
                    MLog.info(TAG, "create new OkHttpClient")
                    val dispatcher = Dispatcher()
                    // 单个host的最大并发数
                    dispatcher.maxRequestsPerHost = 10
                    // If setOkHttpClient has not been called yet, a later call to it still
                    // replaces this built client.
                    okHttpClient = OkHttpClient().newBuilder()
                            .dns(OkHttpDns.getInstance())
                            .dispatcher(dispatcher)
                            .addInterceptor(DefaultParamsInterceptor())
                            .build()
                }
            }
        }

        return okHttpClient
    }

    fun buildCommonHeaders(): Headers {
        val builder = Headers.Builder()

        // set replaces any earlier value with the same name, so each header appears once.
        builder.set("compAppid", AppidPlatform.getSecondaryAppId())
        builder.set("stype", "1")
        builder.set("hostVersion", HostVersion.getVersion())
        builder.set(UnionVersion.versionKey, UnionVersion.version)
        builder.set("hostName", HostName.getAppName())
        builder.set("hostId", HostId.getHostId())
        builder.set("os", "android")

        try {
            val hdid = HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
            // TextUtils.isEmpty turns a null hdid into "", since Headers.Builder rejects null
            // values. If the SDK throws, the hdid header is simply left out.
            builder.set("hdid", if (TextUtils.isEmpty(hdid)) "" else hdid)
        } catch (t: Throwable) {
        }
        val versionName = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
        builder.set("version", versionName.getVersionString())
        return builder.build()
    }

}
