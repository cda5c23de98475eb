/*
 * Holds a JavaScript callback and feeds it call-up countdown updates.
 * NewGeneralCoreImplEventBinder delivers each CallUpRemainTimeEvent to onCallUpRemainTimeEvent,
 * which converts the times to seconds, pushes them to the callback as JSON text, and drops the
 * callback once the total time runs out. The constructor binds events right away, so updates flow
 * as soon as an instance exists. refresh sends a close-call-up request and only logs the result
 * code and message.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.callup.domain.nano.CallUp
import com.yy.mobile.livebizwrapper.slidefunction.events.CallUpRemainTimeEvent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class NewGeneralCoreImpl : AbstractBaseCore(), INewGeneralCore{

    /**
     * Set by setJsCallback or bindJsCallback, and cleared by clear or by a countdown reaching
     * zero; events that arrive while it is null are only logged.
     */
    private var jsCallback: IApiModule.IJSCallback? = null
    private var callUpDisposable: Disposable? = null
    private var eventBinder: EventBinder<NewGeneralCoreImpl>? = null

    private val logTag = "NewGeneralCoreImpl"

    fun getJsCallback() = jsCallback

    fun getCallUpDisposable() = callUpDisposable

    fun getTag() = logTag

    fun setCallUpDisposable(disposable: Disposable?) {
        callUpDisposable = disposable
    }

    override fun setJsCallback(jsCallback: IApiModule.IJSCallback) {
        this.jsCallback = jsCallback
    }

    override fun clear() {
        jsCallback = null
    }

    fun bindJsCallback(jsCallback:IApiModule.IJSCallback?){
        this.jsCallback = jsCallback
    }

    override fun refresh() {
        // Disposing the previous request first means only the latest close request's result is
        // logged.
        RxUtils.dispose(callUpDisposable)
        callUpDisposable = CoreFactory.getEntCore().sendForSingle(
                CallUp.CloseCallUpResp::class.java, CallUp.CloseCallUpReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { closeCallUpResp ->
                    val result = closeCallUpResp.result
                    val code = result.code
                    val message = result.message
                    MLog.logFormat(getTag(), "reqCloseCallUp cancelCallUp result.code = %d , result.message = %s", code, message)
                }, Consumer { error -> MLog.info(getTag(), "reqCloseCallUp cancelCallUp$error") })
    }

    fun onCallUpRemainTimeEvent(busEventArgs: CallUpRemainTimeEvent){
        val remainTime = busEventArgs.remainTime
        val callUpTotalRemainTime = busEventArgs.callUpTotalRemainTime
        // 毫秒转换为秒，向上取整
        val coolingRemainTimeSec = Math.ceil(remainTime / 1000.0).toInt()
        val callUpTotalRemainTimeSec = Math.ceil(callUpTotalRemainTime / 1000.0).toInt()
        MLog.debug(logTag,"onCallUpRemainTimeEvent coolingRemainTime = $coolingRemainTimeSec callUpTotalRemainTime = $callUpTotalRemainTimeSec")
        if (jsCallback != null){
            val obj = JSONObject()
            obj.put("code", 0)
            obj.put("msg","ok")
            obj.put("callUpRemainTime", callUpTotalRemainTimeSec)
            obj.put("coolingRemainTime", coolingRemainTimeSec)
            // The JSON text is wrapped in single quotes before it is passed to the callback.
            jsCallback!!.invokeCallback("'$obj'")
        }
        // 剩余时间耗尽后释放 JS 回调
        if (callUpTotalRemainTimeSec <= 0) {
            jsCallback = null
        }

    }


    init {
        // Binding in init means each instance subscribes to CallUpRemainTimeEvent as soon as it is
        // constructed.
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = NewGeneralCoreImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }


}
