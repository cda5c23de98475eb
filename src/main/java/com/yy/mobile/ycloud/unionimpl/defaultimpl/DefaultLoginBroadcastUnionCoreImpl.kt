/*
 * Implements the login broadcast callbacks as no-ops: picture-code refresh, login errors,
 * third-party login errors and dynamic-auth events are all received and ignored. None of them
 * touches the passed Activity, so with this implementation nothing reacts to these events.
 */
package com.yy.mobile.ycloud.unionimpl.defaultimpl

import android.app.Activity
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.factoryapi.ILoginBroadcastUnionCore
import com.yy.mobile.plugin.main.events.IAuthClient_onRefreshPicCode_EventArgs
import com.garvato.core.CoreError
import com.garvato.core.auth.DynamicAuth

class DefaultLoginBroadcastUnionCoreImpl : ILoginBroadcastUnionCore {

    override fun onRefreshPicCode(act: Activity, event: IAuthClient_onRefreshPicCode_EventArgs) {

    }

    override fun onLoginError(act: Activity, error: CoreError) {

    }

    override fun onThirdLoginError(act: Activity, err: CoreError, thirdType: ThirdType) {

    }

    override fun onDynamicAuth(act: Activity, auth: DynamicAuth) {

    }
}
