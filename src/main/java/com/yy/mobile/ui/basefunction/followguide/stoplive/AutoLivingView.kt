/*
 * Shows a muted H5 live preview inside a child web fragment of a host fragment, with a cover view
 * drawn over it until the page reports that playback works. playLiving shows the cover and checks
 * the remote config. It also checks that the host layout contains this view's id, then builds the
 * room URL and swaps a web fragment into this view, which serves as the container. JavaScript
 * callbacks from the page hide or show the cover and start playback on Wi-Fi. pause, resume and
 * stop send player commands, and stop also removes the fragment. setHostFragment must come first,
 * since every fragment step goes through the host's child fragment manager.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.example.configcenter.Publess
import com.yy.mobile.base.view.RoundRelativeLayout
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class AutoLivingView : RoundRelativeLayout, ILivingItemView {
    private var hostFragment: Fragment? = null
    private var coverView: View? = null
    /**
     * Taken from the host fragment in setHostFragment and null until then, which makes every
     * transaction here a no-op.
     */
    var childFragmentManager: FragmentManager? = null
    /**
     * Created lazily by findCachedView; it maps view ids to lookup results, including null misses.
     */
    var viewCache: HashMap<Int, View?>? = null
        private set
    /**
     * Set after each load and cleared by stop; while it is null, JavaScript player commands are
     * skipped.
     */
    var webViewFragment: IWebViewFragmentInterface? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private fun isConfigEnable(): Boolean {
        // Only a value of exactly 1 enables playback; the default -1 and any other value disable
        // it.
        val canPlay = Publess.of(LiveRoomWebSilentPlayConfig::class.java).data.canPlay == 1
        MLog.info("AutoLivingView", "isConfigEnable = $canPlay")
        return canPlay
    }

    private fun isContainerReady(): Boolean {
        // The web fragment is placed using this view's own id as the container id, so that id must
        // resolve inside the host fragment's view; with no host, no host view or no match, this is
        // false.
        val view = hostFragment?.view?.findViewById<View?>(id)
        return view != null
    }

    private fun onPlayFail() {
        MLog.info("AutoLivingView", "onPlayFail")
        coverView?.visibility = VISIBLE
    }

    private fun onPlaySuccess() {
        MLog.info("AutoLivingView", "onPlaySuccess")
        coverView?.visibility = GONE
    }

    fun setHostFragment(component: Fragment?) {
        this.childFragmentManager = component?.childFragmentManager
        this.hostFragment = component

    }

    override fun stop() {
        MLog.info("AutoLivingView", "stop living")
        coverView?.visibility = VISIBLE
        webViewFragment?.loadJavaScript(WebViewUtils.buildJsCall("pauseH5Player"))
        childFragmentManager?.beginTransaction()?.apply {
            // Looks up the same tag that loadWebView passes to replace, and commits at once so the
            // fragment is gone before removeAllViews clears the container.
            val fragment = childFragmentManager?.findFragmentByTag("autoPlayWebView")
            if (fragment != null) {
                remove(fragment)
                commitNowAllowingStateLoss()
                MLog.info("AutoLivingView", "stop remove")
            }
        }
        // Dropping the interface turns later pause and resume calls into no-ops until the next
        // load.
        this.webViewFragment = null
        removeAllViews()
    }

    fun pause() {
        MLog.info("AutoLivingView", "pause")
        webViewFragment?.loadJavaScript(WebViewUtils.buildJsCall("pauseH5Player"))
    }

    fun resume() {
        MLog.info("AutoLivingView", "resume")
        webViewFragment?.loadJavaScript(WebViewUtils.buildJsCall("playH5Player"))
    }

    override fun setCoverView(view: View?) {
        this.coverView = view
    }

    private fun buildUrl(anchorUid: Long, sid: Long, ssid: Long, cover: String?): String {
        return String.format(Contants.url, anchorUid, sid, ssid, cover)
    }

    override fun playLiving(anchorUid: Long, sid: Long, ssid: Long, cover: String?) {
        MLog.info("AutoLivingView", "play living anchorUid=$anchorUid sid=$sid ssid=$ssid")
        // The cover is shown first and hidden only on a success event, so a disabled config or a
        // missing container leaves it visible.
        coverView?.visibility = VISIBLE
        if (isConfigEnable()) {
            if (isContainerReady()) {
                loadWebView(buildUrl(anchorUid, sid, ssid, cover))
            } else {
                MLog.info("AutoLivingView", "fragment containerId is valid")
            }
        }
    }

    private fun loadWebView(url: String) {
        MLog.info("AutoLivingView", "url = $url")
        // If the bridge core is absent or returns null, nothing is attached and webViewFragment
        // keeps its previous value.
        val base = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.createWebViewFragment(url, true)
        if (base != null) {
            childFragmentManager?.beginTransaction()?.apply {
                // replace swaps out any fragment already in this container, so a second playLiving
                // leaves one web fragment under the tag.
                replace(id, base, "autoPlayWebView")
                commitNowAllowingStateLoss()
            }
            webViewFragment = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.getWebViewFragmentInterface(base)
            webViewFragment?.setEnablePullRefresh(false)
            webViewFragment?.setJsViewEventLister(object : IJsEventListener {
                override fun onJsInvoke(module: String?, name: String?, extra1: String?, extra2: String?) {
                    MLog.info("AutoLivingView", "module=$module, name=$name")
                    // Only the ui module is handled; other modules and names are logged and
                    // ignored.
                    when (module) {
                        "ui" -> when (name) {
                            "onLivingPlaySuccess" -> {
                                // Each callback is wrapped in an Observable subscribed on the main
                                // thread, so the cover change runs there.
                                Observable.create<Any> { onPlaySuccess() }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                            }
                            "onLivingPlayFail" -> {
                                Observable.create<Any> { onPlayFail() }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                            }
                            "onLivingPlayReady" -> {
                                // The ready event sends the play command only while Wi-Fi is
                                // active; otherwise no play command is sent.
                                if (NetworkUtils.isWifiActive(context)) {
                                    Observable.create<Any> {
                                        webViewFragment?.loadJavaScript(WebViewUtils.buildJsCall("playH5Player"))
                                    }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * A miss is stored as null as well, so a missing id is searched again on every call;
     * clearViewCache empties the map.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returning false without calling super means children never receive touches and the event is
     * reported as unhandled to the parent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
