/*
 * Declares the operations for opening a Wx channel and running a subscription flow from an
 * Activity, with some variants answering through an IJSCallback. The request methods return RxJava
 * Singles of BaseNetData: WxSubscribeInitData for the init request and a String for binding and
 * ordering. getWxStatusCode gives an Int for a scene, and clearWxState resets state.
 */
package com.garvato.core.wxchannel

import android.app.Activity
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import io.reactivex.Single

interface IWXChannelCore {


    fun openWxChannel(
        context: Activity,
        objectId: Int,
        scene: String,
        userId: Int?,
        wxSubscribeCode: String,
        code: String,
        callback: IApiModule.IJSCallback
    )

    fun startWxSubscribe(context: Activity, objectId: Int?, scene: String, wxSubscribeCode: String)

    fun startWxSubscribeWithCallback(context: Activity,objectId: Int?, scene: String, wxSubscribeCode: String,callback: IApiModule.IJSCallback)
    fun clearWxState()

    fun updateSubscribeStatus(type: Int, stateCode: String)

    fun requestSubscribeInit(objectId: Int, scene: String): Single<BaseNetData<WxSubscribeInitData>>

    fun requestWxBinding(objectId: Int, scene: String): Single<BaseNetData<String>>

    fun requestWxOrder(objectId: String, scene: String, wxSubscribeCode: String, userId: Int,code:String): Single<BaseNetData<String>>

    fun getWxStatusCode(scene: String):Int

}
