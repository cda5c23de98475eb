/*
 * Supplies the app-wide identity, key and connection settings through the AppIds interface.
 * Callers read AppIdConfig.appIds, a property delegated to SpdtProxy keyed by the AppIds
 * interface. AppIds_SpdtFactory, beside it, is the SpdtExpectToActualFactory whose create() builds
 * XiRangAppIdConfig. That class keeps most values in private fields that its getters return.
 * getHostId and getGslbAppId return literals, getHostName reuses appName, and the pay ids are
 * copied from the com.yy.mobile.pay defaults. initialize() has an empty body.
 */
package com.yy.mobile.union.basesdk

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.SpdtProxy
import com.teldafen.mobile.spdt.annotation.SpdtKeep
import com.yy.mobile.pay.DEFAULT_APP_ID
import com.yy.mobile.pay.DEFAULT_HOST_ID
import com.yy.mobile.pay.DEFAULT_USE_CHANNEL
import kotlin.jvm.JvmStatic

/**
 * @Description: 应用ID 单例
 */
object AppIdConfig {

    /**
     * 获取AppIds单例对象
     * @return  AppIds 接口
     */
    @JvmStatic
    val appIds: AppIds by SpdtProxy(AppIds::class.java)

    /**
     * initialize，仅用来初始化
     */
    @JvmStatic
    fun initialize() {
        // No Code
    }


    /**
     * Binds the AppIds interface to XiRangAppIdConfig as its implementation.
     */
    @SpdtKeep
    class AppIds_SpdtFactory : SpdtExpectToActualFactory<AppIds> {
        /**
         * Builds a new instance on each call; every value in it is fixed, so separate instances
         * return identical results.
         */
        override fun create(): AppIds = XiRangAppIdConfig()
    }

    /**
     * App的一些域名，端口、AppID等配置
     */
    interface AppIds {
        /**
         * 获取应用名
         */
        fun getAppName(): String?

        /**
         * 获取包名
         */
        fun getPackageName(): String?

        /**
         * 获取包别名
         */
        fun getPackageAlias(): String?

        /**
         * 获取产品名称
         */
        fun getProductName(): String?

        /**
         * 获取业务appCode
         */
        fun getAppCode(): String?

        /**
         * 获取服务端分配的的服务类型id
         */
        fun getServerId(): Int

        /**
         * 获取业务appSecret
         */
        fun getSecretKey(): String?

        /**
         * 获取业务环境
         */
        fun getEnvironment(): Int

        /**
         * 获取业务的签名的key
         */
        fun getSignKey(): String?

        /**
         * 获取业务的主要服务端口
         */
        fun getServerPort(): Int

        /**
         * 获取业务的UUID
         */
        fun getUuid(): String?

        /**
         * 获取业务的数据加密key
         */
        fun getEncryptKey(): String?

        /**
         * 获取服务端分配的的appId
         */
        fun getAppIdNumeric(): Int

        /**
         * 获取业务的次要端口
         */
        fun getSecondaryPort(): Int

        /**
         * 获取产品统计namespace
         */
        fun getNamespace(): String?

        /**
         * 获取SDKID
         */
        fun getSdkId(): Int

        /**
         * 获取客户端ID
         */
        fun getAppId(): String?

        /**
         * 获取平台类型
         */
        fun getPlatform(): Int
        fun getWxAppId(): String?
        fun getPlatformCode(): String?
        fun getBizType(): Int
        fun getChannelType(): Int
        fun getServiceType(): Int

        /**
         * 模式
         */
        fun getMode(): Int
        fun getCategoryCode(): Int

        fun getHostId(): Int
        /**
         * Unlike the String getters above, getGslbAppId and getHostName are non-null, so an
         * implementation must always return a string.
         */
        fun getGslbAppId(): String
        fun getHostName(): String

        /**
         * Pay kit ids: the pay app id, the use channels of the wallet (primary) and of the pay
         * dialog (secondary), and the pay host id.
         */
        val payAppId: Int
        /**
         * XiRangAppIdConfig sets both use channels to DEFAULT_USE_CHANNEL, so they differ only if
         * another implementation chooses other values.
         */
        val primaryUseChannel: Int
        val secondaryUseChannel: Int
        val payHostId: Int
    }

    /**
     * Getters read the private vals declared at the end of the class. Kotlin initializes
     * properties in declaration order, which is harmless here because getters run only after
     * construction, unless an initializer placed above those vals calls one.
     */
    class XiRangAppIdConfig : AppIds {
        override fun getSecondaryPort(): Int {
            return secondaryPort
        }

        override fun getPlatformCode(): String? {
            return platformCode
        }

        override fun getServiceType(): Int {
            return serviceType
        }

        override fun getBizType(): Int {
            return bizType
        }

        override fun getCategoryCode(): Int {
            return categoryCode
        }

        override fun getWxAppId(): String? {
            return wxAppId
        }

        override fun getAppId(): String? {
            return appId
        }

        override fun getChannelType(): Int {
            return channelType
        }

        override fun getMode(): Int {
            return mode
        }

        override fun getPlatform(): Int {
            return platform
        }

        override fun getSdkId(): Int {
            return sdkId
        }

        override fun getNamespace(): String? {
            return namespace
        }

        override fun getAppIdNumeric(): Int {
            return appIdNumeric
        }

        override fun getAppName(): String? {
            return appName
        }

        override fun getPackageName(): String? {
            return packageName
        }

        override fun getPackageAlias(): String? {
            return packageAlias
        }

        override fun getProductName(): String? {
            return productName
        }

        override fun getAppCode(): String? {
            return appCode
        }

        override fun getServerId(): Int {
            return serverId
        }

        /**
         * Returns the field named appSecret; no field is named after the getter.
         */
        override fun getSecretKey(): String? {
            return appSecret
        }

        override fun getEnvironment(): Int {
            return environment
        }

        override fun getSignKey(): String? {
            return signKey
        }

        override fun getServerPort(): Int {
            return serverPort
        }

        override fun getUuid(): String? {
            return uuid
        }

        override fun getEncryptKey(): String? {
            return encryptKey
        }
        /**
         * A literal rather than a field; payHostId is a separate value taken from the pay
         * defaults.
         */
        override fun getHostId(): Int {
            return 1
        }
        override fun getGslbAppId(): String {
            return "YOUR_GSLB_APP_ID"
        }
        /**
         * Reuses appName, so host name and app name always match in this implementation.
         */
        override fun getHostName(): String {
            return appName
        }
        /**
         * Read from the pay package defaults at construction, so these follow those constants and
         * not the fields below.
         */
        override val payAppId = DEFAULT_APP_ID
        override val primaryUseChannel = DEFAULT_USE_CHANNEL
        override val secondaryUseChannel = DEFAULT_USE_CHANNEL
        /**
         * DEFAULT_HOST_ID is not an Int, so it is converted once per instance with toInt().
         */
        override val payHostId = DEFAULT_HOST_ID.toInt()

        private val appName = "xirang"
        private val appId = "yym418and"
        private val appCode = "yym418"
        private val appSecret = "YOUR_APP_SECRET"
        private val signKey = "YOUR_SIGN_KEY"
        private val encryptKey = "YOUR_ENCRYPT_KEY"

        private val packageName = "yyxiranglive-android"
        /**
         * serverId and appIdNumeric are separate fields holding the same number, as are serverPort
         * and secondaryPort; changing one leaves its twin unchanged.
         */
        private val serverId = 15013
        private val serverPort = 22014
        private val appIdNumeric = 15013
        private val secondaryPort = 22014
        private val productName = "xirang"
        private val namespace = "xirang"
        private val uuid = "YOUR_UUID"
        /**
         * Same text as packageName, just as productName and namespace repeat appName; each has its
         * own getter, so they can be changed independently.
         */
        private val packageAlias = "yyxiranglive-android"
        private val sdkId = 157
        private val channelType = 9
        private val platform = 9
        private val environment = 1
        private val wxAppId = "YOUR_WX_APP_ID"
        private val platformCode = "410"
        private val bizType = 38
        private val serviceType = 142
        private val mode = 0
        private val categoryCode = 30
    }
}
