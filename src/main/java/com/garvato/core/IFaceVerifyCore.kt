package com.garvato.core

import android.app.Activity
import android.content.Context
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.javascript.apiModule.IApiModule

interface IFaceVerifyCore {

    var verifyStatus : Int

    /**
     * 启动人脸验证
     * @param certifyId String
     * @param requestFcall String
     * @param bizCode String
     * @param extra String
     */
    fun startVerify(context: Context, certifyId: String, requestFcall: String, bizCode: String, extra: String,callback:IApiModule.IJSCallback)

    /**
     * 人脸验证，当使用Activity方式时可使用此方法
     * @param activity Activity
     * @param certifyId String
     */
    fun startVerifyInActivity(activity: Activity, certifyId: String,callback:IApiModule.IJSCallback)

    /**
     * js调用人脸验证
     * @param uiJsParam UiJsParam
     */
    fun startVerifyWithParam(context: Context, certifyId: String, requestFcall: String, bizCode: String, extra: String,uiJsParam: UiJsParam,callback:IApiModule.IJSCallback)


}
