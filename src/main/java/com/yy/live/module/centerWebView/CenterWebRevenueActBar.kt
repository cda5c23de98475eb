/*
 * Hosts an activity banner as a web page inside a fragment placed in a live-room container, and
 * keeps that page and its layout in step with the room. createActBar builds the web fragment
 * through WebViewFragmentApi, binds a page listener and adds the fragment through the given
 * FragmentManager; page JS calls are forwarded to the OnWebRevenueActBarCallback set with
 * setOnWebRevenueActBarCallback. On the first finished page load the fragment's view becomes
 * contentView, receives layout params and the revenue act is told to show the bar; the page is
 * then sent activity data, live state and video geometry through invokeWebJs. Layout values come
 * from explicit params or from the w/h query parameters of the URL (setActLayoutParams), and
 * setLayoutSize and onOrientationChange reapply them. Until createActBar has set iWebViewFragment,
 * JS calls are only logged, and detachView removes the fragment again.
 */
package com.yy.live.module.centerWebView

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore
import com.yy.mobile.ui.revenueact.RevenueActBar
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.mobilelive.MobileLiveType

import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor arguments are only passed into base-class state by init; isNativeSetLayoutParams
 * is handed to setAutoLayout.
 */
class CenterWebRevenueActBar(actName: String, showPriority : Long, actType: Int, isNativeSetLayoutParams: Boolean, iRevenueAct: ICenterRevenueAct) : CenterRevenueActBar() {

    /**
     * Implemented by the owner of the bar; onJsInvoke receives each bridge call the page makes, as
     * forwarded by the listener built in createActBar.
     */
    interface OnWebRevenueActBarCallback {
        fun onLayoutChanged(layoutState: Int, ratio: Float)

        fun onJsInvoke(module: String, name: String, parameters: String, callback: String)
    }

    /**
     * Null until onPageFinished assigns the fragment's view; once set it also marks the first load
     * as handled, so later page loads skip the setup.
     */
    private var contentView: View? = null
    /**
     * Set by createActBar only when the created fragment implements IWebViewFragmentInterface;
     * invokeWebJs and setFragmentUrl do nothing while it is null.
     */
    var iWebViewFragment: IWebViewFragmentInterface? = null
    var actUrl: String? = null
    private var callback: OnWebRevenueActBarCallback? = null
    var startY = -1
    var isStartDrag = false

    init {
        setActName(actName)
        setShowPriority(showPriority)
        setActType(actType)
        setAutoLayout(isNativeSetLayoutParams)
        setRevenueAct(iRevenueAct)
    }

    /**
     * Describes the current video view as JSON: currentSec, style, position and size; for example
     * a 0x0 video gives currentSec 0 while 0x720 gives 1, since only both sizes being zero count
     * as no video. If a put fails, the partly filled object is still returned.
     */
    private fun getCurrentVideoSite() : String{
        val videoFrameCore = CoreFactory.getCore(IMediaAuxiliaryVideoViewFrameCore::class.java)
        val viewSite = videoFrameCore.viewSite
        if (viewSite != null) {
            val jsonObject = JSONObject()
            try {
                if (viewSite.getVideoWidth() == 0 && viewSite.getVideoHeight() == 0) {
                    jsonObject.put("currentSec", 0)

                } else {
                    jsonObject.put("currentSec", 1)
                }

                jsonObject.put("videoMode", viewSite.getStyle())
                jsonObject.put("x", viewSite.getViewX())
                jsonObject.put("y", viewSite.getViewY())
                jsonObject.put("w", viewSite.videoWidth)
                jsonObject.put("h", viewSite.videoHeight)

            } catch (e: JSONException) {
                MLog.error(logTag, "[shobal][parseCurrentVideoSite][e=$e]")
            }

            MLog.info(logTag, "[shobal][parseCurrentVideoSite][current video model json is=$jsonObject]")
            // invokeWebJs quotes its argument, so the page receives this JSON as one string
            // literal.
            return jsonObject.toString()
        }

        // With no view site the page receives an empty string, which invokeWebJs still quotes and
        // sends.
        return ""
    }

    /**
     * Returns 0 when the live type is null or NOT_LIVING, or when videoCodec is below 1, otherwise
     * 1; onPageFinished sends this value to the page as dealSecondAnc.
     */
    fun getLiveAudienceState(): Int {
        val mediaCore = CoreFactory.getCore(IMediaCoreForAudience::class.java)
        val sourceCount = mediaCore.videoCodec

        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        if (mobileLiveCore.liveType == null || mobileLiveCore.liveType == MobileLiveType.NOT_LIVING) {
            return 0
        }

        return if (sourceCount < 1) {
            0
        } else 1
    }

    fun setOnWebRevenueActBarCallback(l: OnWebRevenueActBarCallback) {
        callback = l
    }

    override fun getContentView(): View? {
        return contentView
    }

    /**
     * The display mode is recorded even while contentView is null, so it is known before the page
     * loads; the view's visibility is only written when it differs, and a visible bar is
     * invalidated to redraw.
     */
    override fun setActVisibility(visible: Int) {
        setDisplayMode(visible)
        if (contentView != null) {
            if (visible != contentView!!.getVisibility()) {
                contentView!!.setVisibility(visible)
            }
        }

        if (contentView != null && visible == View.VISIBLE) {
            contentView!!.invalidate()
        }
        MLog.info(logTag, "url = $actUrl, visible = $visible")
    }

    override fun toString(): String {
        return "WebRevenueActBar{" +
                "contentView=" + contentView +
                ", iWebViewFragment=" + iWebViewFragment +
                ", actUrl='" + actUrl + '\''.toString() +
                ", startY=" + startY +
                ", isStartDrag=" + isStartDrag +
                "} " + super.toString()
    }

    /**
     * Ignored when no fragment exists yet or the URL is empty.
     */
    fun setFragmentUrl(url: String, remember: Boolean) {
        if (iWebViewFragment != null && !FP.empty(url)) {
            iWebViewFragment!!.setUrl(url, remember)
        }
    }

    /**
     * 主动更新竞猜数据
     *
     * @param newRevenueAct 新增竞猜的数据
     * @param actId         新竞猜的唯一标识
     */
    fun updateCompetRevenueAct(newRevenueAct: String?, actId: String?) {
        // A null payload returns silently and malformed JSON is only logged, so nothing reaches
        // the page in either case; put replaces any actId already in the payload, and
        // updateActData passes the act name here as actId.
        if (newRevenueAct == null) {
            return
        }
        try {
            val jsonObject = JSONObject(newRevenueAct)
            jsonObject.put("actId", actId)

            invokeWebJs("updateGiftCompetition", jsonObject.toString())
        } catch (e: JSONException) {
            MLog.error(logTag, "[shobal][updateCompetRevenueAct][e = $e]")
        }

    }

    /**
     * Returns true only when the URL is non-empty, a FragmentManager is given and the created
     * fragment implements IWebViewFragmentInterface; actUrl is stored before that last check, so
     * it stays set even when false is returned. The fragment is added to container id
     * actBarContainerIndex under the tag getActName().
     */
    fun createActBar(actUrl: String, actBarContainerIndex: Int, fragmentManager: FragmentManager?,
                     actRevenueActCompet: String, isCompetition: Boolean): Boolean {
        if (!FP.empty(actUrl) && fragmentManager != null) {
            this.actUrl = actUrl
            // Declared var so the lifecycle listener can drop this local reference when the
            // fragment is destroyed.
            var baseLinkFragment: BaseLinkFragment<*, *>? = CoreApiManager.getInstance().
                    getApi(WebViewFragmentApi::class.java)
                    .createWebViewFragment(actUrl, true, true,
                            object : IJsEventListener {
                                override fun onJsInvoke(module: String, name: String,
                                                        params: String, callback: String) {
                                    MLog.info(logTag, "onJsInvoke() module=" + module +
                                            " name=" + name +
                                            " parameters=" + params +
                                            " callback=" + callback)
                                    // The callback is read at call time, so a callback registered
                                    // after createActBar still receives page calls.
                                    if (this@CenterWebRevenueActBar.callback != null) {
                                        this@CenterWebRevenueActBar.callback?.onJsInvoke(module, name, params, callback)
                                    }
                                }
                            })
            baseLinkFragment?.setInstanceLifeCycleListener(object : BaseFragment.ILifeCycleListener {
                override fun onDestroy2(baseFragment: BaseFragment<out MvpPresenter<*>, *>) {
                    // Only this local reference is cleared; iWebViewFragment keeps its own
                    // reference to the fragment.
                    baseLinkFragment = null
                }

                override fun onHiddenChanged2(baseFragment: BaseFragment<out MvpPresenter<*>, *>, hidden: Boolean) {

                }

                override fun onPause2(baseFragment: BaseFragment<out MvpPresenter<*>, *>) {

                }

                override fun onSelectedChanged(baseFragment: BaseFragment<out MvpPresenter<*>, *>, isSelected: Boolean) {

                }

                override fun onAttach2(baseFragment: BaseFragment<out MvpPresenter<*>, *>) {

                }

                override fun onStop2(baseFragment: BaseFragment<out MvpPresenter<*>, *>) {

                }

                override fun onResume2(baseFragment: BaseFragment<out MvpPresenter<*>, *>) {

                }

                override fun onDetach3(baseFragment: BaseFragment<out MvpPresenter<*>, *>) {

                }
            })
            // Copied into a val because Kotlin cannot smart-cast a local var that a lambda
            // modifies.
            val fragment = baseLinkFragment
            if (fragment is IWebViewFragmentInterface) {
                fragment.setEnablePullRefresh(false)
                iWebViewFragment = fragment
                // The page listener is set before the add transaction is committed;
                // commitAllowingStateLoss avoids an exception when state has already been saved.
                bindWebViewListener(fragment, actRevenueActCompet, isCompetition)
                fragmentManager.beginTransaction()
                        .add(actBarContainerIndex, fragment,
                                getActName()).commitAllowingStateLoss()
                return true
            }
        }
        return false
    }

    /**
     * Explicit params win; otherwise the URL's w and h query parameters decide the size, with the
     * default portrait or landscape size as bottom margin and 0 as right margin. Returns false
     * when the params are missing and the URL is empty or cannot be parsed.
     */
    fun setActLayoutParams(actUrl: String, portraitParams: RelativeLayout.LayoutParams?
                                    , landscapeParams: RelativeLayout.LayoutParams?): Boolean {
        if (portraitParams != null && landscapeParams != null) {
            MLog.info(logTag, "[shobal][setActLayoutParams][url=$actUrl"
                    + ", portraitParams.width=" + portraitParams.width
                    + ", portraitParams.height=" + portraitParams.height
                    + ", portraitParams.bottomMargin=" + portraitParams.bottomMargin
                    + ", portraitParams.rightMargin=" + portraitParams.rightMargin
                    + ", landscapeParams.width=" + landscapeParams.width
                    + ", landscapeParams.height=" + landscapeParams.height
                    + ", landscapeParams.bottomMargin=" + landscapeParams.bottomMargin
                    + ", landscapeParams.rightMargin=" + landscapeParams.rightMargin + "]")
            setLayoutValues(portraitParams.width, portraitParams.height, portraitParams.bottomMargin, portraitParams.rightMargin
                    , landscapeParams.width, landscapeParams.height, landscapeParams.bottomMargin, landscapeParams.rightMargin)
            return true
        }

        if (!FP.empty(actUrl)) {
            try {
                val uri = Uri.parse(actUrl)
                // Both w and h must be present and positive; for w=16&h=9 on a 1080 px short side
                // the ratio is 1.777..., so height is (1080 / 1.777...) = 607 after truncation and
                // width -1 (MATCH_PARENT).
                if (uri.getQueryParameter("w") != null && uri.getQueryParameter("h") != null
                        && StringUtils.safeParseFloat(uri.getQueryParameter("w")!!) > 0 && StringUtils.safeParseFloat(uri.getQueryParameter("h")!!) > 0) {
                    // 按 w/h 的宽高比铺满短边
                    val xMl = uri.getQueryParameter("w")!!.toFloat() / uri.getQueryParameter("h")!!.toFloat()
                    val height = (ScreenUtil.getInstance().getShortSide() / xMl).toInt()
                    MLog.info(logTag, "[shobal][setActLayoutParams][url=$actUrl, w=${-1}, h=$height,radio = $xMl]")
                    setLayoutValues(
                            -1, height, RevenueActBar.getDefaultPortraitSize(), 0,
                            -1, height, RevenueActBar.getDefaultLandscapeSize(), 0
                    )
                    return true
                }

                // Here w and h are dp values; a missing w gives -1 (MATCH_PARENT) and a missing h
                // gives -2 (WRAP_CONTENT). A non-numeric value such as w=abc makes toFloat throw,
                // which the catch turns into false.
                val newWidth = if (uri.getQueryParameter("w") == null) -1 else ScreenUtil.getInstance().dpToPx(uri.getQueryParameter("w")!!.toFloat())
                val newHeight = if (uri.getQueryParameter("h") == null) -2 else ScreenUtil.getInstance().dpToPx(uri.getQueryParameter("h")!!.toFloat())
                MLog.info(logTag, "[shobal][setActLayoutParams][url=$actUrl, w=$newWidth, h=$newHeight]")
                setLayoutValues(
                        newWidth, newHeight, RevenueActBar.getDefaultPortraitSize(), 0,
                        newWidth, newHeight, RevenueActBar.getDefaultLandscapeSize(), 0
                )
                return true
            } catch (t: Throwable) {
                MLog.error(logTag, "[shobal][setActLayoutParams][error url=$actUrl, t=$t]")
            }

        }
        return false
    }

    /**
     * Only onReceivedError, which logs, and onPageFinished, which runs the first-load setup, do
     * work; the other events are ignored.
     */
    fun bindWebViewListener(webViewFragment: IWebViewFragmentInterface?, actRevenueActCompet: String, isCompetition: Boolean) {
        if (webViewFragment == null) return

        webViewFragment.setWebViewEventLister(object : IWebViewEventListener {
            override fun shouldOverrideUrlLoading(view: WebView, url: String) {
                return
            }

            override fun changeHeight(height: Int) {
                return
            }

            override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
                return null
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                MLog.info(logTag, "[shobal][onReceivedError][view, errorCode=$errorCode"
                        + ", description=" + description
                        + ", failingUrl=" + failingUrl + "]")
            }

            override fun onViewCreated(view: View) {
                return
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                return
            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    // The view can only be read from a BaseLinkFragment, so other fragment types
                    // are logged and skipped.
                    if (webViewFragment == null || webViewFragment !is BaseLinkFragment<*, *>) {
                        MLog.info(logTag, "[shobal][onPageFinished][url=$url,iwebViewFragment=$webViewFragment]")
                        return
                    }
                    if (contentView != null) {
                        //之前已添加赋值过，直接不处理
                        return
                    }

                    if (webViewFragment.view == null) {
                        MLog.info(logTag, "[shobal][onPageFinished][getView is null]")
                        return
                    }
                    // From here the bar has a view, so getContentView returns it to the revenue
                    // act notified below.
                    contentView = webViewFragment.view
                    if (contentView != null) {
                        val params = createLayoutParams()
                        contentView!!.setLayoutParams(params)
                    }
                    // Color 0 is fully transparent, so the page background does not paint over
                    // what lies under the bar.
                    view.setBackgroundColor(0)
                    val act = getRevenueAct()
                    if (act != null) {
                        act.updateRevenueActShowState()
                        act.notifyShowActBar(getActName())
                    }

                    MLog.info(logTag, "[shobal][onPageFinished][${this@CenterWebRevenueActBar}]")
                    // The page receives the activity data first, then the live state, then the
                    // video geometry, each as one quoted string.
                    updateActData(isCompetition, actRevenueActCompet, getActName())
                    invokeWebJs("dealSecondAnc", getLiveAudienceState().toString())
                    invokeWebJs("dealCurrentVideoMode", getCurrentVideoSite())
                } catch (t: Throwable) {
                    MLog.error(logTag, "[shobal][onPageFinished][error,view, url=$url]")
                }

            }

            override fun onReceivedTitle(view: WebView, title: String) {
                return
            }

            override fun handleBackAction() {
                return
            }

            override fun onActWebData(param: String) {
                return
            }
        })
    }

    /**
     * With no fragment or no WebView the call is logged and dropped; null args become an empty
     * string.
     */
    fun invokeWebJs(funName: String, args: String?) {
        if (iWebViewFragment == null || iWebViewFragment!!.webView == null) {
            MLog.info(logTag, "[shobal][invokeWebJs][funName=$funName, args=$args]")
            return
        }
        var realArgs = args ?: ""
        // Characters up to ' ' are trimmed from both ends, and quoting turns the text into one JS
        // string literal, so {"a":1} arrives as "{\"a\":1}".
        realArgs = JSONObject.quote(realArgs.trim { it <= ' ' })
        iWebViewFragment!!.loadJavaScript(
                WebViewUtils
                        .buildJsCall(funName, realArgs)
        )
    }

    /**
     * Competition data goes through updateCompetRevenueAct with the act name as actId; any other
     * data is sent unchanged to refreshAct.
     */
    fun updateActData(isCompetition: Boolean, revenueActJsonStr: String, actName: String?) {
     if (isCompetition) {
         updateCompetRevenueAct(revenueActJsonStr, actName)
     } else {
         invokeWebJs("refreshAct", revenueActJsonStr)
     }
    }

    /**
     * CenterRevenueActBar.stateNone leaves that dimension unchanged; nothing happens before the
     * page has produced contentView or when it has no layout params.
     */
    public override fun setLayoutSize(width: Int, height: Int) {
        val lp = ensureLayoutParams(contentView)
        MLog.info(logTag, "[shobal][setLayoutSize][width=$width"
                + ", height=$height"
                + ",lp=$lp"
                + ",contentView=" + this.contentView + "]")
        if (lp == null || this.contentView == null) {
            return
        }
        if (width != CenterRevenueActBar.stateNone) {
            setPortraitWidth(width)
            setActWidthLandscape(width)
        }
        if (height != CenterRevenueActBar.stateNone) {
            // The margins are moved by old height minus new height, so they must be computed
            // before the heights are stored: portrait height 300 with bottom margin 100 and new
            // height 200 gives bottom margin 200, keeping margin plus height at 400.
            setBottomMargin(getBottomMargin() + (getPortraitHeight() - height))
            setTopMargin(getTopMargin() + (getActHeightLandscape() - height))
            setPortraitHeight(height)
            setActHeightLandscape(height)
        }
        updateLayout()
    }

    /**
     * Removes the touch listener and the fragment; contentView and iWebViewFragment keep their
     * references.
     */
    override fun detachView(fragmentManager: FragmentManager) {
        if (contentView != null) {
            contentView!!.setOnTouchListener(null)
        }
        if (iWebViewFragment is BaseLinkFragment<*, *>) {
            fragmentManager.beginTransaction().remove(iWebViewFragment as BaseLinkFragment<*, *>)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Both orientations reapply layout values already held by the bar through updateLayout.
     */
    override fun onOrientationChange(isLandscape: Boolean) {
        updateLayout()
    }

    companion object {
        /**
         * Shared by all instances as the tag for every log line in this class.
         */
        var logTag = "CenterWebRevenueActBar"
        var displayLimit = 30
    }

}
