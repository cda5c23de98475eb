/*
 * Shows a web page inside a dialog fragment that usually sits at the bottom of the screen. Around
 * the page it can show a title bar, a banner strip that the page fills, and a selector that
 * switches the loaded URL. Callers configure it with chained setters before it is shown. onCreate
 * restores a subset of those values from the saved bundle, onCreateDialog sizes and styles the
 * window from the cached portrait or landscape layout, and onCreateView inflates the views, wires
 * throttled clicks and attaches the web fragment created through WebViewFragmentApi. That
 * fragment's listener handles two 'ui' calls from the page itself and forwards all other calls to
 * an optional delegate. Bus events arrive through PKGatherWebPopComponentEventBinder, and
 * onOrientationChanged re-applies the size rules after a rotation.
 */
package com.yy.mobile.liveapi.pk.common

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IPKWebPopComponentClose_EventArgs
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.UrlUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.pk.common.bean.BannerInfo
import com.yy.mobile.liveapi.pk.common.bean.GatherPageBean
import com.yy.mobile.liveapi.pk.common.event.SpeedCardExJsEvent
import com.yy.mobile.liveapi.pk.common.event.SpeedCardSendHeartEvent
import com.yy.mobile.liveapi.pk.common.view.BannerViewPager
import com.yy.mobile.liveapi.pk.common.view.GatherSelectViewV2
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebView_Page_Close_EventArgs
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R
import com.bratevik.utils.FP
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.LinkedList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class PKGatherWebPopComponent @JvmOverloads constructor(
    private val mStyle: Int = android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen
) : PopupComponent() {
    /**
     * Zero means no gravity was chosen, and the window then falls back to BOTTOM or
     * CENTER_HORIZONTAL.
     */
    private var gravity = 0
    private var layoutId = 0
    /**
     * Applied after an unconditional setCanceledOnTouchOutside(true), so this value is the one
     * that takes effect.
     */
    private var cancelOnOutside: Boolean = true
    /**
     * Passed straight to setVisibility on the title bar, so it must be a View visibility constant;
     * the default 0 equals View.VISIBLE.
     */
    private var titleBarVisibility = 0
    private var interceptBackKey = false
    private var supportLandscapeAnim = false

    //缓存的横竖屏布局参数
    private var sizeParams: MutableMap<String, Int>? = null

    private var iconResId = 0
    private var helpIconResId = 0
    private var backIconResId = 0
    private var refreshIconResId = 0
    private var backText: String? = null
    private var backTextColor = 0
    private var backgroundColor = 0
    /**
     * -1 is a sentinel for "use defaultBackgroundAlpha"; any other value is a 0..1 fraction scaled
     * to 0..255 in onCreateView.
     */
    private var backgroundAlpha = -1f
    private var titleBarBackgroundColor = 0
    /**
     * Zero clears FLAG_DIM_BEHIND entirely instead of dimming by zero.
     */
    private var dimAmount = 0.2f

    private var lastLandscape: Boolean = false //用于监听屏幕旋转
    private var forcePortrait = false//强制竖屏
    /**
     * Set from the isOverlayBorderWhenLandscape URL parameter in setUrl; when true in landscape,
     * onCreateDialog puts the window in immersive full-screen mode.
     */
    private var overlayBorderWhenLandscape: Boolean = true

    private var webViewEventListener: IWebViewEventListener? = null
    private var webFragment: BaseLinkFragment<*, *>? = null
    private var rootView: View? = null
    private var contentLayout: RelativeLayout? = null
    private var webContentLayout: RelativeLayout? = null
    private var titleComponentLayout: RelativeLayout? = null
    private var rootBackLayout: LinearLayout? = null
    private var backView: ImageView? = null
    private var refreshView: ImageView? = null
    private var helpView: ImageView? = null
    private var titleView: TextView? = null
    private var smallTitleView: TextView? = null
    private var backTextView: TextView? = null
    private var iconView: ImageView? = null
    private var gatherSelectView: GatherSelectViewV2? = null
    /**
     * True between onCreate and onDestroy; callbacks posted to the main thread check it so they do
     * nothing once the component is destroyed.
     */
    private var created = false
    private var pageTag = ""
    private var gatherPageBean: GatherPageBean? = null
    private var mDialog: Dialog? = null
    /**
     * Last URL the web view started loading or the selector chose; banner payloads whose origin
     * does not contain it are dropped.
     */
    private var pageUrl: String? = null
    /**
     * Remembers that a "start" SpeedCardSendHeartEvent was posted, so the matching "stop" event is
     * posted once and only after a start.
     */
    private var happySpeedActive = false

    private var bannerView: BannerViewPager? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Cleared by setShowStatusBar, which turns the banner off whatever the size or orientation.
     */
    private var bannerEnabled = true

    /**
     * Channel ids captured in onCreateView; joining any other channel dismisses the popup.
     */
    private var currentTopSid: Long = 0L
    private var currentSubSid: Long = 0L

    fun setForcePortrait(forcePortrait: Boolean): PKGatherWebPopComponent {
        this.forcePortrait = forcePortrait
        return this
    }

    fun setInterceptBackKey(interceptBackKey: Boolean): PKGatherWebPopComponent {
        this.interceptBackKey = interceptBackKey
        return this
    }

    /**
     * Makes the window shorter by the status bar height in both orientations. For example, a long
     * side of 2340 px and a status bar of 80 px give a height of 2260 px, with width 0 (later
     * MATCH_PARENT). It must be called before the dialog is created, because sizeParams is read in
     * onCreateDialog.
     */
    fun setShowStatusBar(showStatusBar: Boolean): PKGatherWebPopComponent {
        if (showStatusBar) {
            val h: Int = ScreenUtil.getStatusBarHeight()
            MLog.infoTagged(TAG, "#setShowStatusBar statusBarHeight = %d", h)
            val h2: Int = ScreenUtil.getInstance().longSide
            val h3 = h2 - h
            setPortraitLayout(0, h3, Gravity.BOTTOM)
            setLandscapeLayout(0, h3, Gravity.BOTTOM)
            bannerEnabled = false
        }
        return this
    }

    fun getPageTag(): String {
        return pageTag
    }

    fun getWebFragment(): BaseLinkFragment<*, *>? {
        return webFragment
    }

    fun getBackListener(): OnBackClickListener? {
        return mBackClickListener
    }

    fun getHelpListener(): OnHelpClickListener? {
        return mHelpClickListener
    }

    fun getRefreshListener(): OnRefreshClickListener? {
        return mRefreshClickListener
    }

    fun getSmallTitleListener(): OnSmallTitleClickListener? {
        return mSmallTitleClickListener
    }

    private var title: String? = null
    private var url: String? = null
    /**
     * Width and height of 0 mean MATCH_PARENT; onCreateDialog replaces them.
     */
    private var width = 0
    private var height = 0
    private var titleColor = 0

    private var mBackClickListener: OnBackClickListener? = null

    private var mRefreshClickListener: OnRefreshClickListener? = null

    private var mHelpClickListener: OnHelpClickListener? = null

    private var mSmallTitleClickListener: OnSmallTitleClickListener? = null

    private var smallTitle: String? = null
    private var smallTitleColor = 0

    fun enableLandscapeAnim(): PKGatherWebPopComponent {
        supportLandscapeAnim = true
        return this
    }

    /**
     * Returns null until onCreateView has assigned webFragment.
     */
    fun getWebView3(): WebView? {
        return if (webFragment != null) {
            CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).getWebView(webFragment)
        } else {
            null
        }
    }

    fun setBackText(text: String, color: Int): PKGatherWebPopComponent {
        backText = text
        backTextColor = color
        return this
    }

    fun setBackIconResId(resId: Int): PKGatherWebPopComponent {
        backIconResId = resId
        return this
    }

    fun setHelpIconResId(resId: Int): PKGatherWebPopComponent {
        helpIconResId = resId
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Only the ten values written by onSaveInstanceState are restored; icons, colours, listeners,
     * sizeParams and gatherPageBean come back with their defaults after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, mStyle)
        created = true
        // Must exist before onCreateView, because the click subscriptions created there are added
        // to it.
        disposables = CompositeDisposable()

        savedInstanceState?.apply {
            title = getString(bundleTitleKey)
            url = getString(bundleUrlKey)
            width = getInt(bundleWidthKey)
            height = getInt(bundleHeightKey)
            gravity = getInt(bundleGravityKey)
            layoutId = getInt(bundleLayoutIdKey)
            cancelOnOutside = getBoolean(bundleEnableCloseOutsideKey, true)
            titleBarVisibility = getInt(bundleTitleBarVisibilityKey, View.VISIBLE)
            interceptBackKey = getBoolean(bundleInterceptBackKeyKey, false)
            supportLandscapeAnim = getBoolean(bundleSupportLandscapeAnimKey, false)
        }
    }

    /**
     * Builds the window from the current orientation: cached orientation-specific sizes override
     * the fields, zero sizes become MATCH_PARENT, and the banner and selector add to the height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mDialog = super.onCreateDialog(savedInstanceState)
        this.mDialog = mDialog
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        mDialog.setCanceledOnTouchOutside(cancelOnOutside)
        if (supportLandscapeAnim && isLandscape) {
            mDialog.window!!.setWindowAnimations(R.style.LandScapeDialogAnimation)
        } else {
            mDialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        }
        lastLandscape = isLandscape
        hideNavigationBarForLandscape(mDialog)

        //取缓存的 布局参数
        sizeParams?.also { params ->
            if (isLandscape) {
                if (params.containsKey(landscapeWidthKey)) {
                    width = params[landscapeWidthKey]!!
                }
                if (params.containsKey(landscapeHeightKey)) {
                    height = params[landscapeHeightKey]!!
                }
                if (params.containsKey(landscapeGravityKey)) {
                    gravity = params[landscapeGravityKey]!!
                }
            } else {
                if (params.containsKey(portraitWidthKey)) {
                    width = params[portraitWidthKey]!!
                }
                if (params.containsKey(portraitHeightKey)) {
                    height = params[portraitHeightKey]!!
                }
                if (params.containsKey(portraitGravityKey)) {
                    gravity = params[portraitGravityKey]!!
                }
            }
        }
        MLog.infoTagged(TAG, "#onCreateDialog height1 = %d", height)
        if (height == 0) {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (width == 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (isLandscape && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            val w = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext())
            val h = ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext())
            width = Math.min(w, h)
        }
        // Extra height is added only for a fixed-height portrait window. For example, a height of
        // 1200 px with the banner shown becomes 1200 + bannerHeight, plus itemSpacing when a
        // gather page is set. MATCH_PARENT (-1) never gets additions, because both checks exclude
        // it.
        var layoutHeight = height
        if (shouldShowBanner() && !isLandscape) {
            layoutHeight += BannerViewPager.bannerHeight
        }
        if (gatherPageBean != null && !isLandscape && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutHeight += GatherSelectViewV2.itemSpacing
        }
        mDialog.window!!.setGravity(if (gravity == 0) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else gravity)
        MLog.infoTagged(TAG, "#onCreateDialog height2 = %d", layoutHeight)
        mDialog.window!!.setLayout(width, layoutHeight)
        mDialog.window!!.decorView.setPadding(0, 0, 0, 0)
        //全面屏 手机 横屏模式可全屏显示
        if (overlayBorderWhenLandscape && isLandscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applied only from KitKat on, where these immersive flags are available.
            mDialog.window!!.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        if (this.dimAmount == 0f) {
            mDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            // The attributes are copied, changed and written back, because the window applies a
            // change only when the attributes are set again.
            val params = mDialog.window!!.attributes
            params.dimAmount = this.dimAmount
            mDialog.window!!.attributes = params
            mDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (interceptBackKey) {
            //设置返回接收按钮事件
            mDialog.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 返回为true，表示消费了此事件，不会关闭dialog
                    true
                } else {
                    false
                }
            }
        }
        return mDialog
    }

    /**
     * Inflates the layout, applies the configured icons, colours and listeners, then attaches the
     * web fragment; onCreate must already have run so that disposables exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.pk_gather_web_popup_component, container, false)
        contentLayout = rootView!!.findViewById(R.id.ll_content_layout)
        rootBackLayout = rootView!!.findViewById(R.id.root_back)
        backView = rootView!!.findViewById(R.id.back)
        backTextView = rootView!!.findViewById(R.id.back_with_text)
        refreshView = rootView!!.findViewById(R.id.refresh)
        helpView = rootView!!.findViewById(R.id.help)
        titleView = rootView!!.findViewById(R.id.title)
        smallTitleView = rootView!!.findViewById(R.id.small_title)
        webContentLayout = rootView!!.findViewById(R.id.web_content)
        titleComponentLayout = rootView!!.findViewById(R.id.title_component)
        iconView = rootView!!.findViewById(R.id.icon)
        bannerView = rootView!!.findViewById(R.id.view_popup_component_banner)
        gatherSelectView = rootView!!.findViewById(R.id.gather_view)

        // Tapping the banner closes the whole popup.
        bannerView!!.setOnClickListener { dismissAllowingStateLoss() }

        // The content area takes the cached portrait height even in landscape; only the portrait
        // key is consulted here.
        sizeParams?.also { params ->
            if (params.containsKey(portraitHeightKey)) {
                if (contentLayout != null) {
                    val lp: ViewGroup.LayoutParams? = contentLayout!!.layoutParams
                    lp?.height = params[portraitHeightKey]!!
                }
                contentLayout?.invalidate()
            }
        }

        if (shouldShowBanner()) {
            val lp = bannerView!!.layoutParams as RelativeLayout.LayoutParams
            lp.height = BannerViewPager.bannerHeight
            bannerView!!.layoutParams = lp
            MLog.infoTagged(TAG, "#mBannerView height = %d", lp.height)
        } else {
            bannerView!!.visibility = View.GONE
        }

        // Choosing a selector item reloads the same web fragment with the new URL. pageUrl is
        // updated first so that banner calls from the new page pass the origin check.
        gatherPageBean?.apply {
            gatherSelectView?.setGatherPageBean(this)
            gatherSelectView?.setGatherItemClick(object : GatherSelectViewV2.GatherItemSelect {
                override fun onItemSelected(url: String) {
                    MLog.info(TAG, "load " + url + " again!" + " oldurl :" + (webFragment as? IWebViewFragmentInterface)?.webView?.url)
                    pageUrl = url
                    (webFragment as? IWebViewFragmentInterface)?.setUrl(url, true)
                    handleSpeedCardUrl(url)
                    this@PKGatherWebPopComponent.url = url
                    //移除banner
                    bannerView?.setBanners(ArrayList<BannerInfo>(), getChildFragmentManager())
                }
            })
        }


        if (iconResId != 0) {
            iconView!!.visibility = View.VISIBLE
            iconView!!.setImageResource(iconResId)
        }
        if (!FP.empty(backText)) {
            backTextView!!.text = backText
            backTextView!!.setTextColor(backTextColor)
        }
        if (backIconResId != 0) {
            backView!!.setImageResource(backIconResId)
        }
        if (titleBarBackgroundColor != 0) {
            titleComponentLayout!!.setBackgroundColor(titleBarBackgroundColor)
        }
        contentLayout!!.setBackgroundColor(if (backgroundColor == 0) defaultBackgroundColor else backgroundColor)

        val bg = contentLayout!!.background
        // With setBackgroundColorAlpha(color, 0.8f) the alpha becomes (0.8 * 255).toInt() = 204;
        // without it the default of 242 applies.
        bg.alpha = if (backgroundAlpha != -1f) (backgroundAlpha * 255).toInt() else defaultBackgroundAlpha

        if (helpIconResId != 0) {
            helpView!!.setImageResource(helpIconResId)
        }
        if (refreshIconResId != 0) {
            refreshView!!.setImageResource(refreshIconResId)
        }
        // A detached fragment is re-attached, a fresh one is added into web_content, and one that
        // is already added is only logged.
        webFragment = getOrCreateWebFragment(url)
        handleSpeedCardUrl(url)
        val transaction = content.childFragmentManager.beginTransaction()
        if (webFragment!!.isDetached) {
            MLog.info(TAG, "webFragment is detached ")
            transaction.attach(webFragment!!)
            transaction.commitAllowingStateLoss()
        } else if (!webFragment!!.isAdded) {
            transaction.add(R.id.web_content, webFragment!!)
            transaction.commitAllowingStateLoss()
            MLog.info(TAG, "webFragment add url = " + url!!)
        } else {
            MLog.error(TAG, "webFragment is added url = " + url!!)
        }
        if (titleColor != 0) {
            titleView!!.setTextColor(titleColor)
        }
        titleComponentLayout!!.visibility = titleBarVisibility
        titleView!!.text = title
        showBackButton()
        showRefreshButton()
        showHelpButton()
        showSmallTitle()
        // Must run so that onJoinChannelSuccess compares against the channel that was current when
        // the view was built.
        updateChannelSids()
        return rootView
    }

    /**
     * Disposing the click subscriptions also removes the click listeners through doOnDispose; the
     * close event carries the last URL so listeners can tell which page closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        forcePortrait = false
        created = false
        disposables!!.dispose()
        disposables!!.clear()
        RxBus.getDefault().post(IPKWebPopComponentClose_EventArgs(url))
        mDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Re-applies low-profile mode to the dialog window when the view is torn down in
        // landscape.
        hideNavigationBarForLandscape(dialog)
    }

    /**
     * Ignores events without channel info; for example, being in 100/200 and joining 100/201
     * dismisses the popup, while rejoining 100/200 keeps it.
     */
    fun onJoinChannelSuccess(eventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val channelinfo = eventArgs.getChannelInfo()
        if (channelinfo != null && (channelinfo.topSid != currentTopSid || channelinfo.subSid != currentSubSid)) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Pages under the fixed team-battle URL prefix are dismissed on a real orientation change,
     * since lastLandscape still holds the previous orientation at that point. The size rules from
     * onCreateDialog are then re-applied to the existing window.
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        if (!FP.empty(url) && url!!.startsWith("https://web.app.example/team_battle/") && lastLandscape != isLandscape) {
            try {
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                MLog.error(TAG, "dismiss error:$e")
            }
        }

        lastLandscape = isLandscape
        MLog.info(TAG, "isLandscape==$isLandscape")

        //打横 和 旋转时
        sizeParams?.also { params ->
            if (this.isLandscape) {
                if (params.containsKey(landscapeWidthKey)) {
                    width = params[landscapeWidthKey]!!
                }
                if (params.containsKey(landscapeHeightKey)) {
                    height = params[landscapeHeightKey]!!
                }
                if (params.containsKey(landscapeGravityKey)) {
                    gravity = params[landscapeGravityKey]!!
                }
            } else {
                if (params.containsKey(portraitWidthKey)) {
                    width = params[portraitWidthKey]!!
                }
                if (params.containsKey(portraitHeightKey)) {
                    height = params[portraitHeightKey]!!
                }
                if (params.containsKey(portraitGravityKey)) {
                    gravity = params[portraitGravityKey]!!
                }
            }
        }


        MLog.infoTagged(TAG, "#onCreateDialog height1 = %d", height)
        if (height == 0) {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (width == 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (this.isLandscape && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            val w = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext())
            val h = ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext())
            width = Math.min(w, h)
        }
        var layoutHeight = height
        // shouldShowBanner already returns false in landscape, so the banner height is added only
        // in portrait.
        if (shouldShowBanner()) {
            layoutHeight += BannerViewPager.bannerHeight
        }
        if (gatherPageBean != null && !isLandscape && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutHeight += GatherSelectViewV2.itemSpacing
        }
        // In portrait the selector is pulled up by 11 dp; in landscape its top margin is zero.
        gatherSelectView?.setLandscapeMode(isLandscape)
        var layoutParam: RelativeLayout.LayoutParams? = null
        var lp = gatherSelectView?.layoutParams
        if (lp is RelativeLayout.LayoutParams) {
            layoutParam = lp
        }
        if (isLandscape) {
            if (layoutParam != null) {
                layoutParam.topMargin = ScreenUtil.getInstance().dpToPx(0)
            }
        } else {
            if (layoutParam != null) {
                layoutParam.topMargin = ScreenUtil.getInstance().dpToPx(-11)
            }
        }
        gatherSelectView?.setLayoutParams(layoutParam)
        // Needs mDialog, so this assumes onCreateDialog has run.
        mDialog!!.window!!.setGravity(if (gravity == 0) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else gravity)
        MLog.infoTagged(TAG, "#onCreateDialog height2 = %d", layoutHeight)
        mDialog!!.window!!.setLayout(width, layoutHeight)
        mDialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
    }

    override fun onPause() {
        super.onPause()
        bannerView?.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBarForLandscape(dialog)
        // The timer is stopped first and then started again, so it resumes from a stopped state.
        bannerView?.stopTimer()

        //重启计时器
        bannerView?.timer()
    }

    /**
     * The keys mirror those read in onCreate; anything not written here is lost when the fragment
     * is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val args = Bundle()

        args.putString(bundleTitleKey, title)
        args.putString(bundleUrlKey, url)
        args.putInt(bundleWidthKey, width)
        args.putInt(bundleHeightKey, height)
        args.putInt(bundleGravityKey, gravity)
        args.putInt(bundleLayoutIdKey, layoutId)
        args.putBoolean(bundleEnableCloseOutsideKey, cancelOnOutside)
        args.putInt(bundleTitleBarVisibilityKey, titleBarVisibility)
        args.putBoolean(bundleInterceptBackKeyKey, interceptBackKey)
        args.putBoolean(bundleSupportLandscapeAnimKey, supportLandscapeAnim)
        outState.putAll(args)
    }

    fun setIconResId(iconResId: Int): PKGatherWebPopComponent {
        this.iconResId = iconResId
        return this
    }

    fun setRefreshIconResId(refreshIconResId: Int): PKGatherWebPopComponent {
        this.refreshIconResId = refreshIconResId
        return this
    }

    fun setBackgroundColor(backgroundColor: Int): PKGatherWebPopComponent {
        this.backgroundColor = backgroundColor
        return this
    }

    fun setPageTag(tag: String): PKGatherWebPopComponent {
        pageTag = tag
        return this
    }

    fun setTitle(title: String): PKGatherWebPopComponent {
        this.title = title
        return this
    }

    /**
     * The URL parameter isOverlayBorderWhenLandscape switches overlayBorderWhenLandscape: "1"
     * gives true, any other value gives false, and a missing parameter leaves the current value.
     */
    fun setUrl(url: String): PKGatherWebPopComponent {
        this.url = url
        val params = UrlUtils.parseUrlParams(url)
        if (params.containsKey("isOverlayBorderWhenLandscape")) {
            overlayBorderWhenLandscape = "1" == params["isOverlayBorderWhenLandscape"]
        }
        return this
    }

    fun setTitleColor(titleColor: Int): PKGatherWebPopComponent {
        this.titleColor = titleColor
        return this
    }

    /**
     * The listener is built once and reused for every fragment this component creates.
     * getExtWebViewListener returns null, so the delegate calls do nothing and unhandled page
     * calls return an empty string.
     */
    private fun getOrCreateWebFragment(url: String?): BaseLinkFragment<*, *> {
        if (webViewEventListener == null) {
            val delegate = getExtWebViewListener()
            webViewEventListener = object : IWebViewEventExtListener {
                // Holds the last banner payload; sending the same JSON string twice parses and
                // shows it only once.
                private var lastParam: String = ""
                override fun handleBackAction() {
                    delegate?.handleBackAction()
                }

                override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
                    return delegate?.createAnim(transit, enter, nextAnim)
                }

                override fun onViewCreated(view: View) {
                    delegate?.onViewCreated(view)
                }

                override fun invokeFromWebPage(moduleName: String, methodName: String, params: String, jsCallback: IApiModule.IJSCallback?, context: Context): String {
                    MLog.info(logTag, "invokeFromWebPage() $moduleName,$methodName,$params")
                    if ("ui" == moduleName) {
                        // The result JSON is returned at once, while hiding and the quoted
                        // callback run later on the main thread, and only if the component still
                        // exists.
                        if ("closeHalfWindow" == methodName) {
                            val resultData = ResultData()
                            YYTaskExecutor.postToMainThread {
                                if (created) {
                                    hide()
                                    if (jsCallback != null) {
                                        jsCallback!!.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
                                    }
                                }
                            }
                            return JsonParser.toJson(resultData)
                        } else if ("showHalfWindowBanner" == methodName && shouldShowBanner()) {
                            val data = ResultData()
                            if (lastParam != params) {
                                lastParam = params
                                try {
                                    val bannerInfos : LinkedList<BannerInfo> = LinkedList() ;
                                    bannerInfos.addAll(JsonParser.parseList(params, BannerInfo::class.java))
                                    YYTaskExecutor.postToMainThread {
                                        if (bannerInfos.size > 0) {
                                            // The whole list is dropped when the first banner's
                                            // origin does not contain the current pageUrl, which
                                            // rejects data that belongs to an earlier page.
                                            if (bannerInfos[0].origin != null && pageUrl != null && bannerInfos[0].origin!!.indexOf(pageUrl!!.toString()) == -1) {
                                                MLog.error(logTag, "show url= $url, return call url = " + bannerInfos[0].origin)
                                                return@postToMainThread
                                            }
                                            if (created && activity != null) {
                                                bannerView!!.setBanners(bannerInfos, getChildFragmentManager())
                                                if (jsCallback != null) {
                                                    jsCallback!!.invokeCallback("'" + JsonParser.toJson(data) + "'")
                                                }
                                            }
                                        }
                                    }

                                } catch (ex: Exception) {
                                    MLog.error(logTag, "showHalfWindowBanner->$ex")
                                }
                            }

                            return JsonParser.toJson(data)
                        }
                    }
                    delegate?.invokeFromWebPage(moduleName, methodName, params, jsCallback, context)
                    return ""
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    delegate?.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    delegate?.onPageStarted(view, url, favicon)
                    MLog.info(logTag, "onPageStarted $url")
                    pageUrl = url
                }

                override fun onPageFinished(view: WebView, url: String) {
                    delegate?.onPageFinished(view, url)
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    // Titles containing "http" are skipped so that a URL-like title never replaces
                    // the title text; setTitleText also writes only when no explicit title was
                    // set.
                    if (title != null && !title.contains("http")) {
                        setTitleText(title)
                    }
                    delegate?.onReceivedTitle(view, title)
                }

                override fun onActWebData(data: String) {
                    delegate?.onActWebData(data)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String) {
                    delegate?.shouldOverrideUrlLoading(view, url)
                }

                override fun changeHeight(height: Int) {
                    delegate?.changeHeight(height)
                }
            }
        }
        // A one-slot array lets the lifecycle listener below clear the reference from inside the
        // anonymous object; the fragment is returned before any destroy can happen.
        val fragments: Array<BaseLinkFragment<*, *>?> =
            arrayOf(CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).createWebViewFragment(url, true, webViewEventListener, false, null, false))


        // 实例销毁后释放对 fragment 的引用
        fragments[0]!!.setInstanceLifeCycleListener(object : BaseFragment.SimpleLifeCycleListener() {
            override fun onDestroy2(fragment: BaseFragment<*, *>) {
                fragments[0] = null
            }
        })
        return fragments[0]!!
    }

    fun setDimAmount(dimAmount: Float): PKGatherWebPopComponent {
        this.dimAmount = dimAmount
        return this
    }

    fun setBackgroundColorAlpha(backgroundColor: Int, backgroundAlpha: Float): PKGatherWebPopComponent {
        this.backgroundColor = backgroundColor
        this.backgroundAlpha = backgroundAlpha
        return this
    }

    /**
     * forcePortrait wins over the real configuration, and the value is false while no activity is
     * attached.
     */
    private val isLandscape: Boolean
        private get() = if (forcePortrait) {
            false
        } else {
            activity != null && this.activity!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

    /**
     * Stored values are read by onCreateDialog, onCreateView and onOrientationChanged, so calling
     * this after showing affects only later layouts; a later call replaces earlier values, and 0
     * for width or height means MATCH_PARENT.
     */
    fun setPortraitLayout(width: Int, height: Int, gravity: Int): PKGatherWebPopComponent {
        MLog.infoTagged(TAG, "#setPortraitLayout width = %d, height = %d, gravity = %d", width, height, gravity)
        if (sizeParams == null) {
            sizeParams = HashMap()
        }
        sizeParams!![portraitWidthKey] = width
        sizeParams!![portraitHeightKey] = height
        sizeParams!![portraitGravityKey] = gravity
        return this
    }

    fun setLandscapeLayout(width: Int, height: Int, gravity: Int): PKGatherWebPopComponent {
        MLog.infoTagged(TAG, "#setLandscapeLayout width = %d, height = %d, gravity = %d", width, height, gravity)
        if (sizeParams == null) {
            sizeParams = HashMap()
        }
        sizeParams!![landscapeWidthKey] = width
        sizeParams!![landscapeHeightKey] = height
        sizeParams!![landscapeGravityKey] = gravity
        return this
    }

    fun setGatherPageBean(pageBean: GatherPageBean?): PKGatherWebPopComponent {
        gatherPageBean = pageBean
        return this
    }

    /**
     * The event's flags must equal the web fragment's hashCode, so only a close request from this
     * popup's own page hides it.
     */
    fun onCloseActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        MLog.info(TAG, "closeActWindow" + busEventArgs.hashCode())
        if (webFragment != null) {
            val flags = busEventArgs.getFlags()
            if (flags == webFragment!!.hashCode()) {
                hide()
            }
        }
    }

    fun withRefreshClickListener(clickListener: OnRefreshClickListener): PKGatherWebPopComponent {
        mRefreshClickListener = clickListener
        return this
    }

    fun withBackClickListener(clickListener: OnBackClickListener): PKGatherWebPopComponent {
        mBackClickListener = clickListener
        return this
    }

    fun withHelpClickListener(clickListener: OnHelpClickListener): PKGatherWebPopComponent {
        mHelpClickListener = clickListener
        return this
    }

    fun withSmallTitle(title: String, clickListener: OnSmallTitleClickListener): PKGatherWebPopComponent {
        // The small title uses a fixed colour unless withSmallTitleColor is called instead.
        return withSmallTitleColor(title, Color.parseColor("#FFDD00"), clickListener)
    }

    fun withSmallTitleColor(title: String, color: Int, clickListener: OnSmallTitleClickListener): PKGatherWebPopComponent {
        smallTitle = title
        smallTitleColor = color
        mSmallTitleClickListener = clickListener
        return this
    }

    /**
     * Restores the immersive flags in landscape after a web page closes, whatever the
     * overlayBorderWhenLandscape setting.
     */
    fun onWebPageClose(args: IWebView_Page_Close_EventArgs) {
        MLog.info(TAG, "#onIWebView_Page_Close_EventArgs")
        if (mDialog != null) {
            if (mDialog!!.window != null && isLandscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mDialog!!.window!!.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

    /**
     * Only in landscape, with a live dialog window on a device that has a navigation bar, does
     * this switch the window to low-profile mode.
     */
    private fun hideNavigationBarForLandscape(dialog: Dialog?) {
        if (!isLandscape) {
            return
        }
        if (dialog != null) {
            if (dialog.context != null && dialog.window != null) {
                MLog.info(TAG, "hideNavigationBar for landscape")
                if (ScreenUtil.isNavigationBarAvailable(dialog.context)) {
                    MLog.info(TAG, "has NavigationBar")
                    ScreenUtil.setLowProfile(dialog.window)
                }
            }
        }
    }

    fun onSpeedCardJsEvent(args: SpeedCardExJsEvent) {
        execJs(args.funName, args.jsonArgs)
    }

    /**
     * The trimmed arguments are wrapped in single quotes; for example, funName "f" with args "
     * {\"a\":1} " builds a call to f with '{"a":1}'. Nothing runs before onCreate, without a
     * fragment, or when the fragment does not implement IWebViewFragmentInterface.
     */
    private fun execJs(funName: String?, jsonArgs: String?) {
        MLog.info(TAG, "exeJs funName:" + funName + " jsonArgs: " + jsonArgs + " isCreatd: " + created)
        if (created) {
            if (webFragment != null) {
                val iWEBfragment = webFragment as? IWebViewFragmentInterface
                iWEBfragment?.loadJavaScript(WebViewUtils.buildJsCall(funName, "'" + (jsonArgs as CharSequence).trim() + "'"))
            }
        }
    }

    fun getExtWebViewListener(): IWebViewEventExtListener? {
        return null
    }

    /**
     * Created once on first bind and reused for later bind and unbind cycles.
     */
    private var eventBinder: EventBinder<PKGatherWebPopComponent?>? = null
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = PKGatherWebPopComponentEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.apply { unBindEvent() }
    }

    /**
     * A URL with from=halfwindowgroup and actName=happy_speed posts a "start" event. The next URL
     * without both parameters posts one "stop" event. A null URL changes nothing.
     */
    fun handleSpeedCardUrl(url: String?) {
        if (url != null) {
            val uri = Uri.parse(url!!)
            val fromParam = uri.getQueryParameter("from")
            val actName = uri.getQueryParameter("actName")
            if ("halfwindowgroup" == fromParam && "happy_speed" == actName) {
                happySpeedActive = true
                RxBus.getDefault().post(SpeedCardSendHeartEvent(true))
            } else if (happySpeedActive) {
                happySpeedActive = false
                RxBus.getDefault().post(SpeedCardSendHeartEvent(false))
            }
        }
    }

    fun setTitleBarBackgroundColor(color: Int): PKGatherWebPopComponent {
        titleBarBackgroundColor = color
        return this
    }

    fun setBackListener(clickListener: OnBackClickListener?) {
        mBackClickListener = clickListener
    }

    fun setRefreshListener(clickListener: OnRefreshClickListener?) {
        mRefreshClickListener = clickListener
    }

    fun setWebFragment(webFragment: BaseLinkFragment<*, *>?) {
        this.webFragment = webFragment
    }

    fun setHelpListener(clickListener: OnHelpClickListener?) {
        mHelpClickListener = clickListener
    }

    fun setSmallTitleListener(clickListener: OnSmallTitleClickListener?) {
        mSmallTitleClickListener = clickListener
    }

    fun setTitleBarVisibility(titleBarVisibility: Int): PKGatherWebPopComponent {
        this.titleBarVisibility = titleBarVisibility
        return this
    }

    fun setCancelOnOutside(cancelOnOutside: Boolean): PKGatherWebPopComponent {
        this.cancelOnOutside = cancelOnOutside
        return this
    }

    /**
     * A title set by the caller wins; page titles fill the view only when none was set.
     */
    private fun setTitleText(title: String?) {
        if (titleView != null && FP.empty(this.title)) {
            titleView!!.text = title
        }
    }

    /**
     * True only when the config is present and isEnable equals 1.
     */
    private val isRoundRectEnabled: Boolean
        private get() {
            val config = Publess.of(ConnerConfig::class.java).data
            MLog.info(TAG, "isWebRoundRect=" + config)
            return if (config != null) {
                config.isEnable == 1
            } else {
                false
            }
        }

    /**
     * The back area appears only when a listener is set; each accepted click calls the listener
     * and then dismisses the popup.
     */
    private fun showBackButton() {
        if (mBackClickListener != null) {
            rootBackLayout!!.visibility = View.VISIBLE
            disposables!!.add(createViewClicks(rootBackLayout, 500)!!.subscribe(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    if (mBackClickListener != null && activity != null) {
                        mBackClickListener!!.onBackClick()
                        dismissAllowingStateLoss()
                    }
                }
            }))
        }
    }

    /**
     * When there is no current channel, the previous ids are kept; they start at 0.
     */
    private fun updateChannelSids() {
        val channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
        if (channelInfo != null) {
            currentTopSid = channelInfo.topSid
            currentSubSid = channelInfo.subSid
        }
    }

    private fun showHelpButton() {
        if (mHelpClickListener != null) {
            helpView!!.visibility = View.VISIBLE
            disposables!!.add(createViewClicks(helpView, 500)!!.subscribe(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    if (mHelpClickListener != null && activity != null) {
                        mHelpClickListener!!.onHelpClick()
                    }
                }
            }))
        }
    }

    private fun showRefreshButton() {
        if (mRefreshClickListener != null) {
            refreshView!!.visibility = View.VISIBLE
            // Clicks are throttled to one per 500 ms; each accepted click calls the listener and
            // then reloads the web view.
            disposables!!.add(createViewClicks(refreshView, 500)!!.subscribe(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    if (mRefreshClickListener != null && activity != null) {
                        mRefreshClickListener!!.onRefreshClick()
                        getWebView3()!!.reload()
                    }
                }
            }))
        }
    }

    private fun showSmallTitle() {
        if (mSmallTitleClickListener != null) {
            smallTitleView!!.visibility = View.VISIBLE
            smallTitleView!!.text = smallTitle
            smallTitleView!!.setTextColor(smallTitleColor)
            disposables!!.add(createViewClicks(smallTitleView, 500)!!.subscribe(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    if (mSmallTitleClickListener != null && activity != null) {
                        mSmallTitleClickListener!!.onSmallTitleClick()
                    }
                }
            }))
        }
    }

    /**
     * The banner shows only in portrait, for a window that is not full height, and while
     * setShowStatusBar has not disabled it.
     */
    private fun shouldShowBanner(): Boolean {
        //全屏不显示banner
        return height != ViewGroup.LayoutParams.MATCH_PARENT && !isLandscape && bannerEnabled
    }

    open interface OnBackClickListener {
        fun onBackClick()
    }

    open interface OnRefreshClickListener {
        fun onRefreshClick()
    }

    open interface OnHelpClickListener {
        fun onHelpClick()
    }

    open interface OnSmallTitleClickListener {
        fun onSmallTitleClick()
    }

    /**
     * Keeps the emitter of the most recent subscriber so that a plain click listener can push
     * events into the observable.
     */
    class ViewClicksObservableOnSubscrib : ObservableOnSubscribe<Any> {
        var emitter: ObservableEmitter<Any>? = null
        override fun subscribe(emitter: ObservableEmitter<Any>) {
            this.emitter = emitter
        }
    }

    companion object {
        var TAG = "PKGatherWebPopComponent"

        @JvmStatic
        val logTag: String
            get() = TAG

        /**
         * Used in onCreateView when no background colour or alpha was configured; the alpha is on
         * the 0..255 scale.
         */
        private const val defaultBackgroundColor = -0x1000000
        private const val defaultBackgroundAlpha = 242
        /**
         * Keys into sizeParams, shared by the layout setters and the readers in onCreateDialog,
         * onCreateView and onOrientationChanged.
         */
        private var landscapeWidthKey = "LANDSCAPE_WIDTH"
        private var landscapeHeightKey = "LANDSCAPE_HEIGHT"
        private var landscapeGravityKey = "LANDSCAPE_GRAVITY"
        private var portraitWidthKey = "PORTRAIT_WIDTH"
        private var portraitHeightKey = "PORTRAIT_HEIGHT"
        private var portraitGravityKey = "PORTRAIT_GRAVITY"
        /**
         * Keys of the saved-state bundle; onCreate and onSaveInstanceState must use the same ones.
         */
        private var bundleTitleKey = "BUNDLE_TITLE"
        private var bundleUrlKey = "BUNDLE_URL"
        private var bundleWidthKey = "BUNDLE_WIDTH"
        private var bundleHeightKey = "BUNDLE_HEIGHT"
        private var bundleGravityKey = "BUNDLE_GRAVITY"
        private var bundleLayoutIdKey = "BUNDLE_LAYOUTID"
        private var bundleEnableCloseOutsideKey = "BUNDLE_ISENABLECLOSEOUTSIDE"
        private var bundleTitleBarVisibilityKey = "BUNDLE_TITLEBARVISIBILITY"
        private var bundleInterceptBackKeyKey = "BUNDLE_ISINTERCEPTBACKKEY"
        private var bundleSupportLandscapeAnimKey = "BUNDLE_ISSUPPORTLANDSCAPEANIM"

        /**
         * Each click emits 1 while a subscriber is live, disposing removes the click listener, and
         * throttleFirst passes the first click in each window; with 500 ms, clicks at 0, 200 and
         * 600 ms let through those at 0 and 600.
         */
        private fun createViewClicks(v: View?, timespan: Long): Observable<Any> {
            val handler = ViewClicksObservableOnSubscrib()
            v?.setOnClickListener { // 若emitter不为null，则直接调用，onNext事件
                val emitter = handler!!.emitter
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(1)
                }
            }
            return Observable.create(handler).doOnDispose(object : Action {
                override fun run() {
                    v?.setOnClickListener(null)
                }
            }).throttleFirst(timespan, TimeUnit.MILLISECONDS)
        }
    }
}
