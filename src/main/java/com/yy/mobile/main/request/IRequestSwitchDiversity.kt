package com.yy.mobile.main.request

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IRequestSwitchDiversity {


    /**
     * Every switch defaults to true, so an implementation overrides only what it turns off.
     */
    /** Whether optional background requests (e.g. red-dot queries) may be sent. */
    fun allowRequest(): Boolean = true

    fun allowFallback(): Boolean = true

    fun allowRetry(): Boolean = true

    fun allowPrefetch(): Boolean = true

    /**
     * direct ip requests
     */
    fun allowDirectIp(): Boolean = true

}
