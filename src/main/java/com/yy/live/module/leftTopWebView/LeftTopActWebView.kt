/*
 * Hosts an activity web page in a fragment created through WebViewFragmentApi, and places it into
 * a caller-supplied FragmentManager container. Visibility and the target rect are stored first and
 * only applied to the container view once onPageFinished captures that view, so calls made before
 * the page loads are not lost. After loading, touches on the web view go through a GestureDetector
 * that forwards flings and confirmed taps to OnWebViewCallback. Nothing reaches the page until
 * showInFragment has created the fragment, whether a URL set through url or a JavaScript call from
 * setUrlAndAnimation or hide. onDestroy removes the fragment and drops every reference, so a later
 * showInFragment starts over.
 */
package com.yy.live.module.leftTopWebView

import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.help.WebViewEventListener
import com.google.gson.Gson
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import tv.athena.util.common.ScreenUtils

/**
 * actId is returned by getAnimationUrl and used in the fragment tag, and classId is returned as id
 * and reported in statistics.
 */
class LeftTopActWebView(private val actId: String, private val classId: Int, override var priority: Int) : IActWebView {
    /**
     * Set true only after the add transaction is committed without throwing, and cleared by
     * onDestroy or by the fragment's own onDestroy2; isVisible returns it.
     */
    private var added: Boolean = false
    /**
     * Remembered so that a setVisible call made before the page loads is reapplied in
     * onPageFinished.
     */
    private var hidden: Boolean = false
    private var fragmentManager: FragmentManager? = null
    private var fragment: BaseLinkFragment<*, *>? = null
    private var container: View? = null //web view上级容器
    private var callback: OnWebViewCallback? = null
    /**
     * Written by the marginTop setter and read by height; hide does anything only when it equals
     * 1.
     */
    private var animType: Int = 0
    /**
     * Uptime base in milliseconds, set through setInterval, from which hide measures its delay.
     */
    private var startTime = 0L
    private val tag = "LeftTopActWebView"
    /**
     * Owned copy; setRect copies into it, so later changes to the caller's Rect do not move the
     * view.
     */
    private val rect = Rect()
    /**
     * Set by setStatisticId and returned by getJsonStr; when it is non-empty, hide sends a real
     * delay instead of 0.
     */
    private var pendingUrl: String = ""
    private var gson: Gson = Gson()


    /**
     * Default bodies are empty, so an implementer overrides only the events it needs.
     */
    interface OnWebViewCallback {
        fun onFling(width: Int, velocityX: Float){}
        fun onSingleTap(event: MotionEvent?){}
        fun onPageLoaded(url: String){}
    }

    /**
     * Gson serializes this in hide, and the field names become the JSON keys, giving an object
     * with now, hasAnim and androidDelay.
     */
    @DontProguardClass
    data class ShowAnimation(var now: Long, var hasAnim: Int, var androidDelay: Long)

    /**
     * Called on every showInFragment; does nothing when the fragment does not implement
     * IWebViewFragmentInterface.
     */
    private fun initWebViewListener() {
        (fragment as? IWebViewFragmentInterface)?.let { webViewFragment ->
            webViewFragment.setWebViewEventLister(object : WebViewEventListener() {
                override fun onPageFinished(view: WebView, url: String) {
                    MLog.info(tag, "onPageFinished url:" + url)
                    view.setBackgroundColor(Color.TRANSPARENT)
                    // The only place container is assigned, which is why setVisible and setRect
                    // below take effect only from here on.
                    container = fragment?.view
                    setVisible(!hidden)
                    setRect(rect)
                    container?.let {
                        // Built around the captured container, so onFling reports that container's
                        // width along with the horizontal velocity.
                        val detector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
                            override fun onFling(mDownEvent: MotionEvent?, event: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                                callback?.onFling(it.width, velocityX)
                                return true
                            }

                            override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                                callback?.onSingleTap(event)
                                return false
                            }
                        })
                        // The detector's result decides whether the web view still gets the event:
                        // SimpleOnGestureListener returns false for onDown, so presses still reach
                        // the page, while a recognised fling is consumed.
                        webViewFragment.webView?.setOnTouchListener(object : View.OnTouchListener {
                            override fun onTouch(v: View, event: MotionEvent): Boolean {
                                return detector.onTouchEvent(event)
                            }
                        })
                    }

                    callback?.onPageLoaded(url)
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    MLog.error(tag, "error code:" + errorCode + ", description:" + description + ", url:" + failingUrl)
                }
            })
        }
    }

    private fun isOfficialChannel(): Boolean {
        // A topSid of 0 means no current channel info, so the joining top sid is checked instead.
        return CoreFactory.getCore(IChannelOfficialInfoCore::class.java).isOfficialChannel(
            ChannelApi.Factory.get().currentChannelInfo.topSid.takeIf { it != 0L } ?: ChannelApi.Factory.get()
                .joiningTopSid
        )
    }

    private fun reportStatistic() {
        // The current top mic id is reported only when the user has booked that anchor; otherwise
        // 0.
        val mLinkSid =
            if (CoreFactory.getCore(ISubscribeCore::class.java)
                    .isBookedAnchor(ChannelApi.Factory.get().currentTopMicId)!!
            ) {
                ChannelApi.Factory.get().currentTopMicId
            } else {
                0L
            }
        val property = Property()
        property.putString("activity_clae_id", classId.toString())
        property.putString("key1", ScreenUtils.isLandscape().toString())
        property.putString("key2", isOfficialChannel().toString())
        property.putString("key3", ChannelApi.Factory.get().templateId)
        property.putString("key4", mLinkSid.toString())
        property.putString("key5", "${ChannelApi.Factory.get().currentChannelInfo.topSid}")
        property.putString("key6", "${ChannelApi.Factory.get().currentChannelInfo.subSid}")
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56003", "0007", property)
    }

    override fun getAnimationUrl(): String {
        return actId
    }

    override val id: Int
        get() = classId

    override var url: String
        get() {
        val webView : View? = (fragment as? IWebViewFragmentInterface)?.webView
        if (webView is WebView) {
            return webView.url?:""
        }
        return ""
        }
        set(url) {
        MLog.info(tag, "setUrl: $url")
        (fragment as? IWebViewFragmentInterface)?.setUrl(url, true)
        }

    override val height: Int
        get() = animType

    /**
     * Flags are reset first, and a failed remove is only logged. Clearing fragment then makes the
     * next showInFragment create a new one.
     */
    override fun onDestroy() {
        added = false
        hidden = false
        fragment?.let { frag ->
            fragmentManager?.let { fm ->
                try {
                    fm.beginTransaction().remove(frag).commitAllowingStateLoss()
                }catch (e: Exception) {
                    MLog.error(tag, "remove LeftTopActWebView actId:$actId error:" + e)
                }
            }
        }
        callback = null
        fragmentManager = null
        container = null
        fragment = null
    }

    override fun setVisible(isVisible: Boolean) {
        // With no container yet, only the flag is stored; INVISIBLE keeps the view's layout space,
        // unlike GONE.
        hidden = !isVisible
        container?.let {
            it.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun createFragment(url: String) {
        val f = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            .createWebViewFragment(url, true, true, false)
        (f as IWebViewFragmentInterface).setEnablePullRefresh(false)
        fragment = f
        fragment?.setInstanceLifeCycleListener(object:BaseFragment.ILifeCycleListener{
            override fun onDestroy2(fragment: BaseFragment<out MvpPresenter<*>, *>) {
                // Clears state when the fragment is destroyed by the FragmentManager, so the next
                // showInFragment creates and adds a fresh fragment.
                this@LeftTopActWebView.fragment = null
                added = false
            }

            override fun onResume2(fragment: BaseFragment<out MvpPresenter<*>, *>) {
                //noop

            }

            override fun onPause2(fragment: BaseFragment<out MvpPresenter<*>, *>) {
                //noop

            }

            override fun onHiddenChanged2(
                fragment: BaseFragment<out MvpPresenter<*>, *>,
                hidden: Boolean
            ) {
                //noop

            }

            override fun onSelectedChanged(
                fragment: BaseFragment<out MvpPresenter<*>, *>,
                selected: Boolean
            ) {
                //noop

            }

            override fun onDetach3(fragment: BaseFragment<out MvpPresenter<*>, *>) {
                //noop

            }

            override fun onStop2(fragment: BaseFragment<out MvpPresenter<*>, *>) {
                //noop

            }

            override fun onAttach2(fragment: BaseFragment<out MvpPresenter<*>, *>) {
                //noop

            }
        })
    }

    /**
     * Reads the container height, or 0 before the page has loaded; the setter stores into
     * animType.
     */
    override var marginTop: Int
        get() = container?.height ?: 0
        set(i) {
        animType = i
        }

    override fun getJsonStr(): String {
        return pendingUrl
    }

    /**
     * Container width, or 0 before onPageFinished.
     */
    override val animationType: Int
        get() = container?.width ?: 0

    override fun isVisible(): Boolean {
        return added
    }

    fun setCallback(callback: OnWebViewCallback?) {
        this.callback = callback
    }

    override fun setStatisticId(url: String) {
        pendingUrl = url
    }

    override fun setInterval(interval: Long) {
        startTime = interval
    }

    /**
     * When animType is 1, the page's refreshAct2Config is called with a ShowAnimation. If
     * pendingUrl is non-empty, the delay is uptime now minus startTime: a startTime of 10000 and
     * an uptime of 12500 send androidDelay 2500; otherwise the delay is 0.
     */
    override fun hide() {
        if (animType == 1) {
            val delay = if (!TextUtils.isEmpty(pendingUrl)) {
                (SystemClock.uptimeMillis() - startTime)
            } else {
               0L
            }
            MLog.info(tag, "showAnimation, interval =" + startTime + "， delay =" + delay)
            val showAnim = ShowAnimation(System.currentTimeMillis(), 1, delay)
            val showAnimationStr = gson.toJson(showAnim)
            setUrlAndAnimation("refreshAct2Config", showAnimationStr)
            MLog.info(tag, "showAnimation $showAnim")
        }
    }

    override fun getRect(): Rect {
        return rect
    }

    /**
     * An existing fragment is reused. Both frag.isAdded and added are checked so repeated calls
     * add it at most once to the view i. commitAllowingStateLoss lets the add run even after the
     * host has saved its state.
     */
    override fun showInFragment(url: String, i: Int, fm: FragmentManager) {
        MLog.info(tag, "onCreate url:$url")
        fragmentManager = fm
        if (fragment == null) {
            createFragment(url)
        }
        initWebViewListener()
        fragment?.let { frag ->
            if (!frag.isAdded && !added) {
                try {
                    fm.beginTransaction().add(i, frag, "LeftTopActWebView${actId}").commitAllowingStateLoss()
                    added = true
                } catch (e: Exception) {
                    MLog.error(tag, "add LeftTopActWebView actId:${actId} error:${e}")
                }
            }
        }
    }

    override fun setRect(actWebRect: Rect) {
        // Stored even when there is no container yet, so onPageFinished can apply it later.
        rect.set(actWebRect)
        val w = rect.width()
        val h = rect.height()
        container?.let {
            MLog.info(tag, "updateRect id:$actId, rect:$rect")
            // Only changes width and height when the view already has layout params; a null
            // layoutParams stays null.
            it.layoutParams = it.layoutParams?.apply {
                width = w
                height = h
            }
        }
    }

    override fun setUrlAndAnimation(funName: String, jsonArgs: String) {
        MLog.info(tag, "invokeWebJs funName:" + funName + " jsonArgs: " + jsonArgs)
        // Empty arguments skip the call. Otherwise the trimmed JSON is wrapped in single quotes,
        // so the JavaScript function receives it as one string argument.
        if (jsonArgs.length > 0) {
            (fragment as? IWebViewFragmentInterface)?.loadJavaScript(
                WebViewUtils.buildJsCall(funName, "'" + jsonArgs.trim() + "'")
            )
        }
    }
}
