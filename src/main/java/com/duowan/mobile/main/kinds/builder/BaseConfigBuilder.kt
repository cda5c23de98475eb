/*
 * Collects optional A/B-test SDK settings through chained with* calls and later copies them onto
 * the SDK's shared config object in applyConfig. Each with* method stores its argument in a
 * nullable field and returns the same builder. The exception is withKindsEnabled, which also
 * writes KindsManager.enabled at once. applyConfig skips every field that is still null, so unset
 * options leave the config as it was. Subclasses decide, through the abstract build and apply,
 * when applyConfig runs relative to SDK start-up.
 */
package com.duowan.mobile.main.kinds.builder

import com.duowan.mobile.main.kinds.ILogger
import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.KindsManager
import com.duowan.mobile.main.kinds.Logger
import com.duowan.mobile.main.kinds.SerializationService
import com.yy.abtest.IYYABTestLog
import com.yy.abtest.YYABTestSDK
import com.yy.abtest.http.IHttpClient
import com.yy.gslbsdk.thread.ThreadPoolMgr

/**
 * Nothing in this class invokes applyConfig itself; both subclasses call it from their apply.
 */
abstract class BaseConfigBuilder {
    fun withDebug(debug: Boolean): BaseConfigBuilder {
        this.debug = debug
        return this
    }

    private var debug: Boolean? = null

    private var channel: String? = null

    private var cuid: String? = null
    fun withOaid(oaid: String): BaseConfigBuilder {
        this.oaid = oaid
        return this
    }

    fun withProxy(proxy: Boolean): BaseConfigBuilder {
        isProxy = proxy
        return this
    }

    /**
     * applyConfig never forwards this flag; KindsInitBuilder reads it to choose reflective proxy
     * setup in apply and build.
     */
    var isProxy = false
    fun withChannel(channel: String): BaseConfigBuilder {
        this.channel = channel
        return this
    }

    fun withCuid(cuid: String): BaseConfigBuilder {
        this.cuid = cuid
        return this
    }

    fun withExtParam(extParam: String): BaseConfigBuilder {
        this.extParam = extParam
        return this
    }

    fun withImei(imei: String): BaseConfigBuilder {
        this.imei = imei
        return this
    }

    fun withMac(mac: String): BaseConfigBuilder {
        this.mac = mac
        return this
    }

    fun withLogLevel(logLevel: Int): BaseConfigBuilder {
        this.logLevel = logLevel
        return this
    }

    fun withTimeout(timeout: Int): BaseConfigBuilder {
        this.timeout = timeout
        return this
    }

    fun withUrl(url: String): BaseConfigBuilder {
        this.url = url
        return this
    }

    fun withKindsDebug(kindsDebug: Boolean): BaseConfigBuilder {
        this.kindsDebug = kindsDebug
        return this
    }

    fun withEnabled(enabled: Boolean): BaseConfigBuilder {
        this.enabled = enabled
        return this
    }

    /**
     * Unlike the other setters, this has an immediate global effect: KindsManager.enabled changes
     * at call time, before any apply, and the stored value is later also sent to setDebugMode.
     */
    fun withKindsEnabled(kindsEnabled: Boolean): BaseConfigBuilder {
        this.kindsEnabled = kindsEnabled
        KindsManager.enabled = kindsEnabled
        return this
    }

    fun withAreaCode(areaCode: String): BaseConfigBuilder {
        this.areaCode = areaCode
        return this
    }

    /**
     * applyConfig forwards logLevel to setRetryCount, so withLogLevel(3) ends up as
     * config.setRetryCount(3).
     */
    private var logLevel: Int? = null
    private var url: String? = null

    var enabled: Boolean? = null

    var kindsDebug: Boolean? = null

    private var kindsEnabled: Boolean? = null

    /**
     * interval is passed to setTimeout while timeout goes to setMaxCacheSize; withInterval(5000L)
     * therefore reaches the SDK as setTimeout(5000).
     */
    private var interval: Long? = null
    private var timeout: Int? = null
    /**
     * Public so subclasses can test it; KindsInitBuilder fills in a default before applyConfig
     * when this is still null.
     */
    var logger: ILogger? = null
    private var areaCode: String? = null
    private var extParam: String? = null
    private var imei: String? = null
    private var httpClient: IHttpClient? = null

    /**
     * Fetched once when the builder is constructed, so every setter in applyConfig and the
     * subclass's config.apply() act on this same object.
     */
    val config = YYABTestSDK.getClient().config()

    /**
     * Copies each non-null field to the setter the code pairs it with: cuid to setChannel, channel
     * to setCountry, areaCode to setDeviceId, extParam to setSource, imei to setVersion, mac to
     * setLanguage, oaid to setAppName, androidId to setPlatform and enabled to setOffline. Both
     * subclasses run it before handing the config on, through config.apply() or client.init.
     */
    fun applyConfig() {
        if (url != null) {
            config.setUrl(url)
        }
        if (logLevel != null) {
            config.setRetryCount(logLevel!!)
        }

        if (cuid != null) {
            config.setChannel(cuid)
        }

        if (debug != null) {
            config.setTestMode(debug!!)
        }

        if (kindsEnabled != null) {
            config.setDebugMode(kindsEnabled!!)
        }

        if (timeout != null) {
            config.setMaxCacheSize(timeout!!)
        }

        if (interval != null) {
            config.setTimeout(interval!!)
        }

        if (channel != null) {
            config.setCountry(channel)
        }

        // The adapter is created only when a logger is set; besides routing SDK logs, it makes the
        // same logger global through Logger.logger.
        logger?.let { log ->
            // Forwards SDK log output to the configured logger, replacing a null tag with ""
            config.setLogger(object : IYYABTestLog {
                override fun verbose(tag: String?, msg: String?) {
                    log.v(tag ?: "", msg)
                }

                override fun debug(tag: String?, msg: String?) {
                    log.d(tag ?: "", msg)
                }

                override fun info(tag: String?, msg: String?) {
                    log.i(tag ?: "", msg)
                }

                override fun warn(tag: String?, msg: String?) {
                    log.w(tag ?: "", msg)
                }

                override fun error(tag: String?, msg: String?) {
                    log.e(tag ?: "", msg)
                }

                override fun error(tag: String?, msg: String?, t: Throwable?) {
                    // ILogger.e takes a non-null Throwable, so a missing one is replaced by a new
                    // RuntimeException, whose stack trace then points here.
                    log.e(tag ?: "", msg, t ?: RuntimeException())
                }

            })
            Logger.logger = log
        }
        if (areaCode != null) {
            config.setDeviceId(areaCode)
        }

        if (extParam != null) {
            config?.setSource(extParam)
        }

        if (imei != null) {
            config.setVersion(imei)
        }

        if (httpClient != null) {
            config?.setHttpClient(httpClient)
        }

        if (mac != null) {
            config?.setLanguage(mac)
        }

        if (oaid != null) {
            config?.setAppName(oaid)
        }

        if (androidId != null) {
            config?.setPlatform(androidId)
        }

        // jsonService and kindsDebug set KindsManager and Kinds globals directly rather than the
        // SDK config.
        if (jsonService != null) {
            KindsManager.serializationService = jsonService
        }

        if (enabled != null) {
            config.setOffline(enabled!!)
        }

        if (kindsDebug != null) {
            Kinds.setEnabled(kindsDebug!!)
        }

        if (executor != null) {
            config.setTaskExecutor(executor)
        }
    }

    private var mac: String? = null
    private var jsonService: SerializationService? = null
    private var androidId: String? = null
    private var oaid: String? = null
    private var executor: ThreadPoolMgr.ITaskExecutor? = null

    fun withInterval(interval: Long): BaseConfigBuilder {
        this.interval = interval
        return this
    }

    fun withLogger(logger: ILogger): BaseConfigBuilder {
        this.logger = logger
        return this
    }

    fun withHttpClient(httpClient: IHttpClient): BaseConfigBuilder {
        this.httpClient = httpClient
        return this
    }

    fun withJsonService(jsonService: SerializationService): BaseConfigBuilder {
        this.jsonService = jsonService
        return this
    }

    fun withAndroidId(androidId: String): BaseConfigBuilder {
        this.androidId = androidId
        return this
    }

    fun withExecutor(executor: ThreadPoolMgr.ITaskExecutor): BaseConfigBuilder {
        this.executor = executor
        return this
    }

    /**
     * Both subclasses return this, so chaining can continue after build.
     */
    abstract fun build(): BaseConfigBuilder

    /**
     * Expected to call applyConfig and then start or commit the SDK config, as both subclasses do.
     */
    abstract fun apply()
}
