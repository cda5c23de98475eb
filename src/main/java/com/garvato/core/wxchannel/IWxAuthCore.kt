/*
 * Declares a single call that starts Wx authorization from an Activity and answers through an
 * IJSCallback.
 */
package com.garvato.core.wxchannel

import android.app.Activity
import com.yy.mobile.util.javascript.apiModule.IApiModule

interface IWxAuthCore {
    //发起授权
    fun startWxAuth(context: Activity,callback: IApiModule.IJSCallback)

}
