/*
 * Tells whether authentication has been completed, through one read-only Boolean property.
 */
package com.yy.mobile.sdkwrapper.login.baidu

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IAuthSdkCore
{
    val isAuthenticated: Boolean
}
