/*
 * Shows a web page in a popup dialog and pushes turntable status updates into it as JavaScript
 * calls. show2 builds and shows the dialog. onCreateView starts a repeating call to the turntable
 * core. Bound bus events reach onUpdateTurnTableInfo, which serializes each update with Gson. The
 * update is sent to the page only once the web view listener reports the load has finished.
 * onDestroy unbinds events and stops the timer, and hiding or dismissing clears the shared visible
 * flag.
 */
package com.yy.live.module.happyspeed

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.liveapi.pk.common.SampleIWebViewEventExtListener
import com.yy.mobile.ui.turntableV3.ITurnTableV3Core
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateTurnTableInfo_EventArgs
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.garvato.core.CoreFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class HappySpeedWebComponent : PKWebPopComponent() {
    /**
     * True only between onPageFinished and the next onPageStarted or onDestroy; exeJs drops calls
     * while it is false.
     */
    private var pageLoaded = false
    private val disposables = CompositeDisposable()


    var eventBinder: EventBinder<HappySpeedWebComponent>? = null
    override fun getWebViewEventExtListener(): IWebViewEventExtListener =
        object : SampleIWebViewEventExtListener() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                pageLoaded = true;
                MLog.info(TAG, "onPageFinished")
            }

            override fun onPageStarted(view: WebView, url: String, favIcon: Bitmap?) {
                super.onPageStarted(view, url, favIcon)
                pageLoaded = false;
                MLog.info(TAG, "onPageStarted")
            }

        }

    private fun sendHeartBeat() {
        MLog.debug(TAG, "sendHeartBeat")
        // Fires at once and then every 2000 ms on the main thread until disposables is cleared in
        // onDestroy; an error is logged and ends the stream.
        disposables.add(Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CoreFactory.getCore(ITurnTableV3Core::class.java).release()
                }) { throwable -> MLog.error(TAG, "sendHeartBeat error :$throwable") })
    }

    override fun hide() {
        visible = false
        super.hide()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        sendHeartBeat()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Unbinding stops bus updates, and clearing disposables stops the timer from calling the core
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        pageLoaded = false
        disposables.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        visible = false
        super.onDismiss(dialog)
    }

    /**
     * Exceptions from serializing or calling the page are logged here instead of reaching the
     * event binder.
     */
    fun onUpdateTurnTableInfo(busEventArgs: TurnTableV3_OnUpdateTurnTableInfo_EventArgs) {
        try {
            val serailize = Gson().toJson(busEventArgs.statusUpdateNotice)
            exeJs("refreshJSWithData", serailize)
        } catch (e: Exception) {
            MLog.error(TAG, "refreshJSWithData error:$e")
        }
    }


    /**
     * The arguments go as one trimmed, single-quoted string literal; if the page is not loaded or
     * the fragment is not an IWebViewFragmentInterface, the call is dropped, not queued.
     */
    private fun exeJs(funName: String, jsonArgs: String) {
        MLog.info(TAG, "exeJs funName:$funName jsonArgs: $jsonArgs loadFinished: $pageLoaded")
        if (pageLoaded) webFragment?.let {
            (it as? IWebViewFragmentInterface)?.loadJavaScript(WebViewUtils.buildJsCall(funName, "'${jsonArgs.trim()}'"))
        }
    }

    /**
     * The binder is created once and reused across bind and unbind cycles.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) eventBinder = HappySpeedWebComponentEventBinder()
        (eventBinder as HappySpeedWebComponentEventBinder).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null)(eventBinder as HappySpeedWebComponentEventBinder).unBindEvent()
    }

    companion object {
        const val TAG = "HappySpeedWebComponent"
        /**
         * Held in the companion, so one flag is shared by every instance; show2 does not set it,
         * so callers use setVisible.
         */
        private var visible: Boolean = false
        fun isVisible(): Boolean = visible

        fun show2(activity: FragmentActivity, url: String, width: Int, height: Int): HappySpeedWebComponent {
            MLog.info(TAG, "companion object show()")
            val happyDieComponent: HappySpeedWebComponent = HappySpeedWebComponent().apply {
                this@apply.url = url
                dimAmount = 0f
                setTitleBarVisibility(View.GONE)
                // Landscape uses the given width at the right edge, and portrait uses the given
                // height at the bottom.
                setLandscapeLayout(width, 0, Gravity.RIGHT)
                setPortraitLayout(0, height, Gravity.BOTTOM)
            }
            happyDieComponent.show(activity.supportFragmentManager, HappySpeedWebComponent.TAG)
            return happyDieComponent
        }

        fun setVisible(b: Boolean) {
            visible = b
        }
    }
}
