/*
 * Declares a contract for reading app identity values as plain Int or String getters; setAppId is
 * the only method here that takes a value, so callers reach these values through this interface
 * rather than through a concrete class.
 */
package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IAppIdCore {

    fun getAppIdType(): Int

    fun getAppIdVersion(): Int

    fun getAppIdSource(): Int

    /**
     * Whether getAppId later returns the value passed here depends on the implementation.
     */
    fun setAppId(appId: String)

    fun getAppId(): String
    /**
     * app等级
     */
    fun getAppLevel(): Int
    /**
     * app平台
     */
    fun getAppPlatform(): Int
    fun getAppMode(): Int
    fun getAppStatus(): Int
    fun getAppKey(): String
    fun getAppRegion(): Int
    fun getAppSecret(): String
    fun getAppName(): String
    fun getAppChannel(): String
    fun getAppPackage(): String
    fun getAppSign(): String
    fun getAppBuild(): Int
    fun getAppToken(): String

    fun getAppEnvironment(): Int
    fun getAppScheme(): String
    fun getAppOrder(): Int
    fun getAppSubId(): String
    fun getAppLabel(): String
}
