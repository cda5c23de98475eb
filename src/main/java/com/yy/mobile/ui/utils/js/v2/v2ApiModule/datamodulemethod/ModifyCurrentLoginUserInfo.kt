/*
 * Exposes a data-module JS method that sends new nickName and bdNickName values to the user core,
 * then reports the outcome asynchronously. Construction binds a
 * ModifyCurrentLoginUserInfoEventBinder, which delivers IUserClient_onRequestEditUser_EventArgs to
 * onRequestEditUserRsp. That method turns the event into a ResultData and calls the callback
 * stored by the last request. release unbinds the events and drops the callback, so no result is
 * delivered afterwards.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.plugin.main.events.IUserClient_onRequestEditUser_EventArgs
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

import org.json.JSONObject

/**
 * 修改当前登录用户的信息（当前只支持修改昵称和通行证昵称）
 */
class ModifyCurrentLoginUserInfo : EmptyEventCompat(), JsLifecycleProvider {

    companion object {
        const val description = "修改当前登录用户的信息（当前只支持修改昵称和通行证昵称）"
        private const val TAG = "ModifyCurrentLoginUserInfo"
    }

    /**
     * Only one callback is kept and each call overwrites it, so a response goes to whichever
     * callback was stored last.
     */
    private var mCallback : IApiModule.IJSCallback? = null

    private var mEventBinder : EventBinder<ModifyCurrentLoginUserInfo>? = null

    init {
        onEventBind()
    }

    @JsMethod(
        description = description,
        methodName = "modifyCurrentLoginUserInfo",
        module = "data"
    )
    fun modifyCurrentLoginUserInfo(
        @Param(type = ParamType.JSON_PARAM) param: String?,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String {
        MLog.info(TAG, "modifyCurrentLoginUserInfo param = $param")

        val data = ResultData()
        // Null or empty input returns "" before the callback is stored, so that caller never gets
        // a callback.
        if (param.isNullOrEmpty()) {
            return ""
        }
        mCallback = callback
        try {
            val param = JSONObject(param)
            val nickName = param.optString("nickName") ?: ""//昵称
            val bdNickName = param.optString("bdNickName") ?: ""//通行证昵称
            val (nickName2, bdNickName2) = Pair(nickName, bdNickName)
            val editList: MutableMap<Int, ByteArray> = hashMapOf()
            // The nickName value goes under key 2 and bdNickName under key 81; empty strings are
            // left out of the map.
            if (nickName2.isNotEmpty()) { editList[2] = nickName2.toByteArray() }
            if (bdNickName2.isNotEmpty()) { editList[81] = bdNickName2.toByteArray() }
            // When both values are empty, the error comes back synchronously as JSON with code -1,
            // and no update is sent.
            if (editList.isEmpty()) {
                data.code = -1
                data.msg = "无效参数传递"
                return JsonParser.toJson(data)
            }
            //修改用户信息
            ICoreManagerBase.getUserCore().updateUserInfoMap(editList)
        } catch (e: Exception) {
            MLog.error(TAG, "modifyCurrentLoginUserInfo error msg: $e")
        }
        // On success the empty return means the outcome arrives later through
        // onRequestEditUserRsp.
        return "";
    }

    fun onRequestEditUserRsp(eventArgs : IUserClient_onRequestEditUser_EventArgs?) {
        if (eventArgs == null) {
            return
        }
        val (resCode, resMsg) = Pair(eventArgs.editType, eventArgs.value)
        MLog.info(TAG, "onRequestEditUserRsp resCode = $resCode, resMsg = $resMsg")
        val data = ResultData()
        // editType 0 gives code 0; -3 and -2 give code -1 with fixed messages; any other value,
        // e.g. 5 with value "x", gives code -1 and msg "x".
        if (resCode == 0) {
            data.code = 0
            data.msg = "修改个人信息成功"
            mCallback?.invokeCallback("\'" + JsonParser.toJson(data) + "\'")
            return
        }
        if (resCode == -3) {
            data.code = -1
            data.msg = "系统维护中，当前无法修改个人信息"
            mCallback?.invokeCallback("\'" + JsonParser.toJson(data) + "\'")
            return
        }
        if (resCode == -2) {
            data.code = -1
            data.msg = "抱歉，包含敏感词汇，请修改后再试"
            mCallback?.invokeCallback("\'" + JsonParser.toJson(data) + "\'")
            return
        }
        data.code = -1
        data.msg = resMsg
        mCallback?.invokeCallback("\'" + JsonParser.toJson(data) + "\'")
    }


    override fun release() {
        onEventUnBind()
        mCallback = null
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and then reused across bind and unbind.
        if (mEventBinder == null) {
            mEventBinder = ModifyCurrentLoginUserInfoEventBinder()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent();
    }

}
