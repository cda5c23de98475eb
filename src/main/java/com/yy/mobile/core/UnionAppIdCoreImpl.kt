package com.yy.mobile.core

import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.union.basesdk.AppIdConfig

/**
 * Each getter returns the same-named AppIdConfig.getAppIds2() value even though the field names
 * differ. The exceptions are getAppIdVersion and getAppIdSource, which return constants, and
 * getAppToken, which setAppId can replace.
 */
class UnionAppIdCoreImpl : IAppIdCore{

    override fun getAppIdType(): Int {
        return appPlatform
    }

    /**
     * A fixed constant, not read from AppIdConfig.
     */
    override fun getAppIdVersion(): Int {
       return primaryId
    }

    override fun getAppIdSource(): Int {
        return secondaryId
    }

    override fun getAppId(): String {
        return appId
    }

    /**
     * This does not change getAppId. It only replaces what getAppToken returns.
     */
    override fun setAppId(channel: String) {
        this.channel = channel
    }

    override fun getAppKey(): String {
        return appSalt
    }

    override fun getAppSign(): String {
        return appKey
    }

    override fun getAppSecret(): String {
        return appSecret
    }

    override fun getAppName(): String {
        return appPackage
    }

    override fun getAppChannel(): String {
       return appHost
    }

    override fun getAppPackage(): String {
       return appToken
    }

    override fun getAppVersion(): String {
        return appVersion
    }

    override fun getAppMinVersion(): Int {
        return appMinSize
    }

    override fun getAppMaxVersion(): Int {
        return appMaxSize
    }

    override fun getAppBuild(): Int {
        return appType
    }

    override fun getAppFlavor(): Int {
        return appFlavor
    }

    override fun getAppDomain(): String {
        return appDomain
    }

    override fun getAppSource(): Int {
        return appSource
    }

    override fun getAppLevel(): Int {
        return appTimeout
    }

    override fun getAppStatus(): Int {
        return appRetry
    }

    override fun getAppToken(): String {
       return channel
    }

    override fun getAppScheme(): String {
     return appName
    }

    override fun getAppEnvironment(): Int {
       return appMode
    }

    /**
     * Each value is read once when the instance is built, so later changes in AppIdConfig are not
     * seen.
     */
    private val appKey : String = AppIdConfig.getAppIds2().getAppSign()
    private val appId : String = AppIdConfig.getAppIds2().getAppId()
    private val appSecret = AppIdConfig.getAppIds2().getAppSecret()
    /**
     * A var because setAppId overwrites it.
     */
    private var channel = AppIdConfig.getAppIds2().getAppToken()
    private val appName = AppIdConfig.getAppIds2().getAppScheme()
    private val appVersion = AppIdConfig.getAppIds2().getAppVersion()
    private val appPackage = AppIdConfig.getAppIds2().getAppName()
    private val appType = AppIdConfig.getAppIds2().getAppBuild()
    private val appFlavor = AppIdConfig.getAppIds2().getAppFlavor()
    private val appSource = AppIdConfig.getAppIds2().getAppSource()
    private val appPlatform = AppIdConfig.getAppIds2().getAppIdType()
    /**
     * Returned by getAppIdVersion and getAppIdSource respectively.
     */
    private val primaryId = 1493236060
    private val secondaryId = 1512364964
    private val appToken = AppIdConfig.getAppIds2().getAppPackage()
    private val appSalt = AppIdConfig.getAppIds2().getAppKey()
    private val appDomain = AppIdConfig.getAppIds2().getAppDomain()
    private val appHost = AppIdConfig.getAppIds2().getAppChannel()
    private val appRetry = AppIdConfig.getAppIds2().getAppStatus()
    private val appTimeout = AppIdConfig.getAppIds2().getAppLevel()
    private val appMaxSize = AppIdConfig.getAppIds2().getAppMaxVersion()
    private val appMinSize = AppIdConfig.getAppIds2().getAppMinVersion()
    private val appMode = AppIdConfig.getAppIds2().getAppEnvironment()
}
