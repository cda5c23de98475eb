/*
 * Single-getter contract; callers read the WeChat app id only through it.
 */
package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IWXAppidCore {
    /**
     * @return 微信的微信id号
     */
    fun getWxAppId(): String
}
