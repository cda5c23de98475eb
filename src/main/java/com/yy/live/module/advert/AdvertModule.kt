/*
 * Checks with a server, on init and on each login success, whether the user is on an advert block
 * list. Only then does it build the AdvertController and show the advert through the
 * IAdvertDeversity core. requestHitBlack replaces any earlier request, runs it on the io
 * scheduler, waits 500 ms and handles the result on the main thread. A code of 0 with data "0"
 * builds the controller. Other responses are only logged. Errors fall back to building it if the
 * activity is valid. moduleContext is kept for login-triggered checks and is cleared in onDispose,
 * which also ends the request and the controller.
 */
package com.yy.live.module.advert

import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.google.gson.JsonElement
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.entlive.client.IAdvertDeversity
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.advert.IAdvertCore
import com.garvato.core.utils.CommonParamUtil

import java.util.concurrent.TimeUnit

/**
 * 广告运营推广模块
 */
class AdvertModule : ELBasicModule<AbstractViewController>() {
    private val moduleName = "AdvertModule"
    /**
     * Holds the only pending block-list request, so a newer call can cancel an older one.
     */
    private var blackListDisposable : io.reactivex.disposables.Disposable? = null
    private var eventBinder : EventBinder<AdvertModule>? = null
    private var advertController : AdvertController? = null
    private var moduleContext : ELModuleContext? = null

    fun requestHitBlack(context : ELModuleContext?) {
        val args : RequestParam = CommonParamUtil.getRequestParams()
        val uriSetting = EnvUriSetting.getUriSetting()
        val url =  if (uriSetting.isTestEnv) {
            "https://test-channel-ad.example/ad/hitBlack"
        } else {
            "https://channel-ad.example/ad/hitBlack"
        }
        // Disposing first keeps a late response from an earlier call from building a controller
        // after a newer call.
        RxUtils.dispose(blackListDisposable)
        blackListDisposable = RequestManager.getInstance().getNetData(url, args,
            JsonElement::class.java)
            .subscribeOn(YYSchedulers.ioScheduler)
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(YYSchedulers.mainThreadScheduler)
            .subscribe({ response ->
                MLog.info(moduleName, response.toString())
                if (response != null ) {
                    MLog.info(moduleName, "#requestConfig " + response.toString())
                    // data is compared through JsonElement.toString, so a numeric 0 matches but a
                    // JSON string "0" prints with quotes and does not.
                    if (response.code == 0 && response.data?.toString() == "0") {
                        //只能正常展示配置
                        ICoreManagerBase.getCore(IAdvertCore::class.java)
                        initController(context)
                    } else {
                        MLog.error(moduleName, "code:" + response.code + " message:" + response.message)
                    }
                }
            }, { t ->
                if (checkActivityValid()) {
                    //如果接口异常则采用正常的显示机制
                    initController(context)
                }
                MLog.errorWithThrowable(moduleName, t)
            })
    }

    override fun onDispose() {
        super.onDispose()
        blackListDisposable?.dispose()
        advertController?.destroy()
        val advertClient : IAdvertDeversity = ICoreManagerBase.getCore(IAdvertDeversity::class.java)
        advertClient.onDispose()
        // Drops the context that later login-triggered checks would reuse.
        moduleContext = null
    }

    override fun initModule(context: ELModuleContext, extra : String?) {
        super.initModule(context, extra)
        moduleContext = context
        requestHitBlack(context)
    }

    /** 初始化广告控制器
     */
    fun initController(context: ELModuleContext?) {
        //这里有泄漏的风险，重新创建之前，要先销毁前面的
        if (advertController != null) {
            MLog.error(moduleName, "initController: controller is not null, recreate cause leak")
            advertController?.destroy()
            advertController = null
        }
        val log = AdvertController()
        // A null context passes a null bundle and layout to both the controller and the advert
        // client.
        log.attach(mContext)
        log.create(context?.bundle, context?.allocateLayout(this))
        advertController = log

        val advertClient : IAdvertDeversity = ICoreManagerBase.getCore(IAdvertDeversity::class.java)
        advertClient.showAdvert(mContext, context?.bundle, context?.allocateLayout(this))
    }

    override fun onOrientationChanged(landscape: Boolean) {
        // The controller and the advert client both get the landscape flag; the client uses it as
        // its visibility.
        advertController?.orientationChanged(landscape)
        val advertClient : IAdvertDeversity = ICoreManagerBase.getCore(IAdvertDeversity::class.java)
        advertClient.setAdvertVisible(landscape)
    }

    fun onLoginSuccess(loginSuccessEvent: IAuthClient_onLoginSucceed_EventArgs) {
        // Reruns the block-list check with the context stored at init.
        requestHitBlack(moduleContext)
    }

    override fun onEventBind() {
        super.onEventBind()
        // Created once and reused across later bind and unbind calls.
        if (eventBinder == null) {
            eventBinder = AdvertModuleEventBinder()
        }
        (eventBinder as AdvertModuleEventBinder).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            (eventBinder as AdvertModuleEventBinder).unBindEvent()
        }
    }
}
