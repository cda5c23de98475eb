/*
 * Serves app identity values to IAppIdCore callers. Every field except the two numeric constants
 * is a snapshot of AppIdConfig.appIds taken when the instance is constructed, so later changes
 * there are not seen. Getter, field and AppIdConfig names don't line up, so a change must trace
 * each getter to its field and then to the call that fills it.
 */
package com.yy.mobile.core

import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.union.basesdk.AppIdConfig

/**
 * Each getter returns the AppIdConfig.appIds value its callers read it as, even though the field
 * names differ. The exceptions are getAppIdVersion and getAppIdSource, which return constants, and
 * getAppToken, which setAppId can replace.
 */
class UnionAppIdCoreImpl : IAppIdCore{

    override fun getAppIdType(): Int {
        return appPlatform
    }

    override fun getAppIdVersion(): Int {
       return primaryId
    }

    override fun getAppIdSource(): Int {
        return secondaryId
    }

    override fun getAppId(): String {
        return appId
    }

    override fun setAppId(channel: String) {
        // Overwrites the value first read from getNamespace; this is the only field that changes
        // after construction.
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
       // Backed by getPackageName, as getAppLabel is, so both return the same string.
       return appToken
    }

    override fun getAppLabel(): String {
        return appVersion
    }

    override fun getAppPlatform(): Int {
        // appMinSize and appRetry are both filled from getAppIdNumeric, so this getter and
        // getAppStatus return the same number.
        return appMinSize
    }

    override fun getAppMode(): Int {
        return appMaxSize
    }

    override fun getAppBuild(): Int {
        return appType
    }

    override fun getAppRegion(): Int {
        return appFlavor
    }

    override fun getAppSubId(): String {
        return appDomain
    }

    override fun getAppOrder(): Int {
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
     * String fields go through orEmpty, so a null from AppIdConfig becomes an empty string;
     * appDomain and appHost are taken as returned.
     */
    private val appKey : String = AppIdConfig.appIds.getAppCode().orEmpty()
    private val appId : String = AppIdConfig.appIds.getAppId().orEmpty()
    /**
     * Filled from getAppName and returned by getAppSecret.
     */
    private val appSecret = AppIdConfig.appIds.getAppName().orEmpty()
    private var channel = AppIdConfig.appIds.getNamespace().orEmpty()
    /**
     * Filled from getProductName; getAppScheme returns it, while getAppName returns appPackage.
     */
    private val appName = AppIdConfig.appIds.getProductName().orEmpty()
    private val appVersion = AppIdConfig.appIds.getPackageName().orEmpty()
    private val appPackage = AppIdConfig.appIds.getPackageAlias().orEmpty()
    private val appType = AppIdConfig.appIds.getBizType()
    private val appFlavor = AppIdConfig.appIds.getServiceType()
    private val appSource = AppIdConfig.appIds.getCategoryCode()
    private val appPlatform = AppIdConfig.appIds.getChannelType()
    private val primaryId = 1493236060
    private val secondaryId = 1512364964
    private val appToken = AppIdConfig.appIds.getPackageName().orEmpty()
    private val appSalt = AppIdConfig.appIds.getEncryptKey().orEmpty()
    private val appDomain = AppIdConfig.appIds.getGslbAppId()
    private val appHost = AppIdConfig.appIds.getHostName()
    private val appRetry = AppIdConfig.appIds.getAppIdNumeric()
    private val appTimeout = AppIdConfig.appIds.getPlatform()
    private val appMaxSize = AppIdConfig.appIds.getHostId()
    private val appMinSize = AppIdConfig.appIds.getAppIdNumeric()
    private val appMode = AppIdConfig.appIds.getEnvironment()
}
