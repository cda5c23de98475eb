/*
 * Holds one WebView fragment from the bridge core and answers JS events raised by the page inside
 * it. initWebView must run first: it creates the fragment, turns off pull-to-refresh and registers
 * JsEventListener. Until it succeeds, webViewInterface stays null and loadUrl and the JS handlers
 * do nothing. When the page reports onLivingPlayReady while Wi-Fi is active, PlayReadySubscriber
 * runs on the main thread and calls playH5Player back in the same page.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import androidx.fragment.app.Fragment
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 直播WebView控制中心：JS交互
 */
object LivingWebViewCtrl {

    /**
     * Shared by loadUrl and the subscribers below, so it must be set by initWebView before they
     * can reach the page.
     */
    private var webViewInterface: IWebViewFragmentInterface? = null
    private var fragment : Fragment? = null

    fun initWebView() {
        val core: Any? = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
        // If the core is absent or of another type, both fields keep their previous values.
        if (core is IBridgeToMainPluginCore) {
            val tempFragment = core.createWebViewFragment("", true)
            if (tempFragment != null) {
                fragment = tempFragment
                webViewInterface = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.getWebViewFragmentInterface(tempFragment).also {
                    it?.setEnablePullRefresh(false)
                }
                webViewInterface?.setJsViewEventLister(JsEventListener)
            }
        }
    }

    fun loadUrl(url: String) {
        webViewInterface?.setUrl(url, true)
    }

    private object JsEventListener : IJsEventListener {
        override fun onJsInvoke(module: String?, name: String?, callbackName: String?, jsonValue: String?) {
            MLog.info("AutoLivingView", "module=$module, name=$name")
            // Events from any module other than "ui", or with an unlisted name, are only logged.
            if ("ui" == module) {
                when (name) {
                    "onLivingPlaySuccess" -> Observable.create(PlaySuccessSubscriber).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                    "onLivingPlayFail" -> Observable.create(PlayFailSubscriber).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                    "onLivingPlayReady" -> {
                        val context = BasicConfig.getInstance().appContext
                        // Without an active Wi-Fi connection the ready event is dropped and the
                        // player is not started.
                        if (NetworkUtils.isWifiActive(context)) {
                            Observable.create(PlayReadySubscriber).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when its Observable is subscribed, which happens on the main thread. It does nothing if
     * initWebView never succeeded.
     */
    private object PlayReadySubscriber : ObservableOnSubscribe<Void> {
        override fun subscribe(emitter: ObservableEmitter<Void>) {
            webViewInterface?.loadJavaScript(WebViewUtils.buildJsCall("playH5Player"))
        }
    }

    private object PlaySuccessSubscriber : ObservableOnSubscribe<Void> {
        override fun subscribe(emitter: ObservableEmitter<Void>) {
        }
    }

    private object PlayFailSubscriber : ObservableOnSubscribe<Void> {
        override fun subscribe(emitter: ObservableEmitter<Void>) {
        }
    }
}
