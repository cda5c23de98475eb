/*
 * Declares callbacks for login events: a picture-code refresh, a login error, a third-party login
 * error tagged with its ThirdType, and a dynamic authentication step. Each callback receives the
 * Activity to act on.
 */
package com.yy.mobile.factoryapi

import android.app.Activity
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.plugin.main.events.IAuthClient_onRefreshPicCode_EventArgs
import com.garvato.core.CoreError
import com.garvato.core.auth.DynamicAuth

@FlavorDiffApi
interface ILoginBroadcastUnionCore {
    fun onRefreshPicCode(activity: Activity, eventArgs: IAuthClient_onRefreshPicCode_EventArgs)

    fun onLoginError(activity: Activity, error: CoreError)

    fun onThirdLoginError(activity: Activity, error: CoreError, type: ThirdType)

    fun onDynamicAuth(activity: Activity, dynamicAuth: DynamicAuth)
}
