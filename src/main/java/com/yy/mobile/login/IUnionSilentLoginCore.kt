/*
 * Contract to start a silent login and to check, as an RxJava Single, whether one is available for
 * a Context.
 */
package com.yy.mobile.login

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import io.reactivex.Single

@FlavorDiffApi
interface IUnionSilentLoginCore {

    fun startSilentLogin(context: Context)

    fun isSilentLoginAvailable(context: Context): Single<Boolean>
}
