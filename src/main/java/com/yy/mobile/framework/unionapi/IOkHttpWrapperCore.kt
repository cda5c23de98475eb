/*
 * Supplies OkHttpClient instances, either for a given IHttpNetConfig or a default one, plus the
 * Dispatcher, which may be null.
 */
package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.http.config.IHttpNetConfig
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

@FlavorDiffApi
interface IOkHttpWrapperCore {

    fun getClient(config: IHttpNetConfig): OkHttpClient

    fun getClient(): OkHttpClient

    fun getDispatcher(): Dispatcher?

}
